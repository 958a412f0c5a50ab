/*
 * Dialog that shows an optional top image, a small state icon, a title, HTML content and up to two
 * buttons, built from one inflated layout. bind copies a BeanTwoButtonWithImgDialog into the views
 * through the individual setters. Each setter either fills its view or hides it when the input is
 * empty. The window is sized in onStart, so setHeight must be called before the dialog is shown.
 * The left button only dismisses the dialog. The right button calls the ActionListener if one is
 * set; otherwise it opens actionUrl through DeepLinkHandler. Both buttons then dismiss the dialog.
 */
package unnamed;

import com.bumptech.glide.Glide;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.common.entity.BeanTwoButtonWithImgDialog;
import com.mm.michat.common.widget.AlxUrlRoundButton;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.zhiya.R;

public class TwoButtonImageDialog extends Dialog {
	public Context context;
	public LayoutInflater inflater;

	public View contentView;
	public TextView titleView;

	//icon view
	public ImageView smallImage;

	//top image
	public RelativeLayout topImageLayout;
	public RoundImageView topImage;
	
	public TextView contentText;

	public TextView commitButton;
	public AlxUrlRoundButton commitRoundButton;

	/**
	 * When this is set, it takes priority over actionUrl for the right button.
	 */
	public ActionListener listener;

	public String actionUrl;

	/**
	 * Height in dp; zero or a negative value leaves the window height as wrap-content.
	 */
	public int height;

	public TwoButtonImageDialog(@NonNull Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public TwoButtonImageDialog(@NonNull Context context, @StyleRes int themeResId) {
		super(context, themeResId);
		this.context = context;
		initViews();
	}

	public TwoButtonImageDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
		initViews();
	}

	/**
	 * Called by every constructor after the context is stored. Click handlers are attached only
	 * after all the view lookups have run.
	 */
	private void initViews() {
		if(inflater==null){
		inflater=LayoutInflater.from(context);
		}
		contentView = inflater.inflate(R.layout.dialog_twobuttonwithimg, null);
		setContentView(contentView);

		topImageLayout = (RelativeLayout) contentView.findViewById(R.id.layout_topImg);
		topImage = (RoundImageView)contentView.findViewById(R.id.topImg);
		smallImage = (ImageView)contentView.findViewById(R.id.img_small);
		titleView = (TextView)contentView.findViewById(R.id.tv_title);
		contentText = (TextView)contentView.findViewById(R.id.tv_content);
		commitButton = (TextView)contentView.findViewById(R.id.tv_commit);
		commitRoundButton = (AlxUrlRoundButton) contentView.findViewById(R.id.tv_commit_round);
		bindButtons();
	}
	
	

	/**
	 * Runs on each start, so a height or screen change between shows takes effect. The width is
	 * 80% of the screen width: 1080 pixels gives 864. dimAmount is set twice, and the later value
	 * of 0.6 is the one applied.
	 */
	private void applyWindowSize() {
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		DisplayMetrics dm2 = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm2);

		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		wl.dimAmount = 0.2f;

		wl.width = (int) (dm2.widthPixels * 0.8);

		wl.alpha = 1.0f;
		wl.dimAmount = 0.6f;

		if(height>0) {
			wl.height =ScreenUtil.dpToPx(context,height);
		}else{
			wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		wl.gravity = Gravity.CENTER;
		window.setAttributes(wl);
	}

