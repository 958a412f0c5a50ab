/*
 * Dialog for sending a quick greeting to one user. It offers three preset phrases, a free-text
 * field limited to 32 GB18030 bytes, and a button that sends the caller's own profile card.
 * initView fills the presets either with three random entries from the application's greeting list
 * or with three values kept in "defaultmessage" preferences. Every send builds an Intent for
 * QuickSendServer carrying the target uid, a type (0 for text, 1 for the card) and the content or
 * card, and then the dialog closes. Sending typed text also shifts the stored presets down one
 * place so that the newest text comes first.
 */
package com.mm.michat.common.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Priority;
import com.google.gson.Gson;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.personal.model.PersonalInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.ApiHelper;
import unnamed.ApiHosts;
import unnamed.AppPreferences;
import unnamed.BaseResponse;
import unnamed.Constants;
import com.bumptech.glide.Glide;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;

/**
 * Descrition  快速打招呼 ...
 * 点击相应文字打招呼；
 * 点击 发自定义文字给 该美女 打招呼.
 * 点击你的资料   发自定义资料给 该美女.
 */


@SuppressLint("ValidFragment")
public class SayHellowDialog extends BaseCenterDialog {

    public String uid, nickname, headUrl;
    /**
     * The no-arg constructor leaves this at "2" and leaves uid, nickname and headUrl null.
     */
    public String sayHelloType = "2";

    public SayHellowDialog(String uid, String nickname, String headUrl, String sayHelloType) {
        this.uid = uid;
        this.nickname = nickname;
        this.headUrl = headUrl;
        this.sayHelloType = sayHelloType;
    }

