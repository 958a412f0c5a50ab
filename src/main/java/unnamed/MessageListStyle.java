/*
 * Reads the appearance of a chat message list from XML attributes into public fields, and hands
 * them out through getters. createFromAttributes is the step that fills the fields; the
 * constructor only passes the context and attributes to BaseMessageView. Sizes that have a
 * resource default fall back to the shared dimen and color resources when an attribute is missing.
 * The two bubble-background getters take one of two routes. With no bubble resource set (-1), they
 * tint a built-in bubble shape from three colors by view state; otherwise they load the configured
 * resource through the inherited context.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.view.WindowManager;

import com.mm.michat.R;

public class MessageListStyle extends BaseMessageView {

    public int leftVoiceAnim;

    public int rightVoiceAnim;


    public int receiveBubbleColor;
    public int receivePressedColor;
    public int receiveSelectedColor;

    public int receivePaddingLeft;
    public int receivePaddingTop;
    public int receivePaddingBottom;
    public int receivePaddingRight;

    public int sendBubbleColor;
    public int sendPressedColor;
    public int sendSelectedColor;


    public int sendTextColor;
    public int receiveTextColor;


    public float receiveTextSize;

    public int sendPaddingLeft;
    public int sendPaddingTop;
    public int sendPaddingBottom;
    public int sendPaddingRight;

    public int avatarWidth;

    public int avatarHeight;


    /**
     * Left as -1 when the attribute is absent; getReceiveBubbleBackground treats -1 as "build a
     * tinted default bubble".
     */
    public int receiveBubbleRes;
    public int leftVoiceIcon;

    /**
     * Same -1 convention as receiveBubbleRes, used by getSendBubbleBackground.
     */
    public int sendBubbleRes;
    public int rightVoiceIcon;
    
    public Drawable sendBubbleDrawable;
    public Drawable receiveBubbleDrawable;
    public Drawable secondaryDrawable;
    public Drawable extraDrawable;
    /**
     * Read with a default of 0.8 when the attribute is not set.
     */
    public float scaleFactor;
    
    /**
     * Held in sp, like receiveTextSize and dateTextSize; paddings and avatar sizes stay in pixels.
     */
    public float sendTextSize;
    public int dateTextPadding;
    public float dateTextSize;
    
    /**
     * Null when the attribute is absent, because no default is supplied for it.
     */
    public String dateFormat;
    
    public int dateTextColor;
    /**
     * Pixel width of the default display, captured once at creation time and not refreshed by this
     * class.
     */
    public int screenWidth;

    
    /**
     * Defaults to 0 when the attribute is absent.
     */
    public int layoutType;

    public MessageListStyle(Context context,AttributeSet attrs) {
        super(context,attrs);
    }


    /**
     * Converts pixels to sp by dividing by the font-scaled density; for example 42 px at a
     * scaledDensity of 3.0 gives 14.0 sp. Integer px is promoted to float, so fractions survive.
     */
    public static float pxToSp(Context context, int px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
    /**
     * Builds a fully populated style in one pass. Every numeric first argument to a TypedArray
     * getter is a position in the R.styleable.MessageList array, so reordering that styleable
     * shifts which value lands in which field. Each getter's second argument is the value used
     * when the attribute is missing.
     */
    public static MessageListStyle createFromAttributes(Context context, AttributeSet attrs) {
        MessageListStyle style = new MessageListStyle(context,attrs);
        // The TypedArray must stay open until every read below is done; it is recycled just before
        // returning.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MessageList);

        // The fallback dimension is read in pixels, then both the attribute and the fallback are
        // converted to sp together.
        style.dateTextSize = pxToSp(context,a.getDimensionPixelSize(
                6, context.getResources().getDimensionPixelOffset(
                        com.mm.zhiya.R.dimen.michat_size_date_text)));
        style.dateTextColor = a.getColor(
                5, PermissionUtils.getColor(context,
                        com.mm.zhiya.R.color.michat_msg_date_text_color));
        style.dateTextPadding = a.getDimensionPixelSize(
                4, context.getResources()
                        .getDimensionPixelSize(com.mm.zhiya.R.dimen.michat_padding_date_text));

        style.dateFormat = a.getString(3);

        style.avatarWidth = a.getDimensionPixelSize(
                1, context.getResources()
                        .getDimensionPixelSize(com.mm.zhiya.R.dimen.michat_width_msg_avatar));
        style.avatarHeight = a.getDimensionPixelSize(
                0, context.getResources()
                        .getDimensionPixelSize(com.mm.zhiya.R.dimen.michat_height_msg_avatar));

        style.layoutType = a.getInt(35, 0);

        // No resource default here: -1 marks "not configured" so the background getter can build
        // its own drawable.
        style.receiveBubbleRes = a.getResourceId(
                10, -1);//接收的消息背景色

        style.receiveBubbleColor = a.getColor(
                9,
                PermissionUtils.getColor(context,
                        com.mm.zhiya.R.color.michat_msg_receive_bubble_default_color));
        style.receivePressedColor = a.getColor(
                15,
                PermissionUtils.getColor(context,
                        com.mm.zhiya.R.color.michat_msg_receive_bubble_pressed_color));
        style.receiveSelectedColor = a.getColor(
                16,
                PermissionUtils.getColor(context,
                        com.mm.zhiya.R.color.michat_msg_receive_bubble_selected_color));

        // Converted to sp after the pixel lookup, the same as the date text size; sendTextSize
        // below follows the same path.
        style.receiveTextSize = pxToSp(
                context,
                a.getDimensionPixelSize(
                        19,
                        context.getResources().getDimensionPixelSize(
                                com.mm.zhiya.R.dimen.michat_size_receive_text)));
        style.receiveTextColor = a.getColor(
                18, PermissionUtils.getColor(context,
                        com.mm.zhiya.R.color.michat_msg_receive_text_color));

        style.receivePaddingLeft = a.getDimensionPixelSize(
                12, context.getResources()
                        .getDimensionPixelSize(com.mm.zhiya.R.dimen.michat_padding_receive_text_left));
        style.receivePaddingTop = a.getDimensionPixelSize(
                14, context.getResources()
                        .getDimensionPixelSize(com.mm.zhiya.R.dimen.michat_padding_receive_text_top));
        style.receivePaddingRight = a.getDimensionPixelSize(
                13, context.getResources()
                        .getDimensionPixelSize(com.mm.zhiya.R.dimen.michat_padding_receive_text_right));
        style.receivePaddingBottom = a.getDimensionPixelSize(
                11, context.getResources()
                        .getDimensionPixelSize(com.mm.zhiya.R.dimen.michat_padding_receive_text_bottom));

        // Again -1 when absent, which selects the tinted right-hand bubble in
        // getSendBubbleBackground.
        style.sendBubbleRes = a.getResourceId(
                22, -1);
        style.sendBubbleColor = a.getColor(
                21,
                PermissionUtils.getColor(context,
                        com.mm.zhiya.R.color.michat_msg_send_bubble_default_color));
        style.sendPressedColor = a.getColor(
                27,
                PermissionUtils.getColor(context,
                        com.mm.zhiya.R.color.michat_msg_send_bubble_pressed_color));
        style.sendSelectedColor = a.getColor(
                28,
                PermissionUtils.getColor(context,
                        com.mm.zhiya.R.color.michat_msg_send_bubble_selected_color));

        style.sendTextSize = pxToSp(
                context,
                a.getDimensionPixelSize(31,
                        context.getResources().getDimensionPixelSize(com.mm.zhiya.R.dimen.michat_size_send_text)));
        style.sendTextColor = a.getColor(
                30, PermissionUtils.getColor(context,
                        com.mm.zhiya.R.color.michat_msg_send_text_color));

        style.sendPaddingLeft = a.getDimensionPixelSize(24, context.getResources().getDimensionPixelSize(com.mm.zhiya.R.dimen.michat_padding_send_text_left));
        style.sendPaddingTop = a.getDimensionPixelSize(26, context.getResources().getDimensionPixelSize(com.mm.zhiya.R.dimen.michat_padding_send_text_top));
        style.sendPaddingRight = a.getDimensionPixelSize(25, context.getResources().getDimensionPixelSize(com.mm.zhiya.R.dimen.michat_padding_send_text_right));
        style.sendPaddingBottom = a.getDimensionPixelSize(23, context.getResources().getDimensionPixelSize(com.mm.zhiya.R.dimen.michat_padding_send_text_bottom));

        // Unlike the bubble resources, the voice icons and animations fall back to concrete
        // drawables, so they are never -1.
        style.rightVoiceIcon = a.getResourceId(32, com.mm.zhiya.R.drawable.chat_right_voice_icon);

        style.leftVoiceIcon = a.getResourceId(20, com.mm.zhiya.R.drawable.chat_left_voice_icon);

        style.rightVoiceAnim =  a.getResourceId(8, com.mm.zhiya.R.drawable.michat_anim_right_voice);
        style.leftVoiceAnim = a.getResourceId(7, com.mm.zhiya.R.drawable.michat_anim_left_voice);

        
    	WindowManager wm =  (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

    	style.scaleFactor = a.getFloat(2, 0.8f);
    	// Taken from the window manager obtained above.
    	style.screenWidth = wm.getDefaultDisplay().getWidth();
        // These four drawables are null when their attributes are not set, because no default is
        // given.
        style.sendBubbleDrawable = a.getDrawable(29);
        style.receiveBubbleDrawable = a.getDrawable(17);
        style.secondaryDrawable = a.getDrawable(34);
        style.extraDrawable = a.getDrawable(33);
        // Recycling returns the array to the framework; any read from it after this line would be
        // invalid.
        a.recycle();
        return style;
    }

    public float getDateTextSize() {
        return dateTextSize;
    }

    public int getDateTextPadding() {
        return dateTextPadding;
    }

    public int getDateTextColor() {
        return dateTextColor;
    }


    public int getLeftVoiceAnim() {
        return leftVoiceAnim;
    }

    public int getRightVoiceAnim() {
        return rightVoiceAnim;
    }

    public  int getReceiveBubbleColor() {
        return receiveBubbleColor;
    }

    public int getReceivePaddingBottom() {
        return receivePaddingBottom;
    }

    public int getReceivePaddingLeft() {
        return receivePaddingLeft;
    }

    public int getReceivePaddingRight() {
        return receivePaddingRight;
    }

    public int getReceivePaddingTop() {
        return receivePaddingTop;
    }

    public int getReceivePressedColor() {
        return receivePressedColor;
    }

    public  int getReceiveSelectedColor() {
        return receiveSelectedColor;
    }

    public  int getReceiveTextColor() {
        return receiveTextColor;
    }


    public  int getLeftVoiceIcon() {
        return leftVoiceIcon;
    }

    public  int getSendBubbleColor() {
        return sendBubbleColor;
    }

    public  int getSendPaddingBottom() {
        return sendPaddingBottom;
    }

    public  int getSendPaddingLeft() {
        return sendPaddingLeft;
    }

    public  int getSendPaddingRight() {
        return sendPaddingRight;
    }

    public  int getSendPaddingTop() {
        return sendPaddingTop;
    }

    public  int getSendPressedColor() {
        return sendPressedColor;
    }

    public  int getSendSelectedColor() {
        return sendSelectedColor;
    }

    public  int getSendTextColor() {
        return sendTextColor;
    }



    public int getRightVoiceIcon() {
        return rightVoiceIcon;
    }



    public int getLayoutType() {
        return layoutType;
    }



    public int getScreenWidth() {
        return screenWidth;
    }

    public int getAvatarWidth() {
        return avatarWidth;
    }

    public float getReceiveTextSize() {
        return receiveTextSize;
    }

    public float getSendTextSize() {
        return sendTextSize;
    }

    public Drawable getExtraDrawable() {
        return extraDrawable;
    }


    public Drawable getSecondaryDrawable() {
        return secondaryDrawable;
    }

    public Drawable getReceiveBubbleDrawable() {
        return receiveBubbleDrawable;
    }

    /**
     * Uses the configured send bubble resource if one was set. Otherwise it tints the right-side
     * bubble shape with the send colors.
     */
    public Drawable getSendBubbleBackground(){
        if (sendBubbleRes == -1) {
            return createBubbleDrawable(sendBubbleColor, sendSelectedColor, sendPressedColor, com.mm.zhiya.R.drawable.chat_bubble_right_bg);
        }
        // Resolved through the context held by BaseMessageView.
        return PermissionUtils.getDrawable(super.context, this.sendBubbleRes);
    }

    public Drawable getSendBubbleDrawable(){return sendBubbleDrawable;}

    /**
     * Wraps the shape so it can take a tint, then attaches a ColorStateList. ColorStateList picks
     * the first entry whose states match, so order matters. A bubble that is both selected and
     * pressed gets selectionColor. One that is pressed but not selected gets pressedColor. One
     * with neither state gets backgroundColor.
     */
    public Drawable createBubbleDrawable(@ColorInt int backgroundColor, @ColorInt int selectionColor, @ColorInt int pressedColor, @DrawableRes int resource) {
        Drawable shape = DrawableCompat.wrap(loadDrawable(resource));
        ColorStateList bubbleStateList = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{android.R.attr.state_pressed},
                        new int[]{-android.R.attr.state_pressed, -android.R.attr.state_selected}
                },
                new int[]{
                        selectionColor,
                        pressedColor,
                        backgroundColor
                });
        DrawableCompat.setTintList(shape, bubbleStateList);
        return shape;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public int getAvatarHeight() {
        return avatarHeight;
    }

    /**
     * Mirrors getSendBubbleBackground for received messages, using the left-side bubble shape and
     * the receive colors.
     */
    public Drawable getReceiveBubbleBackground(){
        if (receiveBubbleRes == -1) {
            return createBubbleDrawable(receiveBubbleColor, receiveSelectedColor, receivePressedColor, com.mm.zhiya.R.drawable.chat_bubble_left_bg);
        }
        return PermissionUtils.getDrawable(super.context, this.receiveBubbleRes);
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

}
