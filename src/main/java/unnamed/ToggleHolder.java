/*
 * Plain data holders with public fields. ToggleHolder carries one enabled flag set at
 * construction. ImageItem carries a class name, a count kept as a string, an icon bitmap and an
 * animation style. TextLabels carries giftName, svgaUrl and userId plus an extra string. Only
 * TextLabels has setters, and its extra stays null when the three-argument constructor is used.
 */
package unnamed;

import android.graphics.Bitmap;

public class ToggleHolder {

	/**
	 * The field is public and non-final, so callers can change it after construction even though
	 * there is no setter.
	 */
	public boolean enabled;

	public ToggleHolder(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}


	/**
	 * Carries both a Bitmap and an animation style; the constructor requires neither.
	 */
	public static class ImageItem{
		public String className;
		public String count;
		public Bitmap icon; //图标
		public int animateStyle;

		public ImageItem(String className, String count, Bitmap icon, int animateStyle) {
			this.count = count;
			this.className = className;
			this.icon = icon;
			this.animateStyle = animateStyle;
		}

		public String getClassName() {
			return className;
		}

		public String getCount() {
			return count;
		}

		public Bitmap getIcon() {
			return icon;
		}

		public int getAnimateStyle()
		{
			return animateStyle;
		}

	}

	public static class TextLabels{

		public String extra;

		public TextLabels(String giftName, String svgaUrl, String userId) {
			this.giftName = giftName;
			this.svgaUrl = svgaUrl;
			this.userId = userId;
		}

		/**
		 * Same as the three-argument form, plus the extra string.
		 */
		public TextLabels(String giftName, String svgaUrl, String userId,String extra) {
			this.giftName = giftName;
			this.svgaUrl = svgaUrl;
			this.userId = userId;
			this.extra=extra;
		}

		public String getExtra() {
			return extra;
		}

		public void setExtra(String extra) {
			this.extra = extra;
		}

		public String giftName;


		public String svgaUrl;

		public String userId;
		
		public String getGiftName() {
			return giftName;
		}

		public String getSvgaUrl() {
			return svgaUrl;
		}

		public String getUserId() {
			return userId;
		}

		public void setGiftName(String giftName) {
			this.giftName = giftName;
		}

		public void setSvgaUrl(String svgaUrl) {
			this.svgaUrl = svgaUrl;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}
	}
}
