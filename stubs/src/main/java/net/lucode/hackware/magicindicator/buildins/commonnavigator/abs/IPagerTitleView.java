// MagicIndicator replacement: a title of the navigator, with the library's obfuscated callbacks:
// a(index, count) selected, b(index, count) deselected, a(..., percent, leftToRight) entering,
// b(..., percent, leftToRight) leaving.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void a(int index, int totalCount);

    void b(int index, int totalCount);

    void a(int index, int totalCount, float enterPercent, boolean leftToRight);

    void b(int index, int totalCount, float leavePercent, boolean leftToRight);
}
