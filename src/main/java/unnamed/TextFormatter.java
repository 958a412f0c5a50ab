/*
 * Declares a callback that turns three ints into display text.
 */
package unnamed;

/**
 * 根据传入的三个整数生成显示文本
 */
public interface TextFormatter {
    String format(int item, int index, int selected);
}
