package unnamed;

import com.google.android.exoplayer.ParserException;

import java.io.IOException;

/** Reads data from an {@link ExtractorInput} and passes it to an {@link ExtractorOutput}. */
public interface OggStreamReader {

    /**
     * Reader state codes 0 to 5. As interface fields they are implicitly public static final.
     */
    int STATE_START = 0;
    int STATE_HEADER = 1;
    int STATE_BODY = 2;
    int STATE_SEEK = 3;
    int STATE_END = 4;
    int STATE_ERROR = 5;

    /** Passes the extractor output to the reader. */
    void setOutput(ExtractorOutput output);

    /** Reads data from the given input. */
    boolean read(ExtractorInput extractorInput) throws ParserException, IOException, InterruptedException;

    /** Resets the reader. */
    void reset();
}
