/*
 * Encodes PCM audio frames to MP3 on a background HandlerThread and writes the encoded bytes to a
 * file. Callers queue copies of recorded buffers with addFrame, and each periodic AudioRecord
 * notification encodes one queued frame. requestStop posts MSG_ENCODE, and the handler then drains
 * the remaining frames, flushes the encoder, closes the file and quits the looper. The frame queue
 * is a synchronized list shared by the producer and both encoding paths. start must run before
 * requestStop or getEncodeHandler; before start, encodeHandler is null and both throw
 * IllegalStateException.
 */
package unnamed;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.czt.mp3recorder.util.LameUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Mp3EncodeThread extends HandlerThread implements AudioRecord.OnRecordPositionUpdateListener {
    public static final int MSG_ENCODE = 1;
    /**
     * 编码线程的处理程序
     */
    public EncodeHandler encodeHandler;

    public List<AudioFrame> frameQueue = Collections.synchronizedList(
            new ArrayList<AudioFrame>());

    public FileOutputStream outputStream;

    public byte[] mp3Buffer;


    public Mp3EncodeThread(File outputFile, int bufferSize) throws FileNotFoundException {
        super("DataEncodeThread");
        outputStream = new FileOutputStream(outputFile);
        // The size is 7200 plus 1.25 times twice bufferSize. For example, a bufferSize of 4096
        // gives 7200 + 4096 * 2 * 1.25 = 17440 bytes, and that fixed array is reused for every
        // encode and for the final flush.
        mp3Buffer = new byte[(int) (7200 + bufferSize * 2 * 1.25)];
    }

    private void checkStarted() {
        if (encodeHandler == null) {
            throw new IllegalStateException();
        }
    }

    /**
     * 这个处理运行在编码线程
     */
    public static class EncodeHandler extends Handler {
        public Mp3EncodeThread encoder;

        public EncodeHandler(Looper looper, Mp3EncodeThread encoder) {
            super(looper);
            this.encoder = encoder;
        }

        /**
         * 编码请求处理程序。 当MSG_ENCODE到来
         * 对MessageQueue中剩余的所有数据进行编码
         */
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_ENCODE) {
                // Each call removes at most one frame and returns its sample count. The loop
                // therefore ends when the queue is empty, or earlier if a frame holds a count of
                // zero.
                while (encoder.encodeQueuedFrame() > 0) {
                    // 一直编码直到队列为空
                }
                // 删除任何等待消息
                removeCallbacksAndMessages(null);
                // 编码完成，刷新并关闭
                encoder.flushAndClose();
                // 停止循环
                getLooper().quit();
            }
        }
    }

    public class AudioFrame {
        public short[] samples;
        public int sampleCount;

        public AudioFrame(short[] buffer, int read) {
            // The array is cloned, so the caller may refill its own buffer without changing a
            // frame that is still waiting in the queue.
            samples = buffer.clone();
            sampleCount = read;
        }

        public short[] getSamples() {
            return samples;
        }

        public int getSampleCount() {
            return sampleCount;
        }
    }

    @Override
    public void onPeriodicNotification(AudioRecord recorder) {
        // Only one frame is encoded per notification. Frames added faster than notifications
        // arrive stay queued until the drain that requestStop triggers.
        encodeQueuedFrame();
    }

    @Override
    public void onMarkerReached(AudioRecord recorder) {
    }

    /**
     * 启动编码线程并创建处理程序
     */
    @Override
    public synchronized void start() {
        super.start();
        // The handler is created after super.start(), so getLooper() returns the started thread's
        // looper. Messages sent to this handler therefore run on the encode thread, and
        // checkStarted depends on this field being set.
        encodeHandler =
                new EncodeHandler(getLooper(), this);
    }

    /**
     * 发送停止编码线程的消息
     */
    public void requestStop() {
        checkStarted();
        encodeHandler.sendEmptyMessage(MSG_ENCODE);
    }

    /**
     * @return 对将处理编码请求的处理程序的引用
     */
    public Handler getEncodeHandler() {
        checkStarted();
        return encodeHandler;
    }

    /**
     * 编码缓冲区队列中的下一帧。
     *
     * @return 此帧中包含的样本数。 如果没有框架被编码，则返回0。
     */
    private int encodeQueuedFrame() {
        if (frameQueue.size() > 0) {
            // Removing index 0 encodes frames in the order addFrame queued them.
            final AudioFrame frame = frameQueue.remove(0);
            short[] buffer = frame.getSamples();
            final int frameBytes = frame.getSampleCount();
            // The same sample array is passed for both channel arguments. The result is the number
            // of MP3 bytes placed in mp3Buffer, and only a positive result is written to the file.
            int encodedBytes = LameUtil.encode(buffer, buffer, frameBytes, mp3Buffer);

            if (encodedBytes > 0) {
                try {
                    outputStream.write(mp3Buffer, 0, encodedBytes);
                } catch (IOException e) {
                    // A failed write is only printed; the frame still counts as consumed and its
                    // sample count is returned.
                    e.printStackTrace();
                }
            }
            return frameBytes;
        } else {
            return 0;
        }
    }

    /**
     * 刷新MP3编码器并关闭输出
     */
    private void flushAndClose() {
        // The write, the stream close and LameUtil.close all sit inside the flushResult > 0
        // branch. The finally block closes the stream and the encoder even when that last write
        // throws.
        final int flushResult = LameUtil.flush(mp3Buffer);
        if (flushResult > 0) {
            try {
                try {
                    outputStream.write(mp3Buffer, 0, flushResult);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                LameUtil.close();
            }
        }
    }

    /**
     * Adds a frame to encode.
     *
     * @param data 要编码的数据
     * @param bytes 此缓冲区中的有效样本数
     */
    public void addFrame(short[] data, int bytes) {
        frameQueue.add(new AudioFrame(data, bytes));
    }
}
