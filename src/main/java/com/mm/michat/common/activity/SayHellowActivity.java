/*
 * Full-screen greeting screen for one chat target, whose id, nickname and head photo URL arrive as
 * intent extras. It shows three remembered greetings on buttons and offers three ways to send: a
 * typed greeting, one of the remembered texts, or the user's own profile card. Typed text goes
 * straight through a ChatService bound to a one-to-one conversation with the target, and the
 * screen stays open. Remembered texts and the card are handed to QuickSendServer as a started
 * service, and the screen closes at once. getIntentData must fill userId before initView builds
 * the ChatService with it.
 */
package com.mm.michat.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Priority;
import com.google.gson.Gson;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.model.PersonalInfo;
import com.tencent.TIMConversationType;
import com.umeng.analytics.MobclickAgent;

import unnamed.ApiHelper;
import unnamed.ApiHosts;
import unnamed.AppPreferences;
import unnamed.BaseResponse;
import unnamed.ChatService;
import unnamed.Constants;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.Logger;
import unnamed.StringUtils2;
import unnamed.TextChatMessage;
import unnamed.ToastUtils2;

public class SayHellowActivity extends MichatBaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_headpho)
    public CircleImageView ivHeadpho;
    /**
     * Created in initView for the C2C conversation with userId; both sendMessage and sendGreeting
     * send through it.
     */
    public ChatService imSender;
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.et_sayhellow)
    public EditText etSayhellow;
    @BindView(R.id.rb_sendmessage)
    public RoundButton rbSendmessage;
    @BindView(R.id.rb_oftenone)
    public RoundButton rbOftenone;
    @BindView(R.id.rb_oftentwo)
    public RoundButton rbOftentwo;
    @BindView(R.id.rb_oftenthree)
    public RoundButton rbOftenthree;
    @BindView(R.id.rb_send_card)
    public RoundButton rbSendCard;
    public String userId;
    public String nickname;
    public String headPhotoUrl;
    /**
     * Preference store named "defaultmessage" with keys defaultone, defaulttwo and defaultthree,
     * where defaultone holds the newest greeting.
     */
    public AppPreferences defaultMessageStore;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    /**
     * The three slot texts as read in initView, then shifted in onClick each time a typed greeting
     * is sent.
     */
    public String defaultOne;
    public String defaultTwo;
    public String defaultThree;
    /**
     * Extra keys that callers must use when starting this screen; getIntentData reads all three.
     */
    public static String EXTRA_USER_ID = "userid";
    public static String EXTRA_NICKNAME = "nickname";
    public static String EXTRA_HEAD_PHOTO_URL = "headphourl";
    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_sayhellow;
    }

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        // Window flags and the no-title feature are set here, before content exists, because
        // requestWindowFeature throws once content has been added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        nickname = getIntent().getStringExtra(EXTRA_NICKNAME);
        headPhotoUrl = getIntent().getStringExtra(EXTRA_HEAD_PHOTO_URL);
    }

    @Override
    public void initView() {
        // Looked up again by the same id as its @BindView, so both refer to the one button.
        rbSendCard = (RoundButton) findViewById(R.id.rb_send_card);
        defaultMessageStore = new AppPreferences("defaultmessage");
        // All three slots fall back to the same text, so before anything is stored the three
        // buttons read alike.
        defaultOne = defaultMessageStore.getStringWithDefault("defaultone", "你好，心中的女神`");
        rbOftenone.setText(defaultOne);
        defaultTwo = defaultMessageStore.getStringWithDefault("defaulttwo", "你好，心中的女神`");
        rbOftentwo.setText(defaultTwo);
        defaultThree = defaultMessageStore.getStringWithDefault("defaultthree", "你好，心中的女神`");
        rbOftenthree.setText(defaultThree);
        rbSendCard.setText("把我的资料推送给她");
        // Depends on userId having been set by getIntentData; every typed greeting goes to this
        // conversation.
        this.imSender = new ChatService(userId, TIMConversationType.C2C);
        rbSendmessage.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        rbOftenone.setOnClickListener(this);
        rbOftentwo.setOnClickListener(this);
        rbOftenthree.setOnClickListener(this);
        rbSendCard.setOnClickListener(this);

        tvNickname.setText(nickname);

        // Shows head_default until the photo loads as a bitmap, with no fade-in.
        Glide.with(this).load(headPhotoUrl).asBitmap().dontAnimate()
                .priority(Priority.HIGH)
                .placeholder(R.drawable.head_default)
                .into(ivHeadpho);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_sendmessage:
                // Typed greeting: empty input only shows a prompt toast, and nothing is stored or
                // sent.
                String content = etSayhellow.getText().toString();

                if (!StringUtils2.isEmpty(content)) {
                    // Shifts the history down one slot and drops the old third slot. The old
                    // values are kept in the fields, but the button labels stay the same until the
                    // screen is opened again. Example: slots "A","B","C" with typed "D" become
                    // "D","A","B".
                    defaultMessageStore.putString("defaultone", content);
                    defaultMessageStore.putString("defaulttwo", defaultOne);
                    defaultMessageStore.putString("defaultthree", defaultTwo);
                    defaultThree = defaultTwo;
                    defaultTwo = defaultOne;
                    defaultOne = content;
                    // The screen is not closed here; sendGreeting only toasts the result.
                    this.sendGreeting(content);
                } else {
                    ToastUtils2.sendPlainMessage("请输入打招呼内容");
                }
                break;
            case R.id.iv_close:
                finish();
                break;

            case R.id.rb_oftenone:
                // Each quick button sends its current label as type 0 and closes the screen
                // without waiting, since delivery happens in the service.
                String oftenone = rbOftenone.getText().toString();
                sendQuickMessage(userId, 0, oftenone);
                finish();
                break;

            case R.id.rb_oftentwo:
                String oftentwo = rbOftentwo.getText().toString();
                sendQuickMessage(userId, 0, oftentwo);
                finish();
                break;

            case R.id.rb_oftenthree:
                String oftenthree = rbOftenthree.getText().toString();
                sendQuickMessage(userId, 0, oftenthree);
                finish();
                break;
            case R.id.rb_send_card:

                // Card: the user's info is read from the JSON cached in USER_PREFS under the
                // USER_INFO_URL key. If that cache is empty, nothing is sent and the screen stays
                // open. Otherwise the response's data is parsed into PersonalInfo and sent as type
                // 1.
                AppPreferences appPreferences = new AppPreferences(Constants.USER_PREFS);
                String userinfoa = appPreferences.getStringWithDefault(ApiHosts.UserInfoApi.USER_INFO_URL, "");
                if (!StringUtils2.isEmpty(userinfoa)) {
                    BaseResponse response = ApiHelper.parseResponse(userinfoa);
                    PersonalInfo personalInfo = new Gson().fromJson(response.getData(), PersonalInfo.class);

                    sendPersonalCard(userId, 1, personalInfo);
                    finish();
                }
                break;

        }
    }

    /**
     * Packs the target, type and text into QuickSendServer extras and starts the service, so the
     * send does not depend on this activity, which finishes right after.
     */
    public void sendQuickMessage(String targetId, int type, String content) {

        Intent intent = new Intent(this, QuickSendServer.class);
        intent.putExtra(QuickSendServer.userIdExtra, targetId);
        intent.putExtra(QuickSendServer.typeExtra, type);
        intent.putExtra(QuickSendServer.contentExtra, content);
        startService(intent);
    }

    /**
     * Same as sendQuickMessage, except the PersonalInfo object travels under cardExtra instead of
     * a text.
     */
    public void sendPersonalCard(String targetId, int type, PersonalInfo personalInfo) {

        Intent intent = new Intent(this, QuickSendServer.class);
        intent.putExtra(QuickSendServer.userIdExtra, targetId);
        intent.putExtra(QuickSendServer.typeExtra, type);
        intent.putExtra(QuickSendServer.cardExtra, personalInfo);
        startService(intent);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, so analytics time this page while it is in the
        // foreground.
        MobclickAgent.onPageEnd(SayHellowActivity.class.getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(SayHellowActivity.class.getSimpleName());
        MobclickAgent.onResume(this);
    }


    /**
     * Sends any ChatMessage through imSender and closes the screen after either outcome, unlike
     * sendGreeting.
     */
    public void sendMessage(ChatMessage chatMessage) {
        imSender.sendMessage(chatMessage, new HttpCallback2<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage chatMessage) {
                ToastUtils2.showShortToastCenter(SayHellowActivity.this, "已发送");
                SayHellowActivity.this.finish();
            }

            @Override
            public void onFail(int code, String err) {
                ToastUtils2.showShortToastCenter(SayHellowActivity.this, "发送失败");
                SayHellowActivity.this.finish();
            }
        });
    }

    public void sendGreeting(String content) {
        // Wraps the text as a TextChatMessage and reports the result only by toast and debug log,
        // leaving the screen open.
        TextChatMessage textChatMessage = new TextChatMessage(content);
        imSender.sendMessage(textChatMessage, new HttpCallback2<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage chatMessage) {
                ToastUtils2.showShortToastCenter(SayHellowActivity.this, "已发送");
                Logger.logDebug(chatMessage);
            }

            @Override
            public void onFail(int code, String error) {
                ToastUtils2.showShortToastCenter(SayHellowActivity.this, "发送失败");
                Logger.logDebug(error);
            }
        });
    }

    // 按下位置在窗口外时消费该事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        isTouchOutside(SayHellowActivity.this, event);
        // Only a press that starts outside the window is consumed; returning true keeps it from
        // the base class handling, and every other event falls through.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isTouchOutside(SayHellowActivity.this, event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Coordinates are relative to the window, and a point counts as outside only beyond the decor
     * view's bounds plus the window touch slop. For example, with slop 16 and width 720, x = -20
     * and x = 737 are outside, while x = -10 and x = 730 are not.
     */
    private boolean isTouchOutside(Activity context, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        View decorView = context.getWindow().getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }
}
