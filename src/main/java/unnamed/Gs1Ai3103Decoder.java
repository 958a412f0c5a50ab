/*
 * Subclasses Gs1Decoder, appending the fixed label "(3103)" to the buffer and returning the given
 * position unchanged as the field length.
 */
package unnamed;

import com.google.zxing.common.BitArray;

public final class Gs1Ai3103Decoder extends Gs1Decoder {

  public Gs1Ai3103Decoder(BitArray information) {
    super(information);
  }

  @Override
  public int getFieldLength(int currentPosition) {
    return currentPosition;
  }

  @Override
  public void appendValue(StringBuilder buf, int currentPosition) {
    buf.append("(3103)");
  }
}
