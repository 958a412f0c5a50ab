/*
 * Centered dialog for setting another user's memo name: it shows that user's avatar and nickname,
 * takes a name limited by nameFilter, and sends it with FollowApi.setMemoName. initView binds the
 * views, loads the avatar with Glide through the constructor's context, and attaches the filter
 * plus a watcher that toggles the clear icon. It then focuses the field and opens the soft
 * keyboard. On success a NicknameChangedEvent carrying the server result is posted. Success and
 * failure each show a toast, then close the dialog with state loss allowed.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.BaseCenterDialog;

import java.io.UnsupportedEncodingException;

import unnamed.HttpCallback2;
import unnamed.FollowApi;
import com.bumptech.glide.Glide;
import unnamed.NicknameChangedEvent;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import org.greenrobot.eventbus.EventBus;

/**
 * 设置备注名
 */

@SuppressLint("ValidFragment")
public class SetMemoNameDialog extends BaseCenterDialog {

    @BindView(R.id.iv_headpho)
    public CircleImageView ivHeadpho;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.et_memoname)
    public EditText etMemoname;
    @BindView(R.id.ll_setmemoname)
    public LinearLayout llSetmemoname;
    @BindView(R.id.iv_clean)
    public ImageView ivClean;
    @BindView(R.id.rb_cancle)
    public RoundButton rbCancle;
    @BindView(R.id.rb_commit)
    public RoundButton rbCommit;
    @BindView(R.id.rb_clean)
    public RoundButton rbClean;

    /**
     * Used for Glide; only the four-argument constructor sets it, as it does userId, avatarUrl and
     * nickname.
     */
    public Context context;
    public Unbinder unbinder;
    public String userId;
    public String avatarUrl;
    public String nickname;

    @SuppressLint("ValidFragment")
    public SetMemoNameDialog(String userId, String avatarUrl, String nickname, Context context) {
        this.userId = userId;
        this.avatarUrl = avatarUrl;
        this.nickname = nickname;
        this.context = context;
    }

    public SetMemoNameDialog() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.center_setmemoname;
    }

    @Override
    public void initView(View view) {
        unbinder = ButterKnife.bind(this, view);

        if (!StringUtils2.isEmpty(nickname)) {
            tvNickname.setText(nickname);
        }
        if (!StringUtils2.isEmpty(avatarUrl)) {
            // The avatar bypasses Glide's memory cache and keeps the source data in the disk
            // cache; head_default is shown if loading fails.
            Glide.with(context)
                    .load(avatarUrl)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .error(R.drawable.head_default)
                    .into(ivHeadpho);
        }

        etMemoname.setFilters(new InputFilter[]{nameFilter});
        etMemoname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the field holds text.
                if (TextUtils.isEmpty(etMemoname.getText())) {
                    ivClean.setVisibility(View.GONE);
                } else {
                    ivClean.setVisibility(View.VISIBLE);
                }
                // Every edit resets the text color to black.
                etMemoname.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        focusEditText();
    }

    public void focusEditText() {
        if (etMemoname != null) {
            etMemoname.setFocusable(true);
            etMemoname.setFocusableInTouchMode(true);
            etMemoname.requestFocus();
            InputMethodManager imm = (InputMethodManager) etMemoname.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The field takes focus first because showSoftInput acts on the focused view.
            imm.showSoftInput(etMemoname, 0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in initView, which binds before anything else.
        unbinder.unbind();
    }


    @OnClick({R.id.iv_clean, R.id.rb_cancle, R.id.rb_clean, R.id.rb_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clean:
                // Clearing the field triggers onTextChanged, which hides the clear icon; the hint
                // says that the nickname shows once the memo name is cleared.
                etMemoname.setText("");
                etMemoname.setHint("清除备注名后显示对方昵称哦~");
                break;
            case R.id.rb_cancle:
                // dismissAllowingStateLoss is used instead of dismiss so that closing after the
                // activity saves its state does not throw.
                dismissAllowingStateLoss();
                break;
            case R.id.rb_commit:
                // The name is trimmed before sending, so a field holding only spaces sends an
                // empty string.
                final String memoName = etMemoname.getText().toString().trim();
                FollowApi api = new FollowApi();
                api.setMemoName(userId, memoName, new HttpCallback2<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtils2.sendPlainMessage("设置成功");
                        // Subscribers receive the server's result string, not the locally typed
                        // name.
                        EventBus.getDefault().post(new NicknameChangedEvent(result));
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onFail(int code, String errMsg) {
                        ToastUtils2.sendPlainMessage("失败了~请稍后再试吧");
                        dismissAllowingStateLoss();
                    }
                });
                break;
        }
    }

    // 备注名最多 16 个 GB18030 字节
    public InputFilter nameFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // Counts dest without the replaced span dstart..dend, plus the new source.
                // Example: 14 ASCII bytes plus one common Han character (2 bytes)
                // makes 16 and is accepted; a second Han character makes 18 and is rejected.
                int length = dest.toString().getBytes("GB18030").length
                        - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length
                        + source.toString().getBytes("GB18030").length;
                // Returning an empty string rejects the whole insertion rather than truncating it,
                // so a paste that would pass 16 bytes adds nothing.
                if (length > 16) {
                    return "";
                }
                // A deletion removes the whole range, so deleting a selected "abc" removes all three.
                if (source.length() < 1 && (dend - dstart) >= 1) {
                    return "";
                }


            } catch (
                    UnsupportedEncodingException e)

            {
                e.printStackTrace();
                // Any encoding error also rejects the edit.
                return "";
            }

            // Returning source accepts the edit unchanged.
            return source;
        }
    };
}
