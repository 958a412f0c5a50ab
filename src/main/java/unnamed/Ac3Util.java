/*
 * Reads AC-3 and E-AC-3 audio headers to build ExoPlayer MediaFormat objects and to work out frame
 * sizes and sample counts. The create methods read whole bytes from a ParsableByteArray, and the
 * parse methods walk the bits of a sync frame with a BitReader. All of them look up header codes
 * in the shared static tables. A code outside a table's range throws
 * ArrayIndexOutOfBoundsException rather than returning an error value.
 */
package unnamed;

import com.google.android.exoplayer.MediaFormat;

import java.nio.ByteBuffer;

public final class Ac3Util {

    public static final int SAMPLES_PER_BLOCK = 256;
    /**
     * Six blocks of SAMPLES_PER_BLOCK give 6 × 256 = 1536 samples.
     */
    public static final int SAMPLES_PER_FRAME = 1536;

    /**
     * Indexed by a 2-bit block-count code, so codes 0 to 3 give 1, 2, 3 or 6 blocks.
     */
    public static final int[] BLOCK_COUNTS = new int[] {1, 2, 3, 6};
    public static final int[] SAMPLE_RATES = new int[] {48000, 44100, 32000};
    /**
     * Each entry is half of SAMPLE_RATES at the same index; only parseEac3Format uses it, when
     * fscod is 3.
     */
    public static final int[] HALF_SAMPLE_RATES = new int[] {24000, 22050, 16000};
    /**
     * Indexed by the 3-bit acmod value and excludes the low-frequency channel, which every caller
     * adds separately when its flag bit is set.
     */
    public static final int[] CHANNEL_COUNTS = new int[] {2, 1, 2, 3, 3, 4, 4, 5};
    /**
     * Indexed by frmsizecod / 2, so with 19 entries frmsizecod must be 0 to 37.
     */
    public static final int[] BITRATES_KBPS = new int[] {32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384, 448,
            512, 576, 640};
    /**
     * Indexed like BITRATES_KBPS; odd frmsizecod values add one to the entry in getAc3FrameSize.
     */
    public static final int[] FRAME_SIZES_44K = new int[] {69, 87, 104, 121, 139, 174, 208, 243, 278, 348, 417, 487, 557, 696,
            835, 975, 1114, 1253, 1393};

    /**
     * Consumes two bytes from data. The top two bits of the first byte pick the sample rate, so a
     * value of 3 throws.
     */
    public static MediaFormat createAc3Format(ParsableByteArray data, String trackId, long durationUs, String language) {
        int fsCode = (data.readUnsignedByte() & 0xC0) >> 6;
        int sampleRate = SAMPLE_RATES[fsCode];

        int nextByte = data.readUnsignedByte();
        // Bits 3 to 5 pick the base channel count and bit 2 adds one; for example nextByte 0x3C
        // gives index 7, which is 5 channels, and bit 0x04 makes 6.
        int channelCount = CHANNEL_COUNTS[(nextByte & 0x38) >> 3];
        if ((nextByte & 0x04) != 0) {
            channelCount++;
        }
        return MediaFormat.createAudioFormat(trackId, "audio/ac3", -1, -1, durationUs, channelCount, sampleRate, null,
                language);
    }


    public static MediaFormat createEac3Format(ParsableByteArray data, String trackId, long durationUs, String language) {
        // The two skipped bytes are never inspected; the byte after them carries the sample-rate
        // code in its top two bits.
        data.skipBytes(2);
        int fsCode = (data.readUnsignedByte() & 0xC0) >> 6;
        int sampleRate = SAMPLE_RATES[fsCode];
        int nextByte = data.readUnsignedByte();
        // Here the channel code sits in bits 1 to 3 and the extra-channel flag in bit 0; for
        // example 0x0F gives index 7 (5 channels) plus 1, which is 6.
        int channelCount = CHANNEL_COUNTS[(nextByte & 0x0E) >> 1];
        if ((nextByte & 0x01) != 0) {
            channelCount++;
        }
        return MediaFormat.createAudioFormat(trackId, "audio/eac3", -1, -1, durationUs, channelCount, sampleRate, null,
                language);
    }

    /**
     * The size field is 11 bits: the low 3 bits of header[2] followed by header[3]. For example
     * 0x01 and 0x7F give 383, returned as 2 × 384 = 768.
     */
    public static int getEac3FrameSize(byte[] header) {
        int frmsize = ((header[2] & 0x07) << 8);
        frmsize += (header[3] & 0xFF);
        return 2 * (frmsize + 1);
    }

