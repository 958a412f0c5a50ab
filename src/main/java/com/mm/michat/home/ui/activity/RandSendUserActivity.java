/*
 * Shows a grid of recommended users to greet in bulk. The user can tick or untick each one, pick
 * or edit a greeting, and send the chosen ids and text to QuickSendServer. getIntentData reads the
 * recommendation bundle, and initView builds the three-column grid and the greeting spinner from
 * it. Each RandSendUserViewHolder.bind adds a user's id to selectedUserIds the first time that
 * user is shown. onClick handles the actions: send, close, load another batch through FollowApi,
 * or open the message settings. The row binding, the row clicks and the batch reload keep
 * selectedUserIds, shownUserIds and RandSendCache in step.
 */
package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Priority;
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

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import com.bumptech.glide.request.target.SimpleTarget;
import unnamed.FollowApi;
import unnamed.GridSpacingItemDecoration;
import com.bumptech.glide.Glide;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.RandSendCache;
import com.bumptech.glide.request.animation.GlideAnimation;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UmengReporter;
import unnamed.UserSession;
import unnamed.AppPreferences;
import unnamed.HttpCallback2;

public class RandSendUserActivity extends MichatBaseActivity implements View.OnClickListener {


    /**
     * Set to true once initView runs.
     */
    public static boolean active = false;

