package unnamed;

/**
 * Clicks on the title bar's center text and its left and right buttons.
 */
public interface TitleBarCall {
    void center_click();

    void left_1_click(boolean hasTextColor);

    void right_1_click();

    void left_2_click();

    void right_2_click();

    void right_3_click();
}
