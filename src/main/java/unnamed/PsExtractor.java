/*
 * Demultiplexes an MPEG-2 program stream. sniff checks the leading pack header, and each read call
 * handles one start code: it skips pack and system headers and hands PES packets to a PesReader
 * chosen by stream id. Readers are created only until both flags are set or 1 MiB has been
 * scanned; after that output.release() is called and unknown stream ids are skipped. init must run
 * before read because read writes to output. One scratch buffer serves every read and grows to fit
 * the largest packet kept.
 */
package unnamed;

import android.util.SparseArray;

import java.io.IOException;

/**
 * Extracts data from the MPEG-2 PS container format.
 */
public final class PsExtractor implements Extractor2 {

    public static final int PACK_START_CODE = 0x000001BA;
    public static final int SYSTEM_HEADER_START_CODE = 0x000001BB;
    public static final int PROGRAM_END_CODE = 0x000001B9;
    public static final int PRIVATE_STREAM_1_ID = 0xBD;
    public static final int AUDIO_STREAM_ID = 0xC0;
    public static final int VIDEO_STREAM_ID = 0xE0;
    /**
     * Under this mask, stream ids 0xE0 to 0xEF count as video; under the audio mask below, 0xC0 to
     * 0xDF count as audio.
     */
    public static final int VIDEO_STREAM_ID_MASK = 0xF0;
    public static final int AUDIO_STREAM_ID_MASK = 0xE0;
    public static final int START_CODE_PREFIX = 0x00000001;

    /**
     * Once the input position passes this limit, the search for more tracks stops even if some are
     * missing.
     */
    public static final long MAX_SCAN_BYTES = 1 * 1024 * 1024;

    public final TimestampAdjuster timestampAdjuster;
    public final ParsableByteArray scratch;
    public final SparseArray<PesReader> readersByStreamId;

    public boolean hasVideoReader;
    public boolean hasPrivateReader;
    public boolean outputSealed;

    public RequestDispatcher output;

    @Override
    public boolean sniff(ExtractorInput input) throws IOException, InterruptedException {
        // The 14 bytes are the 4-byte pack start code and the 10 header bytes. The low 3 bits of
        // the last byte give the stuffing length, and after the stuffing the next 3 bytes must
        // form a start code prefix.
        byte[] buf = new byte[14];
        input.peekFully(buf, 0 /* offset */, buf.length);
        // If pack_start_code occurs at the very start we can extract immediately.
        if ((((buf[0] & 0xFF) << 24) | ((buf[1] & 0xFF) << 16) | ((buf[2] & 0xFF) << 8)
                | (buf[3] & 0xFF)) != PACK_START_CODE) {
            return false;
        }
        if ((buf[4] & 0xC4) != 0x44) { // check marker_bits 01xxx1xx
            return false;
        }
        if((buf[6] & 0x04) != 0x04) { //marker_bit
            return false;
        }
        if ((buf[8] & 0x04) != 0x04) { //marker_bit
            return false;
        }
        if ((buf[9] & 0x01) != 0x01) { //marker_bit
            return false;
        }
        if ((buf[12] & 0x03) != 0x03) {  //check marker_bits
            return false;
        }
        // For example, buf[13] = 0xF9 gives 1 stuffing byte, so the check peeks at bytes 15 to 17.
        input.advancePeekPosition(buf[13] & 0x07);
        input.peekFully(buf, 0 /* offset */, 3);
        return 0x000001 == (((buf[0] & 0xFF) << 16) | ((buf[1] & 0xFF) << 8)
                | (buf[2] & 0xFF));
    }

    public PsExtractor() {
        this(new TimestampAdjuster(0));
    }

    public PsExtractor(TimestampAdjuster timestampAdjuster) {
        this.timestampAdjuster = timestampAdjuster;
        scratch = new ParsableByteArray(4096);
        readersByStreamId = new SparseArray<>();
    }

    @Override
    public void init(RequestDispatcher output) {
        this.output = output;
        output.setListener(SeekMap.UNSEEKABLE);
    }

