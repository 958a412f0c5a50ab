/*
 * Extends TextHelper so that a TextView's start and end compound drawables get the same handling
 * applyDrawable gives to the base helper's drawables. loadAttributes must run first: it reads
 * drawableStart and drawableEnd from the AppCompatTextHelper styleable. applyCompoundDrawables
 * then pairs each stored entry with the matching relative drawable currently on the view. API 17
 * is required because getCompoundDrawablesRelative exists only from that level.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.RequiresApi;
import android.support.v7.appcompat.R;
import android.support.v7.widget.AppCompatDrawableManager;
import android.util.AttributeSet;
import android.widget.TextView;

@RequiresApi(17)
public class CompoundDrawableHelper extends TextHelper {
    /**
     * Stays null unless the layout or style declared the matching attribute.
     */
    public DrawableTintInfo startDrawable;
    public DrawableTintInfo endDrawable;

    public CompoundDrawableHelper(TextView textView) {
        super(textView);
    }

    @Override
    public void loadAttributes(AttributeSet attrs, int defStyleAttr) {
        super.loadAttributes(attrs, defStyleAttr);
        Context context = this.textView.getContext();
        AppCompatDrawableManager drawableManager = AppCompatDrawableManager.get();
        // The TypedArray is a pooled resource and must be recycled once both attributes are read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AppCompatTextHelper, defStyleAttr, 0);
        if(a.hasValue(R.styleable.AppCompatTextHelper_android_drawableStart)) {
            this.startDrawable = TextHelper.loadDrawable(context, drawableManager, a.getResourceId(R.styleable.AppCompatTextHelper_android_drawableStart, 0));
        }
        if(a.hasValue(R.styleable.AppCompatTextHelper_android_drawableEnd)) {
            this.endDrawable = TextHelper.loadDrawable(context, drawableManager, a.getResourceId(R.styleable.AppCompatTextHelper_android_drawableEnd, 0));
        }

        a.recycle();
    }


    @Override
    public void applyCompoundDrawables() {
        super.applyCompoundDrawables();
        // Skips the relative-drawable lookup entirely when neither attribute was declared.
        if(this.startDrawable != null || this.endDrawable != null) {
            // The relative array is ordered start, top, end, bottom, so index 0 is start and index
            // 2 is end.
            Drawable[] compoundDrawables = this.textView.getCompoundDrawablesRelative();
            this.applyDrawable(compoundDrawables[0], this.startDrawable);
            this.applyDrawable(compoundDrawables[2], this.endDrawable);
        }

    }
}
