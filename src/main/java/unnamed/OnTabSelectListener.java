package unnamed;

/**
 * Tab clicks of a CommonTabLayout: a new tab, or the selected one again.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
