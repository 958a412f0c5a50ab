package unnamed;

import com.google.android.exoplayer.ParserException;

import java.io.IOException;

/**
 * Reassembles Ogg packets from pages. segmentIndex keeps the position in the lacing table between
 * calls, so a packet can span several pages.
 */
public final class OggPacketReader {

    public static final int MAX_LACING_VALUE = 255;

    public final OggUtil.PageHeader pageHeader;
    public final ParsableByteArray scratch;
    public final OggUtil.PageLacing pageLacing;

    // Index of the next segment within the current page, or -1 to read a new page.
    public int segmentIndex = -1;
    /**
     * Granule of the last page skipped by seekToGranule. It is cleared after each successful seek
     * but not by reset().
     */
    public long lastGranule;

    /**
     * Creates a new ogg packet reader.
     */
    public OggPacketReader() {
        this.pageHeader = new OggUtil.PageHeader();
        this.pageLacing = new OggUtil.PageLacing();
        // Room for a full page header: 27 fixed bytes plus up to 255 lacing values.
        this.scratch = new ParsableByteArray(MAX_LACING_VALUE + 27);
    }

    /**
     * Resets the reader.
     */
    public void reset() {
        pageHeader.reset();
        scratch.reset();
        // -1 makes the next readPacket start by reading a fresh page header.
        segmentIndex = -1;
    }

    /**
     * Reads an ogg packet.
     * @param input The input to read from. Cannot be null.
     * @param payload The structure to store the packet in. Cannot be null.
     * @return Whether a packet was read.
     */
    public boolean readPacket(ExtractorInput input, ParsableByteArray payload) throws IOException,
            InterruptedException {
        Assertions.checkArgument(input != null && payload != null);

        boolean payloadStarted = false;
        // Loops until a packet ends, that is, until a segment with a lace below 255 is read. A
        // packet may span several pages.
        while (!payloadStarted) {
            if (segmentIndex < 0) {
                if (!OggUtil.populatePageHeader(input, pageHeader, scratch, true)) {
                    return false;
                }
                int bytesToSkip = pageHeader.headerSize;
                int firstSegmentIndex = 0;
                // Type bit 0x01 marks a page that continues a packet from the previous page. That
                // tail is skipped only when payload is empty, because then its start was never
                // read. Otherwise it is appended to the packet already begun.
                if ((pageHeader.type & 0x01) == 0x01 && payload.limit() == 0) {
                    // Skip the rest of a packet continued from the previous page.
                    OggUtil.calculatePacketSize(pageHeader, 0, pageLacing);
                    firstSegmentIndex = pageLacing.segmentCount;
                    bytesToSkip += pageLacing.size;
                }
                // Leaves the input at the first segment to be read.
                input.skipFully(bytesToSkip);
                segmentIndex = firstSegmentIndex;
            }
            // Groups segments from segmentIndex through the first lace below 255, or up to page
            // end. For example, laces 255, 255, 10 give size 520 over 3 segments.
            OggUtil.calculatePacketSize(pageHeader, segmentIndex, pageLacing);
            int currentSegmentIndex = segmentIndex + pageLacing.segmentCount;
            if (pageLacing.size > 0) {
                // Appends after the current limit, so parts of a packet from successive pages
                // accumulate in payload.
                input.readFully(payload.data, payload.limit(), pageLacing.size);
                payload.setLimit(payload.limit() + pageLacing.size);
                // A final lace of 255 means the packet continues on the next page.
                payloadStarted = pageHeader.laces[currentSegmentIndex - 1] != MAX_LACING_VALUE;
            }
            segmentIndex = currentSegmentIndex == pageHeader.pageSegmentCount ? -1 : currentSegmentIndex;
        }
        return true;
    }

    /**
     * Skips to the end of the file and reads the last granule.
     * @return The unit of time elapsed up to the last page of the stream.
     */
    public long readLastGranule(ExtractorInput input) throws IOException, InterruptedException {
        Assertions.checkState(input.getLength() != -1L);
        OggUtil.skipToNextPage(input);
        pageHeader.reset();
        // Bit 0x04 marks the end-of-stream page. The loop also stops at the end of the input, so
        // the returned granule is from the last page read.
        while ((pageHeader.type & 0x04) != 0x04 && input.getPosition() < input.getLength()) {
            OggUtil.populatePageHeader(input, pageHeader, scratch, false);
            int totalPageSize = pageHeader.headerSize + pageHeader.bodySize;
            input.skipFully(totalPageSize);
        }
        return pageHeader.granulePosition;
    }

    /**
     * Skips to the page that contains the target unit of time.
     * @return The unit of time elapsed up to the last page before the target.
     */
    public long seekToGranule(ExtractorInput input, long targetGranule) throws IOException,
            InterruptedException {
        OggUtil.skipToNextPage(input);
        OggUtil.populatePageHeader(input, pageHeader, scratch, false);
        // Stops at the first page whose granule reaches the target. lastGranule then holds the
        // granule of the page before it.
        while (pageHeader.granulePosition < targetGranule) {
            input.skipFully(pageHeader.headerSize + pageHeader.bodySize);
            lastGranule = pageHeader.granulePosition;
            OggUtil.populatePageHeader(input, pageHeader, scratch, false);
        }
        // 0 means no earlier page was skipped, or the skipped page's granule was 0.
        if (lastGranule == 0) {
            throw new ParserException();
        }
        // The target page's header was only peeked, so this leaves the input at the start of that
        // page.
        input.resetPeekPosition();
        long position = lastGranule;
        lastGranule = 0;
        segmentIndex = -1;
        return position;
    }

    /**
     * Returns the header of the page.
     */
    public OggUtil.PageHeader getPageHeader() {
        return pageHeader;
    }

}