	/**
	 * 设置标题
	 *
	 * @param title
	 */
	public void setTitleText(String title) {
		// When StringUtils2 reports the title empty, the title view is hidden, not cleared.
		if (!StringUtils2.isEmpty((CharSequence) title)) {
			titleView.setText(title);
			titleView.setVisibility(View.VISIBLE);
		} else {
			titleView.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置取消按钮可见
	 * @param visible
	 */
	public void setLeftButtonVisible(boolean visible) {
		// commitButton is the left button, and its click only dismisses the dialog.
		if (commitButton != null) {
			commitButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 设置确认按钮可见
	 * @param visible
	 */
	public void setRightButtonVisible(boolean visible) {
		if (commitRoundButton != null) {
			commitRoundButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 设置确认按钮的文本
	 * @param text
	 */
	public void setRightButtonText(String text) {
		// Empty text is ignored, so the button keeps the text from the layout.
		if(commitRoundButton != null && !TextUtils.isEmpty(text))
		{
			commitRoundButton.setText(text);
		}
	}

	/**
	 * 设置确认点击事件的uri
	 * @param actionUrl
	 */
	public void setActionUrl(String actionUrl) {
		this.actionUrl = actionUrl;
	}

	/**
	 * 设置返回键是否关闭
	 * @param enable
	 */
	public void setCloseOnBack(boolean enable) {
		// Dialog.setCancelable controls whether the back key closes the dialog.
		setCancelable(enable);
	}

	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * 设置头部图片
	 * @param url
     */
	public void setImageUrl(String url) {
		try {
			if (!StringUtils2.isEmpty((CharSequence) url)) {
				// The layout is shown as soon as the load starts, before the image arrives. The
				// memory cache is skipped, the disk cache is used, and head_default is shown if
				// the load fails.
				Glide.with(getContext()).load(url)
						.priority(Priority.HIGH)
						.dontAnimate()
						.skipMemoryCache(true)
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.error(R.drawable.head_default)
						.into(topImage);
				topImageLayout.setVisibility(View.VISIBLE);
			} else {
				topImageLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setContentHtml(String html) {
		try {
			if (!StringUtils2.isEmpty((CharSequence) html)) {
				contentText.setText(Html.fromHtml(html));
				contentText.setVisibility(View.VISIBLE);
			} else {
				contentText.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 1 shows the selected icon, 0 shows the normal icon, and any other value, for example 2,
	 * hides the icon.
	 */
	public void setIconState(int state) {
		try {
			if (state == 1) {
				smallImage.setVisibility(View.VISIBLE);
				smallImage.setBackgroundResource(R.drawable.icon_normal_select);
			} else if (state == 0) {
				smallImage.setVisibility(View.VISIBLE);
				smallImage.setBackgroundResource(R.drawable.icon_normal);
			} else {
				smallImage.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setListener(ActionListener listener) {
		this.listener = listener;
	}

	/**
	 * 绑定弹窗数据
	 * @param d
     */
	public void bind(BeanTwoButtonWithImgDialog d) {
		// A null bean leaves the dialog unchanged.
		if (d != null) {
			setImageUrl(d.imgurl);
			setIconState(d.state);
			setTitleText(d.title);
			setContentHtml(d.content);
			setLeftButtonVisible(d.showLeftBtn);
			setRightButtonVisible(d.showRightBtn);
			setCloseOnBack(d.isCancel);
			setRightButtonText(d.confirm_button);
			setActionUrl(d.rightTag);
			// When both buttons show, each gets a 12 dp margin toward the other, which leaves a 24
			// dp gap between them.
			if (d.showLeftBtn && d.showRightBtn) {
				int paddingLength = ScreenUtil.dpToPx(getContext(), 12.0F);
				LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) commitButton.getLayoutParams();
				leftParams.rightMargin = paddingLength;
				commitButton.setLayoutParams(leftParams);
				LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) commitRoundButton.getLayoutParams();
				rightParams.leftMargin = paddingLength;
				commitRoundButton.setLayoutParams(rightParams);
			}

		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		applyWindowSize();
	}

	private void bindButtons() {
		if (commitButton != null) {
			commitButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		if (commitRoundButton != null) {
			commitRoundButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// actionUrl is used only when no listener is set. An empty actionUrl does
					// nothing apart from the dismiss that follows.
					if (listener != null) {
						listener.onConfirm();
					} else {
						if (!TextUtils.isEmpty(actionUrl)) {
							DeepLinkHandler.handleUrl(actionUrl, getContext());
						}
					}
					dismiss();
				}
			});
		}
	}

	public interface ActionListener {
		/**
		 * 确认按钮回调方法
		 */
		void onConfirm();
	}
}