    public SayHellowDialog() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sayhellow;
    }

    @BindView(R.id.iv_headpho)
    public CircleImageView ivHeadpho;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.et_sayhellow)
    public EditText etSayhellow;
    @BindView(R.id.rb_oftenone)
    public RoundButton rbOftenone;
    @BindView(R.id.rb_oftentwo)
    public RoundButton rbOftentwo;
    @BindView(R.id.rb_oftenthree)
    public RoundButton rbOftenthree;
    @BindView(R.id.rb_sendmessage)
    public RoundButton rbSendmessage;
    @BindView(R.id.rb_send_card)
    public RoundButton rbSendCard;
    @BindView(R.id.iv_clean)
    public ImageView ivClean;
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    public Unbinder butterKnifeUnbinder;
    public AppPreferences defaultMessageStore;
    public String defaultOneText, defaultTwoText, defaultThreeText;
    /**
     * Stays an empty list unless the application supplies more than three greetings.
     */
    public List<String> oftenWords = new ArrayList<>();

    @Override
    public void initView(View rootView) {
        butterKnifeUnbinder = ButterKnife.bind(this, rootView);
        defaultMessageStore = new AppPreferences("defaultmessage");
        // More than three entries are required, so randomSubList always finds three distinct
        // positions. With three or fewer, the stored defaults are used instead.
        if (MiChatApplication.sayHelloTexts != null && MiChatApplication.sayHelloTexts.size() > 3) {
            oftenWords = randomSubList(MiChatApplication.sayHelloTexts, 3);
            rbOftenone.setText(oftenWords.get(0));
            rbOftentwo.setText(oftenWords.get(1));
            rbOftenthree.setText(oftenWords.get(2));
        } else {
            // The defaultText fields are filled only on this branch; rb_sendmessage later writes
            // them back one slot lower.
            defaultOneText = defaultMessageStore.getStringWithDefault("defaultone", "你好");
            rbOftenone.setText(defaultOneText);
            defaultTwoText = defaultMessageStore.getStringWithDefault("defaulttwo", "能认识你吗？");
            rbOftentwo.setText(defaultTwoText);
            defaultThreeText = defaultMessageStore.getStringWithDefault("defaultthree", "很高兴能认识你!");
            rbOftenthree.setText(defaultThreeText);
        }

        rbSendCard.setText("把我的资料推送给她");
        if (!StringUtils2.isEmpty(nickname)) {
            tvNickname.setText(nickname);
        }
        if (!StringUtils2.isEmpty(headUrl)) {
            Glide.with(this)
                    .load(headUrl)
                    .asBitmap()
                    .dontAnimate()
                    .priority(Priority.HIGH)
                    .placeholder(R.drawable.head_default)
                    .into(ivHeadpho);
        }
        // lengthFilter is a field initializer, so it already exists when initView runs.
        etSayhellow.setFilters(new InputFilter[]{lengthFilter});
        etSayhellow.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the field has text.
                if (TextUtils.isEmpty(etSayhellow.getText())) {
                    ivClean.setVisibility(View.GONE);
                } else {
                    ivClean.setVisibility(View.VISIBLE);
                }
                etSayhellow.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    // 按GB18030字节数限制输入长度不超过32
    public InputFilter lengthFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            try {
                // Counts GB18030 bytes of the current text without the replaced range, plus the insertion. If the total
                // is over 32, the entire insertion is rejected. ASCII takes 1 byte and common
                // Chinese characters take 2, so 16 Chinese characters fill the field and a 17th is
                // refused.
                if (dest.toString().getBytes("GB18030").length - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length
                        + source.toString().getBytes("GB18030").length > 32) {
                    return "";
                }
                // On a deletion the whole range goes, so deleting a selected "abc" removes all three.
                return source.length() < 1 && dend - dstart >= 1 ? "" : source;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return "";
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // butterKnifeUnbinder is assigned only in initView, so this depends on initView having run
        // for this instance.
        butterKnifeUnbinder.unbind();
    }

    @OnClick({R.id.iv_close, R.id.rb_oftenone, R.id.rb_oftentwo, R.id.rb_oftenthree, R.id.rb_sendmessage, R.id.rb_send_card, R.id.iv_clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.rb_oftenone:
                String const1 = rbOftenone.getText().toString();
                startQuickSend(uid, 0, const1, sayHelloType);
                break;
            case R.id.rb_oftentwo:
                String const2 = rbOftentwo.getText().toString();
                startQuickSend(uid, 0, const2, sayHelloType);
                break;
            case R.id.rb_oftenthree:
                String const3 = rbOftenthree.getText().toString();
                startQuickSend(uid, 0, const3, sayHelloType);
                break;
            case R.id.rb_sendmessage:
                String say = etSayhellow.getText().toString();
                if (!StringUtils2.isEmpty(say)) {
                    // The new text becomes the first preset, and the first and second values
                    // loaded in initView move to second and third. For example, presets
                    // "A","B","C" and input "X" become "X","A","B".
                    defaultMessageStore.putString("defaultone", say);
                    defaultMessageStore.putString("defaulttwo", defaultOneText);
                    defaultMessageStore.putString("defaultthree", defaultTwoText);
                    startQuickSend(uid, 0, say, sayHelloType);
                } else {
                    ToastUtils2.sendPlainMessage("请输入打招呼内容");
                    return;
                }
                break;
            case R.id.rb_send_card:

                // The card comes from the cached user-info JSON stored under USER_INFO_URL in
                // USER_DATA_PREFS. If nothing is cached, no card is sent, but the break still
                // leads to dismiss.
                final AppPreferences preferences4 = new AppPreferences(Constants.USER_DATA_PREFS);
                String  personalInfoJson = preferences4.getStringWithDefault(ApiHosts.UserInfoApi.USER_INFO_URL, "");
                if (!StringUtils2.isEmpty(personalInfoJson)) {
                    BaseResponse baseResponse = ApiHelper.parseResponse(personalInfoJson);
                    Gson gson = new Gson();
                    PersonalInfo result = gson.fromJson(baseResponse.getData(), PersonalInfo.class);
                    startQuickSendCard(uid, 1, result);
                }
                break;
            case R.id.iv_clean:
                etSayhellow.setText("");
                return;
        }
        // Every other handled click ends here; clearing the text or sending an empty field keeps
        // the dialog open for input.
        dismiss();
    }

    public void startQuickSend(String uid, int type, String content, String mode) {
        Context context;
        // Falls back to the application context when the fragment is detached, so the service can
        // still be started after the dialog is gone.
        if (getContext() != null) {
            context = getContext();
        } else {
            context = MiChatApplication.getInstance();
        }
        Intent serviceIntent = new Intent(context, QuickSendServer.class);
        serviceIntent.putExtra(QuickSendServer.userIdExtra, uid);
        serviceIntent.putExtra(QuickSendServer.typeExtra, type);
        serviceIntent.putExtra(QuickSendServer.contentExtra, content);
        serviceIntent.putExtra(QuickSendServer.modeExtra, mode);
        context.startService(serviceIntent);
    }

    public void startQuickSendCard(String uid, int type, PersonalInfo info) {
        Context context;
        if (getContext() != null) {
            context = getContext();
        } else {
            context = MiChatApplication.getInstance();
        }
        // Unlike startQuickSend, this sets cardExtra instead of contentExtra and modeExtra.
        Intent quest1 = new Intent(context, QuickSendServer.class);
        quest1.putExtra(QuickSendServer.userIdExtra, uid);
        quest1.putExtra(QuickSendServer.typeExtra, type);
        quest1.putExtra(QuickSendServer.cardExtra, info);
        context.startService(quest1);
    }

    /**
     * Returns count elements from distinct positions, in random order; a list shorter than count
     * is returned unchanged as the same object. A drawn index already used decrements i so it is
     * drawn again: with size 4 and count 3, drawing continues until three different indices from 0
     * to 3 are found. Equal strings at different positions can still both be picked.
     */
    public static List randomSubList(List list, int count) {
        if (list.size() < count) {
            return list;
        }
        Random random = new Random();
        List tempList = new ArrayList();
        List newList = new ArrayList();
        int temp = 0;
        for (int i = 0; i < count; i++) {
            temp = random.nextInt(list.size());// 将产生的随机数作为被抽list的索引
            if (!tempList.contains(temp)) {
                tempList.add(temp);
                newList.add(list.get(temp));
            } else {
                i--;
            }
        }
        return newList;
    }
}
