/*
 * Shows an anchor's service settings and pushes changes to them back to the server. The screen
 * covers verification status, the chat-charge, voice and video switches, the price rows, a
 * carousel banner and a menu list. initData fetches the profile, and its success callback hands it
 * to bindAnchorInfo. bindAnchorInfo fills the views and replaces the shared anchorInfo,
 * carouselContents and menuItems that the click handlers later read. Switch taps go through
 * onCheckedChanged to toggleService, which uploads the new state, puts the switch back on failure
 * and posts a ChatSettingEvent after a voice or video change succeeds. EventBus registration runs
 * from onCreate to onDestroy, so FaceAuthOkEvent can refresh the avatar while the activity lives.
 */
package com.mm.michat.personal.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.ui.widget.ObservableScrollView;
import com.mm.michat.personal.model.PersonalListBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnchorMenuAdapter;
import unnamed.AnchorProfile;
import unnamed.BannerHolderCreator;
import unnamed.BannerViewHolder;
import unnamed.ChatSettingEvent;
import unnamed.ConfirmDialog;
import unnamed.DemandPhotoDialog;
import unnamed.DeepLinkHandler;
import unnamed.DividerItemDecoration;
import unnamed.FaceAuthOkEvent;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.SchemeUtils;
import unnamed.ScreenUtil;
import unnamed.StatusBarUtil;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UserApi;
import unnamed.UserSession;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The activity is its own listener for all three SwitchButtons, so every user toggle reaches
 * onCheckedChanged below.
 */
