/*
 * Decodes QR format information into an error-correction level and a data-mask index.
 * decodeFormatInformation passes two readings to doDecodeFormatInformation, first as given and
 * then XORed with FORMAT_INFO_MASK_QR. That method returns on the first exact table match, or else
 * takes the nearest codeword by Hamming distance if it is at most 3 bits away.
 */
package unnamed;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

public final class FormatInformation {
    public static final int FORMAT_INFO_MASK_QR = 21522;
    /**
     * Each row pairs a codeword with the 5-bit value, 0 to 31, passed to the constructor; rows are
     * searched in this order.
     */
    public static final int[][] FORMAT_INFO_DECODE_LOOKUP = new int[][]{{21522, 0}, {20773, 1}, {24188, 2}, {23371, 3}, {17913, 4}, {16590, 5}, {20375, 6}, {19104, 7}, {30660, 8}, {29427, 9}, {32170, 10}, {30877, 11}, {26159, 12}, {25368, 13}, {27713, 14}, {26998, 15}, {5769, 16}, {5054, 17}, {7399, 18}, {6608, 19}, {1890, 20}, {597, 21}, {3340, 22}, {2107, 23}, {13663, 24}, {12392, 25}, {16177, 26}, {14854, 27}, {9396, 28}, {8579, 29}, {11994, 30}, {11245, 31}};
    public final ErrorCorrectionLevel errorCorrectionLevel;
    public final byte dataMask;

    /**
     * Bits 3 and 4 pick the level through ErrorCorrectionLevel.forBits, and bits 0 to 2 give the
     * mask; e.g. 13 (binary 01101) gives level bits 1 and mask 5.
     */
    public FormatInformation(int formatInfo) {
        this.errorCorrectionLevel = ErrorCorrectionLevel.forBits(formatInfo >> 3 & 3);
        this.dataMask = (byte) (formatInfo & 7);
    }

    /**
     * Counts the bit positions where a and b differ, via the population count of their XOR.
     */
    public static int numBitsDiffering(int a, int b) {
        return Integer.bitCount(a ^ b);
    }

    public static FormatInformation decodeFormatInformation(int maskedFormatInfo1, int maskedFormatInfo2) {
        // null is returned only when neither the plain nor the unmasked attempt comes within 3
        // bits.
        FormatInformation formatInfo = doDecodeFormatInformation(maskedFormatInfo1, maskedFormatInfo2);
        // Retry with the QR format mask applied
        return formatInfo != null ? formatInfo : doDecodeFormatInformation(maskedFormatInfo1 ^ 21522, maskedFormatInfo2 ^ 21522);
    }

    public static FormatInformation doDecodeFormatInformation(int maskedFormatInfo1, int maskedFormatInfo2) {
        int bestDifference = Integer.MAX_VALUE;
        int bestFormatInfo = 0;
        int[][] lookupTable = FORMAT_INFO_DECODE_LOOKUP;
        int length = lookupTable.length;

        for (int i = 0; i < length; ++i) {
            int[] decodeInfo = lookupTable[i];
            int targetInfo = decodeInfo[0];
            if (targetInfo == maskedFormatInfo1 || targetInfo == maskedFormatInfo2) {
                return new FormatInformation(decodeInfo[1]);
            }

            int bitsDifference = numBitsDiffering(maskedFormatInfo1, targetInfo);
            if (bitsDifference < bestDifference) {
                bestFormatInfo = decodeInfo[1];
                bestDifference = bitsDifference;
            }

            // Equal readings skip the second distance, which would repeat the first; on ties the
            // earlier row wins, since only a strictly smaller distance replaces the best.
            if (maskedFormatInfo1 != maskedFormatInfo2) {
                bitsDifference = numBitsDiffering(maskedFormatInfo2, targetInfo);
                if (bitsDifference < bestDifference) {
                    bestFormatInfo = decodeInfo[1];
                    bestDifference = bitsDifference;
                }
            }
        }

        // Accept the closest entry only if it differs in at most 3 bits
        return bestDifference <= 3 ? new FormatInformation(bestFormatInfo) : null;
    }

    public ErrorCorrectionLevel getErrorCorrectionLevel() {
        return this.errorCorrectionLevel;
    }

    public byte getDataMask() {
        return this.dataMask;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FormatInformation)) {
            return false;
        } else {
            FormatInformation other = (FormatInformation) o;
            return this.errorCorrectionLevel == other.errorCorrectionLevel && this.dataMask == other.dataMask;
        }
    }

    @Override
    public int hashCode() {
        // Shifts the level's ordinal above the three mask bits, so two instances that are equal
        // under equals get equal hashes.
        return this.errorCorrectionLevel.ordinal() << 3 | this.dataMask;
    }
}
