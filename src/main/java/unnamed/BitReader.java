/*
 * Reads values most-significant-bit first from a byte array up to a set byte limit, tracking a
 * byte index plus a bit offset within that byte. readBits is the core primitive; readBit, the
 * Exp-Golomb readers and hasMoreData all build on it. Every move ends with assertValidPosition,
 * which allows the position to sit exactly at the limit only on a byte boundary.
 */
package unnamed;

public final class BitReader {
  public byte[] buffer;
  public int length;
  public int bytePos;
  public int bitPos;

  public BitReader() {
  }

  public BitReader(byte[] buffer) {
    this(buffer, buffer.length);
  }

  public BitReader(byte[] buffer, int limit) {
    this.buffer = buffer;
    this.length = limit;
  }

  public void setBuffer(byte[] buffer) {
    this.setBuffer(buffer, buffer.length);
  }

  public void setBuffer(byte[] buffer, int limit) {
    this.buffer = buffer;
    this.bytePos = 0;
    this.bitPos = 0;
    this.length = limit;
  }

  public int getBitCount() {
    return this.bytePos * 8 + this.bitPos;
  }

  /**
   * Carries bit overflow into the byte index; for example, bitPos 6 plus 3 bits gives bitPos 1 on
   * the next byte.
   */
  public void skipBits(int numBits) {
    this.bytePos += numBits / 8;
    this.bitPos += numBits % 8;
    if(this.bitPos > 7) {
      ++this.bytePos;
      this.bitPos -= 8;
    }

    this.assertValidPosition();
  }

  /**
   * For example, limit 4, bytePos 1 and bitPos 3 leaves 3*8-3 = 21 bits.
   */
  public int bitsLeft() {
    return (this.length - this.bytePos) * 8 - this.bitPos;
  }

  public void seekToBit(int bitPosition) {
    this.bytePos = bitPosition / 8;
    this.bitPos = bitPosition - this.bytePos * 8;
    this.assertValidPosition();
  }

  public boolean readBit() {
    return this.readBits(1) == 1;
  }

  /**
   * Reads whole bytes first, then the remaining 0–7 bits, combining each result into an int.
   */
  public int readBits(int numBits) {
    if(numBits == 0) {
      return 0;
    } else {
      int result = 0;

      int bytesToRead;
      int bit;
      for(bytesToRead = numBits / 8; bytesToRead > 0; --bytesToRead) {
        if(this.bitPos != 0) {
          // When unaligned, a byte is stitched from two source bytes. For example, bytes 0xAB,
          // 0xCD at bitPos 4 give 0xABC, which is masked to 0xBC.
          bit = (this.buffer[this.bytePos] & 255) << this.bitPos | (this.buffer[this.bytePos + 1] & 255) >>> 8 - this.bitPos;
        } else {
          bit = this.buffer[this.bytePos];
        }

        numBits -= 8;
        result |= (255 & bit) << numBits;
        ++this.bytePos;
      }

      if(numBits > 0) {
        // bit is the end offset of the leftover read within the current byte. If it passes 8, the
        // bits span two bytes; for example, bitPos 6 with 3 bits reads (b0<<1 | b1>>7) & 7.
        bit = this.bitPos + numBits;
        byte nextByte = (byte)(255 >> 8 - numBits);
        if(bit > 8) {
          result |= ((this.buffer[this.bytePos] & 255) << bit - 8 | (this.buffer[this.bytePos + 1] & 255) >> 16 - bit) & nextByte;
          ++this.bytePos;
        } else {
          result |= (this.buffer[this.bytePos] & 255) >> 8 - bit & nextByte;
          if(bit == 8) {
            // Ending exactly on a byte boundary moves to the next byte, so bitPos becomes 0.
            ++this.bytePos;
          }
        }

        this.bitPos = bit % 8;
      }

      this.assertValidPosition();
      return result;
    }
  }

  // Checks, without moving the position, whether a complete Exp-Golomb code can be read.
  public boolean hasMoreData() {
    int tempPosition = this.bytePos;
    int tempBitPosition = this.bitPos;

    int zeros;
    for(zeros = 0; this.bytePos < this.length && !this.readBit(); ++zeros) {
      ;
    }

    boolean reachedEnd = this.bytePos == this.length;
    this.bytePos = tempPosition;
    this.bitPos = tempBitPosition;
    // A code with n leading zeros needs n zeros, a one and n more bits, which is 2n+1 bits counted
    // from the restored position.
    return !reachedEnd && this.bitsLeft() >= zeros * 2 + 1;
  }

  public int readUnsignedExpGolomb() {
    return this.readExpGolomb();
  }

  public int readSignedExpGolomb() {
    int value = this.readExpGolomb();
    // Maps 0,1,2,3,4 to 0,1,-1,2,-2: odd values are positive and even values are negative.
    return (value % 2 == 0?-1:1) * ((value + 1) / 2);
  }

  private int readExpGolomb() {
    int zeros;
    for(zeros = 0; !this.readBit(); ++zeros) {
      ;
    }

    // Value is 2^zeros - 1 plus the next zeros bits. For example, bits 00110 give 3 + 2 = 5.
    return (1 << zeros) - 1 + (zeros > 0?this.readBits(zeros):0);
  }

  private void assertValidPosition() {
    boolean valid = this.bytePos >= 0 && this.bitPos >= 0 && this.bitPos < 8 && (this.bytePos < this.length || this.bytePos == this.length && this.bitPos == 0);
    Assertions.checkState(valid);
  }
}