    @Override
    public void resetState() {
        timestampAdjuster.reset();
        for (int i = 0; i < readersByStreamId.size(); i++) {
            readersByStreamId.valueAt(i).seek();
        }
    }

    @Override
    public int read(ExtractorInput input, PositionHolder positionHolder)
            throws IOException, InterruptedException {
        // Peek start code prefix.
        if (!input.peekFully(this.scratch.data, 0, 4, true)) {
            return -1;
        }
        scratch.setPosition(0);
        int Sync = scratch.readInt();
        if (Sync == PROGRAM_END_CODE) {
            // We've reached the end.
            return -1;
        } else if (Sync == PACK_START_CODE) {
            // Read and skip to the next pack.
            input.peekFully(scratch.data, 0, 10);
            scratch.setPosition(0);
            scratch.skipBytes(9);
            // Peeks continue after the 4 bytes peeked above, so this is the 10th header byte. For
            // example, 0xFA gives 2 stuffing bytes, and 16 bytes are skipped.
            int stuffingLength = scratch.readUnsignedByte() & 0x07;
            input.skipFully(14 + stuffingLength);
            return 0;
        } else if (Sync == SYSTEM_HEADER_START_CODE) {
            input.peekFully(scratch.data, 0, 2);
            scratch.setPosition(0);
            // The peek continues past the start code, so this reads the header length field. For
            // example, 12 skips 4 + 2 + 12 = 18 bytes.
            int syntaxLength = scratch.readUnsignedShort();
            input.skipFully(6 + syntaxLength);
            return 0;
        } else if (((Sync & 0xFFFFFF00) >> 8) != START_CODE_PREFIX) {
            // We're lost.
            input.skipFully(1);
            return 0;
        }
        // Parse the PES packet.
        int streamId = Sync & 0xFF;
        // Look for an already-constructed reader for the stream.
        PesReader pesReader = readersByStreamId.get(streamId);
        if (!outputSealed) {
            // We have not seen all of the expected tracks, so we need to continue searching.
            if (pesReader == null) {
                ElementaryTrackReader elementaryReader = null;
                // Only the first stream matched by each flag gets a reader. Later matching streams
                // stay without one, and their packets are skipped below.
                if (!hasPrivateReader && streamId == PRIVATE_STREAM_1_ID) {
                    elementaryReader = new PrivateStreamReader(output.getPage(streamId), false);
                    hasPrivateReader = true;
                } else if (!hasPrivateReader && (streamId & AUDIO_STREAM_ID_MASK) == AUDIO_STREAM_ID) {
                    elementaryReader = new MpegAudioReader(output.getPage(streamId));
                    hasPrivateReader = true;
                } else if (!hasVideoReader && (streamId & VIDEO_STREAM_ID_MASK) == VIDEO_STREAM_ID) {
                    elementaryReader = new VideoReader(output.getPage(streamId));
                    hasVideoReader = true;
                }
                if (elementaryReader != null) {
                    pesReader = new PesReader(elementaryReader, timestampAdjuster);
                    readersByStreamId.put(streamId, pesReader);
                }
            }
            // This check runs on each PES packet until it succeeds, and the readers are fixed from
            // then on.
            if ((hasPrivateReader && hasVideoReader) || input.getPosition() > MAX_SCAN_BYTES) {
                outputSealed = true;
                // All expected tracks have been found or the search threshold has been exceeded.
                output.release();
            }
        }

        // The peek continues past the start code, so these two bytes are the packet length field.
        // For example, a length of 100 gives a pesLength of 106.
        input.peekFully(scratch.data, 0, 2);
        scratch.setPosition(0);
        // Packet length plus the 4-byte start code and the 2-byte length field.
        int pesLength = scratch.readUnsignedShort() + 6;
        if (pesReader == null) {
            input.skipFully(pesLength);
        } else {
            // A larger array replaces the buffer, and later packets reuse it.
            if (scratch.capacity() < pesLength) {
                scratch.reset(new byte[pesLength], pesLength);
            }
            input.readFully(scratch.data, 0, pesLength);
            // Position 6 skips the start code and length field. The limit confines the reader to
            // this packet and is restored afterwards for the next read.
            scratch.setPosition(6);
            scratch.setLimit(pesLength);
            pesReader.consume(scratch, output);
            scratch.setLimit(scratch.capacity());
        }
        return 0;
    }