public class AnchorSettingActivity extends MichatBaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.osv_content)
    public ObservableScrollView osvContent;
    @BindView(R.id.ll_verify)
    public LinearLayout llVerify;
    @BindView(R.id.ll_charswitchsetting)
    public RelativeLayout llCharswitchsetting;
    @BindView(R.id.ll_audioswitchsetting)
    public RelativeLayout llAudioswitchsetting;
    @BindView(R.id.ll_audiopricesetting)
    public LinearLayout llAudiopricesetting;
    @BindView(R.id.ll_videoswitchsetting)
    public RelativeLayout llVideoswitchsetting;
    @BindView(R.id.ll_videopricesetting)
    public LinearLayout llVideopricesetting;
    @BindView(R.id.ll_titleuserinfo)
    public LinearLayout llTitleuserinfo;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.tv_verify)
    public TextView tvVerify;

    @BindView(R.id.tv_chartitle)
    public TextView tvChartitle;
    @BindView(R.id.sb_charswitch)
    public SwitchButton sbCharswitch;
    @BindView(R.id.charhinttext)
    public TextView charhinttext;


    @BindView(R.id.tv_audiotitle)
    public TextView tvAudiotitle;
    @BindView(R.id.sb_audioswitch)
    public SwitchButton sbAudioswitch;
    @BindView(R.id.audiohinttext)
    public TextView audiohinttext;

    @BindView(R.id.btn_audioprice)
    public RoundButton btnAudioprice;

    @BindView(R.id.tv_videotitle)
    public TextView tvVideotitle;
    @BindView(R.id.videohinttext)
    public TextView videohinttext;
    @BindView(R.id.btn_videoprice)
    public RoundButton btnVideoprice;

    @BindView(R.id.sb_videoswitch)
    public SwitchButton sbVideoswitch;

    @BindView(R.id.ll_certified)
    public LinearLayout llCertified;

    @BindView(R.id.tv_certified)
    public TextView tvCertified;
    @BindView(R.id.iv_certified)
    public ImageView ivCertified;

    @BindView(R.id.btn_verify)
    public RoundButton btnVerify;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.cv_adbanner)
    public CardView cvAdbanner;
    @BindView(R.id.adbanner)
    public MZBannerView adbanner;
    @BindView(R.id.rlv_menulist)
    public RecyclerView rlvMenulist;
    @BindView(R.id.ivdivider_voice)
    public ImageView ivdividerVoice;
    @BindView(R.id.ivdivider_video)
    public ImageView ivdividerVideo;
    @BindView(R.id.iv_verify)
    public ImageView ivVerify;
    @BindView(R.id.civ_userhead)
    public CircleImageView civUserhead;
    @BindView(R.id.ll_anchorsetting)
    public LinearLayout llAnchorsetting;
    @BindView(R.id.rl_errorcontent)
    public RelativeLayout rlErrorcontent;

    /**
     * Set only by bindAnchorInfo: this flag is true when the profile's verify field equals "1".
     * The badge shows as verified only when both flags are true.
     */
    public boolean isIdVerified = false;
    /**
     * Set only by bindAnchorInfo: this flag is true when isCertified equals "1". A null or any
     * other value leaves it false.
     */
    public boolean isAuthVerified = false;

    /**
     * Starts as an empty profile, so a price-row tap before the first response reads empty fields.
     * In that case canSetPrice is empty and the price screen opens directly, with no certification
     * prompt.
     */
    public AnchorProfile anchorInfo = new AnchorProfile();
    public AnchorMenuAdapter menuAdapter;
    /**
     * Shared with menuAdapter at construction. bindAnchorInfo reassigns it to the server list and
     * passes that list to replaceItems, so click positions index the list being shown.
     */
    public List<AnchorProfile.PerShowItem> menuItems = new ArrayList<>();
    /**
     * Reassigned in bindAnchorInfo to the same list handed to the banner's setPages. This keeps
     * the page-click position valid as an index here.
     */
    public List<PersonalListBean.CarouselContent> carouselContents = new ArrayList<>();

    public UserApi anchorApi = new UserApi();
    /**
     * Only ever set to true, either when the chat-charge section or the call section is shown.
     * bindAnchorInfo reads it at the end to decide whether tvTitle is visible.
     */
    public boolean showTitle = false;

    @BindView(R.id.divider_char)
    public View dividerChar;
    @BindView(R.id.divider_voice)
    public View dividerVoice;

    /**
     * Despite its name, this flag is true while a profile request is in flight and false once
     * either callback runs. onResume and the reload button skip initData while it is true, so only
     * one request is pending at a time.
     */
    public boolean dataLoaded = false;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_anchorsetting;
    }

    @Override
    public void initTopTitleBar() {

    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarMode(this, true);
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setLeftImage(R.drawable.ic_loginback);
        titleBar.setCenterText("实名认证", R.color.TextColorPrimary3);
        titleBar.setTitleBarCall(this);

        // Vertical scrolling is disabled because the list sits inside the ObservableScrollView.
        // The outer view scrolls the whole page, and the RecyclerView lays out all of its rows.
        LinearLayoutManagerWrapper llmw = new LinearLayoutManagerWrapper(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        // The adapter gets the initial empty menuItems. Later rows arrive only through
        // replaceItems in bindAnchorInfo.
        menuAdapter = new AnchorMenuAdapter(menuItems, this);
        rlvMenulist.setAdapter(menuAdapter);
        rlvMenulist.setLayoutManager(llmw);

        // The 0.5 dp and 12 dp values are converted to pixels for the current screen density
        // before they reach the decoration. No divider is drawn after the last row.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(Color.parseColor("#e5e5e5"), ScreenUtil.dpToPx(this, 0.5f), ScreenUtil.dpToPx(this, 12.0f), 0);
        itemDecoration.setDrawLastItem(false);
        rlvMenulist.addItemDecoration(itemDecoration);
        // Listeners are attached after menuAdapter exists, because initListeners calls
        // menuAdapter.setListener and would fail on a null adapter.
        initListeners();
    }

    private void initListeners() {
        adbanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // position indexes carouselContents, which bindAnchorInfo sets to the same list
                // the banner pages were built from. The URL at that index is handed to
                // DeepLinkHandler for routing.
                final String desUrl = carouselContents.get(position).carouselUrl;
                DeepLinkHandler.handleUrl(desUrl, AnchorSettingActivity.this);
            }
        });
        menuAdapter.setListener(new AnchorMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Negative positions are ignored so that menuItems.get is never called with an
                // invalid index.
                if (position < 0) {
                    return;
                }
                AnchorProfile.PerShowItem item = menuItems.get(position);
                String url = item.linkUrl;
                String title = item.title;
                String linkTitle = item.rightName;
                String linkUrl = item.rightUrl;
                // Items with an empty linkUrl do nothing when tapped. Otherwise the URL's scheme
                // type, title and optional right-hand link are passed to the service detail
                // screen.
                if (!StringUtils2.isEmpty(url)) {
                    Navigator.openServiceDetail(AnchorSettingActivity.this, SchemeUtils.schemeType(url), url, title, linkTitle, linkUrl);
                }
            }
        });

        sbCharswitch.setOnCheckedChangeListener(this);
        sbAudioswitch.setOnCheckedChangeListener(this);
        sbVideoswitch.setOnCheckedChangeListener(this);
    }


    @Override
    public void initData() {
        // The flag is raised before the request so that onResume or a reload tap cannot start a
        // second request until a callback clears it.
        dataLoaded = true;
        anchorApi.getAnchorProfile(new HttpCallback2<AnchorProfile>() {
            @Override
            public void onSuccess(AnchorProfile anchorProfile) {
                dataLoaded = false;
                // A successful response with a null body is treated like a failure: the content is
                // hidden and the error layout is shown.
                if (anchorProfile != null) {
                    anchorInfo = anchorProfile;
                    bindAnchorInfo(anchorInfo);
                    osvContent.setVisibility(View.VISIBLE);
                    rlErrorcontent.setVisibility(View.GONE);
                } else {
                    osvContent.setVisibility(View.GONE);
                    rlErrorcontent.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(int code, String message) {
                dataLoaded = false;
                // Code -1 gets a fixed network message. Any other code shows the server's message
                // text instead.
                if (code == -1) {
                    ToastUtils2.sendPlainMessage("上传失败，请检查网络后重试");
                } else {
                    ToastUtils2.sendPlainMessage(message);
                }
                // Both failure paths swap the scroll content for rlErrorcontent. The rb_reloading
                // button, handled in onViewClicked, can then retry.
                osvContent.setVisibility(View.GONE);
                rlErrorcontent.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each switch maps to a type code and an on/off value for toggleService. For example,
        // turning video on calls toggleService("1", "1"), and turning chat charge off calls
        // toggleService("2", "0").
        switch (buttonView.getId()) {
            case R.id.sb_charswitch:
                if (isChecked) {
                    toggleService("2", "1");
                } else {
                    toggleService("2", "0");
                }
                break;
            case R.id.sb_audioswitch:
                if (isChecked) {
                    toggleService("0", "1");
                } else {
                    toggleService("0", "0");
                }
                break;
            case R.id.sb_videoswitch:
                if (isChecked) {
                    toggleService("1", "1");
                } else {
                    toggleService("1", "0");
                }
                break;
        }
    }

    @Override
    public void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // This registration is paired with unregister in onDestroy. It lets the @Subscribe method
        // receive FaceAuthOkEvent while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the avatar view can be touched directly. Only the avatar is
     * refreshed here, from the event's headUrl.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(FaceAuthOkEvent event) {
        // The finishing/destroyed guard applies only on API 18 and above. On older versions the
        // avatar load always proceeds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        loadAvatar(event.headUrl);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The profile is refetched on every resume unless a request is already pending. This picks
        // up changes made on screens opened from here, such as real-name auth or price setting.
        if (!dataLoaded) {
            initData();
        }
    }


    public void bindAnchorInfo(final AnchorProfile anchorInfo) {

        // An empty nickname falls back to userNum, so the name line always shows something the
        // server sent.
        if (!StringUtils2.isEmpty(anchorInfo.nickname)) {
            tvNickname.setText(anchorInfo.nickname);
        } else {
            tvNickname.setText(anchorInfo.userNum);
        }
        loadAvatar(anchorInfo.smallHeadPhoto);

        if (!StringUtils2.isEmpty(anchorInfo.anchorText)) {
            btnVerify.setText(anchorInfo.anchorText);
        } else {
            btnVerify.setText("");
        }

        // A null or non-"1" isCertified is saved to UserSession as "0", so the session copy always
        // holds either "1" or "0".
        if (anchorInfo.isCertified != null && anchorInfo.isCertified.equals("1")) {
            isAuthVerified = true;
            UserSession.saveIsCertified("1");

        } else {
            isAuthVerified = false;
            UserSession.saveIsCertified("0");
        }
        // Unlike isCertified, the raw verify value is stored in both branches, so a null or other
        // value goes into UserSession as received.
        if (anchorInfo.verify != null && anchorInfo.verify.equals("1")) {
            isIdVerified = true;
            UserSession.saveVerify(anchorInfo.verify);
        } else {
            isIdVerified = false;
            UserSession.saveVerify(anchorInfo.verify);
        }

        // Both checks must pass to show the verified look. For example, verify "1" with
        // isCertified "0" still gives the unverified text, icon and background.
        if (isIdVerified && isAuthVerified) {
            tvVerify.setText("已认证");
            tvVerify.setTextColor(Color.parseColor("#2CC135"));
            ivVerify.setImageResource(R.drawable.anchor_icon_ca_selected);

            llVerify.setBackgroundResource(R.drawable.bg_anchornoverify);

        } else {
            llCertified.setVisibility(View.GONE);
            tvVerify.setText("未认证");
            ivVerify.setImageResource(R.drawable.anchor_icon_ca_normal);
            llVerify.setBackgroundResource(R.drawable.bg_anchorverify);
        }

        // The chat-charge row appears only when showCharSet is exactly "1". Any other value,
        // including empty, hides the row and its divider.
        if (!StringUtils2.isEmpty(anchorInfo.showCharSet) && anchorInfo.showCharSet.equals("1")) {
            llCharswitchsetting.setVisibility(View.VISIBLE);
            dividerChar.setVisibility(View.VISIBLE);
            showTitle = true;
        } else {
            llCharswitchsetting.setVisibility(View.GONE);
            dividerChar.setVisibility(View.GONE);
        }

        if (!StringUtils2.isEmpty(anchorInfo.charSetText)) {
            charhinttext.setText(anchorInfo.charSetText);
            charhinttext.setVisibility(View.VISIBLE);
        } else {
            charhinttext.setVisibility(View.GONE);
        }

        // The no-event setter is used here so that reflecting the server state does not go through
        // onCheckedChanged and upload it again.
        if (!StringUtils2.isEmpty(anchorInfo.isCharCharge) && anchorInfo.isCharCharge.equals("1")) {
            sbCharswitch.setCheckedImmediatelyNoEvent(true);

        } else {
            sbCharswitch.setCheckedImmediatelyNoEvent(false);
        }


        // When showCallSwitch is "1", every voice and video row is first made visible. The checks
        // below then hide price rows that have no price or whose switch is off.
        if (!StringUtils2.isEmpty(anchorInfo.showCallSwitch) && anchorInfo.showCallSwitch.equals("1")) {
            showTitle = true;
            dividerVoice.setVisibility(View.VISIBLE);
            llAudioswitchsetting.setVisibility(View.VISIBLE);
            ivdividerVoice.setVisibility(View.VISIBLE);
            llAudiopricesetting.setVisibility(View.VISIBLE);
            llVideoswitchsetting.setVisibility(View.VISIBLE);
            ivdividerVideo.setVisibility(View.VISIBLE);
            llVideopricesetting.setVisibility(View.VISIBLE);
            try {
                Color.parseColor(anchorInfo.colorSetText);
            } catch (RuntimeException e) {
                Logger.logWarn(String.valueOf(anchorInfo.colorSetText));
            }

            // An empty soundPrice hides the voice price row. Otherwise the row shows the price
            // followed by MiChatApplication.coinName.
            if (StringUtils2.isEmpty(anchorInfo.soundPrice)) {
                llAudiopricesetting.setVisibility(View.GONE);
            } else {
                llAudiopricesetting.setVisibility(View.VISIBLE);
                btnAudioprice.setText(anchorInfo.soundPrice + MiChatApplication.coinName);
            }
            // The switch state decides the final visibility of the price row. For example,
            // soundPrice "30" with canVoice "0" first shows the row, then hides it here along with
            // its divider.
            if (!StringUtils2.isEmpty(anchorInfo.canVoice) && anchorInfo.canVoice.equals("1")) {
                sbAudioswitch.setCheckedImmediatelyNoEvent(true);

                llAudiopricesetting.setVisibility(View.VISIBLE);
                ivdividerVoice.setVisibility(View.VISIBLE);
            } else {
                sbAudioswitch.setCheckedImmediatelyNoEvent(false);

                llAudiopricesetting.setVisibility(View.GONE);
                ivdividerVoice.setVisibility(View.GONE);
            }
            if (!StringUtils2.isEmpty(anchorInfo.voiceSetText)) {
                audiohinttext.setText(anchorInfo.voiceSetText);
                audiohinttext.setVisibility(View.VISIBLE);
            } else {
                audiohinttext.setText("");
                audiohinttext.setVisibility(View.GONE);
            }

            if (StringUtils2.isEmpty(anchorInfo.videoPrice)) {
                llVideopricesetting.setVisibility(View.GONE);
            } else {
                llVideopricesetting.setVisibility(View.VISIBLE);
                btnVideoprice.setText(anchorInfo.videoPrice + MiChatApplication.coinName);
            }
            // The same rule applies to video: canVideo "1" keeps the price row and divider
            // visible, and any other value hides them, even when videoPrice is set.
            if (!StringUtils2.isEmpty(anchorInfo.canVideo) && anchorInfo.canVideo.equals("1")) {
                sbVideoswitch.setCheckedImmediatelyNoEvent(true);

                llVideopricesetting.setVisibility(View.VISIBLE);
                ivdividerVideo.setVisibility(View.VISIBLE);

            } else {
                sbVideoswitch.setCheckedImmediatelyNoEvent(false);

                llVideopricesetting.setVisibility(View.GONE);
                ivdividerVideo.setVisibility(View.GONE);
            }
            if (!StringUtils2.isEmpty(anchorInfo.videoSetText)) {
                videohinttext.setText(anchorInfo.videoSetText);
            } else {
                videohinttext.setText("");
            }


        } else {
            // With showCallSwitch not "1", the voice and video switch rows and price rows are all
            // hidden together.
            dividerVoice.setVisibility(View.GONE);
            llAudioswitchsetting.setVisibility(View.GONE);
            llAudiopricesetting.setVisibility(View.GONE);
            llVideoswitchsetting.setVisibility(View.GONE);
            llVideopricesetting.setVisibility(View.GONE);
        }

        if (showTitle) {
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        // The banner stays hidden for a missing carousel, a null or empty list, or a height of 0
        // or less.
        if (anchorInfo.carouselInfo == null || anchorInfo.carouselInfo.carouselContentList == null || anchorInfo.carouselInfo.carouselContentList.size() <= 0) {
            adbanner.setVisibility(View.GONE);
        } else {
            carouselContents = anchorInfo.carouselInfo.carouselContentList;
            if (anchorInfo.carouselInfo.height <= 0) {
                adbanner.setVisibility(View.GONE);
            } else {
                // The server height is in dp and is converted to pixels for a full-width
                // FrameLayout layout. For example, a height of 100 becomes 100 dp at the device
                // density.
                FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(MiChatApplication.getInstance(), anchorInfo.carouselInfo.height));
                adbanner.setLayoutParams(linearParams);

                adbanner.setVisibility(View.VISIBLE);
                adbanner.setPages(carouselContents, new BannerHolderCreator() {
                    @Override
                    public BannerViewHolder createView() {
                        return new CarouselHolder();
                    }
                });
                // Auto-rotation starts only when there is more than one page, advancing every 3000
                // ms. A single page stays still.
                if (carouselContents.size() > 1) {
                    if (null != adbanner) {
                        adbanner.setDelayedTime(3000);
                        adbanner.start();
                    }
                }
            }
        }

        if (anchorInfo.perShowList == null || anchorInfo.perShowList.size() <= 0) {
            rlvMenulist.setVisibility(View.GONE);
        } else {
            rlvMenulist.setVisibility(View.VISIBLE);
            // menuItems is switched to the server list before replaceItems, so the click
            // listener's menuItems.get(position) reads the same list the adapter is showing.
            menuItems = anchorInfo.perShowList;
            menuAdapter.replaceItems(menuItems);
        }

    }

    /**
     * Shared by bindAnchorInfo and the FaceAuthOkEvent handler. An empty URL shows head_default
     * directly, and a failed Glide load falls back to the same drawable.
     */
    public void loadAvatar(String imgUrl) {
        if (!StringUtils2.isEmpty(imgUrl)) {
            Glide.with(this).load(imgUrl).asBitmap().priority(Priority.HIGH).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().error(R.drawable.head_default).into(civUserhead);
        } else {
            civUserhead.setImageResource(R.drawable.head_default);
        }
    }

    @OnClick({R.id.ll_titleuserinfo, R.id.btn_verify, R.id.ll_videopricesetting, R.id.ll_audiopricesetting, R.id.rb_reloading})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_reloading:
                // The retry is skipped while a request is already pending, matching the guard in
                // onResume.
                if (!dataLoaded) {
                    initData();
                }
                break;
            // The verify button and the title user-info block both open the same real-name auth
            // screen.
            case R.id.btn_verify:
            case R.id.ll_titleuserinfo:
                Navigator.openRealNameAuth(AnchorSettingActivity.this);
                break;
            case R.id.ll_videopricesetting:
                // The certification prompt appears only when canSetPrice is "0" and setPriceLink is
                // non-empty. If canSetPrice is "0" but there is no link, the price screen opens
                // directly.
                if (!StringUtils2.isEmpty(anchorInfo.canSetPrice) && anchorInfo.canSetPrice.equals("0") && !StringUtils2.isEmpty(anchorInfo.setPriceLink)) {
                    DemandPhotoDialog demandDialog = new DemandPhotoDialog(this);
                    demandDialog.setConfirmButton("去认证", new DemandPhotoDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Confirming hands setPriceLink to DeepLinkHandler. The price screen
                            // is not opened from this dialog.
                            DeepLinkHandler.handleUrl(anchorInfo.setPriceLink, AnchorSettingActivity.this);
                        }
                    });
                    demandDialog.setCancelButton("取消", new DemandPhotoDialog.CancelListener() {
                        @Override
                        public void onCancel() {
                            demandDialog.dismiss();
                        }
                    });
                    demandDialog.setCheckBox("", null);
                    demandDialog.setDemandText("未认证用户无法设置通话价格，请先去认证哦~");
                    demandDialog.setCancelable(false);
                    demandDialog.show();
                } else {
                    Navigator.openPriceSetting(this, "video");
                }
                break;

            // Same rule as the video row: the prompt appears only when canSetPrice is "0" and
            // setPriceLink is non-empty. Otherwise the price screen opens with "sound" instead of
            // "video".
            case R.id.ll_audiopricesetting:
                if (!StringUtils2.isEmpty(anchorInfo.canSetPrice) && anchorInfo.canSetPrice.equals("0") && !StringUtils2.isEmpty(anchorInfo.setPriceLink)) {
                    DemandPhotoDialog demandDialog = new DemandPhotoDialog(this);
                    demandDialog.setConfirmButton("去认证", new DemandPhotoDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            DeepLinkHandler.handleUrl(anchorInfo.setPriceLink, AnchorSettingActivity.this);
                        }
                    });
                    demandDialog.setCancelButton("取消", new DemandPhotoDialog.CancelListener() {
                        @Override
                        public void onCancel() {
                            demandDialog.dismiss();
                        }
                    });
                    demandDialog.setCheckBox("", null);
                    demandDialog.setDemandText("未认证用户无法设置通话价格，请先去认证哦~");
                    demandDialog.setCancelable(false);
                    demandDialog.show();
                } else {
                    Navigator.openPriceSetting(this, "sound");
                }
                break;
        }
    }

    // type: "1" video, "0" voice, otherwise chat charge; value "1" turns it on
    private void toggleService(final String type, final String value) {
        if ("1".equals(type)) {
            // The request is sent first and the views follow the outcome. Success applies the new
            // price-row visibility, and failure restores the prior switch and row state.
            anchorApi.uploadCanVideo(value, new HttpCallback2<String>() {
                @Override
                public void onSuccess(String s) {
                    String tip = "";
                    if ("1".equals(value)) {
                        llVideopricesetting.setVisibility(View.VISIBLE);
                        ivdividerVideo.setVisibility(View.VISIBLE);
                        tip = "视频上线成功";
                        // Other listeners learn the new video state through a ChatSettingEvent
                        // whose first argument is the type code and second the value, here "1" and
                        // "1".
                        EventBus.getDefault().post(new ChatSettingEvent("1", "1"));
                    } else {
                        llVideopricesetting.setVisibility(View.GONE);
                        ivdividerVideo.setVisibility(View.GONE);
                        tip = "视频下线成功";
                        EventBus.getDefault().post(new ChatSettingEvent("1", "0"));
                    }
                    Logger.logWarn(s);
                    ToastUtils2.sendPlainMessage(tip);

                }

                @Override
                public void onFail(int code, String message) {
                    Logger.logWarn(message);
                    // Failure undoes the tap: a failed "1" puts the switch back to off and hides
                    // the price row, and a failed "0" puts it back to on and shows the row. The
                    // no-event setter keeps this rollback from calling toggleService again.
                    if ("1".equals(value)) {
                        sbVideoswitch.setCheckedImmediatelyNoEvent(false);
                        llVideopricesetting.setVisibility(View.GONE);
                        ivdividerVideo.setVisibility(View.GONE);
                    } else {
                        sbVideoswitch.setCheckedImmediatelyNoEvent(true);
                        llVideopricesetting.setVisibility(View.VISIBLE);
                        ivdividerVideo.setVisibility(View.VISIBLE);
                    }
                    if (code == -1) {
                        showShortToast("设置失败，请检查网络");
                    } else {
                        showShortToast(message);
                    }
                }
            });
        } else if ("0".equals(type)) {
            // The voice branch mirrors the video branch, using the voice switch, the audio price
            // row and its divider, and posting ChatSettingEvent with type "0".
            anchorApi.uploadCanVoice(value, new HttpCallback2<String>() {
                @Override
                public void onSuccess(String s) {
                    String tip = "";
                    if ("1".equals(value)) {
                        llAudiopricesetting.setVisibility(View.VISIBLE);
                        ivdividerVoice.setVisibility(View.VISIBLE);
                        tip = "语音上线成功";
                        EventBus.getDefault().post(new ChatSettingEvent("0", "1"));
                    } else {
                        llAudiopricesetting.setVisibility(View.GONE);
                        ivdividerVoice.setVisibility(View.GONE);
                        tip = "语音下线成功";
                        EventBus.getDefault().post(new ChatSettingEvent("0", "0"));
                    }
                    Logger.logWarn(s);
                    ToastUtils2.sendPlainMessage(tip);
                }

                @Override
                public void onFail(int code, String message) {
                    Logger.logWarn(message);
                    if ("1".equals(value)) {
                        sbAudioswitch.setCheckedImmediatelyNoEvent(false);
                        llAudiopricesetting.setVisibility(View.GONE);
                        ivdividerVoice.setVisibility(View.GONE);
                    } else {
                        sbAudioswitch.setCheckedImmediatelyNoEvent(true);
                        llAudiopricesetting.setVisibility(View.VISIBLE);
                        ivdividerVoice.setVisibility(View.VISIBLE);
                    }
                    if (code == -1) {
                        showShortToast("设置失败，请检查网络");
                    } else {
                        showShortToast(message);
                    }
                }
            });
        } else {
            // Chat charge has no price row to show or hide. Success only shows a toast, and
            // failure restores the switch.
            anchorApi.uploadCharCharge(value, new HttpCallback2<String>() {
                @Override
                public void onSuccess(String s) {
                    String tip = "";
                    if ("1".equals(value)) {
                        tip = "聊天收费开启";
                    } else {
                        tip = "聊天收费关闭";
                    }
                    ToastUtils2.sendPlainMessage(tip);
                }

                @Override
                public void onFail(int code, String message) {
                    if ("1".equals(value)) {
                        sbCharswitch.setCheckedImmediatelyNoEvent(false);
                    } else {
                        sbCharswitch.setCheckedImmediatelyNoEvent(true);
                    }
                    if (code == -1) {
                        showShortToast("设置失败，请检查网络");
                    } else if (code == -11) {
                        try {
                            JsonParser parser = new JsonParser();
                            String content = "";
                            String link = "";
                            String tips = "";
                            JsonElement jsonEl = parser.parse(message);
                            // A message that parses but is not a JSON object gets the generic
                            // toast. A parse error or a non-string value is caught below and gets
                            // the same toast.
                            if (jsonEl != null && jsonEl.isJsonObject()) {
                                JsonObject jsonObj = parser.parse(message).getAsJsonObject();
                                if (jsonObj.has("content")) {
                                    content = jsonObj.get("content").getAsString();
                                }
                                if (jsonObj.has("tips")) {
                                    tips = jsonObj.get("tips").getAsString();
                                }
                                if (jsonObj.has("link")) {
                                    link = jsonObj.get("link").getAsString();
                                }
                                showTipDialog("提示", content, tips, link);
                            } else {
                                showShortToast("设置失败，请稍后重试");
                            }
                        } catch (Exception e) {
                            showShortToast("设置失败，请稍后重试");
                        }
                    } else {
                        showShortToast(message);
                    }
                }
            });
        }
    }

    /**
     * The tips value becomes the confirm button text. Confirming dismisses the dialog and then
     * hands link to DeepLinkHandler, while cancelling only dismisses.
     */
    public void showTipDialog(String title, String content, String tips, final String link) {
        ConfirmDialog dialog = new ConfirmDialog(this, R.style.CustomDialog, content, new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onResult(Dialog dialog, boolean isConfirm) {
                if (isConfirm) {
                    dialog.dismiss();
                    DeepLinkHandler.handleUrl(link, AnchorSettingActivity.this);
                } else {
                    dialog.dismiss();
                }
            }
        }).build();
        dialog.setCancelColor("#9a9a9a").setConfirmColor("#ffce21").setConfirmText(tips).setCancelText("取消").setTitle(title).show();
    }

    /**
     * Creates one ImageView per banner page. onBind loads each page's image into the view made by
     * createView, so createView must run before onBind.
     */
    public class CarouselHolder implements BannerViewHolder<PersonalListBean.CarouselContent> {
        public ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            return imageView;
        }


        @Override
        public void onBind(Context context, int position, PersonalListBean.CarouselContent CarouselContent) {
            // An empty image URL leaves the view untouched. A non-empty one is stretched with
            // FIT_XY to fill the banner, loaded without the memory cache but with the disk cache.
            if (!StringUtils2.isEmpty(CarouselContent.carouselImg)) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(AnchorSettingActivity.this).load(CarouselContent.carouselImg).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(imageView);
            }
        }
    }
}
