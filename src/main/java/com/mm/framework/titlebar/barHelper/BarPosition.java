package com.mm.framework.titlebar.barHelper;

/**
 * The side of the title bar an item sits on.
 */
public enum BarPosition {
    Left, Center, Right
}
