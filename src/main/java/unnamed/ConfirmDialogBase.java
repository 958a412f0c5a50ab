/*
 * Builds a popup's content as a vertical stack: a header, an optional divider, a body supplied by
 * the subclass that fills the remaining height, and an optional footer. The default header has a
 * cancel button on the left, a centered title or custom view, and a confirm button on the right.
 * Setters called before those views exist store values in fields that createHeader reads later.
 * Once the views exist, some setters write straight to them instead. Clicking either button calls
 * dismissSelf and then the onCancel or onConfirm hook.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * 一个简单的通用的弹框, 有标题, 有确定按钮, 有取消按钮, 也可以把标题去掉, 并且标题里面是可自定义的View, 底部View也是可以自定义的
 *
 * <br>
 * 标题栏主要有以下几部分构成, 这个高度基本保持一致 <br>
 * 1. 标题 这个是一个TextView, 这个是可以修改的, 由简单的属性可以直接设置<br>
 * 2. 取消按钮 这个是一个TextView, 这个是可以修改的, 由简单的属性可以直接设置<br>
 * 3. 确定按钮 这个是一个TextView, 这个是可以修改的, 由简单的属性可以直接设置<br>
 * 4. 分割线 这个是一个宽度占满的View, 这个是可以修改的, 由简单的属性可以直接设置<br>
 *
 * <br>
 * 5. Body是具体的内容, 这里没有任何的约束, 可以由用户自己制定<br>
 */
public abstract class ConfirmDialogBase<V extends View> extends BasePopup<View> {

    /**
     * Whether createContentView inserts a full-width line between header and body. It is read only
     * while the layout is being built.
     */
    public boolean showDivider = true;
    public int dividerColor = 0xFF33B5E5;
    /**
     * Passed straight to LayoutParams, so it is in pixels. headerHeight and buttonPadding, by
     * contrast, go through UiUtils.dpToPx.
     */
    public int dividerHeight = 1;

    public View headerView;
    public int headerBackgroundColor = Color.WHITE;
    public int headerHeight = 40;
    public int buttonPadding = 15;

    public TextView cancelButton;
    public boolean cancelVisible = true;
    public CharSequence cancelText = "";
    public int cancelTextColor = 0xFF33B5E5;
    /**
     * A text size of 0 leaves the TextView's default size, and the same holds for confirmTextSize
     * and contentTextSize. Any other value goes to setTextSize, which treats it as sp.
     */
    public int cancelTextSize = 0;

    public TextView confirmButton;
    public CharSequence confirmText = "";
    public int confirmTextColor = 0xFF33B5E5;
    public int confirmTextSize = 0;

    public View customView;
    public CharSequence contentText = "";
    public int contentTextColor = 0xFF000000;
    public int contentTextSize = 0;

    /**
     * Passed to UiUtils.colorStateList as the second argument, next to each button's own color,
     * when the buttons are built.
     */
    public int buttonTextColor = 0xFF0288CE;

    public int backgroundColor = Color.WHITE;

    public View footerView ;

    /**
     * Replaces the empty-text defaults with the platform's cancel and OK strings, so the buttons
     * are labelled even if no setter is called.
     */
    public ConfirmDialogBase(Activity activity) {
        super(activity);
        cancelText = activity.getString(android.R.string.cancel);
        confirmText = activity.getString(android.R.string.ok);
    }

    /**
     * Until createHeader has built the button, the text is stored for it to use. After that it
     * goes to the live view and the field is left unchanged. The visibility and color setters
     * below follow the same pattern.
     */
    public void setCancelText(CharSequence cancelText) {
        if (cancelButton != null) {
            cancelButton.setText(cancelText);
        } else {
            this.cancelText = cancelText;
        }
    }

    public void setConfirmText(CharSequence confirmText) {
        if (confirmButton != null) {
            confirmButton.setText(confirmText);
        } else {
            this.confirmText = confirmText;
        }
    }

    /**
     * Reaches the view only when the header's center view is a TextView, as the default one is.
     * Otherwise the text waits in contentText, which createHeader uses only when no custom view
     * was set.
     */
    public void setContentText(CharSequence contentText) {
        if (customView != null && customView instanceof TextView) {
            ((TextView) customView).setText(contentText);
        } else {
            this.contentText = contentText;
        }
    }

