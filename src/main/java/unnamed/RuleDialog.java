package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.framework.widget.RoundButton;
import com.mm.zhiya.R;

public class RuleDialog extends Dialog {

	public TextView titleView;
	public TextView contentView;
	public RoundButton knowButton;
	public View rootView;
	public Context context;
	public int dialogWidth;

	public RuleDialog(@NonNull Context context, String title, String content, boolean needGravity) {
		super(context, R.style.CenterDialog);
		this.context = context;
		// The dialog is three quarters of the screen width, e.g. 1080 px wide gives 810 px. It is
		// applied in onCreate.
		dialogWidth = (int) (0.75 * ScreenUtil.getScreenWidthPx(this.context));
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		// Inflated without a parent, so the layout's own root params are dropped. onCreate
		// supplies the width and margin instead.
		rootView = LayoutInflater.from(this.context).inflate(R.layout.dialog_rule, null);
		// Views are filled in the constructor, before onCreate, so the content is ready before the
		// dialog is shown.
		setupContent(context, title, content, needGravity);
	}

	/**
	 * A rules dialog without text: the caller gives the title and a body view (setTitle,
	 * setCustomView), and may size it and show the divider under the title.
	 */
	public RuleDialog(@NonNull Context context) {
		this(context, "", "", false);
	}

	public void setWidth(int widthDp) {
		dialogWidth = ScreenUtil.dpToPx(context, widthDp);
	}

	/**
	 * The view takes the place of the text.
	 */
	public void setCustomView(View view) {
		ViewGroup parent = (ViewGroup) contentView.getParent();
		int index = parent.indexOfChild(contentView);
		parent.removeView(contentView);
		parent.addView(view, index);
	}

	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	/**
	 * Shows or hides the closing button, marginDp below the body.
	 */
	public void setCloseButton(boolean visible, int marginDp) {
		knowButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		((ViewGroup.MarginLayoutParams) knowButton.getLayoutParams()).topMargin = ScreenUtil.dpToPx(context, marginDp);
	}

	/**
	 * Shows or hides the line under the title, marginDp from the sides.
	 */
	public void setDividerVisible(boolean visible, int marginDp) {
		View divider = rootView.findViewById(R.id.divider);
		divider.setVisibility(visible ? View.VISIBLE : View.GONE);
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) divider.getLayoutParams();
		params.leftMargin = params.rightMargin = ScreenUtil.dpToPx(context, marginDp);
	}

	public void setupContent(Context context, String title, String content, boolean needGravity) {
		titleView = (TextView) rootView.findViewById(R.id.tv_title);
		contentView = (TextView) rootView.findViewById(R.id.tv_content);
		knowButton = (RoundButton) rootView.findViewById(R.id.button_iknow);
		titleView.setText(title);
		contentView.setText(makeClickableLinks(context, content));
		if (needGravity) {
			contentView.setGravity(Gravity.CENTER);
		} else {
			contentView.setGravity(Gravity.LEFT);
		}
		// Without a movement method the ClickableSpans added in makeClickableLinks never receive
		// taps.
		contentView.setMovementMethod(LinkMovementMethod.getInstance());
		contentView.setOnLongClickListener(new View.OnLongClickListener() {
			// disable long tap
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
		knowButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The width is fixed to dialogWidth and the height wraps the content. A weight of 0 keeps
		// the width from stretching.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0F);
		params.gravity = Gravity.CENTER;
		params.bottomMargin = ScreenUtil.dpToPx(getContext(), 20.0F);
		setContentView(rootView, params);
	}

	private CharSequence makeClickableLinks(Context context, String content) {
		Spanned original = Html.fromHtml(content);
		SpannableStringBuilder spannable = new SpannableStringBuilder(original);
		// Spans are read once from the parsed HTML. Each original URLSpan is removed, and a
		// new span is laid over the same range.
		final URLSpan[] spans = spannable.getSpans(0, original.length(), URLSpan.class);
		for (URLSpan span : spans) {
			bindUrlClick(context, spannable, span);
		}
		return spannable;
	}

	private void bindUrlClick(final Context context, SpannableStringBuilder hp, final URLSpan span) {
		int start = hp.getSpanStart(span);
		int end = hp.getSpanEnd(span);
		hp.removeSpan(span);
		hp.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View view) {
				// Link taps go through DeepLinkHandler with the raw href, not the default browser
				// handling of URLSpan.
				DeepLinkHandler.handleUrl(span.getURL(), context);
				Logger.logInfo("URL-click:" + span.getURL());
			}
		}, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
}
