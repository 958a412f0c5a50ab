package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.support.annotation.Nullable;

/**
 * Interface which permits a host view to show a colored background tint.
 */
public interface BackgroundTintable {
    /**
     * Returns the blending mode used to apply the background tint.
     *
     * @return the tint mode
     * @see #setSupportBackgroundTintMode(PorterDuff.Mode)
     */
    @Nullable
    PorterDuff.Mode getSupportBackgroundTintMode();

    /**
     * Sets how the tint is blended into the View's background.
     *
     * @param tintMode the blending mode used to apply the background tint
     * @see #getSupportBackgroundTintMode()
     */
    void setSupportBackgroundTintMode(@Nullable PorterDuff.Mode tintMode);

    /**
     * Applies a {@link android.content.res.ColorStateList} to the View's background.
     * <p>
     * Use {@code null} to remove the tint color list.
     *
     * @param tintList the tint color list to use
     * @see #getSupportBackgroundTintList()
     */
    void setSupportBackgroundTintList(@Nullable ColorStateList tintList);

    /**
     * Returns the {@link android.content.res.ColorStateList} used to tint the View's background.
     *
     * @return the ColorStateList used to tint the host View
     * @see #setSupportBackgroundTintList(ColorStateList)
     */
    @Nullable
    ColorStateList getSupportBackgroundTintList();
}
