/*
 * Turns text into an Aztec symbol and scales it into a bit matrix of at least the requested size.
 * encode passes no hints. encodeWithHints lays charset, error-correction and layer hints over the
 * defaults. encodeAztec checks the format, converts the text to bytes and calls AztecEncoder.
 * renderMatrix then enlarges the encoder's matrix by a whole-number factor and centres it.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * This object renders an Aztec code as a {@link BitMatrix}.
 */
public final class AztecWriter implements BarcodeWriter {

    /**
     * Charset used to turn contents into bytes when no CHARACTER_SET hint is given.
     */
    public static final Charset latin1Charset = Charset.forName("ISO-8859-1");

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
        return encodeWithHints(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encodeWithHints(String contents, BarcodeFormat format, int width, int height,
                                     Map<EncodeHintType, ?> hints) {
        // ISO-8859-1 is the default charset
        Charset charset = latin1Charset;
        // These values apply when hints is null or lacks a key: 33 percent error correction and a
        // layer count of 0. Both are handed to AztecEncoder unchanged.
        int errorCorrectionPercent = 33;
        int layersWant = 0;
        if (hints != null) {
            if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
                // Hint values are read through toString, so a Charset, a String or a number all
                // work here. An unknown charset name throws from Charset.forName, and non-integer
                // text throws from Integer.parseInt.
                charset = Charset.forName( hints.get(EncodeHintType.CHARACTER_SET).toString());
            }
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                errorCorrectionPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
                layersWant = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
            }
        }
        return encodeAztec(contents, format, width, height, charset, errorCorrectionPercent, layersWant);
    }

    public static BitMatrix encodeAztec(String contents,
                                        BarcodeFormat format,
                                        int width,
                                        int height,
                                        Charset charset,
                                        int errorCorrectionPercent,
                                        int layersWant) {
        if (format != BarcodeFormat.AZTEC) {
            throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
        }

        // String.getBytes replaces characters the charset cannot represent with its default
        // substitute, so the symbol carries the charset's bytes rather than the original Java
        // characters.
        AztecCode aztec = AztecEncoder.encode(contents.getBytes(charset), errorCorrectionPercent, layersWant);
        return renderMatrix(aztec, width, height);
    }

    public static BitMatrix renderMatrix(AztecCode aztec, int width, int height) {
        BitMatrix matrix = aztec.getMatrix();
        if (matrix == null) {
            throw new IllegalStateException();
        }
        int matrixWidth = matrix.getWidth();
        int matrixHeight = matrix.getHeight();
        int outputWidth = Math.max(width, matrixWidth);
        int outputHeight = Math.max(height, matrixHeight);

        // Output is never smaller than the symbol, and each module becomes a scale-by-scale
        // square. Example: a 23x23 symbol at 100x80 gives scale min(4, 3) = 3, leftPadding
        // (100-69)/2 = 15 and topPadding (80-69)/2 = 5.
        int scale = Math.min(outputWidth / matrixWidth, outputHeight / matrixHeight);
        int leftPadding = (outputWidth - (matrixWidth * scale)) / 2;
        int topPadding = (outputHeight - (matrixHeight * scale)) / 2;

        // A new matrix starts all clear, so only dark modules need setRegion, and padding and
        // light modules stay unset.
        BitMatrix bmatrix = new BitMatrix(outputWidth, outputHeight);

        for (int y = 0, loutputY = topPadding; y < matrixHeight; y++, loutputY += scale) {
            for (int x = 0, loutputX = leftPadding; x < matrixWidth; x++, loutputX += scale) {
                if (matrix.get(x, y)) {
                    bmatrix.setRegion(loutputX, loutputY, scale, scale);
                }
            }
        }

        return bmatrix;
    }
}
