package unnamed;

import android.text.Layout;

public final class TextStyle {

  /**
   * UNSPECIFIED marks an attribute left unset so that merge() may fill it. Set values are 0 (off)
   * or 1 (on).
   */
  public static final int UNSPECIFIED = -1;
  public static final int NORMAL = 0;
  public static final int BOLD = 1;
  public static final int ITALIC = 2;
  public static final int BOLD_ITALIC = 3;
  public static final int STYLE_ONE = 1;
  public static final int STYLE_TWO = 2;
  public static final int STYLE_THREE = 3;
  public static final int STYLE_NONE = 0;
  public static final int STYLE_FLAG = 1;

  public int strikethrough = UNSPECIFIED;
  public int underline = UNSPECIFIED;
  public int bold = UNSPECIFIED;
  public int fontStyle = UNSPECIFIED;

  public float fontSize;
  public String fontFamily;
  public int fontColor;
  public boolean fontColorSet;

  public int fontSizeUnit = UNSPECIFIED;

  public int backgroundColor;
  public boolean backgroundColorSet;
  public String linkUrl;

  public Layout.Alignment alignment;

  /**
   * 其父样式
   **/
  public TextStyle parent;

  public String getFontFamily() {
    return fontFamily;
  }

  public boolean isStrikethrough() {
    return strikethrough == 1;
  }

  public boolean isUnderline() {
    return underline == 1;
  }

  public boolean hasFontColor() {
    return fontColorSet;
  }

  public boolean hasBackgroundColor() {
    return backgroundColorSet;
  }

  /**
   * Throws if no font color was ever set, so check hasFontColor() first.
   */
  public int getFontColor() {
    if (!fontColorSet) {
      throw new IllegalStateException("Font color has not been defined.");
    }
    return fontColor;
  }

  public int getBackgroundColor() {
    if (!backgroundColorSet) {
      throw new IllegalStateException("Background color has not been defined.");
    }
    return backgroundColor;
  }

  public TextStyle setFontColor(int fontColor) {
    // Like the other attribute setters, this requires that parent is null.
    StateChecks.checkState(parent == null);
    this.fontColor = fontColor;
    this.fontColorSet = true;
    return this;
  }

  public TextStyle setUnderline(boolean underline) {
    StateChecks.checkState(parent == null);
    this.underline = underline ? 1 : 0;
    return this;
  }

  public TextStyle setBold(boolean bold) {
    StateChecks.checkState(parent == null);
    this.bold = bold ? 1 : 0;
    return this;
  }

  public TextStyle setFontStyleFlag(boolean fontStyleFlag) {
    StateChecks.checkState(parent == null);
    // Uses 2 so it can be ORed with bold (1) in getStyle(). For example, 1 | 2 = 3 = BOLD_ITALIC.
    this.fontStyle = fontStyleFlag ? 2 : 0;
    return this;
  }

  public TextStyle setStrikethrough(boolean strikethrough) {
    StateChecks.checkState(parent == null);
    this.strikethrough = strikethrough ? 1 : 0;
    return this;
  }

  public TextStyle setFontFamily(String fontFamily) {
    StateChecks.checkState(parent == null);
    this.fontFamily = fontFamily;
    return this;
  }

  /**
   * Returns -1 only when both bold and fontStyle are unset; otherwise an unset one counts as 0.
   * For example, bold 1 and fontStyle -1 gives 1. The strikethrough field plays no part here.
   */
  public int getStyle() {
    if (bold == -1 && fontStyle == -1) {
      return -1;
    }
    int bold = this.bold == -1 ? 0 : this.bold;
    int fontStyle = this.fontStyle == -1 ? 0 : this.fontStyle;
    return bold | fontStyle;
  }



  /**
   * Unlike the font setters, this and the alignment, link, size unit and size setters do not check
   * parent.
   */
  public TextStyle setBackgroundColor(int backgroundColor) {
    this.backgroundColor = backgroundColor;
    this.backgroundColorSet = true;
    return this;
  }

  // Inheritance.

  /**
   * Inherits the attributes of the given ancestral {@link TextStyle}, background color included.
   * <p>
   * Per instance attributes take priority over attributes from ancestors.
   *
   * @param ancestor The ancestral {@link TextStyle}.
   * @return This style, for convenience.
   */
  public TextStyle inheritStyle(TextStyle ancestor) {
    return merge(ancestor, true);
  }

  /**
   * Merges attributes from given style.
   * <p>
   * Background color is not merged.
   * <p>
   * Per instance attributes take priority over the given instance.
   *
   * @param other The other {@link TextStyle}.
   * @return This style, for convenience.
   */
  public TextStyle mergeFrom(TextStyle other) {
    return merge(other, false);
  }

  private TextStyle merge(TextStyle other, boolean inherit) {
    // A null style leaves this one unchanged.
    if (other != null) {
      // This goes through setFontColor, so merging into a style with a parent trips its parent
      // check.
      if (!fontColorSet && other.fontColorSet) {
        setFontColor(other.fontColor);
      }
      // Only unset fields take the other's value, and an unset value in the other is copied as it
      // is.
      if (bold == UNSPECIFIED) {
        bold = other.bold;
      }
      if (fontStyle == UNSPECIFIED) {
        fontStyle = other.fontStyle;
      }
      if (fontFamily == null) {
        fontFamily = other.fontFamily;
      }
      if (strikethrough == UNSPECIFIED) {
        strikethrough = other.strikethrough;
      }
      if (underline == UNSPECIFIED) {
        underline = other.underline;
      }
      if (alignment == null) {
        alignment = other.alignment;
      }
      // fontSize is copied only together with fontSizeUnit, and only when no font size is set
      // here.
      if (fontSizeUnit == UNSPECIFIED) {
        fontSizeUnit = other.fontSizeUnit;
        if (fontSize == 0) {
          fontSize = other.fontSize;
        }
      }

      // Background color is taken only by inheritStyle, never by mergeFrom.
      if (inherit && !backgroundColorSet && other.backgroundColorSet) {
        setBackgroundColor(other.backgroundColor);
      }
    }
    return this;
  }

  public TextStyle setLinkUrl(String linkUrl) {
    this.linkUrl = linkUrl;
    return this;
  }

  public String getLinkUrl() {
    return linkUrl;
  }

  public Layout.Alignment getAlignment() {
    return alignment;
  }

  public TextStyle setAlignment(Layout.Alignment alignment) {
    this.alignment = alignment;
    return this;
  }

  public TextStyle setFontSizeUnit(int fontSizeUnit) {
    this.fontSizeUnit = fontSizeUnit;
    return this;
  }

  public int getFontSizeUnit() {
    return fontSizeUnit;
  }

  public TextStyle setFontSize(float fontSize) {
    this.fontSize = fontSize;
    return this;
  }

  public float getFontSize() {
    return fontSize;
  }


}
