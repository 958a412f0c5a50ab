/*
 * Decodes a tx3g subtitle sample: a 16-bit unsigned length followed by that many bytes of text,
 * made into a single-cue subtitle. A length of 0 returns the shared Tx3gSubtitle.EMPTY. One
 * ParsableByteArray is reused, so decode calls must not overlap.
 */
package unnamed;

public final class Tx3gParserFactory implements SubtitleParserFactory {
    public final ParsableByteArray parsableBytes = new ParsableByteArray();

    @Override
    public boolean canParse(String mimeType) {
        return "application/x-quicktime-tx3g".equals(mimeType);
    }

    @Override
    public ChunkIndex decode(byte[] bytes, int index, int size) {
        this.parsableBytes.reset(bytes, size);
        int firstVideoTrackIndex = this.parsableBytes.readUnsignedShort();
        return firstVideoTrackIndex == 0 ? Tx3gSubtitle.EMPTY
                : new Tx3gSubtitle(new Cue(this.parsableBytes.readString(firstVideoTrackIndex)));
    }
}
