/*
 * Shows a grid of users from the RandSendUserBean intent extra, lets the viewer pick whom to greet
 * and with what text, then hands the ids and text to QuickSendServer and closes. The selection
 * lives in three activity-level stores that the row holder reads and writes: selectedUserIds,
 * boundUserIds and RandSendCache. Each user is selected the first time its row binds, and a tap on
 * the row toggles it. "Change recommendation" replaces the grid and clears all three stores, so
 * the new users start selected. initView reads userBean, so getIntentData must have run first, and
 * it creates helloMessages before filling it.
 */
package com.mm.michat.home.ui.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.entity.RandSendUserBean;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.personal.ui.activity.SystemSettingMessageActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.HelloMessageAdapter;
import com.bumptech.glide.Glide;
import unnamed.CustomPopupWindow;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.FollowApi;
import unnamed.GridSpacingItemDecoration;
import unnamed.HttpCallback2;
import unnamed.LoadingController;
import unnamed.LoadingDialog;
import unnamed.RandSendCache;
import unnamed.ScreenUtil;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UmengReporter;
import unnamed.UserSession;
import unnamed.AppPreferences;

public class RandSendUserActivityK1 extends MichatBaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which getIntentData reads the RandSendUserBean parcelable.
     */
    public static String EXTRA_USER_DATA = "randsenduserlist";


    @BindView(R.id.et_sayhellow)
    public EditText etSayhellow;
    @BindView(R.id.rb_sendmessage)
    public RoundButton rbSendmessage;
    @BindView(R.id.tv_choose_content)
    public TextView tv_choose_content;
    @BindView(R.id.iv_arrow)
    public ImageView iv_arrow;
    @BindView(R.id.spinner_layout)
    public RelativeLayout spinner_layout;
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.easyrectclerview)
    public EasyRecyclerView easyrectclerview;
    @BindView(R.id.ll_saydialog)
    public RelativeLayout llSaydialog;
    @BindView(R.id.iv_bgrandsend)
    public ImageView ivBgrandsend;
    @BindView(R.id.txt_change_recommand)
    public TextView txtChangeRecommand;
    @BindView(R.id.txt_set_switch)
    public TextView txtSetSwitch;

    /**
     * Null when the extra is absent: initView then builds no grid, and initHelloMessages hits a
     * null dereference inside its try and leaves helloMessages empty.
     */
    private RandSendUserBean userBean;
    private BaseRecyclerAdapter<RandSendUserBean.RandSendUser> userAdapter;//adapter
    private List<RandSendUserBean.RandSendUser> userList = new ArrayList<>();
    private LayoutInflater inflater;
    private int avatarSize;
    private LoadingController loadingHelper;
    /**
     * Ids that will be sent to; a row adds its user on first bind and on a tap-to-check, removes
     * it on a tap-to-uncheck, and a successful refresh clears it; this same list object goes into
     * the service intent.
     */
    private ArrayList<String> selectedUserIds = new ArrayList<>();
    /**
     * Ids that bindData has already seen since the last refresh; it keeps a rebind of a recycled
     * row from selecting again a user the viewer deselected.
     */
    private ArrayList<String> boundUserIds = new ArrayList<>();
    /**
     * Created in initView, filled by initHelloMessages and handed to the popup adapter, whose
     * click positions index straight into it.
     */
    private List<String> helloMessages;
    /**
     * Greeting chosen in the popup; the send path reads etSayhellow instead, so this only tracks
     * the choice.
     */
    private String selectedHello = "";


    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_randsenduser_k1;
    }

    @Override
    public void getIntentData() {
        userBean = getIntent().getParcelableExtra(EXTRA_USER_DATA);


    }

    @Override
    public void initData() {

    }

    /**
     * Uses the server's greeting list when it is non-empty; otherwise it adds three greetings read
     * from the "defaultmessage" preferences, each falling back to a built-in string. helloMessages
     * must already exist, which is why initView creates it first.
     */
    public void initHelloMessages() {
        try {
            if (userBean.ofter_hello_msg != null && userBean.ofter_hello_msg.size() > 0) {
                helloMessages.addAll(userBean.ofter_hello_msg);
                // This fixed greeting need not be one of the server's entries.
                selectedHello = "想和你聊聊可以吗？";
            } else {

                AppPreferences appPreferences = new AppPreferences("defaultmessage");
                String defaultone = appPreferences.getStringWithDefault("defaultone", "你好，心中的女神`");
                String defaulttwo = appPreferences.getStringWithDefault("defaulttwo", "你真好看，想和你说说话`");
                String defaultthree = appPreferences.getStringWithDefault("defaultthree", "美女你好，交个朋友可好`");
                helloMessages.add(defaultone);
                helloMessages.add(defaulttwo);
                helloMessages.add(defaultthree);
                // With the default list, the first entry becomes the initial choice.
                selectedHello = defaultone;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        // Must come before initHelloMessages below, which adds to this list.
        helloMessages = new ArrayList<>();
        avatarSize = ScreenUtil.dpToPx(this, 36);

        inflater = LayoutInflater.from(this);
        spinner_layout.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        rbSendmessage.setOnClickListener(this);
        if (userBean != null) {
            easyrectclerview.setLayoutManager(new GridLayoutManager(this, 3));
            easyrectclerview.addItemDecoration(new GridSpacingItemDecoration(3, 45, true));
            // Every row is a RandSendUserViewHolder, which reads and updates this activity's
            // selection stores.
            userAdapter = new BaseRecyclerAdapter<RandSendUserBean.RandSendUser>(this) {
                @Override
                public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                    return new RandSendUserViewHolder(parent);
                }

            };

            // Binding these rows selects each user the first time it appears, so the initial grid
            // starts fully selected.
            userAdapter.addAll(userBean.data);
            // Left empty; selection is handled by the click listener each row sets in bindData.
            userAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {

                }
            });


            easyrectclerview.setAdapter(userAdapter);
            // Prefills the input; its text is what gets sent unless the viewer edits it or picks a
            // greeting from the popup.
            etSayhellow.setText(userBean.willmsg);
        }

        txtChangeRecommand.setOnClickListener(this);
        txtSetSwitch.setOnClickListener(this);


        initHelloMessages();

        // setFlags replaces every paint flag, anti-aliasing included, so the next line turns
        // anti-aliasing back on.
        txtSetSwitch.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        txtSetSwitch.getPaint().setAntiAlias(true);


        // Built once and reused: enter slides from one parent height below (1.0) up to rest (0),
        // and exit does the reverse.
        popupEnterAnimation = createSlideAnimation(1.0f, 0f);
        popupExitAnimation = createSlideAnimation(0f, 1.0f);
    }

    /**
     * Page for the next recommendation request. It starts at 1 and is incremented on each success;
     * an empty result sets it to 0. Example: the first tap asks for page 1 and moves it to 2, and
     * if page 2 comes back empty, the next tap asks for page 0.
     */
    int pageIndex = 1;

    /**
     * Shows a loading dialog whose text depends on whether the user's sex is "2", fetches one
     * page, and on a usable result replaces the grid.
     */
    private void loadRecommendUsers(int page) {
        if (UserSession.getUserSex().equals("2")) {
            LoadingDialog.show(this, "一大把帅哥正在走来...");

        } else {
            LoadingDialog.show(this, "一大波女神正在走来...");

        }
        new FollowApi().getRandSendUsers(new HttpCallback2<RandSendUserBean>() {

            @Override
            public void onSuccess(RandSendUserBean result) {
                pageIndex++;
                LoadingDialog.dismiss();
                // An empty list resets the page counter and keeps the current grid and selection.
                if (result != null && result.data != null && result.data.size() == 0) {
                    pageIndex = 0;
                    return;
                }
                // A null result or one with fewer than 3 users also keeps the current grid;
                // pageIndex has still advanced, so a result of 2 users means the next tap asks for
                // the following page.
                if (result == null || result.data == null || result.data.size() < 3) {
                    return;
                }

                // Clearing selectedUserIds, RandSendCache and boundUserIds before adding the new
                // users makes each new row select its user on first bind, as the initial grid
                // does.
                if (userAdapter != null) {
                    if (selectedUserIds != null) {
                        selectedUserIds.clear();
                    }
                    RandSendCache.clear();
                    boundUserIds.clear();
                    userAdapter.clear();
                    userAdapter.addAll(result.data);
                    userAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                LoadingDialog.dismiss();
            }
        }, page);
    }

    private CustomPopupWindow popupWindow;
    private View popupView;
    /**
     * True while the exit animation is running; dismissPopup checks it so a second call cannot
     * start another exit.
     */
    private boolean popupShowing = false;
    private Animation popupEnterAnimation;
    private Animation popupExitAnimation;

    /**
     * Each call inflates a new view and builds a new window over helloMessages, replacing the
     * popupWindow and popupView references, then rotates the arrow from 0 to -180 and slides the
     * content in.
     */
    private void showPopup() {
        popupView = View.inflate(RandSendUserActivityK1.this, R.layout.popup_chat_content, null);
        RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.recycler_view_popup);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(RandSendUserActivityK1.this);
        final HelloMessageAdapter helloAdapter = new HelloMessageAdapter(helloMessages, RandSendUserActivityK1.this);
        recyclerView.setLayoutManager(layoutManager1);
        recyclerView.setAdapter(helloAdapter);

        helloAdapter.setOnItemClickListener(new HelloMessageAdapter.OnHelloItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Starts the exit animation; the window itself is dismissed only when that
                // animation ends.
                dismissPopup();
                // The label, selectedHello and the input, whose text is what gets sent, all take
                // the chosen greeting.
                tv_choose_content.setText(helloMessages.get(position));
                selectedHello = helloMessages.get(position);
                etSayhellow.setText(selectedHello);

            }
        });
        // Sized 264dp wide and wrapped in height, and shown at the top of the window 205dp down,
        // anchored on spinner_layout's window.
        popupWindow = new CustomPopupWindow.PopupBuilder(this)
                .setSize(ScreenUtil.dpToPx(RandSendUserActivityK1.this, 264), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentView(popupView)
                .setFocusable(false)
                .setBackgroundAlpha(0.7f)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        // Turns the arrow back on any dismissal; dismissPopup also starts the same
                        // rotation at its start.
                        rotateView(iv_arrow, -180, 0);
                    }
                })
                .create()
                .showAtLocation(spinner_layout, Gravity.TOP, 0, ScreenUtil.dpToPx(RandSendUserActivityK1.this, 205));
        rotateView(iv_arrow, 0, -180);
        popupView.startAnimation(popupEnterAnimation);
    }


    /**
     * Does nothing before a popup exists or while an exit is already running. The shared exit
     * animation gets a new listener on each call, and popupWindow is dismissed only in
     * onAnimationEnd.
     */
    private void dismissPopup() {
        if (popupView != null && popupWindow != null && !popupShowing) {
            popupShowing = true;
            rotateView(iv_arrow, -180, 0);
            popupExitAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    popupShowing = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    popupWindow.dismiss();
                    popupShowing = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            popupView.startAnimation(popupExitAnimation);
        }
    }

    /**
     * 箭头做动画
     *
     * @param view
     * @param fromDegrees
     * @param toDegrees
     */
    private void rotateView(View view, float fromDegrees, float toDegrees) {

        // Animates the view's rotation between the two angles over 500 ms, slowing toward the end;
        // each frame sets the current angle on the view.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(fromDegrees, toDegrees);
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                view.setRotation(value);
            }
        });
        valueAnimator.start();
    }

    /**
     * TranslateAnimation with RELATIVE_TO_PARENT measures Y as a fraction of the parent's height,
     * so 1.0 is one full parent height; X stays at 0 and the slide lasts 500 ms.
     */
    private Animation createSlideAnimation(float startY, float endY) {
        // 纵向滑动的动画
        Animation slideAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, startY, Animation.RELATIVE_TO_PARENT, endY
        );
        slideAnimation.setDuration(500);
        return slideAnimation;
    }

    /**
     * Puts the id list, the text and the type into the intent and starts QuickSendServer from the
     * application context; onClick finishes the activity right after this call.
     */
    public void sendQuickMessages(ArrayList<String> selectedUserIds, String selectedHello, int type) {
        // 开启服务，将数据传递过去
        Intent intent = new Intent(MiChatApplication.getInstance(), QuickSendServer.class);
        // 设置传递的集合数据
        intent.putStringArrayListExtra(QuickSendServer.manyUserListExtra, selectedUserIds);
        intent.putExtra(QuickSendServer.manyUserTextExtra, selectedHello);
        intent.putExtra(QuickSendServer.typeExtra, type);
        // 启动服务
        MiChatApplication.getInstance().startService(intent);


    }

    /**
     * The first bind of a user marks the row checked and records the user in selectedUserIds and
     * RandSendCache; later binds show the current selection. A tap on the row toggles both.
     */
    public class RandSendUserViewHolder extends BaseViewHolder2<RandSendUserBean.RandSendUser> {

        /**
         * Each view field is found with findView in its initializer, so it is set as soon as the
         * holder is constructed.
         */
        @BindView(R.id.riv_headpho)
        public RoundImageView rivHeadpho = (RoundImageView) findView(R.id.riv_headpho);
        @BindView(R.id.cb_isselected)
        public CheckBox cbIsselected = (CheckBox) findView(R.id.cb_isselected);
        @BindView(R.id.tv_nickname)
        public TextView tvNickname = (TextView) findView(R.id.tv_nickname);
        @BindView(R.id.rl_item)
        public RelativeLayout rlItem = (RelativeLayout) findView(R.id.rl_item);


        public RandSendUserViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_randsenduser);

        }


        /**
         * Runs on every bind of a recycled row, so the avatar, the checkbox state and the click
         * listener are all set again for the current item.
         */
        @Override
        public void bindData(final RandSendUserBean.RandSendUser item) {

                //头像
            if (!StringUtils2.isEmpty(item.smallheadpho)) {
                // skipMemoryCache keeps avatars out of Glide's memory cache, and
                // DiskCacheStrategy.SOURCE stores only the original download on disk; the default
                // head shows while loading and on error.
                Glide.with(getContext()).load(item.smallheadpho)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.head_default)
                        .error(R.drawable.head_default)
                        .into(rivHeadpho);
            } else {
                // Resets the image so a recycled row does not keep another user's avatar.
                rivHeadpho.setImageResource(R.drawable.head_default);
            }

            // The first bind of a user selects it; later binds keep what was tapped since.
            if (!boundUserIds.contains(item.userid)) {
                boundUserIds.add(item.userid);
                selectedUserIds.add(item.userid);
                RandSendCache.add(item);
            }
            // Derived from the shared list on every bind rather than kept in the row, because rows
            // are reused for different users.
            cbIsselected.setChecked(selectedUserIds.contains(item.userid));


            // Replaced on every bind so the listener captures the item now shown.
            rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (cbIsselected.isChecked()) {
                        // Walks backwards so that removing index i does not shift entries not yet
                        // visited; every entry equal to this id goes, along with its cache entry.
                        for (int i = selectedUserIds.size() - 1; i >= 0; i--) {
                            if (selectedUserIds.get(i).equals(item.userid)) {
                                selectedUserIds.remove(i);
                                RandSendCache.remove(item.userid);
                                cbIsselected.setChecked(false);
                            }

                        }

                    } else {
                        // Unchecked row: adds the user to both stores and ticks the box.
                        selectedUserIds.add(item.userid);
                        RandSendCache.add(item);
                        cbIsselected.setChecked(true);

                    }

                }
            });
            //昵称
            if (!StringUtils2.isEmpty(item.nickname)) {
                tvNickname.setText(item.nickname);
            }
        }
    }


    /**
     * Dispatches every click listener this activity set in initView by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_set_switch:

                Intent intent = new Intent(this, SystemSettingMessageActivity.class);
                startActivity(intent);
                break;

            case R.id.txt_change_recommand:
                // Requests the page that pageIndex currently holds; see loadRecommendUsers for how
                // the counter moves.
                loadRecommendUsers(pageIndex);
                break;
            case R.id.spinner_layout:
                // An open popup is hidden; otherwise showPopup builds a new one.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.hide();
                } else {
                    showPopup();
                }
                break;
            case R.id.iv_close:
                // Reports the cancel event before closing.
                UmengReporter.getInstance().reportEventFailure(UmengReporter.umengCancelRecommend, "");

                finish();
                break;
            case R.id.rb_sendmessage:

                // At least one user and a non-empty input are required. The input text, typed or
                // chosen in the popup, is what is sent.
                if (selectedUserIds.size() <= 0) {
                    ToastUtils2.showShort(this, "请至少选择一个打招呼的朋友哦~");
                    break;
                }

                if (StringUtils2.isEmpty(etSayhellow.getText().toString())) {
                    ToastUtils2.showShort(this, "请输入打招呼的内容哦~~");
                    break;

                }


                // Hides the soft keyboard using the window token of the tapped send button.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                // The check above guarantees at least one id here, so the report and the send
                // always run.
                if (selectedUserIds.size() > 0) {
                    UmengReporter.getInstance().reportEventFailure(UmengReporter.umengSendRecommend, "");
                    // Sends the input text, not selectedHello, with type 4.
                    sendQuickMessages(selectedUserIds, etSayhellow.getText().toString(), 4);
                }

                // Closes after sending; the service carries out the delivery.
                finish();

                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds this activity's @BindView fields after the base onCreate has run.
        ButterKnife.bind(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the application-wide randSendUserShowing flag when this screen is destroyed.
        MiChatApplication.randSendUserShowing = false;
    }

}
