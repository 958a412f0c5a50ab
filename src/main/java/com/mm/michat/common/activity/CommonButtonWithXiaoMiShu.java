/*
 * A full-screen, title-less dialog screen that shows a hint read from the launching intent. The
 * hint sets the title, HTML content, commit label, a short link and whether the xiaoMiShu view
 * shows. initView looks up the views and then binds the hint, so the hint must already be read in
 * getIntentData. Each of the three click handlers closes the screen. The commit handler either
 * posts an event or opens the short link.
 */
package com.mm.michat.common.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.AlxUrlRoundButton;

import unnamed.DeepLinkHandler;
import unnamed.FaceVerifyEvent;
import unnamed.Navigator;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.EventBus;

public class CommonButtonWithXiaoMiShu extends MichatBaseActivity implements View.OnClickListener {

    /**
     * Filled from the hint's positiveShortLink. It is read at click time, and only when the hint
     * requests no event.
     */
    public String shortLink;
    public TextView titleView;
    public ImageView closeButton;
    public int titleRes;
    public CommonHintBean hintBean;
    public TextView contentView ;
    public TextView xiaoMiShuView;
    public AlxUrlRoundButton commitButton;


    @Override
    public void getIntentData() {
        super.getIntentData();
        // When the "CommonHintBean" extra is absent this is null, bindHintBean does nothing, and
        // the views keep their layout defaults.
        hintBean = getIntent().getParcelableExtra("CommonHintBean");
    }

    @Override
    public void initView() {
        titleView = findViewById(R.id.tv_title);
        closeButton = findViewById(R.id.img_close);
        contentView  = findViewById (R.id.tv_content);
        xiaoMiShuView = findViewById(R.id.tv_xiaomishu);
        commitButton = findViewById(R.id.tv_commit_round);
        // The views must be looked up before binding, because setTitle and setContent use
        // titleView and contentView without a null check.
        bindHintBean();
        setListeners();
    }

    private void setListeners() {

        if (xiaoMiShuView != null)
            xiaoMiShuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs Navigator.back and then finishes this screen as well.
                    Navigator.back(CommonButtonWithXiaoMiShu.this);
                    CommonButtonWithXiaoMiShu.this.finish();
                }
            });

        if (commitButton != null)
            commitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Post an event when the hint asks for one, otherwise open the short link
                    if (hintBean != null && hintBean.needEvent > 0) {
                        // The event's first argument is needEvent as a decimal string, so
                        // needEvent 2 posts "2" with an empty second argument. A set short link is
                        // ignored in this branch.
                        EventBus.getDefault().post(new FaceVerifyEvent(hintBean.needEvent + "", ""));
                    } else {
                        if (!TextUtils.isEmpty(shortLink))
                            DeepLinkHandler.handleUrl(shortLink, CommonButtonWithXiaoMiShu.this);
                    }
                    // Finishes in every case, even when nothing was posted or opened because the
                    // link was empty.
                    CommonButtonWithXiaoMiShu.this.finish();

                }
            });

        if(closeButton != null)
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonButtonWithXiaoMiShu.this.finish();
                }
            });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void beforeCreate(Bundle mSavedInstanceState) {
        // requestWindowFeature works only before the content view is set, so this hook has to run
        // before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return  R.layout.dialog_button_with_xiaomishu;
    }


    private void bindHintBean(){
        if (hintBean != null) {
            // setTitleRes is never called here, so titleRes stays at its default.
            setTitle(hintBean.hintTitle);
            setContent(hintBean.hintContent);
            setCommitText(hintBean.positiveName);
            setShortLink(hintBean.positiveShortLink);
            setXiaoMiShuVisible(hintBean.needXiaoMiShu);
        }
    }

    public void setTitle(String string) {
        if (!StringUtils2.isEmpty(string)) {
            // An empty or null title hides the view instead of showing blank text.
            titleView.setText(string);
            titleView.setVisibility(View.VISIBLE);
        } else {

            titleView.setVisibility(View.GONE);
        }
    }

    public void setContent(String content) {
        try{if (!StringUtils2.isEmpty(content)) {
            // The content is parsed as HTML markup. Any exception is printed and swallowed, which
            // leaves the content view as it was.
            contentView.setText(Html.fromHtml(content));
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }}catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setCommitText(String commitText) {
        // An empty label leaves the button's text from the layout unchanged.
        if (commitButton !=null && !TextUtils.isEmpty(commitText)) {
            commitButton.setText(commitText);
        }
    }


    public void setShortLink(String link){
        this.shortLink = link;
    }

    public void setTitleRes(int res){
        this.titleRes = res;
    }

    public void setXiaoMiShuVisible(int visible){
        if(xiaoMiShuView != null){
            // Only exactly 1 shows the view. Values such as 0, 2 or -1 hide it.
            if(visible == 1){
                xiaoMiShuView.setVisibility(View.VISIBLE);
            }else{
                xiaoMiShuView.setVisibility(View.GONE);
            }
        }
    }
}