    /**
     * Expects the reader at the start of a sync frame, because the fields are located only by
     * counting bits from there.
     */
    public static MediaFormat parseAc3Format(BitReader headerData, String trackId, long durationUs, String language) {
        headerData.skipBits(32); // syncword, crc1
        int fscod = headerData.readBits(2);
        // Skips everything between fscod and acmod so that the next read lands on acmod.
        headerData.skipBits(14);

        int acmod = headerData.readBits(3);
        // These optional 2-bit fields exist only for certain acmod values: odd values other than
        // 1, values with bit 2 set, and exactly 2. Skipping them is what puts lfeon at the right
        // bit; for example acmod 7 skips 4 bits and, with lfeon set, gives 6 channels.
        if ((acmod & 0x01) != 0 && acmod != 1) {
            headerData.skipBits(2); // cmixlev
        }
        if ((acmod & 0x04) != 0) {
            headerData.skipBits(2); // surmixlev
        }
        if (acmod == 0x02) {
            headerData.skipBits(2); // dsurmod
        }
        boolean lfeon = headerData.readBit();
        int channelCount = CHANNEL_COUNTS[acmod] + (lfeon ? 1 : 0);
        return MediaFormat.createAudioFormat(trackId, "audio/ac3", -1, -1, durationUs, channelCount, SAMPLE_RATES[fscod],
                null, language);
    }


    public static MediaFormat parseEac3Format(BitReader headerData, String trackId, long durationUs, String language) {
        headerData.skipBits(32); // syncword, crc1
        int fscod = headerData.readBits(2);
        int sampleRate;
        // When fscod is 3, the next 2 bits select a half rate instead of a block count, so the
        // branch decides how those 2 bits are read.
        if (fscod == 3) {
            sampleRate = HALF_SAMPLE_RATES[headerData.readBits(2)];
        } else {
            headerData.skipBits(2); // numblkscod
            sampleRate = SAMPLE_RATES[fscod];
        }
        int acmod = headerData.readBits(3);
        boolean lfeon = headerData.readBit();
        int channelCount = CHANNEL_COUNTS[acmod] + (lfeon ? 1 : 0);
        return MediaFormat.createAudioFormat(trackId, "audio/eac3", -1, -1, durationUs, channelCount, sampleRate, null,
                language);
    }

    /**
     * Byte 4 carries the rate code in its top two bits and the size code in its low six bits.
     */
    public static int getAc3FrameSizeFromBytes(byte[] audioData) {
        int fscod = (audioData[4] & 0xC0) >> 6;
        int frmsizecod = audioData[4] & 0x3F;
        return getAc3FrameSize(fscod, frmsizecod);
    }


    public static int getAc3SampleCount(byte[] audioData) {
        int fscod = (audioData[4] & 0xC0) >> 6;
        // The two bits after the rate code select the block count unless fscod is 3, when 6 blocks
        // are used; for example code 2 gives 3 × 256 = 768 samples.
        int blocksCount = fscod == 3 ? 6 : BLOCK_COUNTS[(audioData[4] & 0x30) >> 4];
        return SAMPLES_PER_BLOCK * blocksCount;
    }


    /**
     * Same as getAc3SampleCount, but it uses an absolute read at position() + 4, so the buffer's
     * position is left unchanged.
     */
    public static int getAc3SampleCountFromBuffer(ByteBuffer audioData) {
        int fscod = (audioData.get(audioData.position() + 4) & 0xC0) >> 6;
        int blocksCount = fscod == 3 ? 6 : BLOCK_COUNTS[(audioData.get(audioData.position() + 4) & 0x30) >> 4];
        return SAMPLES_PER_BLOCK * blocksCount;
    }

    /**
     * fscod must be 0 to 2. At 44.1 kHz the table entry gains one for odd codes and is doubled:
     * fscod 1 with code 9 gives (139 + 1) × 2 = 280. At 48 kHz, code 8 gives 4 × 64 = 256, and at
     * 32 kHz code 0 gives 6 × 32 = 192.
     */
    public static int getAc3FrameSize(int fscod, int frmsizecod) {
        int sampleRate = SAMPLE_RATES[fscod];
        if (sampleRate == 44100) {
            return (FRAME_SIZES_44K[frmsizecod / 2] + (frmsizecod % 2)) * 2;
        } else {
            int bitrate = BITRATES_KBPS[frmsizecod / 2];
            if (sampleRate == 32000) {
                return 6 * bitrate;
            } else { // sampleRate == 48000
                return 4 * bitrate;
            }
        }
    }


    public static int getAc3SamplesPerFrame() {
        return SAMPLES_PER_FRAME;
    }

}