    @Override
    public void release() {
        // Do nothing
    }

    /**
     * Parses the header of one PES packet from a buffer positioned after the length field, works
     * out an adjusted PTS, and passes the payload to its elementary reader as one sample.
     */
    public static final class PesReader {

        public static final int BUFFER_SIZE = 64;

        public final ElementaryTrackReader elementaryReader;
        public final TimestampAdjuster timestampAdjuster;
        public final BitReader headerBits;
        public boolean ptsFlag;
        public boolean dtsFlag;
        public boolean dtsRead;
        public int headerDataLength;
        public long pts;

        public PesReader(ElementaryTrackReader elementaryReader, TimestampAdjuster timestampAdjuster) {
            this.elementaryReader = elementaryReader;
            this.timestampAdjuster = timestampAdjuster;
            headerBits = new BitReader(new byte[BUFFER_SIZE]);
        }

        public void seek() {
            dtsRead = false;
            elementaryReader.flush();
        }

        public void consume(ParsableByteArray data, RequestDispatcher output) {
            // These first 3 bytes are the two flag bytes and header_data_length.
            data.readBytes(headerBits.buffer, 0, 3);
            headerBits.seekToBit(0);
            parseHeader();
            // At most 64 header bytes are kept for timestamp parsing, and the rest are skipped so
            // that data ends up at the payload.
            int headerBytes = Math.min(headerDataLength, BUFFER_SIZE);
            data.readBytes(headerBits.buffer, 0, headerBytes);
            data.skipBytes(headerDataLength - headerBytes);
            headerBits.seekToBit(0);
            parseTimestamps();
            // For every packet, consumeSample, parseData and reset run in this order, so each PES
            // packet is handed on as one self-contained sample.
            elementaryReader.consumeSample(pts, true);
            elementaryReader.parseData(data);
            elementaryReader.reset();
        }

        private void parseHeader() {
            headerBits.skipBits(8);
            ptsFlag = headerBits.readBit();
            dtsFlag = headerBits.readBit();
            headerBits.skipBits(6);
            headerDataLength = headerBits.readBits(8);
        }

        private void parseTimestamps() {
            // pts stays 0 for a packet whose header carries no PTS.
            pts = 0;
            if (ptsFlag) {
                headerBits.skipBits(4); // '001x'
                // The 33-bit value is split into 3, 15 and 15 bits around marker bits. The top
                // part is shifted as a long because bit 32 exceeds the int range.
                long pts = (long) headerBits.readBits(3) << 30;
                headerBits.skipBits(1); // marker_bit
                pts |= headerBits.readBits(15) << 15;
                headerBits.skipBits(1); // marker_bit
                pts |= headerBits.readBits(15);
                headerBits.skipBits(1); // marker_bit
                // The DTS is parsed only once after construction or seek, and is passed to
                // timestampAdjuster before the first PTS; later packets adjust the PTS alone.
                if (!dtsRead && dtsFlag) {
                    headerBits.skipBits(4); // '0001'
                    long dts = (long) headerBits.readBits(3) << 30;
                    headerBits.skipBits(1); // marker_bit
                    dts |= headerBits.readBits(15) << 15;
                    headerBits.skipBits(1); // marker_bit
                    dts |= headerBits.readBits(15);
                    headerBits.skipBits(1); // marker_bit
                    timestampAdjuster.adjustTimestamp(dts);
                    dtsRead = true;
                }
                this.pts = timestampAdjuster.adjustTimestamp(pts);
            }
        }

    }

}
