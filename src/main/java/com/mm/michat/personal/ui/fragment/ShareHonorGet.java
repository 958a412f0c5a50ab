/*
 * Shows a centered dialog that asks another user to light up a medal. It fills the avatar,
 * nickname, medal image and prompt from a ShareHororInfo, and offers an emoticon panel for an
 * optional note. On confirm it sends the info as a custom chat message to that user over a C2C
 * conversation. The info-taking constructor must be used so the conversation exists, and initView
 * then binds the views and builds the emoticon pager. A successful custom send leads into
 * sendContent, which sends the trimmed note as a text message, dismisses the dialog and finishes
 * the host activity.
 */
package com.mm.michat.personal.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.personal.entity.ShareHororInfo;
import com.mm.michat.zego.widgets.ScaleCircleNavigator;
import com.tencent.TIMConversationType;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import unnamed.BaseTextWatcher;
import unnamed.EmojiTextWatcher;
import unnamed.EmoticonActionType;
import unnamed.Emoticon;
import unnamed.EmoticonItem;
import unnamed.EmoticonPageSetProvider;
import unnamed.HtmlTextHelper;
import unnamed.HttpCallback2;
import unnamed.ChatService;
import com.bumptech.glide.Glide;
import unnamed.KeyboardUtils;
import unnamed.Logger;
import unnamed.PageConsumer;
import unnamed.ScreenUtil;
import unnamed.TextChatMessage;
import unnamed.ToastUtils2;
import unnamed.UserSession;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * 分享点亮勋章
 */

public class ShareHonorGet extends BaseCenterDialog {
    @BindView(R.id.iv_share_giftpic)
    public ImageView iv_share_giftpic;
    @BindView(R.id.iv_share_head)
    public CircleImageView iv_share_head;
    @BindView(R.id.tv_share_name)
    public TextView tv_share_name;
    @BindView(R.id.tv_share_content)
    public TextView tv_share_content;
    @BindView(R.id.edit_emoji)
    public TextView edit_emoji;
    @BindView(R.id.edit_content)
    public EditText edit_content;
    @BindView(R.id.layout_emoji)
    public RelativeLayout layout_emoji;
    /**
     * Created only when the info carries a non-empty user id; otherwise it stays null, and
     * sendHonorMessage then skips sending.
     */
    public ChatService conversation;
    /**
     * Holds the trimmed note last read by sendContent; it is set to an empty string when reading
     * the field throws.
     */
    public String content;
    public String headPhoto;
    public String honorName;
    public String honorUrl;
    public String nickname;
    public ShareHororInfo honorInfo;
    public String userId;
    /**
     * Length at which afterTextChanged shows a warning toast; the text itself is not cut or
     * blocked here.
     */
    public int maxLength = 50;
    public EmoticonPageSetProvider emoticonAdapter;
    /**
     * Extra text handlers that edit_content's onTextChanged calls in list order; initEmoticons
     * seeds the list with an EmojiTextWatcher.
     */
    public List<BaseTextWatcher> textChangeListeners;
    /**
     * Set by initView and released in onDestroyView; it is still null if the view was never built,
     * hence the null check there.
     */
    public Unbinder unbinder;

    @BindView(R.id.view_epv)
    public EmoticonsFuncView mEmoticonsFuncView;
    @BindView(R.id.magic_indicator)
    public MagicIndicator magic_indicator;

    /**
     * Leaves honorInfo, the strings and conversation null, so initView skips the name and the
     * prompt text.
     */
    public ShareHonorGet() {}

    @SuppressLint("ValidFragment")
    public ShareHonorGet(ShareHororInfo info){
        honorInfo = info;
        userId = info.userid;
        nickname = info.nickname;
        headPhoto =info.headpho;
        honorName = info.honorname;
        honorUrl = info.honorurl;

        // Without a user id there is no peer to address, so no conversation is made.
        if (!TextUtils.isEmpty(userId)){
            conversation = new ChatService(userId, TIMConversationType.C2C);
        }

    }

