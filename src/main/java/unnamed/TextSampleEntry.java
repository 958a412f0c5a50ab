/*
 * Represents a timed-text sample entry holding display flags, justification, a background color,
 * one box record and one style record. It converts these to and from a fixed 38-byte body followed
 * by child boxes. parse and write walk the fields in the same order, so a field added to one must
 * be added to the other at the same spot, and getSize must keep counting the same 38 bytes. Each
 * flag accessor tests or sets a bit mask in the single flags value.
 */
package unnamed;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;
import java.util.Arrays;

public class TextSampleEntry
  extends BaseSampleEntry
{
  public static final String TYPE_TX3G = "tx3g";
  public static final String TYPE_ENCT = "enct";
  public int horizontalJustification;
  public int verticalJustification;
  /**
   * Must hold four entries: write reads indexes 0 to 3, so a shorter array passed to
   * setBackgroundColor fails there with ArrayIndexOutOfBoundsException.
   */
  public int[] backgroundColor = new int[4];
  public BoxRecord boxRecord = new BoxRecord();
  public StyleRecord styleRecord = new StyleRecord();
  public long flags;

  public TextSampleEntry(String type)
  {
    super(type);
  }

  public TextSampleEntry()
  {
    super("tx3g");
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public int getHorizontalJustification()
  {
    return this.horizontalJustification;
  }

  public void setHorizontalJustification(int horizontalJustification) {
    this.horizontalJustification = horizontalJustification;
  }

  public int getVerticalJustification() {
    return this.verticalJustification;
  }

  public void setVerticalJustification(int verticalJustification) {
    this.verticalJustification = verticalJustification;
  }

  /**
   * Each test masks flags and compares the result with the full mask, so a flag counts as set only
   * when all its bits are on. isWrapped needs both bits of 0x180 (0x80 and 0x100), so flags
   * holding just 0x80 read as not wrapped.
   */
  public boolean isContinuous() {
    return (this.flags & 0x800) == 2048L;
  }

  public boolean isCentered() {
    return (this.flags & 0x40) == 64L;
  }

  public boolean isInverted() {
    return (this.flags & 0x40000) == 262144L;
  }

  public boolean isWrapped() {
    return (this.flags & 0x180) == 384L;
  }

  public boolean isScrollable() {
    return (this.flags & 0x20) == 32L;
  }

  public boolean isClipped() {
    return (this.flags & 0x20000) == 131072L;
  }

  /**
   * Setting ORs the mask in and clearing ANDs with its complement (for example, -2049 is ~2048),
   * so only those bits change and the other flags stay as they were.
   */
  public void setContinuous(boolean continuous) {
    if (continuous)
      this.flags |= 2048L;
    else
      this.flags &= -2049L;
  }

  public void setCentered(boolean centered)
  {
    if (centered)
      this.flags |= 64L;
    else
      this.flags &= -65L;
  }

  public void setInverted(boolean inverted)
  {
    if (inverted)
      this.flags |= 262144L;
    else
      this.flags &= -262145L;
  }

  public void setWrapped(boolean wrapped)
  {
    if (wrapped)
      this.flags |= 384L;
    else
      this.flags &= -385L;
  }

  public void setScrollable(boolean scrollable)
  {
    if (scrollable)
      this.flags |= 32L;
    else
      this.flags &= -33L;
  }

  public void setClipped(boolean clipped)
  {
    if (clipped)
      this.flags |= 131072L;
    else
      this.flags &= -131073L;
  }

  /**
   * The getters return the held objects and array themselves, so changes made through them show up
   * in the next write.
   */
  public BoxRecord getBoxRecord()
  {
    return this.boxRecord;
  }

  public void setBoxRecord(BoxRecord boxRecord) {
    this.boxRecord = boxRecord;
  }

  public StyleRecord getStyleRecord() {
    return this.styleRecord;
  }

  public void setStyleRecord(StyleRecord styleRecord) {
    this.styleRecord = styleRecord;
  }

  public int[] getBackgroundColor()
  {
    return this.backgroundColor;
  }

  public void setBackgroundColor(int[] backgroundColor)
  {
    this.backgroundColor = backgroundColor;
  }

  @Override
  public String toString() {
    return "TextSampleEntry";
  }

  @Override
  public void parse(DataSource dataSource, ByteBuffer header, long contentSize, BoxParser boxParser)
    throws IOException
  {
    // Reads exactly 38 bytes for the fixed part, skips the first six, then fills the fields in the
    // same order write uses; the remaining contentSize minus 38 bytes go to parseChildren. The
    // casts to Buffer bind position and rewind to Buffer's own methods, so the calls still link on
    // runtimes where ByteBuffer lacks its covariant overrides.
    ByteBuffer content = ByteBuffer.allocate(38);
    dataSource.read(content);
    ((Buffer)content).position(6);
    this.dataReferenceIndex = ByteReader.a_4(content);
    this.flags = ByteReader.a(content);
    this.horizontalJustification = ByteReader.d(content);
    this.verticalJustification = ByteReader.d(content);
    // A fresh array and fresh records replace the current ones, so objects taken earlier from the
    // getters no longer reflect this entry.
    this.backgroundColor = new int[4];
    this.backgroundColor[0] = ByteReader.d(content);
    this.backgroundColor[1] = ByteReader.d(content);
    this.backgroundColor[2] = ByteReader.d(content);
    this.backgroundColor[3] = ByteReader.d(content);
    this.boxRecord = new BoxRecord();
    this.boxRecord.read(content);
    this.styleRecord = new StyleRecord();
    this.styleRecord.read(content);
    parseChildren(dataSource, contentSize - 38L, boxParser);
  }

  @Override
  public long getSize()
  {
    // The header adds 8 bytes, or 16 when largeBox is set or 38 plus the children's size reaches
    // 4,294,967,296; for example, with no children the size is 38 + 8 = 46.
    long headerSize = 38L;
    long result = headerSize + getChildrenSize();
    return result + (!this.largeBox && result < 4294967296L ? 8 : 16);
  }

  @Override
  public void write(WritableByteChannel writableByteChannel)
    throws IOException
  {
    writableByteChannel.write(getHeader());
    // allocate zero-fills the buffer, so the six skipped leading bytes are written as zeros.
    ByteBuffer content = ByteBuffer.allocate(38);
    ((Buffer)content).position(6);
    IsoTypeWriter.a(content, this.dataReferenceIndex);
    IsoTypeWriter.a(content, this.flags);
    IsoTypeWriter.d(content, this.horizontalJustification);
    IsoTypeWriter.d(content, this.verticalJustification);
    IsoTypeWriter.d(content, this.backgroundColor[0]);
    IsoTypeWriter.d(content, this.backgroundColor[1]);
    IsoTypeWriter.d(content, this.backgroundColor[2]);
    IsoTypeWriter.d(content, this.backgroundColor[3]);
    this.boxRecord.write(content);
    this.styleRecord.write(content);
    // rewind resets position to 0 and leaves the limit at 38, so the whole buffer is written no
    // matter how far the field writes reached.
    writableByteChannel.write((ByteBuffer)((Buffer)content).rewind());
    writeChildren(writableByteChannel);
  }

  /**
   * One style run. The default textColor of four 255 values is replaced by a new array on read,
   * and write indexes textColor 0 to 3, so it needs at least four entries.
   */
  public static class StyleRecord
  {
    public int startChar;
    public int endChar;
    public int fontId;
    public int styleFlags;
    public int fontSize;
    public int[] textColor = { 255, 255, 255, 255 };

    public StyleRecord()
    {
    }

    public StyleRecord(int startChar, int endChar, int fontId, int styleFlags, int fontSize, int[] textColor)
    {
      this.startChar = startChar;
      this.endChar = endChar;
      this.fontId = fontId;
      this.styleFlags = styleFlags;
      this.fontSize = fontSize;
      this.textColor = textColor;
    }

    public int getSize()
    {
      return 12;
    }

    public void read(ByteBuffer content) {
      this.startChar = ByteReader.a_4(content);
      this.endChar = ByteReader.a_4(content);
      this.fontId = ByteReader.a_4(content);
      this.styleFlags = ByteReader.d(content);
      this.fontSize = ByteReader.d(content);
      this.textColor = new int[4];
      this.textColor[0] = ByteReader.d(content);
      this.textColor[1] = ByteReader.d(content);
      this.textColor[2] = ByteReader.d(content);
      this.textColor[3] = ByteReader.d(content);
    }

    public void write(ByteBuffer content)
    {
      IsoTypeWriter.a(content, this.startChar);
      IsoTypeWriter.a(content, this.endChar);
      IsoTypeWriter.a(content, this.fontId);
      IsoTypeWriter.d(content, this.styleFlags);
      IsoTypeWriter.d(content, this.fontSize);
      IsoTypeWriter.d(content, this.textColor[0]);
      IsoTypeWriter.d(content, this.textColor[1]);
      IsoTypeWriter.d(content, this.textColor[2]);
      IsoTypeWriter.d(content, this.textColor[3]);
    }

    @Override
    public boolean equals(Object o)
    {
      if (this == o) return true;
      // Compares exact classes, so an instance of a subclass never equals a StyleRecord.
      if ((o == null) || (StyleRecord.class != o.getClass())) return false;

      StyleRecord that = (StyleRecord)o;

      if (this.endChar != that.endChar) return false;
      if (this.styleFlags != that.styleFlags) return false;
      if (this.fontId != that.fontId) return false;
      if (this.fontSize != that.fontSize) return false;
      if (this.startChar != that.startChar) return false;
      if (!Arrays.equals(this.textColor, that.textColor)) return false;

      return true;
    }

    @Override
    public int hashCode()
    {
      int result = this.startChar;
      result = 31 * result + this.endChar;
      result = 31 * result + this.fontId;
      result = 31 * result + this.styleFlags;
      result = 31 * result + this.fontSize;
      // A null textColor hashes as 0, and Arrays.equals treats two null arrays as equal, so equals
      // and hashCode agree on null colors.
      result = 31 * result + (this.textColor != null ? Arrays.hashCode(this.textColor) : 0);
      return result;
    }
  }

  /**
   * Box of four edges, read and written in top, left, bottom, right order.
   */
  public static class BoxRecord
  {
    public int top;
    public int left;
    public int bottom;
    public int right;

    public BoxRecord(int top, int left, int bottom, int right)
    {
      this.top = top;
      this.left = left;
      this.bottom = bottom;
      this.right = right;
    }

    public BoxRecord() {
    }

    public int getSize() {
      return 8;
    }

    public void read(ByteBuffer content) {
      this.top = ByteReader.a_4(content);
      this.left = ByteReader.a_4(content);
      this.bottom = ByteReader.a_4(content);
      this.right = ByteReader.a_4(content);
    }

    public void write(ByteBuffer content)
    {
      IsoTypeWriter.a(content, this.top);
      IsoTypeWriter.a(content, this.left);
      IsoTypeWriter.a(content, this.bottom);
      IsoTypeWriter.a(content, this.right);
    }

    @Override
    public boolean equals(Object o)
    {
      if (this == o) return true;
      if ((o == null) || (BoxRecord.class != o.getClass())) return false;

      BoxRecord boxRecord = (BoxRecord)o;

      if (this.bottom != boxRecord.bottom) return false;
      if (this.left != boxRecord.left) return false;
      if (this.right != boxRecord.right) return false;
      if (this.top != boxRecord.top) return false;

      return true;
    }

    @Override
    public int hashCode()
    {
      // Combines the fields with multiplier 31 in a fixed order; top 1, left 2, bottom 3, right 4
      // give 1, 33, 1026 and finally 31810.
      int result = this.top;
      result = 31 * result + this.left;
      result = 31 * result + this.bottom;
      result = 31 * result + this.right;
      return result;
    }
  }
}
