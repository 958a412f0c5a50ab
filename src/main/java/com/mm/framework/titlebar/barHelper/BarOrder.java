package com.mm.framework.titlebar.barHelper;

/**
 * The slot of an item on its side of the title bar, counted from the outer edge.
 */
public enum BarOrder {
    First, Second, Third
}
