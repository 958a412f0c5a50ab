/*
 * Wraps one extractor so its callbacks reach a single OutputListener. attach installs the listener
 * and either initializes the extractor with this wrapper on the first call or resumes it on later
 * calls. The wrapper also serves as the extractor's only track output, and every seek map, DRM,
 * format and sample call is passed straight to the listener, which must therefore be attached
 * first.
 */
package unnamed;

import com.google.android.exoplayer.MediaFormat;

import java.io.IOException;

public class ExtractorOutputWrapper implements RequestDispatcher, TrackOutput {

    public final Extractor2 extractor;

    public OutputListener listener;
    public boolean initialized;
    public boolean trackCreated;

    public ExtractorOutputWrapper(Extractor2 extractor) {
        this.extractor = extractor;
    }

    public void attach(OutputListener listener) {
        this.listener = listener;

        // initialized makes init run once; a later attach swaps the listener and resumes instead.
        if (!initialized) {
            extractor.init(this);
            initialized = true;
        } else {
            extractor.resume();
        }
    }

    @Override
    public void release() {
        Assertions.checkState(trackCreated);
    }

    public int readSample(ExtractorInput input)
            throws IOException, InterruptedException {
        int result = extractor.read(input, null);
        // Passes no seek position and rejects a return value of 1 with a state check.
        Assertions.checkState(result != 1);
        return result;
    }

    @Override
    public TrackOutput getPage(int trackId) {
        // Only one track may be requested; a second call fails the state check.
        Assertions.checkState(!trackCreated);
        trackCreated = true;
        return this;
    }

    @Override
    public void setListener(SeekMap seekMap) {
        listener.onSeekMap(seekMap);
    }

    @Override
    public void addCallback(DrmInitData drmInitData) {
        listener.onDrmInit(drmInitData);
    }

    @Override
    public void onFormat(MediaFormat format) {
        listener.onFormat(format);
    }

    @Override
    public int readSampleData(ExtractorInput input, int length, boolean allowEndOfInput) throws IOException, InterruptedException {
        return listener.readSampleData(input, length, allowEndOfInput);
    }

    @Override
    public void appendSampleData(ParsableByteArray buffer, int length) {
        listener.appendSampleData(buffer, length);
    }

    @Override
    public void sendSampleMetadata(long timeUs, int flags, int size, int offset, byte[] encryptionKey) {
        listener.sendSampleMetadata(timeUs, flags, size, offset, encryptionKey);
    }

    public interface OutputListener extends TrackOutput {
        void onSeekMap(SeekMap seekMap);

        void onDrmInit(DrmInitData drmInitData);
    }

}