    /**
     * Intent extra keys: the first carries a parcelable RandSendUserBean, and the second carries a
     * list-mode string; a non-empty list mode makes a send also call reportSendCount.
     */
    public static String EXTRA_USER_LIST = "randsenduserlist";
    public static String EXTRA_LIST_MODE = "randsenduserlist_mode";
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.iv_bgrandsend)
    public ImageView ivBgrandsend;
    @BindView(R.id.txt_title)
    public TextView txtTitle;
    @BindView(R.id.easyrectclerview)
    public EasyRecyclerView easyrectclerview;
    @BindView(R.id.txt_change_recommand)
    public TextView txtChangeRecommand;
    @BindView(R.id.ll_saydialog)
    public RelativeLayout llSaydialog;
    @BindView(R.id.nice_spinner)
    public Spinner niceSpinner;
    @BindView(R.id.spinner_layout)
    public RelativeLayout spinnerLayout;
    @BindView(R.id.et_sayhellow)
    public EditText etSayhellow;
    @BindView(R.id.rb_sendmessage)
    public RoundButton rbSendmessage;
    @BindView(R.id.txt_set_switch)
    public TextView txtSetSwitch;

    public String listMode = "";
    public List<RandSendUserBean.RandSendUser> users = new ArrayList<>();
    public BaseRecyclerAdapter<RandSendUserBean.RandSendUser> adapter;
    /**
     * Ids of the users ticked for the greeting, in the order they were added; the send button
     * passes this list to the service as it is.
     */
    public ArrayList<String> selectedUserIds = new ArrayList<>();
    /**
     * Ids already bound once in the current batch, so bind does not select again a user the person
     * has unticked.
     */
    private List<String> shownUserIds = new ArrayList<>();
    /**
     * The recommendation from the intent; when it is null, initView builds no grid and the spinner
     * falls back to stored default messages.
     */
    public RandSendUserBean recommendBean;
    public LayoutInflater inflater;
    public ArrayAdapter<String> spinnerAdapter;
    /**
     * The greeting selected in the spinner, shown in the spinner's styled label; the send uses the
     * edit box text, not this field.
     */
    public String helloMessage = "";
    /**
     * Avatar placeholder, reassigned on every bind and shared by all row holders through the outer
     * activity.
     */
    public Drawable placeholderDrawable;
    /**
     * Page number passed to the next batch request; it goes up by one on every successful reply
     * and is set to 0 when a reply is empty.
     */
    public int page = 1;

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_randsenduser;
    }

    @Override
    public void initData() {

    }

    private void loadRecommendUsers(int _rpage) {

        // The loading text depends on whether UserSession.getSex() returns "2", so getSex must not
        // return null here.
        if (UserSession.getSex().equals("2")) {
            LoadingDialog.show(this, "一大把帅哥正在走来...");
        } else {
            LoadingDialog.show(this, "一大波女神正在走来...");
        }

        FollowApi fa = new FollowApi();
        fa.getRandSendUsers(new HttpCallback2<RandSendUserBean>() {
            @Override
            public void onSuccess(RandSendUserBean model) {
                // page goes up before the data is checked. Example: a request for page 1 succeeds
                // and page becomes 2; if the next reply is empty, page drops to 0, and the next
                // tap asks for page 0.
                page++;
                LoadingDialog.dismiss();
                if (model != null && model.data != null && model.data.size() == 0) {
                    page = 0;
                    return;
                }

                // Only replies with three or more users replace the grid; a null model or a reply
                // with one or two users leaves the current batch and its selections in place.
                if (model != null && model.data != null && model.data.size() >= 3) {
                    if (adapter == null) {
                        // adapter is only created in initView when the intent carried a
                        // recommendation, so without one a reload changes nothing.
                        return;
                    }

                    // Selections and the cache are cleared before new data because bind() marks
                    // every newly shown user as selected. Without this, ids from the previous batch
                    // would still be sent.
                    if (selectedUserIds != null) {
                        selectedUserIds.clear();
                    }
                    shownUserIds.clear();

                    RandSendCache.clear();
                    // Clearing and then setting the data replaces the old rows, and
                    // notifyDataSetChanged rebinds the visible rows, which fills the selection
                    // again.
                    adapter.clear();
                    adapter.setData(model.data);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(int errno, String errmsg) {
                // On failure only the dialog closes; page, the selection and the rows keep their
                // values.
                LoadingDialog.dismiss();
            }

        }, _rpage);
    }

    @Override
    public void getIntentData() {
        Intent lintent = getIntent();
        // Either extra may be missing, which leaves recommendBean or listMode null.
        recommendBean = lintent.getParcelableExtra(EXTRA_USER_LIST);
        listMode = lintent.getStringExtra(EXTRA_LIST_MODE);
    }

    public void updateTitle() {
        // The title and button text follow the same getSex() check as the loading message.
        if (UserSession.getSex().equals("2")) {
            txtTitle.setText("跟男神打招呼:");
            rbSendmessage.setText("撩他一下");
        } else {
            txtTitle.setText("跟女神打招呼:");
            rbSendmessage.setText("撩她一下");
        }
    }

    @Override
    public void initView() {
        active = true;
        inflater = LayoutInflater.from(this);
        ivClose.setOnClickListener(this);
        rbSendmessage.setOnClickListener(this);
        //recyclerview init
        if (recommendBean != null) {
            // The column count here must match the first argument of GridSpacingItemDecoration below.
            easyrectclerview.setLayoutManager(new GridLayoutManager(this, 3));
            easyrectclerview.addItemDecoration(new GridSpacingItemDecoration(3, 30, true));
            // Each row is a RandSendUserViewHolder, an inner class, so its bind can reach
            // selectedUserIds, shownUserIds and placeholderDrawable.
            adapter = new BaseRecyclerAdapter<RandSendUserBean.RandSendUser>(this) {
                @Override
                public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                    return new RandSendUserViewHolder(parent);
                }
            };
            // The rows come straight from the intent's recommendation, and bind selects each one
            // as it first appears.
            adapter.setData(recommendBean.data);
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {

                }
            });
            easyrectclerview.setAdapter(adapter);

            // The edit box starts with the bean's willmsg, and the send button uses this text, not
            // the spinner's selection.
            etSayhellow.setText(recommendBean.willmsg);//userwillmessage
        }
        txtChangeRecommand.setOnClickListener(this);
        txtSetSwitch.setOnClickListener(this);

        //message list
        initSayHelloSpinner();

        updateTitle();
        // setFlags replaces all the paint's flags, so anti-aliasing has to be set again on the
        // next line after underlining.
        txtSetSwitch.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        txtSetSwitch.getPaint().setAntiAlias(true);

    }

    public void initSayHelloSpinner() {
        // Any exception while the spinner is built is printed and swallowed, so the spinner stays
        // in whatever state it had reached.
        try {
            spinnerAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item);
            // Uses three stored defaults when there is no bean or its message list is null or
            // empty; each missing key gives the same built-in text.
            if (recommendBean == null || recommendBean.ofter_hello_msg == null || recommendBean.ofter_hello_msg.size() <= 0) {
                AppPreferences config = new AppPreferences("defaultmessage");
                String defaultone = config.getStringWithDefault("defaultone", "你好，心中的女神`");
                String defaulttwo = config.getStringWithDefault("defaulttwo", "你好，心中的女神`");
                String defaultthree = config.getStringWithDefault("defaultthree", "你好，心中的女神`");

                String[] defaultmessage = new String[]{
                        defaultone,
                        defaulttwo,
                        defaultthree
                };

                for (int i = 0; i < defaultmessage.length; i++) {
                    spinnerAdapter.add(defaultmessage[i]);
                }
                // helloMessage starts as the first entry, so the styled label is correct before
                // any selection event.
                helloMessage = defaultone;

            } else {
                for (int i = 0; i < recommendBean.ofter_hello_msg.size(); i++) {
                    spinnerAdapter.add(recommendBean.ofter_hello_msg.get(i));
                }
                helloMessage = recommendBean.ofter_hello_msg.get(0);
            }

            spinnerAdapter.setDropDownViewResource(R.layout.simple_spinner_down_item);
            niceSpinner.setAdapter(spinnerAdapter);
            // Selecting index 0 and styling the selected view at once gives the label its prefix
            // without waiting for the listener.
            niceSpinner.setSelection(0, true);
            TextView seltv = (TextView) niceSpinner.getSelectedView();
            applyHelloStyle(seltv);
            niceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int pos,
                                           long arg3) {
                    // helloMessage must be updated before applyHelloStyle runs, because that
                    // method builds the label from this field.
                    helloMessage = (String) niceSpinner.getItemAtPosition(pos);
                    TextView tvnicespinner = (TextView) arg1;
                    applyHelloStyle(tvnicespinner);
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

        } catch (Exception loe) {
            loe.printStackTrace();
        }
    }

    /**
     * Replaces the spinner entries with the bean's messages, but only refills them when there are
     * at least two, so zero or one message leaves the spinner empty. recommendBean must be
     * non-null here, because it is read without a check.
     */
    public void refreshHelloMessages() {
        if (spinnerAdapter != null) {
            spinnerAdapter.clear();
            if (recommendBean.ofter_hello_msg != null && recommendBean.ofter_hello_msg.size() > 1) {
                for (int i = 0; i < recommendBean.ofter_hello_msg.size(); i++) {
                    spinnerAdapter.add(recommendBean.ofter_hello_msg.get(i));
                }
            }
            spinnerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reports a bulk send to the server with the fixed argument 2 and only logs the result;
     * nothing waits for the reply.
     */
    public void reportSendCount() {
        FollowApi fa = new FollowApi();
        fa.updateRandSendCount(2, new HttpCallback2<RandSendUserBean>() {
            @Override
            public void onSuccess(RandSendUserBean model) {
                Log.i("RandSendUser", "send count ok");
            }

            @Override
            public void onFail(int errno, String errmsg) {
                Log.i("RandSendUser", "send count failed");
            }

        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Closing reports a cancel event before the activity finishes.
                UmengReporter.getInstance().reportEventFailure(UmengReporter.umengCancelRecommend, "");
                finish();
                break;
            case R.id.rb_sendmessage:
                //没有打招呼的人
                if (selectedUserIds.size() <= 0) {
                    ToastUtils2.showShortToastCenter(this, "请至少选择一个打招呼的朋友哦~");
                    return;
                }

                // Both checks return before any side effect, so the screen stays open and the user
                // can correct the input.
                if (StringUtils2.isEmpty(etSayhellow.getText().toString())) {
                    ToastUtils2.showShortToastCenter(this, "请输入打招呼的内容哦~~");
                    return;
                }

                // Closes the soft keyboard opened by the greeting box before the activity
                // finishes.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                if (selectedUserIds.size() > 0) {
                    UmengReporter.getInstance().reportEventFailure(UmengReporter.umengSendRecommend, "");
                    // The ids and the edit box text go to QuickSendServer with source type 4; the
                    // service does the sending, so the activity can finish straight away.
                    startQuickSend(selectedUserIds, etSayhellow.getText().toString(), 4);
                }

                // The count is reported only when the intent gave a non-empty list mode.
                if (!StringUtils2.isEmpty(listMode)) {
                    reportSendCount();
                }

                finish();

                break;
            case R.id.txt_change_recommand:
                /*
                触发打招呼列表更换
                 */
                loadRecommendUsers(page);
                break;
            case R.id.txt_set_switch:
                startActivity(new Intent(this, SystemSettingMessageActivity.class));
                break;
            default:
                break;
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

        // This clears the application-level flag that lets the next recommendation ask again,
        // not the static active field.
        MiChatApplication.randSendRequesting = false;
    }

    /**
     * Builds the label from a fixed four-character prefix followed by helloMessage and colors only
     * the prefix: the span from 0 to 4 covers exactly those characters. Example: with helloMessage
     * "hi", only indices 0 to 3 are colored and "hi" keeps the default color. tv must be non-null.
     */
    public void applyHelloStyle(TextView tv) {
        SpannableString ss = new SpannableString("招呼语:" + helloMessage);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7A21")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(ss);
    }


    /**
     * Row view holder: its views are looked up with findView when it is built, and bind loads the
     * avatar, restores the tick from selectedUserIds and sets up the row click that toggles the
     * selection.
     */
    public class RandSendUserViewHolder extends BaseViewHolder2<RandSendUserBean.RandSendUser> {
        @BindView(R.id.rl_item)
        public RelativeLayout rlItem = (RelativeLayout) findView(R.id.rl_item);
        @BindView(R.id.riv_headpho)
        public RoundImageView rivHeadpho = (RoundImageView) findView(R.id.riv_headpho);
        @BindView(R.id.cb_isselected)
        public CheckBox cbIsselected = (CheckBox) findView(R.id.cb_isselected);
        @BindView(R.id.tv_nickname)
        public TextView tvNickname = (TextView) findView(R.id.tv_nickname);
        /**
         * Glide target of the latest avatar load, kept so that a recycled row can cancel it before
         * it loads another user's picture.
         */
        private SimpleTarget<Bitmap> headTarget;


        public RandSendUserViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_randsenduser);
        }

        @Override
        public void bind(final RandSendUserBean.RandSendUser randSendUser) {
            placeholderDrawable = null;
            // The current avatar, or the default head when the view is empty, becomes the
            // placeholder, so a recycled row shows its old picture while the new one loads instead
            // of a blank.
            if (rivHeadpho.getDrawable() == null) {
                placeholderDrawable = RandSendUserActivity.this.getResources().getDrawable(R.drawable.head_default);
            } else {
                placeholderDrawable = rivHeadpho.getDrawable();
            }
            // Clearing the previous target stops a slow earlier load from landing on this row
            // after it has been rebound to another user.
            if (headTarget != null) {
                Glide.clear(headTarget);
                headTarget = null;
            }
            if (!StringUtils2.isEmpty(randSendUser.smallheadpho)) {
                // Loads the small avatar as a bitmap at high priority with the source cached on
                // disk; the target sets the bitmap directly on the round image view.
                headTarget = Glide.with(getContext())
                        .load(randSendUser.smallheadpho)
                        .asBitmap()
                        .dontAnimate()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .priority(Priority.HIGH)
                        .placeholder(placeholderDrawable)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap loadedImage, GlideAnimation<? super Bitmap> glideAnimation) {
                                rivHeadpho.setImageBitmap(loadedImage);
                            }
                        });
            } else {
                rivHeadpho.setImageResource(R.drawable.head_default);
            }

            // The first bind of a user marks it as selected. Later binds show the current choice.
            if (!shownUserIds.contains(randSendUser.userid)) {
                shownUserIds.add(randSendUser.userid);
                selectedUserIds.add(randSendUser.userid);
                RandSendCache.add(randSendUser);
            }
            // The tick comes from selectedUserIds, not from the recycled checkbox, so each row's
            // state follows its user. Example: untick user A, scroll away and back; A is in
            // shownUserIds but not in selectedUserIds, so it stays unticked.
            cbIsselected.setChecked(selectedUserIds.contains(randSendUser.userid));

            rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The checkbox decides the toggle: unticking removes the id and drops the user
                    // from RandSendCache, and ticking appends the id and caches the user. Example
                    // of the removal loop: [A, B, A] loses A at index 0, steps back, then loses
                    // the A that shifted to index 1, leaving [B].
                    if (cbIsselected.isChecked()) {
                        // Every copy of the id is removed.
                        for (int i = 0; i < selectedUserIds.size(); i++) {
                            if (selectedUserIds.get(i).equals(randSendUser.userid)) {
                                selectedUserIds.remove(i);
                                Logger.logDebug("sayhellowId.remove() = " + randSendUser.userid);
                                RandSendCache.remove(randSendUser.userid);
                                cbIsselected.setChecked(false);
                                // the next element has shifted into index i
                                i--;
                            }
                        }
                        Logger.logDebug("sayhellowId.size() = " + selectedUserIds.size());
                    } else {
                        selectedUserIds.add(randSendUser.userid);
                        Logger.logDebug("sayhellowId.add() = " + randSendUser.userid);

                        RandSendCache.add(randSendUser);
                        cbIsselected.setChecked(true);
                    }


                }
            });

            // An empty nickname clears the text, so a recycled row does not keep the previous
            // user's name.
            if (!StringUtils2.isEmpty(randSendUser.nickname)) {
                tvNickname.setText(randSendUser.nickname);
            } else {
                tvNickname.setText("");
            }
        }
    }

    /**
     * Puts the ids, the text and the source type into an Intent for QuickSendServer and starts it
     * through the application instance rather than the activity.
     */
    public void startQuickSend(ArrayList<String> _ids, String _msg, int _from) {
        Intent sayhellow = new Intent(MiChatApplication.getInstance(), QuickSendServer.class);
        sayhellow.putStringArrayListExtra(QuickSendServer.manyUserListExtra, _ids);
        sayhellow.putExtra(QuickSendServer.manyUserTextExtra, _msg);
        sayhellow.putExtra(QuickSendServer.typeExtra, _from);
        MiChatApplication.getInstance().startService(sayhellow);
    }
}
