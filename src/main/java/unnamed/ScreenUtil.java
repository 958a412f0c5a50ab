/*
 * Static helpers for screen size, unit conversion and status bar height. They read DisplayMetrics
 * from a given Context, or from the application instance when no Context is passed.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.mm.michat.app.MiChatApplication;

import java.math.BigDecimal;

public class ScreenUtil {

	/**
	 * 获取屏幕宽度
	 * 
	 * @param dp
	 *            是否转换dp单位
	 * @return 单位 px，dp 为 true 时为 dp
	 */
	public static int getScreenWidth(Context context, boolean dp) {
		// Uses the default display's metrics; for example, 1080 px at density 3.0 gives 360 when
		// dp is true, cut down by the int cast.
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		if (dp)
			return (int) (width / metrics.density);
		else
			return width;
	}

	/**
	 * Reads the resources' metrics, not the WindowManager display as the two-argument
	 * getScreenWidth does.
	 */
	public static int getScreenWidthPx(Context cx){
		DisplayMetrics dm = cx.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	/**
	 * 获取屏幕高度
	 * 
	 * @return 单位 px
	 */
	public static int getScreenHeight(Context cx) {
		DisplayMetrics dm = cx.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	/**
	 * 将sp转换成px
	 */
	public static int spToPx(Context cx, float spValue) {
		final float fontScale = cx.getResources().getDisplayMetrics().scaledDensity;
		// Adding 0.5 before the cast rounds to the nearest whole number for positive input: 15 sp
		// at scaledDensity 2.75 is 41.25 + 0.5, which becomes 41.
		return (int) (spValue * fontScale + 0.5f);
	}

	// dp<--->px互转
	/** 根据手机的分辨率从 dp 的单位 转成为 px */
	public static int dpToPx(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// For example, 8 dp at density 2.5 is 20 + 0.5, which becomes 20; negative input is
		// rounded toward zero after the added 0.5.
		return (int) (dpValue * scale + 0.5);
	}

	/** 根据手机的分辨率从 px 的单位 转成为 dp */
	public static int pxToDp(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5);
	}

	public static int getStatusBarHeight(){
		// 50 px is returned when the dimen is not found or the lookup throws.
		int statusBarHeight = 50;
		int resourceId = 0;
		try {
			resourceId = MiChatApplication.getInstance().getResources().getIdentifier("status_bar_height", "dimen", "android");
			if (resourceId > 0){
				statusBarHeight= MiChatApplication.getInstance().getResources().getDimensionPixelSize(resourceId);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return statusBarHeight;
	}

	/**
	 * 获取屏幕高宽比,且保留2位小数点
     */
	public static float getScreenRatio(Context context){
		try {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			// Example: 2340 / 1080 = 2.1666…, which rounds half-up to 2.17; a width of 0 gives
			// Infinity, which BigDecimal rejects, so 2.0 is returned.
			float ratio =  ((float) dm.heightPixels) / dm.widthPixels;
			BigDecimal b = new BigDecimal(ratio);
			return b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		}catch (Exception e){

		}
		return 2.0f;
	}

	public static int getScreenWidth() {
		return getScreenWidthPx(MiChatApplication.getInstance());
	}

	public static int getScreenHeight() {
		return getScreenHeight(MiChatApplication.getInstance());
	}

	public static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	/**
	 * The context argument is ignored; the application instance is used instead.
	 */
	public static int getStatusBarHeight(Context context) {
		return getStatusBarHeight();
	}
}
