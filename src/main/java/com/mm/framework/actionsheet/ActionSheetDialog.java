/*
 * Builds a bottom-anchored action sheet: a dialog with an optional title, a scrollable column of
 * tappable text rows and a cancel row. Calls must follow an order: construct, then buildDialog to
 * inflate the layout and create the Dialog, then the other setters, which all touch views or the
 * dialog made there, then items, then show. addSheetItem only collects items; show turns the
 * stored list into TextViews through populateItems, choosing each row's background from its
 * position and whether a title is shown.
 */
package com.mm.framework.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mm.framework.R;

import java.util.ArrayList;
import java.util.List;

public class ActionSheetDialog {
	public Context context;
	public Dialog dialog;
	public TextView txt_title;
	public TextView txt_cancel;
	public LinearLayout lLayout_content;
	public ScrollView sLayout_content;
	public boolean showTitle = false;
	public List<SheetItem> sheetItemList;
	/**
	 * Captured in the constructor and used for the sheet's minimum width and, with many items, for
	 * capping its height.
	 */
	public Display display;

	public ActionSheetDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	/**
	 * The flag is read later by populateItems to pick row backgrounds, so setTitle should come
	 * before show.
	 */
	public ActionSheetDialog setTitle(String title) {
		showTitle = true;
		txt_title.setVisibility(View.VISIBLE);
		txt_title.setText(title);
		return this;
	}

	public ActionSheetDialog buildDialog() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.view_actionsheet, null);

		// 设置Dialog最小宽度为屏幕宽度
		view.setMinimumWidth(display.getWidth());

		// 获取自定义Dialog布局中的控件
		sLayout_content = (ScrollView) view.findViewById(R.id.sLayout_content);
		lLayout_content = (LinearLayout) view
				.findViewById(R.id.lLayout_content);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
		txt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		// Bottom-left gravity with zero offsets, together with the screen-wide minimum width,
		// makes the sheet span the bottom edge.
		dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);

		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	private void populateItems() {
		if (sheetItemList != null && sheetItemList.size() > 0) {
			LayoutParams layoutParams = null;
			int count = sheetItemList.size();

			// Many items: limit the scroll area to half the screen height.
			if (count >= 7) {
				layoutParams = (LayoutParams) sLayout_content.getLayoutParams();
				layoutParams.height = display.getHeight() / 2;
				sLayout_content.setLayoutParams(layoutParams);
			}

			// Add sheet item.
			for (int i = 1; i <= count; i++) {
				SheetItem sheetItem = sheetItemList.get(i - 1);
				String strItem = sheetItem.label;
				SheetItemColor color = sheetItem.color;
				final OnSheetItemClickListener listener = sheetItem.listener;
				TextView textView = new TextView(context);
				textView.setText(strItem);
				textView.setTextSize(18);
				textView.setGravity(Gravity.CENTER);

				// Set sheet item background.
				if (count == 1) {
					if (showTitle) {
						textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
					} else {
						textView.setBackgroundResource(R.drawable.actionsheet_single_selector);
					}
				} else {
					if (showTitle) {
						if (i >= 1 && i < count) {
							textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
						} else {
							textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
						}
					} else {
						if (i == 1) {
							textView.setBackgroundResource(R.drawable.actionsheet_top_selector);
						} else if (i < count) {
							textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
						} else {
							textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
						}
					}
				}

				// Set sheet item text color.
				if (color == null) {
					textView.setTextColor(Color.parseColor(SheetItemColor.Blue
							.getName()));
				} else {
					textView.setTextColor(Color.parseColor(color.getName()));
				}

				// Set sheet item height.
				float scale = context.getResources().getDisplayMetrics().density;
				// Converts 45 dp to pixels, rounding to nearest: at density 2.0 this is (int)(90 +
				// 0.5) = 90 px, at 1.5 it is (int)(67.5 + 0.5) = 68 px.
				int height = (int) (45 * scale + 0.5f);
				textView.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, height));

				// Set sheet item click listener.
				final int index = i;
				textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.onItemClick(index);
						// The item's listener runs before the dialog is dismissed.
						dialog.dismiss();
					}
				});

				lLayout_content.addView(textView);
			}
		}
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	/**
	 * The list is created on first add and keeps insertion order, which fixes both the row order
	 * and the index each listener gets.
	 */
	public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
			OnSheetItemClickListener listener) {
		if (sheetItemList == null) {
			sheetItemList = new ArrayList<>();
		}
		sheetItemList.add(new SheetItem(strItem, color, listener));
		return this;
	}

	public void show() {
		// Item views are rebuilt on every call, so a second show() replaces the earlier ones.
		lLayout_content.removeAllViews();
		populateItems();
		dialog.show();
	}

	public enum SheetItemColor {
		/**
		 * Each constant holds a hex color string that populateItems passes to Color.parseColor.
		 */
		Blue("#037BFF"), Red("#FD4A2E"), BLAK("#3E3A39");

		public String name;

		private SheetItemColor(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

	}

	public class SheetItem {
		public String label;
		public SheetItemColor color;
		public OnSheetItemClickListener listener;

		public SheetItem(String strItem, SheetItemColor color,
				OnSheetItemClickListener listener) {
			this.label = strItem;
			this.color = color;
			this.listener = listener;
		}
	}

	public interface OnSheetItemClickListener {
		void onItemClick(int which);
	}

	public ActionSheetDialog setCancelText(String text) {
		txt_cancel.setText(text);
		return this;
	}

	public ActionSheetDialog setCancelTextColor(@ColorInt int color) {
		txt_cancel.setTextColor(color);
		return this;
	}
}