    /**
     * Loads through Glide with memory caching on and full disk caching; a failed load shows the
     * default head drawable, for the medal image as well as the avatar.
     */
    private void loadImage(ImageView mImageView, String imageUrl) {
          Glide.with(this.getContext()).load(imageUrl).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.head_default).into(mImageView);
    }



    @Override
    public int getLayoutId() {
        return R.layout.center_dialog_share_gethonor;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only before the dialog is created, so it belongs in onCreate; it
        // removes the title bar and applies the CenterDialog style.
        setStyle(STYLE_NO_TITLE, R.style.CenterDialog);
        setWidthRatio(1.0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(unbinder!=null){
            unbinder.unbind();
        }
    }


    @Override
    public void initView(View view) {
        // Binding must come first, because every view field used below stays null until this call.
        unbinder = ButterKnife.bind(this,view);
        loadImage(iv_share_head,headPhoto);
        loadImage(iv_share_giftpic,honorUrl);
        if (!TextUtils.isEmpty(nickname)){
            tv_share_name.setText(nickname);
        }
        if (!TextUtils.isEmpty(honorName)){
            // With honorName X, the prompt reads 请帮我点亮“X”勋章.
            tv_share_content.setText("请帮我点亮“" + honorName + "”勋章");
        }
        initEmoticons();
    }

    @OnClick({R.id.click_cancel,R.id.click_ok,R.id.edit_emoji})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                dismiss();
                break;
            case R.id.click_ok:
                sendHonorMessage();
                break;
            case R.id.edit_emoji:
                if (layout_emoji != null){
                    // Toggle: hiding the panel restores the face icon and reopens the keyboard on
                    // edit_content; showing it swaps to the keyboard icon and closes the keyboard.
                    if (layout_emoji.getVisibility() == View.VISIBLE){
                        layout_emoji.setVisibility(View.GONE);
                        edit_emoji.setBackgroundResource(R.drawable.chat_face_icon);
                        KeyboardUtils.openSoftKeyboard(edit_content);
                    }else {
                        layout_emoji.setVisibility(View.VISIBLE);
                        edit_emoji.setBackgroundResource(R.drawable.chat_keyboard_icon);
                        KeyboardUtils.closeSoftKeyboard((View) edit_content);
                    }
                }
                break;
            default:break;
        }
    }


    /**
     * Sends the medal request first; the note goes out only after the success callback, so a
     * failed request never sends the note. Any exception while building or sending is logged, and
     * the dialog stays open.
     */
    private void sendHonorMessage() {
        try {
            ChatMessage message = new CustomMessage(this.honorInfo);
            // Attaches sender details built from the logged-in user's info.
            message.setOtherUserInfo(MiChatActivity.buildOtherUserInfo(UserSession.getUserInfo()));

            if (this.conversation != null) {
                this.conversation.sendMessage(message, new HttpCallback2<ChatMessage>() {
                    @Override
                    public void onSuccess(ChatMessage data) {
                        ToastUtils2.sendPlainMessage("发送成功");
                        ShareHonorGet.this.sendContent();
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        ToastUtils2.sendPlainMessage("发送失败");
                        // On failure the note is dropped and only the dialog closes; the host
                        // activity stays open.
                        ShareHonorGet.this.dismiss();
                    }
                });
            }else {
                // With no peer conversation nothing is sent, yet the user sees a success toast
                // marked (0) and the dialog closes.
                ToastUtils2.sendPlainMessage("发送成功(0)");
                dismiss();
            }
        }catch (Exception e){
            Logger.logError("勋章分享消息发送失败");
        }


    }

    /**
     * Runs only from the success callback, so conversation is non-null here.
     */
    private void sendContent(){
        try {
            // The inner catches stop a failed read or a failed text send from skipping the dismiss
            // and finish that follow.
            try {
                content = edit_content.getText().toString().trim();
            } catch (Exception e) {
                content = "";
            }
            TextChatMessage message;
            if (!TextUtils.isEmpty(content)) {
                try {
                    message = new TextChatMessage(content);
                    // A null callback means the outcome of the note is never reported.
                    conversation.sendMessage(message, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            dismiss();
            // Closes the host activity as well as the dialog; if getActivity returns null, the
            // outer catch absorbs the resulting exception.
            getActivity().finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Must run after binding, because it wires mEmoticonsFuncView, magic_indicator and
     * edit_content.
     */
    private void initEmoticons() {
        if (textChangeListeners == null) {
            textChangeListeners = new ArrayList<>();
        }

        //添加默认文本文字处理
        textChangeListeners.add(new EmojiTextWatcher());
        // The adapter reports emoticon taps and delete presses to emoticonClickListener; its count
        // sets how many dots the indicator draws.
        emoticonAdapter = HtmlTextHelper.createEmoticonAdapter(getContext(), emoticonClickListener);


        mEmoticonsFuncView.setAdapter(emoticonAdapter);

        final ScaleCircleNavigator circleNavigator = new ScaleCircleNavigator(getActivity());
        circleNavigator.setMaxRadius(ScreenUtil.dpToPx(getActivity(), 3));
        circleNavigator.setMinRadius(ScreenUtil.dpToPx(getActivity(), 2));
        circleNavigator.setCircleSpacing(ScreenUtil.dpToPx(getActivity(), 5));
        circleNavigator.setCircleCount(emoticonAdapter.getCount());
        circleNavigator.setNormalCircleColor(Color.parseColor("#666666"));
        circleNavigator.setSelectedCircleColor(Color.parseColor("#cccccc"));
        // Tapping a dot jumps the pager to that page; ViewPagerHelper.bind below keeps the dots in
        // step with swipes.
        circleNavigator.setCircleClickListener(new ScaleCircleNavigator.OnCircleClickListener(){
            @Override
            public void onClick(int index) {
                mEmoticonsFuncView.setCurrentItem(index);
            }
        });
        magic_indicator.setNavigator(circleNavigator);
        ViewPagerHelper.bind(magic_indicator, mEmoticonsFuncView);

        edit_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textChangeListeners == null) {
                    return;
                }
                for (BaseTextWatcher bo : textChangeListeners) {
                    bo.onTextChanged(edit_content, s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With maxLength 50, typing the 50th character triggers the toast, and so does
                // every later edit while the length stays at 50 or more.
                if (s.length() >= maxLength) {
                    ToastUtils2.sendPlainMessage("最大消息长度" + maxLength);
                }
            }
        });

    }

    /**
     * Handles emoticon panel events: a delete press removes an emoticon from edit_content through
     * HtmlTextHelper, big emoticons are ignored, and any other emoticon inserts its text code into
     * the field.
     */
    public PageConsumer emoticonClickListener = new PageConsumer() {
        @Override
        public void consume(Object emoticon, int pos, boolean toDel) {
            if (toDel) {
                HtmlTextHelper.deleteEmoticon(edit_content);
                return;
            }

            if (emoticon == null) {
                return;
            }

            // pos is compared with an action type here rather than used as an index; a
            // big-emoticon tap does nothing.
            if (pos == EmoticonActionType.BIG_EMOTICON) {
                if (emoticon instanceof Emoticon) {
                }
            } else {
                String emoticonContent = null;
                // EmoticonItem exposes its code as a field and Emoticon through getContent; any
                // other type leaves the content null, and the check below drops it.
                if (emoticon instanceof EmoticonItem) {
                    emoticonContent = ((EmoticonItem) emoticon).content;
                } else if (emoticon instanceof Emoticon) {
                    emoticonContent = ((Emoticon) emoticon).getContent();
                }

                if (TextUtils.isEmpty(emoticonContent)) {
                    return;
                }

                // Inserts at the selection start, so any selected text is kept and the code goes
                // in front of it.
                int index = edit_content.getSelectionStart();
                edit_content.getText().insert(index, emoticonContent);
            }
        }
    };

}
