/*
 * Reads an Aztec symbol from the image's black matrix: AztecDetector locates the symbol and
 * AztecDecoder turns the located grid into data. Detection is tried first with detect(false) and,
 * if that gives no decoded result, again with detect(true) on the same detector. If both attempts
 * fail, an exception from the first attempt is thrown in preference to one from the second. Corner
 * points go to an optional callback taken from the hints. The text, raw bytes, bit count, points,
 * byte segments and error-correction label are packed into a Result stamped with the current time.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;

import java.util.List;
import java.util.Map;

/**
 * 扫描aztec码
 */
public final class AztecReader implements Reader2 {

    /**
     * Locates and decodes an Aztec code in an image.
     *
     * @return the decoded result
     * @throws NotFoundException if an Aztec code cannot be found
     * @throws FormatException   if an Aztec code cannot be decoded
     */
    @Override
    public Result decode(BitmapSource image)
            throws NotFoundException, FormatException {
        // Delegates with null hints, so no point callback is looked up.
        return decode(image, null);
    }

    @Override
    public Result decode(BitmapSource image, Map<DecodeHintType, ?> hints)
            throws NotFoundException, FormatException {

        BitMatrix matrix = image.getBlackMatrix();

        AztecDetector detector = new AztecDetector(matrix);
        ResultPoint[] points = null;
        RequestData decoderResult = null;
        FormatException fe = null;
        NotFoundException e = null;
        try {
            MatrixDetectionResult detectorResult = detector.detect(false);
            points = detectorResult.getPoints();
            AztecDecoder decoder = new AztecDecoder();
            decoderResult = decoder.decode(detectorResult);
        } catch (NotFoundException re) {
            e = re;
        } catch (FormatException re) {
            fe = re;
        }

        // decoderResult is still null only when the first attempt threw. This second pass
        // therefore runs only after a failure, and it uses the other detect argument.
        if (decoderResult == null) {
            try {
                MatrixDetectionResult detectorResult = detector.detect(true);
                points = detectorResult.getPoints();
                AztecDecoder decoder = new AztecDecoder();
                decoderResult = decoder.decode(detectorResult);
            } catch (NotFoundException | FormatException re) {
                // When both passes fail, the first pass's NotFoundException wins, then its
                // FormatException. The second pass's own exception is rethrown only when the first
                // pass recorded neither.
                if (e != null) {
                    throw e;
                }
                if (fe != null) {
                    throw fe;
                }
                throw re;
            }
        }

        if (hints != null) {
            ResultPointCallback rpcb = (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
            if (rpcb != null) {
                // points holds the corners from whichever pass succeeded, and each one is reported
                // to the callback in array order before the Result is built.
                for (ResultPoint point : points) {
                    rpcb.onResultPoint(point);
                }
            }
        }

        Result result = new Result(decoderResult.getKey(), decoderResult.getPayload(),
                decoderResult.getPayloadBits(), points, BarcodeFormat.AZTEC, System.currentTimeMillis());

        // Byte segments and the error-correction label are added as metadata only when the decoder
        // supplied them, so a missing value leaves no key rather than a null entry.
        List<byte[]> byteSegments = decoderResult.getAttachments();
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoderResult.getName();
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }

    /**
     * The reader keeps no fields between calls, so there is nothing to clear.
     */
    @Override
    public void reset() {
        // do nothing
    }
}
