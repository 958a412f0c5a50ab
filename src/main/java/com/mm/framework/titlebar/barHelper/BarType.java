package com.mm.framework.titlebar.barHelper;

/**
 * The kind of view a title bar item is.
 */
public enum BarType {
    TImageView, TTextView
}
