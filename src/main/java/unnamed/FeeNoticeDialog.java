/*
 * Shows a fixed-width notice dialog with a user's avatar, nickname, age and a price text, and
 * reports its cancel and submit taps to an ActionListener. Constructors only store the values;
 * onCreate inflates the layout, and initViews then binds the views, fills non-empty fields, loads
 * the avatar and sizes the window. The dialog does not dismiss itself, so the listener receives it
 * and decides whether to close it.
 */
package unnamed;

import com.bumptech.glide.Glide;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.shortvideo.entity.ShortVideoModel;
import com.mm.zhiya.R;

public class FeeNoticeDialog extends Dialog implements View.OnClickListener {
    public String nickname;
    public String age;
    public String price;
    public String headUrl;
    public Context context;
    public CircleImageView headImageView;
    public TextView nicknameView;
    public TextView priceView;
    public TextView ageView;
    public TextView submitView;

    public FeeNoticeDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Leaves age, price, avatar URL and listener null, so only the nickname is filled and button
     * taps notify no one.
     */
    public FeeNoticeDialog(Context context, int themeResId, String nickname) {
        super(context, themeResId);
        this.context = context;
        this.nickname = nickname;
    }
    public FeeNoticeDialog(Context context, int themeResId, String nickname, String age, String price, String headUrl, ActionListener listener) {
        super(context, themeResId);
        this.context = context;
        this.nickname = nickname;
        this.age = age;
        this.price = price;
        this.headUrl = headUrl;
        this.listener = listener;
    }
    /**
     * media must be non-null; its prompt text is shown as the price and its smallheadpho as the
     * avatar URL.
     */
    public FeeNoticeDialog(Context context, int themeResId, ShortVideoModel media, ActionListener listener) {
        super(context, themeResId);
        this.context = context;
        this.nickname = media.nickname;
        this.age = media.age;
        this.price = media.prompt;
        this.headUrl = media.smallheadpho;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shorevideo_feenotice);
        // Only taps outside the window are ignored; the dialog's cancelable setting is left
        // unchanged.
        setCanceledOnTouchOutside(false);
        initViews();
    }

    public void initViews() {
        headImageView = (CircleImageView) findViewById(R.id.img_head);
        nicknameView = (TextView) findViewById(R.id.txt_nickname);
        priceView = (TextView) findViewById(R.id.txt_price);
        ageView = (TextView) findViewById(R.id.txt_age);
        submitView = (TextView) findViewById(R.id.txt_submit);
        submitView.setOnClickListener(this);
        findViewById(R.id.txt_cancel).setOnClickListener(this);
        // Null or empty values keep whatever text the layout already holds.
        if (!StringUtils2.isEmpty((CharSequence) nickname)) {
            nicknameView.setText(nickname);
        }
        if (!StringUtils2.isEmpty((CharSequence) price)) {
            priceView.setText(price);
        }
        if (!StringUtils2.isEmpty((CharSequence) age)) {
            // The age is shown after a fixed label string, so "25" appears as that label followed
            // by 25.
            ageView.setText("年龄: " + age);
        }

        if (!StringUtils2.isEmpty((CharSequence) headUrl)) {
            loadHeadImage(headUrl, headImageView);
        }
        if (submitView != null) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.call_video_icon);
            // setCompoundDrawables needs bounds already set on the drawable, so they are taken
            // from its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // Left padding is in raw pixels, not density-independent units.
            submitView.setPadding(42, 0, 0, 0);
            submitView.setCompoundDrawables(drawable,null,null,null);
        }
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Integer arithmetic: on a 1080-pixel-wide screen, 1080 * 2 / 3 + 120 = 720 + 120 = 840
        // pixels.
        p.width = ScreenUtil.getScreenWidth() * 2 / 3 + 120;    //宽度设置为屏幕宽度的2/3再加120
        getWindow().setAttributes(p);     //设置生效
    }

    @Override
    public void onClick(View v) {
        // Only cancel and submit notify the listener, and only when one is set; a tap on cb_hint
        // does nothing.
        switch (v.getId()) {
            case R.id.txt_cancel:
                if (listener != null) {
                    listener.onCancel(this);
                }
                break;
            case R.id.cb_hint:
                break;
            case R.id.txt_submit:
                if (listener != null) {
                    listener.onSubmit(this);
                }
                break;
        }
    }

    public ActionListener listener;

    public interface ActionListener {
        public void onCancel(Dialog dialog);

        public void onSubmit(Dialog dialog);
    }

    /**
     * Shows the default head image while loading, skips the memory cache so each load goes to the
     * disk cache or network, and caches the transformed result on disk; any thrown exception is
     * printed and swallowed.
     */
    private void loadHeadImage(String headUrl, ImageView iv_head) {
        try {
            Glide
                    .with(iv_head.getContext())
                    .load(headUrl)
                    .placeholder(R.drawable.head_default)
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(iv_head);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
