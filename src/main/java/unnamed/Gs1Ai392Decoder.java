/*
 * Decodes a GS1 AI 392 element string from a bit stream: the compressed GTIN first, then the AI's
 * last digit, then the general-purpose field from bit 50.
 */
package unnamed;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;

public final class Gs1Ai392Decoder extends BitStreamDecoder {
    public static final int FNC_POSITION = 8;
    public static final int IDENTIFIER_LENGTH = 2;

    public Gs1Ai392Decoder(BitArray information) {
        super(information);
    }

    @Override
    public String decodeContent() throws NotFoundException, FormatException {
        if (getInformation().getSize() < 48) {
            throw NotFoundException.getNotFoundInstance();
        }
        StringBuilder buf = new StringBuilder();
        encodeCompressedGtin(buf, FNC_POSITION);
        // Bits 48 and 49 hold a value from 0 to 3; the pair 1,0 gives 2, so "(3922)" is appended.
        int lastAIdigit = getGeneralDecoder().extractNumericValue(48, IDENTIFIER_LENGTH);
        buf.append("(392").append(lastAIdigit).append(')');

        buf.append(getGeneralDecoder().decodeGeneralPurposeField(50, null).getNewString());

        return buf.toString();
    }
}