    /**
     * createHeader returns a header set here as is, so none of the button, title or header styling
     * fields apply, and the button getters keep throwing.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setBackgroundColor(@ColorInt int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setCancelTextRes(@StringRes int textRes) {
        setCancelText(activity.getString(textRes));
    }

    public void setCancelVisible(boolean cancelVisible) {
        if (cancelButton != null) {
            cancelButton.setVisibility(cancelVisible ? View.VISIBLE : View.GONE);
        } else {
            this.cancelVisible = cancelVisible;
        }
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public void setButtonTextColor(int buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
    }

    public void setConfirmTextRes(@StringRes int textRes) {
        setConfirmText(activity.getString(textRes));
    }

    public void setConfirmTextColor(@ColorInt int confirmTextColor) {
        if (confirmButton != null) {
            confirmButton.setTextColor(confirmTextColor);
        } else {
            this.confirmTextColor = confirmTextColor;
        }
    }

    /**
     * Only stored, and it never touches a built button, so it must be called before the content
     * view is created. The same holds for the other size, height, padding and divider setters.
     */
    public void setConfirmTextSize(@IntRange(from = 10, to = 40) int confirmTextSize) {
        this.confirmTextSize = confirmTextSize;
    }

    public void setContentTextRes(@StringRes int textRes) {
        setContentText(activity.getString(textRes));
    }

    public void setContentTextColor(@ColorInt int contentTextColor) {
        if (customView != null && customView instanceof TextView) {
            ((TextView) customView).setTextColor(contentTextColor);
        } else {
            this.contentTextColor = contentTextColor;
        }
    }

    public void setContentTextSize(@IntRange(from = 10, to = 40) int contentTextSize) {
        this.contentTextSize = contentTextSize;
    }

    public void setHeaderBackgroundColor(@ColorInt int headerBackgroundColor) {
        this.headerBackgroundColor = headerBackgroundColor;
    }

    public void setHeaderHeight(@IntRange(from = 10, to = 80) int headerHeight) {
        this.headerHeight = headerHeight;
    }

    public void setDividerColor(@ColorInt int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public void setButtonPadding(int buttonPadding) {
        this.buttonPadding = buttonPadding;
    }

    /**
     * 自定义标题栏中间的View
     */
    public void setContentView(View contentView) {
        // Replaces the centered title inside the header, not the body; the body comes from
        // createBody.
        this.customView = contentView;
    }

    @Nullable
    public View createHeader() {
        // Returning early skips building the buttons and the center view, so cancelButton,
        // confirmButton and customView keep whatever values they had.
        if (headerView != null) {
            return headerView;
        }
        RelativeLayout layout = new RelativeLayout(activity);
        int height = UiUtils.dpToPx(activity, headerHeight);
        //noinspection SuspiciousNameCombination
        layout.setLayoutParams(new RelativeLayout.LayoutParams(MATCH_PARENT, height));
        layout.setBackgroundColor(headerBackgroundColor);
        layout.setGravity(Gravity.CENTER_VERTICAL);

        //set cancel button
        cancelButton = new TextView(activity);
        // Visibility comes from the stored flag here; setCancelVisible writes to the view only
        // after this point.
        cancelButton.setVisibility(cancelVisible ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT);
        cancelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        cancelParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        cancelButton.setLayoutParams(cancelParams);
        cancelButton.setBackgroundColor(Color.TRANSPARENT);
        cancelButton.setGravity(Gravity.CENTER);
        // Computed once and reused for the confirm button, so both sides get the same horizontal
        // padding.
        int realButtonPadding = UiUtils.dpToPx(activity, buttonPadding);
        //noinspection SuspiciousNameCombination
        cancelButton.setPadding(realButtonPadding, 0, realButtonPadding, 0);
        // Empty text is skipped, which leaves the TextView blank instead of calling setText.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        cancelButton.setTextColor(UiUtils.colorStateList(cancelTextColor, buttonTextColor));
        if (cancelTextSize != 0) {
            cancelButton.setTextSize(cancelTextSize);
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissSelf is called before the onCancel hook; the confirm button uses the same
                // order.
                dismissSelf();
                onCancel();
            }
        });
        layout.addView(cancelButton);

