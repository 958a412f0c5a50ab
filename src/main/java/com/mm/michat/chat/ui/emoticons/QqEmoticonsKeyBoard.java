/*
 * Runs a chat input bar whose panel area, lyKvml, holds function panels keyed by int and can take
 * the soft keyboard's place. The constructor binds the views, hooks the edit text's back key, adds
 * the emoticon panel and wires the emoticon pager, its indicator and its toolbar to each other
 * through this class's listener methods. Keyboard pop, close and height events from
 * AutoHeightLayout resize and show lyKvml. Back presses, whether caught by the edit text or
 * dispatched here, first close the keyboard and all panels through resetKeyboard. Buttons open
 * panels, a quick-reply dialog, or audio and video calls to the chat partner.
 */
package com.mm.michat.chat.ui.emoticons;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.dialog.QuickReplyDialog;
import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;
import com.mm.michat.chat.ui.keyboard.widget.AutoHeightLayout;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsEditText;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsIndicatorView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.chat.ui.keyboard.widget.FuncLayout;
import com.mm.michat.home.params.OtherUserInfoReqParam;

import java.util.ArrayList;

import unnamed.KeyboardUtils;
import unnamed.CallHelper;
import unnamed.EmoticonPageSetProvider;

/**
 * Chat input bar with an emoticon panel (lyKvml) that takes the soft keyboard's space. The back
 * key closes the panel before leaving the view. The chat screen adds its more, gift and picture
 * panels; the voice button swaps the input for the press-to-talk button.
 */
