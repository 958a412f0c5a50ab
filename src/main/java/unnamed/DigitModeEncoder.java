/*
 * Encodes the next part of a message in mode 0, writing codewords through the shared
 * DataMatrixEncoderContext and advancing its skipAtEnd position. Each call takes one step: it
 * packs a digit pair, latches to another mode picked by a look-ahead, or writes a single
 * character.
 */
package unnamed;

public final class DigitModeEncoder implements EncodingMode {

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public void encode(DataMatrixEncoderContext context) {
        // Two consecutive digits are packed into a single codeword.
        if (DataMatrixEncoderUtil.determineConsecutiveDigitCount(context.getMessage(), context.skipAtEnd) >= 2) {
            // Example: "47" packs to 4*10+7+130 = 177, and skipAtEnd then moves past both digits.
            context.appendChar(
                packDigits(
                    context.getMessage().charAt(context.skipAtEnd),
                    context.getMessage().charAt(context.skipAtEnd + 1)
                )
            );
            context.skipAtEnd += 2;
            return;
        }
        // The character is read before the mode check, so one value serves both the extended and
        // the plain single-character branches.
        int c = context.getCurrentChar();
        int mode = DataMatrixEncoderUtil.determineMode(context.getMessage(), context.skipAtEnd, getMode());
        // Each latch case writes one codeword and switches mode but leaves skipAtEnd unchanged.
        // The current character is therefore still unconsumed when the new mode takes over.
        if (mode != getMode()) {
            // Latch to the mode chosen by the look-ahead.
            switch (mode) {
                case 1:
                    context.appendChar('\u00e6');
                    context.setNewEncodationMode(1);
                    return;
                case 2:
                    context.appendChar('\u00ef');
                    context.setNewEncodationMode(2);
                    return;
                case 3:
                    context.appendChar('\u00ee');
                    context.setNewEncodationMode(3);
                    return;
                case 4:
                    context.appendChar('\u00f0');
                    context.setNewEncodationMode(4);
                    return;
                case 5:
                    context.appendChar('\u00e7');
                    context.setNewEncodationMode(5);
                    return;
                default:
                    throw new IllegalStateException("Illegal mode: " + mode);
            }
        } else if (DataMatrixEncoderUtil.isExtendedAscii((char) c)) {
            // An extended character takes two codewords: the shift marker, then its value minus
            // 128 plus 1. For 200 that second codeword is 73.
            context.appendChar('\u00eb');
            c -= 128;
            context.appendChar((char) (c + 1));
            context.skipAtEnd++;
        } else {
            // A plain character is written as its value plus 1, so 'A' (65) becomes 66.
            context.appendChar((char) (c + 1));
            context.skipAtEnd++;
        }
    }

    /**
     * Both chars must pass isDigit or this throws. The result ranges from 130 for "00" to 229 for
     * "99".
     */
    public static char packDigits(char c1, char c2) {
        if (!DataMatrixEncoderUtil.isDigit(c1) || !DataMatrixEncoderUtil.isDigit(c2)) {
            throw new IllegalArgumentException("not digits: " + c1 + c2);
        }
        return (char)((c1 - '0') * 10 + (c2 - '0') + 130);
    }

}