        //set custom view
        if (customView == null) {
            // With no custom view, a centered TextView is built from the content fields, with side
            // margins equal to the button padding. It is then stored in customView, so later
            // setContentText and setContentTextColor calls update it directly.
            TextView tv = new TextView(activity);
            RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            tvParams.leftMargin = tvParams.rightMargin = UiUtils.dpToPx(activity, buttonPadding);
            tvParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            tvParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            tv.setLayoutParams(tvParams);
            tv.setGravity(Gravity.CENTER);
            if (!TextUtils.isEmpty(contentText)) {
                tv.setText(contentText);
            }
            tv.setTextColor(contentTextColor);
            if (contentTextSize != 0) {
                tv.setTextSize(contentTextSize);
            }
            customView = tv;
        }
        // A view supplied by the caller keeps whatever layout params it already had; the centering
        // rules above apply only to the default TextView.
        layout.addView(customView);
        //set confirm button
        confirmButton = new TextView(activity);
        RelativeLayout.LayoutParams confirmParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT);
        // Aligned to the right edge, mirroring the cancel button on the left.
        confirmParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        confirmParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        confirmButton.setLayoutParams(confirmParams);
        confirmButton.setBackgroundColor(Color.TRANSPARENT);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setPadding(realButtonPadding, 0, realButtonPadding, 0);
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }
        confirmButton.setTextColor(UiUtils.colorStateList(confirmTextColor, buttonTextColor));
        if (confirmTextSize != 0) {
            confirmButton.setTextSize(confirmTextSize);
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSelf();
                onConfirm();
            }
        });
        layout.addView(confirmButton);
        return layout;
    }

    /**
     * Empty hooks for subclasses, run after a button click has called dismissSelf.
     */
    public void onCancel() {
    }

    public void onConfirm() {
    }

    public void setCancelTextSize(@IntRange(from = 10, to = 40) int cancelTextSize) {
        this.cancelTextSize = cancelTextSize;
    }

    /**
     * Returns the stored footer or null; createContentView appends it below the body when it is
     * present.
     */
    @Nullable
    public View getFooterView() {
        if (footerView != null) {
            return footerView;
        }
        return null;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    public TextView getCancelButton() {
        if (cancelButton == null) {
            // Thrown until createHeader has built the button. That happens during
            // createContentView, and only when no header view was supplied.
            throw new NullPointerException("please call show at first");
        }
        return cancelButton;
    }

    public TextView getConfirmButton() {
        if (confirmButton == null) {
            throw new NullPointerException("please call show at first");
        }
        return confirmButton;
    }

    public View getContentView2() {
        // The center view is null until createHeader runs, unless setContentView supplied one.
        if (customView == null) {
            throw new NullPointerException("please call show at first");
        }
        return customView;
    }

    /**
     * 初始化Body的内容
     */
    @NonNull
    public abstract V createBody();

    public void setCancelTextColor(@ColorInt int cancelTextColor) {
        if (cancelButton != null) {
            cancelButton.setTextColor(cancelTextColor);
        } else {
            this.cancelTextColor = cancelTextColor;
        }
    }

    /**
     * Final, so every subclass gets the same header, divider, body and footer stack and varies
     * only createBody and the fields.
     */
    @Override
    public final View createContentView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        layout.setBackgroundColor(backgroundColor);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(0,0,0,0);
        layout.setClipToPadding(false);
        // header
        View header = createHeader();
        // createHeader is marked Nullable, and a null header is simply left out.
        if (header != null) {
            layout.addView(header);
        }
        // divider
        if (showDivider) {
            View divider = new View(activity);
            divider.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, dividerHeight));
            divider.setBackgroundColor(dividerColor);
            layout.addView(divider);
        }
        // body
        layout.addView(createBody(), new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1));

        // footer
        View footer = getFooterView();
        // The body was added with height 0 and weight 1, so it takes whatever height the header,
        // divider and footer leave. The footer is appended last, and only when one is set.
        if (footer != null) {
            layout.addView(footer);
        }
        return layout;
    }
}