public class QqEmoticonsKeyBoard extends AutoHeightLayout implements
        EmoticonsFuncView.IndicatorListener, EmoticonsToolBarView.ToolBarItemClickListener,
        EmoticonsEditText.EditTextClickListener,FuncLayout.OnFuncChangeListener {


    /**
     * Keys passed to lyKvml; of these, only FUNC_KEY_EMOTICON is given a panel inside this class.
     */
    public static final int FUNC_KEY_NONE = 0x00000001;
    public static final int FUNC_KEY_EMOTICON = 0x00000006;
    /**
     * The chat screen's panels: more functions, gifts and pictures.
     */
    public static final int FUNC_KEY_MORE = 1;
    public static final int FUNC_KEY_GIFT = 2;
    public static final int FUNC_KEY_PICTURE = 3;


    /**
     * Emoticon panel height in dp; btn_emoticon converts it with dip2px, so on a density-3 screen
     * the panel is 768 px tall.
     */
    public final int defaultFuncHeight = 256;
    public final int minFuncHeight = 240;
    public EmoticonsFuncView funcView;
    public EmoticonsIndicatorView indicatorView;
    public QqEmoticonsToolBarView toolBarView;
    /**
     * Set by onBackKeyClick when the edit text has already handled a back press by closing the
     * panels; dispatchKeyEvent then swallows the next back event and clears the flag, so one press
     * does not also leave the screen.
     */
    public boolean skipBackKey = false;

    @BindView(R.id.ly_kvml)
    public FuncLayout lyKvml;
    @BindView(R.id.btn_send)
    public Button btnSend;
    @BindView(R.id.et_chat)
    public EmoticonsEditText etChat;
    @BindView(R.id.btn_emoticon)
    public Button btnEmoticon;
    @BindView(R.id.btn_sendgifts)
    public ImageView btnSendgifts;
    @BindView(R.id.btn_quickreply)
    public ImageView btnQuickreply;
    @BindView(R.id.btn_image)
    public ImageView btnImage;
    @BindView(R.id.ll_right_layout)
    public LinearLayout llRightLayout;

    @BindView(R.id.btn_call_audio)
    public ImageView btnCallAudio;
    @BindView(R.id.btn_call_video)
    public ImageView btnCallVideo;
    @BindView(R.id.btn_talk)
    public Button btnTalk;
    @BindView(R.id.ll_allbottom)
    public LinearLayout llAllbottom;

    public LayoutInflater inflater;

    /**
     * Binding must come before the two init calls, since both use the bound fields, which are null
     * until then.
     */
    public QqEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.view_keyboard_qq_live, this);
        ButterKnife.bind(this, root);

        initBackKeyListener();
        init();

    }

    /**
     * Text mode replaces the talk button; the send button follows the current text, matching the
     * watcher in setInputListeners.
     */
    private void showInput() {
        etChat.setVisibility(View.VISIBLE);
        btnTalk.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(etChat.getText())) {
            btnSend.setVisibility(View.VISIBLE);
        } else {
            btnSend.setVisibility(View.GONE);
        }
    }




    /**
     * Voice mode: the text input and send button go, and the press-to-talk button shows.
     */
    private void hideInput() {
        etChat.setVisibility(View.GONE);
        btnSend.setVisibility(View.GONE);
        btnTalk.setVisibility(View.VISIBLE);
    }

    /**
     * Inflated without a parent; initFuncViews hands it to lyKvml.
     */
    public View createFuncView() {
        return inflater.inflate(R.layout.view_func_emoticon_qq, null);
    }

    public void setInputListeners() {

        // Makes the field focusable on first touch; returning false lets the edit text's own touch
        // handling place the cursor as usual.
        etChat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!etChat.isFocused()) {
                    etChat.setFocusable(true);
                    etChat.setFocusableInTouchMode(true);
                }
                return false;
            }
        });
        etChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Send shows only while the field holds text; clearing the field hides the button
            // again.
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    btnSend.setVisibility(View.VISIBLE);
                } else {
                    btnSend.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Toggles the emoticon panel, forces lyKvml to the default height and returns to text mode in
     * case voice mode was on.
     */
    @OnClick(R.id.btn_emoticon)
    public void btn_emoticon() {
        showFuncView(FUNC_KEY_EMOTICON);
        setFuncViewHeight(KeyboardUtils.dip2px(getContext(), defaultFuncHeight));
        showInput();
    }


    /**
     * Flips between text and voice mode: leaving text mode closes the keyboard and every panel
     * first; entering it opens the soft keyboard on the field.
     */
    @OnClick(R.id.btn_voice)
    public void btn_voice() {
        if (etChat.getVisibility() == View.VISIBLE) {
            resetKeyboard();
            hideInput();
        } else {
            KeyboardUtils.openSoftKeyboard(etChat);
            showInput();
        }
    }

    /**
     * Keeps the panel area as tall as the keyboard, so a panel shown in its place takes the same
     * height.
     */
    @Override
    public void onSoftKeyboardHeightChanged(int keyboardHeight) {
        lyKvml.updateHeight(keyboardHeight);
    }

    /**
     * The emoticon widgets are looked up only after their panel is added; lyKvml then reports
     * panel changes back to onFuncChange.
     */
    public void initFuncViews() {
        View v_emoticon = createFuncView();
        lyKvml.addFuncView(FUNC_KEY_EMOTICON, v_emoticon);

        funcView = (EmoticonsFuncView) findViewById(R.id.view_epv);
        indicatorView = (EmoticonsIndicatorView) findViewById(R.id.view_eiv);
        toolBarView = (QqEmoticonsToolBarView) findViewById(R.id.view_etv);

        funcView.setOnIndicatorListener(this);
        toolBarView.setOnToolBarItemClickListener(this);

        lyKvml.setOnFuncChangeListener(this);
    }

    /**
     * Back order: a press already handled by onBackKeyClick is swallowed once; otherwise an open
     * panel area is closed and the press consumed; only with the panel area hidden does back reach
     * the default handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (skipBackKey) {
                skipBackKey = false;
                return true;
            } else {
                if (lyKvml.isShown()) {
                    resetKeyboard();
                    return true;
                }
                return super.dispatchKeyEvent(event);
            }
        } else {
            return super.dispatchKeyEvent(event);
        }
    }


    public void init() {
        initFuncViews();
        setInputListeners();
    }


    /**
     * The edit text reports its back presses to onBackKeyClick.
     */
    public void initBackKeyListener() {
        etChat.setOnBackKeyClickListener(this);
    }


    /**
     * Closes the keyboard and all panels, then runs the onKeyboardReset hook.
     */
    public void resetKeyboard() {

        KeyboardUtils.closeSoftKeyboard(getContext());
        lyKvml.hideAllFuncView();
        onKeyboardReset();

    }

    /**
     * Empty hook for subclasses; runs after every reset and every panel change reported to
     * onFuncChange.
     */
    public void onKeyboardReset() {
    }

    public EmoticonsFuncView getEmoticonsFuncView() {
        return funcView;
    }

    public EmoticonsIndicatorView getEmoticonsIndicatorView() {
        return indicatorView;
    }

    public EmoticonsToolBarView getEmoticonsToolBarView() {
        return toolBarView;
    }

    public EmoticonsEditText getEtChat() {
        return etChat;
    }

    /**
     * Each page set gets one toolbar item, in list order; a null provider adds no items but is
     * still handed to funcView.
     */
    public void setAdapter(EmoticonPageSetProvider pageSetAdapter) {
        if (pageSetAdapter != null) {
            ArrayList<PageSetEntity> pageSetEntities = pageSetAdapter.getPageSetEntityList();
            if (pageSetEntities != null) {
                for (PageSetEntity pageSetEntity : pageSetEntities) {
                    toolBarView.addToolItemView(pageSetEntity);
                }
            }


        }

        funcView.setAdapter(pageSetAdapter);
    }

    /**
     * The cast requires lyKvml to sit in a LinearLayout. Calling the parent's onSoftKeyboardPop
     * directly skips this class's override, which would also show the panel area and fire
     * onFuncChange.
     */
    public void setFuncViewHeight(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lyKvml.getLayoutParams();
        params.height = height;
        lyKvml.setLayoutParams(params);
        super.onSoftKeyboardPop(height);
    }

    /**
     * With the keyboard up, lyKvml is made visible and onFuncChange gets Integer.MIN_VALUE; that
     * key is ignored here and only the reset hook runs.
     */
    @Override
    public void onSoftKeyboardPop(int height) {

        super.onSoftKeyboardPop(height);

        lyKvml.setVisibility(true);
        onFuncChange(Integer.MIN_VALUE);
    }

    /**
     * If only the keyboard was showing, closing it becomes a full reset; otherwise a panel stays
     * open and its key is reported through onFuncChange.
     */
    @Override
    public void onSoftKeyboardClose() {
        super.onSoftKeyboardClose();

        if (lyKvml.isOnlyShowSoftKeyboard()) {
            resetKeyboard();
        } else {
            onFuncChange(lyKvml.getCurrentFuncKey());
        }
    }

    /**
     * Acts only when panels are up: it resets and sets skipBackKey so dispatchKeyEvent does not
     * act on the same press again.
     */
    @Override
    public void onBackKeyClick() {
        if (lyKvml.isShown()) {
            skipBackKey = true;
            resetKeyboard();
        }
    }

    /**
     * The key is unused; each change only runs the reset hook.
     */
    @Override
    public void onFuncChange(int key) {
        onKeyboardReset();
    }

    /**
     * Pager positions go to the indicator and page set changes select the toolbar button by uuid,
     * while toolbar clicks move the pager, keeping the two in step.
     */
    @Override
    public void onPositionSet(int position, PageSetEntity pageSetEntity) {
        indicatorView.showPosition(position, pageSetEntity);
    }

    @Override
    public void onPositionChanged(int position, int pagerPosition, PageSetEntity pageSetEntity) {
        indicatorView.switchPosition(position, pagerPosition, pageSetEntity);
    }

    @Override
    public void onPageSetChanged(PageSetEntity pageSetEntity) {
        toolBarView.setToolBtnSelect(pageSetEntity.getUuid());

    }

    @Override
    public void onToolBarItemClick(PageSetEntity pageSetEntity) {
        funcView.setCurrentPageSet(pageSetEntity);

    }

    /**
     * 1001 places an audio call and 1000 a video call, through openUserAction.
     */
    @OnClick(R.id.btn_call_audio)
    public void btn_call_audio() {
        openUserAction(1001);
    }

    @OnClick(R.id.btn_call_video)
    public void btn_call_video() {
        openUserAction(1000);
    }

    @OnClick(R.id.btn_sendgifts)
    public void btn_sendgifts() {
        showFuncView(FUNC_KEY_GIFT);
    }

    @OnClick(R.id.btn_image)
    public void btn_image() {
        showFuncView(FUNC_KEY_PICTURE);
    }

    @OnClick(R.id.btn_more)
    public void btn_more() {
        showFuncView(FUNC_KEY_MORE);
    }

    /**
     * The hosting context must be a FragmentActivity to supply the fragment manager.
     */
    @OnClick(R.id.btn_quickreply)
    public void btn_quickreply() {
        new QuickReplyDialog().show(((FragmentActivity) getContext()).getSupportFragmentManager(), "QuickReplyDialog");
    }

    public Button getBtnSend() {
        return btnSend;
    }

    public Button getBtnTalk() {
        return btnTalk;
    }

    /**
     * The chat screen supplies the press-to-talk handling.
     */
    public void setBtnTalkOnTouchListener(View.OnTouchListener listener) {
        btnTalk.setOnTouchListener(listener);
    }

    /**
     * Opens the gift panel.
     */
    public void refreshGiftView() {
        showFuncView(FUNC_KEY_GIFT);
    }

    /**
     * The context must be a MiChatActivity, which supplies the partner's user id, nickname and
     * small avatar; any status other than 1001 or 1000 does nothing.
     */
    private void openUserAction(int status) {
        if (status == 1001) {
            OtherUserInfoReqParam chatUserInfo = ((MiChatActivity) getContext()).getOtherUserParam();
            CallHelper.callAudioOrVideo(getContext(), 1001, chatUserInfo.userid, "message", "", chatUserInfo.nickname, chatUserInfo.smallheadpho);

        } else if (status == 1000) {
            OtherUserInfoReqParam chatUserInfo = ((MiChatActivity) getContext()).getOtherUserParam();
            CallHelper.callAudioOrVideo(getContext(), 1000, chatUserInfo.userid, "message", "", chatUserInfo.nickname, chatUserInfo.smallheadpho);

        }
    }

    public void setFuncStateListener(FuncLayout.FuncStateListener funcStateListener) {
        lyKvml.addFuncStateListener(funcStateListener);
    }

    public void addFuncView(int key, View v) {
        lyKvml.addFuncView(key, v);
    }

    public void showFuncView(int key) {
        lyKvml.toggleFuncView(key, isSoftKeyboardPop(), etChat);
    }


}
