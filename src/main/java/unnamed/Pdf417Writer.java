package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.pdf417.encoder.Compaction;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * Writes pdf417 encoded objects.
 *
 */
public final class Pdf417Writer implements BarcodeWriter {
    /**
     * Quiet-zone width in modules. It is added on every side, so the output grows by twice this
     * value.
     */
    public static final int DEFAULT_MARGIN = 30;
    public static final int DEFAULT_ERROR_CORRECTION = 2;

    public Pdf417Writer() {
    }

    /**
     * @param contents The contents to encode in the barcode
     * @param format The barcode format to generate
     * @param width The preferred width in pixels
     * @param height The preferred height in pixels
     * @return {@link BitMatrix} object to render.
     * @throws WriterException If something went wrong ie. illegal argument
     */
    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height)
            throws WriterException {
      return encode(contents, format, width, height, null);
    }

    /**
     * Generates a PDF417 code using the provided parameters.
     *
     * @param contents The contents to encode in the barcode
     * @param format The barcode format to generate
     * @param width The preferred width in pixels
     * @param height The preferred height in pixels
     * @param hints Additional parameters such as error correction level, margin, compaction or character set
     * @return {@link BitMatrix} object to render.
     * @throws WriterException If something went wrong ie. illegal argument
     */
    @Override
    public BitMatrix encode(String contents,
                          BarcodeFormat format,
                          int width,
                          int height,
                          Map<EncodeHintType,?> hints) throws WriterException {


        // This throws IllegalArgumentException, not WriterException, so callers catching only
        // WriterException will miss it.
        if (format != BarcodeFormat.PDF_417) {
            throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
        }

        Pdf417Encoder encoder = new Pdf417Encoder();
        int margin = DEFAULT_MARGIN;
        int errorCorrection = DEFAULT_ERROR_CORRECTION;
        if (hints != null) {
          if (hints.containsKey(EncodeHintType.PDF417_COMPACT)) {
            // The hint is read through toString, so Boolean.TRUE and "true" both work. Any other
            // text gives false.
            encoder.setCompact(Boolean.valueOf(hints.get(EncodeHintType.PDF417_COMPACT).toString()));
          }
          if (hints.containsKey(EncodeHintType.PDF417_COMPACTION)) {
            // The hint must name a Compaction constant exactly, or valueOf throws
            // IllegalArgumentException.
            Compaction compaction = Compaction.valueOf(hints.get(EncodeHintType.PDF417_COMPACTION).toString());
            encoder.setCompaction(compaction);
          }
          if (hints.containsKey(EncodeHintType.PDF417_DIMENSIONS)) {
            // Unlike the other hints, this must be a Pdf417Dimensions instance, or the cast throws
            // ClassCastException.
            Pdf417Dimensions dimensions = (Pdf417Dimensions)hints.get(EncodeHintType.PDF417_DIMENSIONS);
            encoder.setDimensions(dimensions.getMaxCols(), dimensions.getMinCols(), dimensions.getMaxRows(), dimensions.getMinRows());
          }
          if (hints.containsKey(EncodeHintType.MARGIN)) {
              // Non-numeric text throws NumberFormatException.
              margin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
          }
          if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
              errorCorrection = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
          }
          if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
              encoder.setEncoding(Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString()));
          }
        }
        return encodeToMatrix(encoder, contents, errorCorrection, width, height, margin);
    }

    public static BitMatrix encodeToMatrix(Pdf417Encoder encoder, String msg, int errorCorrection,
                                           int width, int height, int margin) throws WriterException {

        // Generates the barcode logic
        encoder.generateBarcodeLogic(msg, errorCorrection);

        // Get the result
        byte[][] originalScale = encoder.getBarcodeMatrix().getScaledMatrix(1, 4);

        // Flip if needed
        boolean rotated = false;
        // Rotate only when the requested shape and the barcode disagree, one portrait and the
        // other landscape.
        if ((height > width) ^ (originalScale[0].length < originalScale.length)) {
          originalScale = rotateMatrix(originalScale);
          rotated = true;
        }

        // Get the maximum scale for width and height
        int scaleX = width / originalScale[0].length;
        int scaleY = height / originalScale.length;
        // The smaller factor keeps both sides within the request. For example, a 300x200 request
        // with a 100x80 matrix gives scaleX 3, scaleY 2 and scale 2.
        int scale = scaleX < scaleY ? scaleX : scaleY;

        // Check we can keep a 1:4 aspect ratio by scaling up
        if (scale > 1) {
          // This rebuilds from the unrotated source, so the rotation must be applied again. When
          // scale is 1 or less, the 1:4 matrix is kept even if it exceeds the requested size.
          originalScale = encoder.getBarcodeMatrix().getScaledMatrix(scale, scale << 2);
          // Re-flip if needed
          if (rotated) {
            originalScale = rotateMatrix(originalScale);
          }
        }

        // return the resulting bit matrix
        return toBitMatrix(originalScale, margin);

    }

    /**
     * Convert the data to a BitMatrix
     */
    public static BitMatrix toBitMatrix(byte[][] originalScale, int margin) {
        // Create the matrix with the correct margin
        BitMatrix bitMatrix = new BitMatrix(originalScale[0].length + (margin * 2), originalScale.length + (margin * 2));
        bitMatrix.clear();

        // Set the values to the bit matrix
        int resX;
        // Source row 0 is written to the bottom row inside the margin, and each later row moves up
        // one, so the image is flipped vertically.
        for (int i = 0, y = bitMatrix.getHeight() - margin - 1; i < originalScale.length; i++, y--) {
          for (int j = 0; j < originalScale[0].length; j++) {
            if (originalScale[i][j] == 1) {
              resX = j + margin;
              bitMatrix.set(resX, y);
            }
          }
        }

        return bitMatrix;
    }

    /**
     * @param matrix Byte matrix to rotate
     * @return Rotated byte matrix
     */
    public static byte[][] rotateMatrix(byte[][] matrix) {
        // This rotates 90° clockwise: row i becomes column length-1-i, and the width and height
        // swap.
        byte newMatrix[][] = new byte[matrix[0].length][matrix.length];
        for (int i = 0; i < matrix.length; i++) {
          int offset = matrix.length - i - 1;
          for (int j = 0; j < matrix[0].length; j++) {
            newMatrix[j][offset] = matrix[i][j];
          }
        }
        return newMatrix;
    }

}
