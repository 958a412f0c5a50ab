/*
 * Parses a WebVTT byte range into a WebvttSubtitle. The header is checked, remaining header lines
 * are skipped up to a blank line, and cues are read with a reused builder until parseCue reports
 * none left.
 */
package unnamed;

import android.text.TextUtils;

import com.google.android.exoplayer.ParserException;

import java.util.ArrayList;

public final class WebvttParser implements SubtitleParser {
    public final WebvttHeaderParser headerParser = new WebvttHeaderParser();
    public final ParsableByteArray buffer = new ParsableByteArray();
    public final WebvttCue.Builder cueBuilder = new WebvttCue.Builder();

    @Override
    public final boolean isSupportedMimeType(String mimeType) {
        return "text/vtt".equals(mimeType);
    }

    @Override
    public final WebvttSubtitle parse(byte[] bytes, int offset, int length) throws ParserException {
        // The limit is offset + length, an absolute end, so reading stops at the end of the range,
        // not at the end of the array.
        this.buffer.reset(bytes, offset + length);
        this.buffer.setPosition(offset);
        // The builder is a field reused across calls, so it must be cleared before each parse and
        // after each built cue.
        this.cueBuilder.reset();
        WebvttParserUtils.parseHeader(this.buffer);
        // Empty body: readLine consumes lines until a blank or null line ends the header block.
        do {
        } while (!TextUtils.isEmpty(this.buffer.readLine()));
        ArrayList<WebvttCue> cues = new ArrayList<>();
        while (this.headerParser.parseCue(this.buffer, this.cueBuilder)) {
            cues.add(this.cueBuilder.build());
            this.cueBuilder.reset();
        }
        return new WebvttSubtitle(cues);
    }
}
