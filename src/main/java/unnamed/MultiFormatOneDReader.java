/*
 * Builds an ordered list of one-dimensional barcode readers from the decode hints, then decodes a
 * row by trying each reader in that list and returning the first result. The constructor fixes the
 * array once. decodeRow and reset both walk it in the same order, and reset is passed on to every
 * sub-reader.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.common.BitArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * Tries each enabled one-dimensional barcode reader in turn; all of them are used when the hints
 * name no one-dimensional format.
 */
public final class MultiFormatOneDReader extends OneDReader {

  /**
   * Fixed at construction and never empty, because the fallback below fills it when no listed
   * format matched.
   */
  public final OneDReader[] readers;


  public MultiFormatOneDReader(Map<DecodeHintType,?> hints) {
    // A null hints map and a map without POSSIBLE_FORMATS both leave this null, which leads
    // straight to the full default set.
    Collection<BarcodeFormat> possibleFormats = hints == null ? null :
        (Collection<BarcodeFormat>) hints.get(DecodeHintType.POSSIBLE_FORMATS);
    // Only the key's presence counts: any non-null value, even Boolean.FALSE, turns the check
    // digit on.
    boolean useCode39CheckDigit = hints != null &&
        hints.get(DecodeHintType.ASSUME_CODE_39_CHECK_DIGIT) != null;
    Collection<OneDReader> readers = new ArrayList<>();
    if (possibleFormats != null) {
      // One reader is added for any of the four UPC/EAN formats, so listing several of them still
      // adds it only once.
      if (possibleFormats.contains(BarcodeFormat.EAN_13) ||
          possibleFormats.contains(BarcodeFormat.UPC_A) ||
          possibleFormats.contains(BarcodeFormat.EAN_8) ||
          possibleFormats.contains(BarcodeFormat.UPC_E)) {
        readers.add(new UpcEanMultiReader(hints));
      }
      if (possibleFormats.contains(BarcodeFormat.CODE_39)) {
        readers.add(new Code39Reader(useCode39CheckDigit));
      }
      if (possibleFormats.contains(BarcodeFormat.CODE_93)) {
        readers.add(new Code93Reader());
      }
      if (possibleFormats.contains(BarcodeFormat.CODE_128)) {
        readers.add(new Code128Reader());
      }
      if (possibleFormats.contains(BarcodeFormat.ITF)) {
        readers.add(new ItfReader());
      }
      if (possibleFormats.contains(BarcodeFormat.CODABAR)) {
        readers.add(new CodabarTables());
      }
      if (possibleFormats.contains(BarcodeFormat.RSS_14)) {
        readers.add(new Rss14Reader());
      }
      if (possibleFormats.contains(BarcodeFormat.RSS_EXPANDED)) {
        readers.add(new RssExpandedReader());
      }
    }
    // Also reached when formats were given but none is one-dimensional, e.g. only QR_CODE, so such
    // a reader still tries all eight.
    if (readers.isEmpty()) {
      readers.add(new UpcEanMultiReader(hints));
      readers.add(new Code39Reader());
      readers.add(new CodabarTables());
      readers.add(new Code93Reader());
      readers.add(new Code128Reader());
      readers.add(new ItfReader());
      readers.add(new Rss14Reader());
      readers.add(new RssExpandedReader());
    }
    this.readers = readers.toArray(new OneDReader[readers.size()]);
  }

  @Override
  public Result decodeRow(int rowNumber, BitArray row, Map<DecodeHintType,?> hints)
      throws NotFoundException {
    // The first reader to return a result wins, so the list order decides precedence.
    for (OneDReader reader : readers) {
      try {
        // A ReaderException from one reader, whether not found, checksum or format, only moves the
        // loop on to the next reader.
        return reader.decodeRow(rowNumber, row, hints);
      } catch (ReaderException re) {
        // continue
      }
    }
    // Reached only when every reader failed; the last reader's own exception is not passed on.
    throw NotFoundException.getNotFoundInstance();
  }

  @Override
  public void reset() {
    for (OneDReader reader : readers) {
      reader.reset();
    }
  }

}
