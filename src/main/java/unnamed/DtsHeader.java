package unnamed;

import com.google.android.exoplayer.MediaFormat;

import java.nio.ByteBuffer;

/**
 * DTS audio header.
 */
public final class DtsHeader {
    /**
     * Number of audio channels for each AMODE
     */
    public static final int[] channelCounts = {1, 2, 2, 2, 2, 3, 3, 4, 4, 5, 6, 6, 6, 7, 8, 8};
    /**
     * Core sampling frequencies (in Hz)
     */
    public static final int[] sampleRates = {-1, 8000, 16000, 32000, -1, -1, 11025, 22050, 44100, -1, -1, 12000,
        24000, 48000, -1, -1};
    /**
     * Transmission bit rate for each index, in kbps. Some indexes have fractional values, so the table values are
     * doubled to avoid having fractional values.
     */
    public static final int[] bitRates = {64, 112, 128, 192, 224, 256, 384, 448, 512, 640, 768, 896, 1024, 1152, 1280,
        1536, 1920, 2048, 2304, 2560, 2688, 2816, 2823, 2944, 3072, 3840, 4096, 6144, 7680};
    /**
     * One reader is shared by every call, so createFormat must not run on two threads at once.
     */
    public static final BitReader bitReader = new BitReader();

    public static MediaFormat createFormat(byte[] data, String id, long durationUs, String language) {
        bitReader.setBuffer(data);
        bitReader.skipBits(60);
        int channelCount = channelCounts[bitReader.readBits(6)];
        // Entries of -1 in the table are passed on unchanged as the sample rate.
        int sampleRate = sampleRates[bitReader.readBits(4)];
        int bitrateIndex = bitReader.readBits(5);
        // Table values are doubled, so index 0 gives 64 * 1000 / 2 = 32000 bit/s. Indexes past the
        // table give -1.
        int bitrate = bitrateIndex >= bitRates.length ? -1 : (bitRates[bitrateIndex] * 1000) / 2;
        bitReader.skipBits(10);
        // A nonzero 2-bit field adds one channel to the AMODE count.
        channelCount += bitReader.readBits(2) > 0 ? 1 : 0;
        return MediaFormat.createAudioFormat(id, "audio/vnd.dts", bitrate, -1, durationUs, channelCount, sampleRate,
                null, language);
    }

    /**
     * Reads the 14-bit FSIZE field spanning bytes 5 to 7 of the DTS frame header.
     *
     * @param syncframe The data array with the frame
     * @return The frame's length in bytes, the field value plus one
     */
    public static int getFrameSize(byte[] syncframe) {
        // Example: byte 5 = 0, byte 6 = 0x01 and byte 7 = 0x50 give 16 | 5 = 21, so 22 is
        // returned.
        int frameSize = (syncframe[5] & 0x03) << 12 | ((syncframe[6] & 0xFF) << 4);
        return (frameSize | (syncframe[7] & 0xF0) >> 4) + 1;
    }
    /**
     * Same as getFrameSize, but relative to the buffer's position. The absolute gets leave the
     * position unchanged.
     */
    public static int getFrameSizeFromBuffer(ByteBuffer syncframe) {
        int pos = syncframe.position();
        int frameSize = (syncframe.get(pos + 5) & 0x03) << 12 | ((syncframe.get(pos + 6) & 0xFF) << 4);
        return (frameSize | (syncframe.get(pos + 7) & 0xF0) >> 4) + 1;
    }

    /**
     * Reads the 7-bit NBLKS field spanning bytes 4 and 5 of the DTS frame header.
     *
     * @param syncframe The data array with the frame
     * @return The frame's sample count, (field value + 1) * 32
     */
    public static int getSampleCount(byte[] syncframe) {
        // Example: bit 0 of byte 4 set and byte 5 = 0xFC gives (64 | 63) + 1 = 128, times 32 =
        // 4096.
        int sampleBlocks = (syncframe[4] & 0x01) << 6;
        return (((syncframe[5] & 0xFC) >> 2 | sampleBlocks) + 1) * 32;
    }
}
