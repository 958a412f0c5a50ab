/*
 * Helpers for building styled Android text. resolveStyles merges an element's own style with
 * styles looked up by id. applySpans turns a TextStyle into spans over a range of a
 * SpannableStringBuilder. ensureTrailingNewline and normalizeWhitespace tidy the text those spans
 * cover.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;

import java.util.Map;

public final class SpanHelper {

  /**
   * Builds a style for an element based on its style attributes.
   *
   * @param style The style of the element.
   * @param styleIds The associated style Ids.
   * @param globalStyles Map with all defined styles.
   * @return The style for the element, or null.
   */
  public static TextStyle resolveStyles(
      TextStyle style, String[] styleIds, Map<String, TextStyle> globalStyles) {
    // A style that is null together with an empty id array is not caught by any case and falls
    // through to return null.
    if (style == null && styleIds == null) {
      return null;
    }

    if (style == null && styleIds.length == 1) {
      // Returns the object held in the map itself, so a caller who changes it changes the global
      // style.
      return globalStyles.get(styleIds[0]);
    }

    if (style == null && styleIds.length > 1) {
      // Several ids without an element style are merged into a new object, in array order, so the
      // shared global styles stay unchanged.
      TextStyle chainedStyle = new TextStyle();
      for (String styleId : styleIds) {
        chainedStyle.inheritStyle(globalStyles.get(styleId));
      }
      return chainedStyle;
    }

    if (style != null && styleIds != null && styleIds.length == 1) {
      // Unlike the unstyled cases, the element's own style is changed in place.
      return style.inheritStyle(globalStyles.get(styleIds[0]));
    }

    if (style != null && styleIds != null && styleIds.length > 1) {
      for (String styleId : styleIds) {
        style.inheritStyle(globalStyles.get(styleId));
      }
    }

    return style;
  }

  public static void applySpans(
      SpannableStringBuilder builder, int start, int end, TextStyle style) {
    // -1 is the unset marker for both font style and font size unit, and no span is added for it.
    if (style.getFontStyle() != -1) {
      builder.setSpan(
          new StyleSpan(style.getFontStyle()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    if (style.isStrikethrough()) {
      builder.setSpan(new StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    if (style.isUnderline()) {
      builder.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    if (style.hasFontColor()) {
      builder.setSpan(
          new ForegroundColorSpan(style.getFontColor()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    if (style.hasBackgroundColor()) {
      builder.setSpan(
          new BackgroundColorSpan(style.getBackgroundColor()),
          start,
          end,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    if (style.getFontFamily() != null) {
      builder.setSpan(new TypefaceSpan(style.getFontFamily()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    if (style.getAlignment() != null) {
      builder.setSpan(new AlignmentSpan.Standard(style.getAlignment()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    if (style.getFontSizeUnit() != -1) {
      switch (style.getFontSizeUnit()) {
        // Unit 1 sets an absolute size in dip (the true flag). Unit 3 divides by 100, so 150
        // becomes a 1.5 scale. Unit 2 uses the value as the scale factor directly. Any other unit
        // adds no size span.
        case 1:  builder.setSpan(new AbsoluteSizeSpan((int) style.getFontSize(), true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        	break;
        case 3: builder.setSpan(new RelativeSizeSpan(style.getFontSize() / 100), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        	break;
        case 2: builder.setSpan(new RelativeSizeSpan(style.getFontSize()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        	break;
        default:
      }
    }
  }

  public static void ensureTrailingNewline(SpannableStringBuilder builder) {
    int length;
    // Scans backward past trailing spaces only; tabs and other characters stop the scan.
    for (length = builder.length() - 1; length >= 0; length--) {
      if (builder.charAt(length) != ' ') {
        break;
      }
    }
    // For example, "abc  " becomes "abc  \n", while "abc\n  " is left as is. An empty or all-space
    // builder gets nothing.
    if (length >= 0 && builder.charAt(length) != '\n') {
      builder.append('\n');
    }
  }

  /**
   * Collapses line breaks and runs of whitespace into single spaces. For example, "a \r\n  b\t\tc"
   * becomes "a\nb\t\tc", then "a b\t\tc", then "a b c".
   */
  public static String normalizeWhitespace(String text) {
      text = text.replaceAll("\r\n", "\n");
      // Spaces next to a newline are removed first, so a line break does not leave a double space
      // once it becomes a space.
      text = text.replaceAll( " *\n *", "\n");
      text = text.replaceAll("\n", " ");
      text = text.replaceAll("[ \t\\x0B\f\r]+", " ");
      return text;
  }
}
