/*
 * Extends ConfirmDialog with left/right named setters and narrows some setters' return type to
 * ConfirmDialog3, so chains that start with those setters keep the subclass type.
 */
package unnamed;

import android.content.Context;

/**
 * The two-button question of ConfirmDialog, with its buttons named left (cancel) and right
 * (confirm).
 */
public class ConfirmDialog3 extends ConfirmDialog {

    public static abstract class DialogButtonListener extends Listener {
    }

    public ConfirmDialog3(Context context, int themeResId, String content, DialogButtonListener listener) {
        super(context, themeResId, content, listener);
    }

    /**
     * These four return ConfirmDialog, so later calls in such a chain cannot reach
     * ConfirmDialog3-only methods; the text pair goes through the overrides below.
     */
    public ConfirmDialog setLeftText(String text) {
        return setCancelText(text);
    }

    public ConfirmDialog setRightText(String text) {
        return setConfirmText(text);
    }

    public ConfirmDialog setLeftColor(String color) {
        return setCancelColor(color);
    }

    public ConfirmDialog setRightColor(String color) {
        return setConfirmColor(color);
    }

    @Override
    public ConfirmDialog3 setCancelText(String text) {
        super.setCancelText(text);
        return this;
    }

    @Override
    public ConfirmDialog3 setConfirmText(String text) {
        super.setConfirmText(text);
        return this;
    }

    @Override
    public ConfirmDialog3 setCancelTextColor(String color) {
        super.setCancelTextColor(color);
        return this;
    }

    @Override
    public ConfirmDialog3 setConfirmTextColor(String color) {
        super.setConfirmTextColor(color);
        return this;
    }
}
