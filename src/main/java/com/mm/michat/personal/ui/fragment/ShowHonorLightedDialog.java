/*
 * Shows a full-screen, title-less activity announcing a lit medal. It reads the image URL, title,
 * reward text, button label, deep link and a myself flag from the launching intent, then fills the
 * views from them. A new intent reloads both the data and the views in place. The button follows
 * the deep link when one is given and then always closes the activity, and a press that starts
 * outside the window is consumed.
 */
package com.mm.michat.personal.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;

import unnamed.DeepLinkHandler;
import com.bumptech.glide.Glide;
import unnamed.MessageCallback;
import unnamed.StringUtils2;

public class ShowHonorLightedDialog extends MichatBaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_honors)
    public ImageView iv_honors;
    @BindView(R.id.iv_honor_name)
    public TextView iv_honor_name;
    @BindView(R.id.iv_honor_reward)
    public TextView iv_honor_reward;
    @BindView(R.id.layout_honor_info)
    public LinearLayout layout_honor_info;
    @BindView(R.id.rb_ok)
    public RoundButton rb_ok;
    public String hintUrl;
    public String hintTitle;
    public String hintContent;
    public String positiveName;
    public String positiveShortLink;
    public boolean myself = false;
    public MessageCallback callback;


    public void setCallback(MessageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        // requestWindowFeature is honored only before content is set, so these window settings
        // belong in this early hook.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        hintUrl = getIntent().getStringExtra("hintUrl");
        hintTitle = getIntent().getStringExtra("hintTitle");
        hintContent = getIntent().getStringExtra("hintContent");
        positiveName = getIntent().getStringExtra("positiveName");
        positiveShortLink = getIntent().getStringExtra("positiveShortLink");
        // A missing myself extra defaults to true, which selects the "you helped them light it"
        // wording in initView.
        myself = getIntent().getBooleanExtra("myself",true);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.center_dialog_gethonor;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        // With no URL the image view keeps what the layout gives it; a failed load shows
        // default_img.
        if (!StringUtils2.isEmpty((CharSequence) hintUrl)) {
            Glide.with(this).load(hintUrl).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.default_img).into(iv_honors);
        }

        if (!TextUtils.isEmpty(hintTitle)) {
            // myself picks the "helped them light it" text at 15 sp; otherwise the congratulation
            // text is set and the size is left unchanged.
            if (myself){
                iv_honor_name.setText("您已成功帮ta点亮“" + hintTitle + "”");
                iv_honor_name.setTextSize(15);
            }else {
                iv_honor_name.setText("恭喜您，点亮“" + hintTitle + "”");
            }
        }
        if (!TextUtils.isEmpty(positiveName)) {
            rb_ok.setText(positiveName);
        }
        // With no reward text the info row becomes INVISIBLE rather than GONE, so it still takes
        // up its space.
        if (!TextUtils.isEmpty(hintContent)){
            iv_honor_reward.setText(hintContent);
            layout_honor_info.setVisibility(View.VISIBLE);
        }else {
            layout_honor_info.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so getIntentData reads the new extras instead of those the
        // activity started with.
        setIntent(intent);
        getIntentData();
        initView();
    }

    @OnClick({R.id.rb_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_ok:
                try {
                    // An empty link skips navigation; errors from the handler are printed and do
                    // not prevent finish.
                    if (!TextUtils.isEmpty(positiveShortLink)) {
                        DeepLinkHandler.handleUrl(positiveShortLink, this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 点击弹窗外部时 消费该事件
        isTouchOutside(this, event);
        // Only ACTION_DOWN outside the window is consumed; other actions and touches inside go to
        // the default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isTouchOutside(this, event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Coordinates are relative to the window, so outside means past the decor view's edges by more
     * than the window touch slop; for example, with a slop of 16 and a width of 1080, x = 1100 is
     * outside while x = 1090 is not.
     */
    private boolean isTouchOutside(Activity context, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        View decorView = context.getWindow().getDecorView();
        return x < -slop || y < -slop || x > decorView.getWidth() + slop
                || y > decorView.getHeight() + slop;

    }

}
