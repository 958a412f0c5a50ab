package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * Tries each configured reader in order. The first result wins.
 */
public final class MultiFormatReader implements Reader2 {

  public Map<DecodeHintType,?> hints;
  public Reader2[] readers;

  /**
   * This version of decode passes null as a hint to the decoders, so it rebuilds
   * the readers on every call. Use configureReaders() followed by decodeLazy()
   * for continuous scan applications.
   *
   * @param image The pixel data to decode
   * @return The contents of the image
   * @throw NotFoundException Any errors which occurred
   */
  @Override
  public Result decode(BarcodeImage image) throws NotFoundException {
      configureReaders((Map<DecodeHintType,?>) null);
    return decodeInternal(image);
  }

  /**
   * Decode an image using the hints provided. Does not honor existing state.
   *
   * @param image The pixel data to decode
   * @param hints The hints to use, clearing the previous state
   * @return The contents of the image
   * @throw NotFoundException Any errors which occurred
   */
  @Override
  public Result decode(BarcodeImage image, Map<DecodeHintType,?> hints) throws NotFoundException {
    configureReaders(hints);
    return decodeInternal(image);
  }

  /**
   * Decode an image using the state set up by calling configureReaders() previously,
   * without rebuilding the readers.
   *
   * @param image The pixel data to decode
   * @return The contents of the image
   * @throw NotFoundException Any errors which occurred
   */
  public Result decodeLazy(BarcodeImage image) throws NotFoundException {
    // Reuses the readers and hints from the last configureReaders call and builds them only when
    // none exist yet.
    if (readers == null)
        configureReaders((Map<DecodeHintType,?>) null);
    return decodeInternal(image);
  }

  public void configureReaders(Map<DecodeHintType,?> hints) {
    this.hints = hints;
    // TRY_HARDER counts whenever the key is present, whatever its value.
    boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
    @SuppressWarnings("unchecked")
    Collection<BarcodeFormat> formats = hints == null ? null : (Collection<BarcodeFormat>) hints.get(DecodeHintType.POSSIBLE_FORMATS);
    Collection<Reader2> readers = new ArrayList<>();
    if (formats != null) {
      boolean addOneDReader =
          formats.contains(BarcodeFormat.UPC_A) ||
          formats.contains(BarcodeFormat.UPC_E) ||
          formats.contains(BarcodeFormat.EAN_13) ||
          formats.contains(BarcodeFormat.EAN_8) ||
          formats.contains(BarcodeFormat.CODABAR) ||
          formats.contains(BarcodeFormat.CODE_39) ||
          formats.contains(BarcodeFormat.CODE_93) ||
          formats.contains(BarcodeFormat.CODE_128) ||
          formats.contains(BarcodeFormat.ITF) ||
          formats.contains(BarcodeFormat.RSS_14) ||
          formats.contains(BarcodeFormat.RSS_EXPANDED);
      // Put 1D readers upfront in "normal" mode
      if (addOneDReader && !tryHarder) {
        readers.add(new MultiFormatOneDReader(hints));
      }
      if (formats.contains(BarcodeFormat.QR_CODE)) {
          readers.add(new QRCodeReader());
      }
      if (formats.contains(BarcodeFormat.DATA_MATRIX)) {
          readers.add(new DataMatrixReader());
      }
      if (formats.contains(BarcodeFormat.AZTEC)) {
          readers.add(new AztecReader());
      }
      if (formats.contains(BarcodeFormat.PDF_417)) {
          readers.add(new PDF417Reader());
      }
      if (formats.contains(BarcodeFormat.MAXICODE)) {
          readers.add(new MaxiCodeReader());
      }
      // At end in "try harder" mode
      if (addOneDReader && tryHarder) {
        readers.add(new MultiFormatOneDReader(hints));
      }
    }
    // With no formats, or none that matched, every reader is used. The 1D reader goes first unless
    // trying harder, and then it goes last.
    if (readers.isEmpty()) {
      if (!tryHarder) {
          readers.add(new MultiFormatOneDReader(hints));
      }

      readers.add(new QRCodeReader());
      readers.add(new DataMatrixReader());
      readers.add(new AztecReader());
      readers.add(new PDF417Reader());
      readers.add(new MaxiCodeReader());

      if (tryHarder) {
        readers.add(new MultiFormatOneDReader(hints));
      }
    }
    this.readers = readers.toArray(new Reader2[readers.size()]);
  }

  @Override
  public void reset() {
    if (readers != null) {
      for (Reader2 reader : readers) {
        reader.reset();
      }
    }
  }

  /**
   * A ReaderException from one reader is swallowed and the next reader is tried. NotFoundException
   * is thrown if all fail or none are configured.
   */
  private Result decodeInternal(BarcodeImage image) throws NotFoundException {
    if (readers != null) {
      for (Reader2 reader : readers) {
        try {
          return reader.decode(image, hints);
        } catch (ReaderException re) {
          // continue
        }
      }
    }
    throw NotFoundException.getNotFoundInstance();
  }

}
