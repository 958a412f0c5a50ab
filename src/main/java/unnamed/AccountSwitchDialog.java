/*
 * Shows a modal prompt telling the user that the phone number, QQ or WX login they used is already
 * bound to an existing account, with that account's avatar, nickname, ID and sex badge. It asks
 * whether to switch to that account. The constructor stores the profile data and the fluent
 * setters store button overrides, and onCreate pushes all of it into the views once through
 * initViews. Button taps are handed to the ResultListener, which receives the dialog itself.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.zhiya.R;

public class AccountSwitchDialog extends Dialog implements View.OnClickListener {

    /**
     * Leaves loginType at "phone" and every profile field null, so only the phone prompt and the
     * layout defaults appear unless the public fields are set before the dialog is first shown.
     */
    public AccountSwitchDialog(Context context) {
        super(context);
        this.context = context;
    }

    public Context context;
    public ResultListener listener;
    public TextView contentText;
    public TextView submitButton;
    public TextView cancelButton;
    public CircleImageView avatar;
    public TextView nicknameText;
    public TextView userIdText;
    public RoundButton womenButton;
    public RoundButton menButton;
    public String nickname;
    public String avatarUrl;
    public String alternateId;
    public String sexLabel;
    public String sex;
    public String accountId;
    public String message;
    public String cancelText;
    public String cancelTextColor;
    public String submitText;
    public String submitTextColor;
    public boolean submitHighlighted = false;
    public String loginType = "phone";


    /**
     * The loginType passed here replaces the "phone" default; a null value makes the message
     * lookup in initViews throw, and that is caught there, so no prompt text is set.
     */
    public AccountSwitchDialog(Context context, int themeResId, String loginType, String nickname, String avatarUrl, String alternativeId, String sexLabel, String sex, String accountId, ResultListener listener) {
        super(context,themeResId);
        this.context = context;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.alternateId = alternativeId;
        this.sexLabel = sexLabel;
        this.sex = sex;
        this.accountId = accountId;
        this.listener = listener;
        this.loginType = loginType;

    }

    /**
     * The setters only store values and return this for chaining; they take effect only if called
     * before the first onCreate, because initViews reads them once.
     */
    public AccountSwitchDialog setCancelText(String text) {
        this.cancelText = text;
        return this;
    }

    public AccountSwitchDialog setCancelTextColor(String textColor) {
        this.cancelTextColor = textColor;
        return this;
    }

    public AccountSwitchDialog setSubmitText(String text) {
        this.submitText = text;
        return this;
    }

    public AccountSwitchDialog setSubmitTextColor(String textColor) {
        this.submitTextColor = textColor;
        return this;
    }



    /**
     * Neither button dismisses the dialog here: the listener gets the dialog and true for submit
     * or false for cancel, and it decides whether to close it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                if (listener != null) {
                    listener.onResult(this, false);
                }
                break;
            case R.id.submit:
                if (listener != null) {
                    listener.onResult(this, true);
                }
                break;

            case R.id.img_close:
                this.dismiss();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_switch_dialog);
        // initViews runs next and calls setCanceledOnTouchOutside(true), so the later call wins
        // and an outside tap does cancel the dialog.
        setCanceledOnTouchOutside(false);
        initViews();
    }

    public AccountSwitchDialog setSubmitHighlighted(boolean highlighted) {
        this.submitHighlighted = highlighted;
        return this;
    }

    /**
     * Every step runs inside one try block, so the first exception (for example a bad color
     * string) is printed and skips all later steps, leaving those views as the layout defines
     * them.
     */
    private void initViews() {
        try {
            contentText = (TextView) findViewById(R.id.content);
            submitButton = (TextView) findViewById(R.id.submit);
            cancelButton = (TextView) findViewById(R.id.cancel);
            avatar=findViewById(R.id.img_headpho);
            nicknameText=findViewById(R.id.txt_nickname);
            userIdText=findViewById(R.id.txt_userId);
            womenButton=findViewById(R.id.txt_age_sex_women);
            menButton=findViewById(R.id.txt_age_sex_men);

            cancelButton.setOnClickListener(this);
            submitButton.setOnClickListener(this);

            setCanceledOnTouchOutside(true);


            if (!TextUtils.isEmpty(submitText)) {
                submitButton.setText(submitText);
            }

            if (!TextUtils.isEmpty(cancelText)) {
                cancelButton.setText(cancelText);
            }

            // Colors go through Color.parseColor, so a value such as "#FF0000" is expected; an
            // unparseable one throws and ends setup here.
            if (!TextUtils.isEmpty(cancelTextColor)) {
                cancelButton.setTextColor(Color.parseColor(cancelTextColor));
            }
            if (!TextUtils.isEmpty(submitTextColor)) {
                submitButton.setTextColor(Color.parseColor(submitTextColor));
            }
            if (submitHighlighted) {
                submitButton.setBackgroundResource(R.drawable.bg_dialog_right_primary);
            }


                LiveRoomUtil.loadImageSkipMemory(avatarUrl, avatar);



                if (nickname!=null) {
                    nicknameText.setText(nickname);
            }

            // accountId wins over alternateId: accountId "123" shows "ID:123", and alternateId is
            // used only when StringUtils2 reports accountId empty.
            if (!StringUtils2.isEmpty(accountId)) {
                userIdText.setText("ID:"+accountId);
            } else if (alternateId!=null) {
                userIdText.setText("ID:"+alternateId);
            }

            // "1" shows only the men badge and "2" only the women badge, with sexLabel as its text
            // when present; any other value leaves both badges as laid out.
            if (sex!=null) {
                if (sex.equals("1")) {
                    menButton.setVisibility(View.VISIBLE);
                    womenButton.setVisibility(View.GONE);
                    if (!StringUtils2.isEmpty(sexLabel)) {
                        menButton.setText(sexLabel);
                    }
                }
                if (sex.equals("2")) {
                    womenButton.setVisibility(View.VISIBLE);
                    menButton.setVisibility(View.GONE);
                    if (!StringUtils2.isEmpty(sexLabel)) {
                        womenButton.setText(sexLabel);
                    }
                }

            }

            // Only the exact strings "phone", "QQ" and "WX" choose a prompt; any other loginType
            // leaves message as it was, which is null unless a caller set the public field.
            if (loginType.equals("phone"))message ="该手机号已成功绑定下列账号,是否切换到已绑定账号。";
            else if (loginType.equals("QQ"))message ="该QQ已成功绑定下列账号,是否切换到已绑定账号。";
            else  if (loginType.equals("WX"))message ="该微信已成功绑定下列账号,是否切换到已绑定账号。";


            contentText.setText(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ResultListener {
        void onResult(Dialog dialog, boolean result);
    }
}
