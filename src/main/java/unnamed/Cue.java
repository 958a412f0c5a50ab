package unnamed;

import android.text.Layout;

/**
 * A piece of text with optional alignment, line and position values.
 */
public class Cue {

  /**
   * Marks an unset float value.
   */
  public static final float UNSET_FLOAT = Float.MIN_VALUE;

  /**
   * Marks an unset int value.
   */
  public static final int UNSET_INT = Integer.MIN_VALUE;

  /**
   * Anchor at the start edge.
   */
  public static final int ANCHOR_TYPE_START = 0;

  /**
   * Anchor at the middle.
   */
  public static final int ANCHOR_TYPE_MIDDLE = 1;

  /**
   * Anchor at the end edge.
   */
  public static final int ANCHOR_TYPE_END = 2;

  /**
   * The {@link #line} value is a fraction.
   */
  public static final int LINE_TYPE_FRACTION = 0;

  /**
   * The {@link #line} value is a line number.
   */
  public static final int LINE_TYPE_NUMBER = 1;

  /**
   * The cue text.
   */
  public final CharSequence text;

  /**
   * The alignment of the cue text, or null if not set.
   */
  public final Layout.Alignment textAlignment;

  /**
   * The line position, or {@link #UNSET_FLOAT}.
   */
  public final float line;

  /**
   * The type of the {@link #line} value, or {@link #UNSET_INT}.
   */
  public final int lineType;

  /**
   * The anchor used for {@link #line}, or {@link #UNSET_INT}.
   */
  public final int lineAnchor;

  /**
   * The position, or {@link #UNSET_FLOAT}.
   */
  public final float position;

  /**
   * The anchor used for {@link #position}, or {@link #UNSET_INT}.
   */
  public final int positionAnchor;

  /**
   * The size, or {@link #UNSET_FLOAT}.
   */
  public final float size;

  /** Creates a cue without text. */
  public Cue() {
    // The text is null, and every other field takes its unset marker.
    this(null);
  }

  public Cue(CharSequence text) {
    // UNSET_FLOAT is Float.MIN_VALUE, the smallest positive float, so 0 and negative values stay
    // usable as real values. Test for it with ==.
    this(text, null, Cue.UNSET_FLOAT, Cue.UNSET_INT, Cue.UNSET_INT, Cue.UNSET_FLOAT,
        Cue.UNSET_INT, Cue.UNSET_FLOAT);
  }

  /**
   * Stores every value as given, with no range checks. Text and alignment may be null.
   */
  public Cue(
      CharSequence text, Layout.Alignment textAlignment, float line, int lineType, int lineAnchor, float position,
      int positionAnchor, float size) {
    this.text = text;
    this.textAlignment = textAlignment;
    this.line = line;
    this.lineType = lineType;
    this.lineAnchor = lineAnchor;
    this.position = position;
    this.positionAnchor = positionAnchor;
    this.size = size;
  }
}
