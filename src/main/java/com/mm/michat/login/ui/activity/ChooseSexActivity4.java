/*
 * Runs a sign-up screen where a new user picks a sex, sets a nickname, adds an optional invite
 * code and avatar, and then submits. All handlers share one NewUserInfo, userInfo: getIntentData
 * supplies it, initView fills the views from it, and click handlers, the nickname TextWatcher and
 * the avatar upload callback write into it. commitUserInfo serializes and encrypts that object and
 * sends it to the server. A success saves the nickname, posts a login event and closes the screen.
 * initView reads userInfo, so it depends on getIntentData having set it first.
 */
package com.mm.michat.login.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.login.entity.NewUserInfo;
import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ActivityPicker;
import unnamed.AppKeyConfig;
import unnamed.AppStateUtil;
import unnamed.CryptoUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.FileUploadRequest;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.KeyboardUtils;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.LoginEvent2;
import unnamed.Navigator;
import unnamed.PictureResultParser;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UploadResult3;
import unnamed.UserApi;
import unnamed.UserSession;

/**
 * 描述：快速注册页面
 */
public class ChooseSexActivity4 extends MichatBaseActivity {


    /**
     * ButterKnife fills these view fields when onCreate calls ButterKnife.bind, and they are null
     * until then.
     */
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.iv_headpho)
    public CircleImageView ivHeadpho;
    @BindView(R.id.tv_headphohint)
    public AppCompatTextView tvHeadphohint;
    @BindView(R.id.iv_clear)
    public ImageView ivClear;
    @BindView(R.id.et_nickname)
    public EditText etNickname;
    @BindView(R.id.iv_girl)
    public ImageView ivGirl;
    @BindView(R.id.iv_boy)
    public ImageView ivBoy;
    @BindView(R.id.rb_commit)
    public RoundButton rbCommit;
    @BindView(R.id.iv_nextname)
    public ImageView ivNextname;
    @BindView(R.id.et_invieationcode)
    public EditText etInvieationcode;
    @BindView(R.id.img_invate_tips_on)
    public ImageView imgInvateTipsOn;
    @BindView(R.id.layout_invate_click)
    public LinearLayout layoutInvateClick;
    @BindView(R.id.img_invate_tips_off)
    public ImageView imgInvateTipsOff;
    @BindView(R.id.layout_invate_code)
    public LinearLayout layoutInvateCode;
    @BindView(R.id.ll_fillinauthcode)
    public LinearLayout llFillinauthcode;

    /**
     * The shared registration payload, which is non-null once getIntentData has run. The sex
     * values are "1" and "2", and "0" or empty counts as not chosen.
     */
    public NewUserInfo userInfo;

    public int unusedCounter = 0;
    /**
     * Local fallback nicknames. initView copies them into nicknameList, and a non-empty server
     * list replaces them.
     */
    public String[] nicknameSamples = {
            "够劲儿的刘璋",
            "全心全意的闻先生",
            "明快的邓飞",
            "惊醒的罗宪",
            "实心实意的穆念慈",
            "囊揣的郭靖",
            "破釜沉舟的乐和",
            "中流击楫的孙仲尹",
            "特困的刘氏"
    };
    /**
     * The current candidate nicknames. loadNicknames replaces this list as a whole object rather
     * than merging into it.
     */
    public ArrayList<String> nicknameList = new ArrayList<>();
    /**
     * Position in nicknameList of the suggested nickname. The next-name button advances it, and it
     * goes back to 0 when it runs past the end.
     */
    public int nicknameIndex = 0;

    /**
     * 触摸在邀请码输入框外时隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the keyboard is hidden once per gesture and not on every
        // move event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {//按下
            if (isTouchOutsideInviteCode(ev)) {//不在邀请码区域内
                KeyboardUtils.hideSoftKeyboard(this);
            }
        }
        // The event is always passed on, so hiding the keyboard does not swallow taps on other
        // views.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        // requestWindowFeature only works before content is added to the window, so both window
        // changes happen before the base class goes on.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//去掉信息栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.beforeCreate(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_choosesex4;
    }

    @Override
    public void getIntentData() {
        // An earlier step may pass partly filled info. The fallback keeps userInfo non-null so
        // every handler can write fields into it.
        userInfo = getIntent().getParcelableExtra("newUserInfo");

        if (userInfo == null) {
            userInfo = new NewUserInfo();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Fetches the server list without changing the shown text (needRefresh false). A later tap
        // on next-name draws from whichever list is current by then.
        loadNicknames(false);
    }


    @OnClick({R.id.iv_headpho, R.id.iv_girl, R.id.iv_boy, R.id.rb_commit, R.id.iv_clear, R.id.iv_nextname, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_headpho://头像
                // 103 is the request code that onActivityResult matches.
                ActivityPicker.pickImage(this, 103);
                break;
            case R.id.iv_nextname://换一个昵称
                // Example with the 9 local samples: at index 8 a tap makes it 9, which is not
                // below 9, so the index resets to 0 and a fetch starts. On success it shows entry
                // 0 of the new list, or of the old list if the reply was empty. On failure nothing
                // changes until the next tap.
                nicknameIndex++;
                if (nicknameIndex < nicknameList.size()) {
                    applyNickname();
                } else {
                    nicknameIndex = 0;
                    loadNicknames(true);
                }
                break;

            case R.id.iv_clear://清除输入内容
                // The TextWatcher also empties userInfo.nickname here, so submit will then ask for
                // a nickname.
                etNickname.setText("");
                ivClear.setVisibility(View.GONE);
                break;
            case R.id.iv_girl://美女
                ivBoy.setImageResource(R.drawable.quick_man_n);
                ivGirl.setImageResource(R.drawable.quick_girl_p);
                // initView maps "2" to the girl image and "1" to the boy image in the same way,
                // and submit checks these codes.
                userInfo.sex = "2";
                break;
            case R.id.iv_boy://帅哥
                ivBoy.setImageResource(R.drawable.quick_man_p);
                ivGirl.setImageResource(R.drawable.quick_girl_n);
                userInfo.sex = "1";
                break;
            case R.id.rb_commit://提交注册
                // Submit is blocked while sex is empty or "0"; the nickname is checked only after
                // that.
                if (StringUtils2.isEmpty((CharSequence) userInfo.sex) || userInfo.sex.equals("0")) {
                    ToastUtils2.sendPlainMessage("请选择您的用户性别");
                    return;
                }
                if (!StringUtils2.isEmpty((CharSequence) userInfo.nickname)) {
                    //有没邀请码
                    userInfo.invite_num = etInvieationcode.getText().toString().trim();
                    if (StringUtils2.isEmpty((CharSequence) userInfo.invite_num)) {
                        userInfo.invite_num = "";
                    }
                    commitUserInfo();//提交注册信息
                } else {
                    ToastUtils2.sendPlainMessage("请填写您的昵称");
                    return;
                }

                break;
        }
    }


    @Override
    public void initView() {
        overridePendingTransition(R.anim.anim_right_in,R.anim.anim_right_out);
        //邀请码的折叠或显示
        layoutInvateClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layoutInvateCode.getVisibility() == View.GONE) {
                    layoutInvateCode.setVisibility(View.VISIBLE);
                    imgInvateTipsOn.setVisibility(View.VISIBLE);
                    imgInvateTipsOff.setVisibility(View.GONE);
                } else {
                    layoutInvateCode.setVisibility(View.GONE);
                    imgInvateTipsOn.setVisibility(View.GONE);
                    imgInvateTipsOff.setVisibility(View.VISIBLE);
                }

            }
        });

        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit writes userInfo.nickname, including setText from applyNickname and
                // the clear button. This is how submit sees a typed nickname.
                userInfo.nickname = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Starts from the local samples, which loadNicknames may later replace.
        nicknameList = new ArrayList<>(Arrays.asList(nicknameSamples));

        // An empty headpho keeps the "add avatar" hint. A URL from the earlier step is loaded into
        // the image.
        showAvatar(userInfo.headpho);

        // A nickname passed in is kept, and the next-name button is hidden so it cannot be
        // swapped.
        if (!StringUtils2.isEmpty((CharSequence) userInfo.nickname)) {
            etNickname.setText(userInfo.nickname);
            ivNextname.setVisibility(View.GONE);

        } else {
            ivNextname.setVisibility(View.VISIBLE);
        }

        // A value other than "1" or "2" shows both images unselected. An empty sex leaves the
        // layout's default images.
        if (!StringUtils2.isEmpty((CharSequence) userInfo.sex)) {
            if (userInfo.sex.equals("2")) {
                ivBoy.setImageResource(R.drawable.quick_man_n);
                ivGirl.setImageResource(R.drawable.quick_girl_p);
            } else if (userInfo.sex.equals("1")) {
                ivBoy.setImageResource(R.drawable.quick_man_p);
                ivGirl.setImageResource(R.drawable.quick_girl_n);
            } else {
                ivBoy.setImageResource(R.drawable.quick_man_n);
                ivGirl.setImageResource(R.drawable.quick_girl_n);
            }
        }

    }

    /**
     * 按当前下标从昵称列表中取出昵称并显示
     */
    private void applyNickname() {
        // The index can exceed the list after a shorter server list replaces it. For example, at
        // index 5 with a new list of 3, nothing is shown.
        if (nicknameIndex < nicknameList.size()) {
            userInfo.nickname = nicknameList.get(nicknameIndex);

            if (!StringUtils2.isEmpty((CharSequence) userInfo.nickname)) {
                etNickname.setText(userInfo.nickname);
                // Moves the cursor to the end of the inserted nickname.
                etNickname.setSelection(userInfo.nickname.length());
            }
        }
    }

    /**
     * 从服务端获取昵称列表，有数据时替换当前列表
     *
     * @param needRefresh 获取后是否立即显示当前下标的昵称
     */
    private void loadNicknames(boolean needRefresh) {
        UserApi api = new UserApi();
        api.getFriendList(new HttpCallback2<ArrayList<String>>() {
            @Override
            public void onSuccess(ArrayList<String> t) {
                // An empty or null reply keeps the current list. needRefresh still applies, so
                // applyNickname then shows from the old list.
                if (t != null && t.size() > 0) {
                    nicknameList = t;
                }
                if (needRefresh) {
                    applyNickname();
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    //提交数据到后台
    private void commitUserInfo() {
        // Shows the loading dialog, which both callbacks dismiss.
        LoadingDialog.show(this, "登录中...", false, false);
        Gson gson = new Gson();
        // The whole userInfo, including the avatar URLs and the invite code, is serialized to
        // JSON. The encrypted string of that JSON is the only request payload.
        String temp = gson.toJson(userInfo, NewUserInfo.class);
        Logger.logDebugWithTag("WxOpenInfo", new Object[]{"temp=" + temp});
        String params = CryptoUtils.encrypt(temp, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
        UserApi userApi = new UserApi();
        userApi.uploadRegData(params, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String t) {

                // The nickname is saved locally and listeners get a LoginEvent2.Event. Only sex
                // "2" opens the home screen from here, and the screen finishes in every success
                // case.
                UserSession.saveNickname(userInfo.nickname);
                LoadingDialog.dismiss();
                EventBus.getDefault().post(new LoginEvent2.Event());
                if (userInfo.sex.equals("2")) {
                    Navigator.openHome(ChooseSexActivity4.this, true);
                }
                ChooseSexActivity4.this.finish();//关闭本页面
            }

            @Override
            public void onFail(int code, String msg) {
                LoadingDialog.dismiss();
                // Code -1 gets a generic connection message. Any other code shows the server's
                // msg, with "" + msg turning a null into the text "null".
                if (code == -1) {
                    ToastUtils2.showShortToastCenter(ChooseSexActivity4.this, "连接失败，请稍后重试");
                } else {
                    ToastUtils2.showShortToastCenter(ChooseSexActivity4.this, "" + msg);
                }
            }
        });
    }

    /**
     * 头像设置
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves resultCode other than RESULT_OK and is ignored.
        if (resultCode == RESULT_OK) {//操作成功
            switch (requestCode) {
                case 103:
                    List<LocalMedia> selectList = PictureResultParser.parseResult(data);
                    if (selectList.size() == 0) {
                        return;
                    }
                    File updateFile;
                    // Only the first selected item is used. Its compressed path is taken when the
                    // picker compressed it, otherwise its cropped path.
                    if (selectList.get(0).isCompressed()) {
                        updateFile = FileUtil.toFile(selectList.get(0).getCompressPath());
                    } else {
                        updateFile = FileUtil.toFile(selectList.get(0).getCutPath());
                    }

                    FileUploadRequest request = new FileUploadRequest();
                    request.uploadSmallPic("image", updateFile, "Y", new HttpCallback2<UploadResult3>() {

                        @Override
                        public void onSuccess(UploadResult3 result) {
                            try {
                                // An empty url leaves the avatar fields unchanged. Any exception,
                                // such as a null result causing a NullPointerException, is printed
                                // and ignored.
                                if (StringUtils2.isEmpty((CharSequence) result.url)) {

                                } else {
                                    // All three sizes are stored and later sent with the
                                    // registration data, but only headpho is displayed.
                                    userInfo.headpho = result.url;
                                    userInfo.smallheadpho = result.smallUrl;
                                    userInfo.midleheadpho = result.middleUrl;
                                    showAvatar(userInfo.headpho);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            Logger.logWarn(msg);
                            // Example: code -102 shows the server's msg, while -101 or -1 shows
                            // the generic "choose again" text.
                            if (code < -101) {
                                ToastUtils2.sendPlainMessage(msg);
                            } else {
                                ToastUtils2.sendPlainMessage("头像设置失败，请重新选择");
                            }
                        }
                    });
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //重写返回键事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key only shows a toast. Every key other than back goes to the base onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ToastUtils2.showShortToastCenter(ChooseSexActivity4.this, "请先完善资料~");
            // Skipping super.onKeyDown for back means Activity's default back-key handling is not
            // started from this key event.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // When this is reached, super.onBackPressed runs first and the toast shows afterwards.
        super.onBackPressed();
        ToastUtils2.showShortToastCenter(ChooseSexActivity4.this, "请先完善资料~");
    }

    public void showAvatar(final String url) {
        // The hint switches between "add" and "change" avatar text, based only on whether the URL
        // is empty.
        if (StringUtils2.isEmpty((CharSequence) url)) {
            tvHeadphohint.setText("点击添加头像");
        } else {
            tvHeadphohint.setText("点击修改头像");
        }
        // Glide.with rejects a destroyed activity, so the load is skipped while finishing or while
        // the app is in the background.
        if (AppStateUtil.isAppInForeground() && !isFinishing()) {

            // skipMemoryCache makes a newly uploaded avatar show instead of a cached bitmap, and a
            // failed load falls back to head_default.
            Glide.with(this).load(url)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .error(R.drawable.head_default)
                    .into(ivHeadpho);

        }
    }

    /**
     * 判断是否是触屏事件发生在邀请码输入区域外部
     */
    private boolean isTouchOutsideInviteCode(MotionEvent event) {
        if (etInvieationcode != null) {
            // Bounds come from window coordinates and are strict. Example: a 500×100 field at (40,
            // 600) counts as inside only for 40<x<540 and 600<y<700, so a touch on an edge counts
            // as outside.
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            etInvieationcode.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + etInvieationcode.getHeight();
            int right = left + etInvieationcode.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击位置如果是输入框区域，不处理键盘事件
                return false;
            } else {
                return true;
            }
        }
        // With no bound field, the touch is treated as inside, so the keyboard is left alone.
        return false;
    }
}
