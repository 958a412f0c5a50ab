/*
 * Shows a centered dialog in which the user picks male or female, can open an optional
 * invitation-code field, and must keep the agreement checkbox ticked before committing. initView
 * binds the views, paints the commit button grey and reads the agreement URL from common
 * preferences. After that, the checkbox listener and the two sex buttons recolor the commit
 * button's GradientDrawable background. On commit the choice is posted on the EventBus as a
 * StringTriple of sex, inviterId and the trimmed invitation code, and the dialog dismisses itself.
 */
package com.mm.michat.login.ui.dialog;

import android.annotation.SuppressLint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.michat.R;
import com.mm.michat.common.widget.BaseCenterDialog;

import unnamed.AppPreferences;
import org.greenrobot.eventbus.EventBus;
import unnamed.Navigator;
import unnamed.ResultHolders;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;

/**
 * The system recreates fragments through the no-argument constructor, so isInvite and inviterId
 * fall back to their defaults after such a recreation.
 */
@SuppressLint("ValidFragment")
public class ChooseSexDialog extends BaseCenterDialog implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.rl_man)
    public RelativeLayout rlMan;
    @BindView(R.id.rl_lady)
    public RelativeLayout rlLady;
    @BindView(R.id.rb_commit)
    public TextView rbCommit;
    @BindView(R.id.progress)
    public ProgressBar progress;
    @BindView(R.id.et_invieationcode)
    public EditText etInvieationcode;
    @BindView(R.id.cb_hint)
    public CheckBox cbHint;
    @BindView(R.id.tv_useagreement2)
    public TextView tvUseagreement2;
    @BindView(R.id.rl_title)
    public RelativeLayout rlTitle;

    @BindView(R.id.img_invate_tips_off)
    public ImageView imgInvateTipsOff;
    @BindView(R.id.img_invate_tips_on)
    public ImageView imgInvateTipsOn;
    @BindView(R.id.layout_invate_code)
    public LinearLayout layoutInvateCode;
    @BindView(R.id.layout_invate_click)
    public LinearLayout layoutInvateClick;
    @BindView(R.id.layout_useagreement)
    public RelativeLayout layoutUseagreement;
    @BindView(R.id.layout_choosesex)
    public RelativeLayout layoutChoosesex;
    @BindView(R.id.ll_choosesex)
    public LinearLayout llChoosesex;

    public Unbinder unbinder;
    /**
     * Holds "1" for man and "2" for lady. It stays null until a sex button is clicked, and commit
     * refuses to proceed while it is empty.
     */
    public String sex;
    public String remark;
    public boolean isInvite = false;
    /**
     * Passed through unchanged as the second element of the posted triple. It is an empty string
     * unless the two-argument constructor supplied a value.
     */
    public String inviterId = "";
    public String invitationCode = "";
    /**
     * Loaded in initView from common preferences. An empty value makes the agreement link use the
     * built-in fallback page.
     */
    public String protocolUrl = "";

    public ChooseSexDialog() {
    }

    public ChooseSexDialog(boolean isInvite, String inviterId) {
        this.isInvite = isInvite;
        this.inviterId = inviterId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_choosesex;
    }

    @Override
    public void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
        rlMan.setBackgroundResource(R.drawable.bg_choosesex_unselect);
        rlLady.setBackgroundResource(R.drawable.bg_choosesex_unselect);
        // The cast requires the commit button's background to be a GradientDrawable, otherwise
        // initView stops with a ClassCastException. The button starts grey (TextColorbf) with
        // white text.
        GradientDrawable drawable = (GradientDrawable) rbCommit.getBackground();
        drawable.setColor(getResources().getColor(R.color.TextColorbf));
        rbCommit.setBackgroundResource(R.drawable.bg_commit);
        rbCommit.setTextColor(getResources().getColor(R.color.white));
        protocolUrl  = new AppPreferences(AppPreferences.common).getStringWithDefault("protocol_url","");
        // The box is ticked before the listener is attached, so this initial check does not run
        // onCheckedChanged.
        cbHint.setChecked(true);
        cbHint.setOnCheckedChangeListener( this);
        // Each click toggles the invitation-code row and swaps which of the on and off tip icons
        // is visible.
        layoutInvateClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(layoutInvateCode.getVisibility()==View.GONE){
                    layoutInvateCode.setVisibility(View.VISIBLE);
                    imgInvateTipsOn.setVisibility(View.VISIBLE);
                    imgInvateTipsOff.setVisibility(View.GONE);
                }else{
                    layoutInvateCode.setVisibility(View.GONE);
                    imgInvateTipsOn.setVisibility(View.GONE);
                    imgInvateTipsOff.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Only cb_hint is handled. When ticked, the button background becomes colorPrimary with white
     * text; when unticked, it becomes DividerColor with ButtonTextColorPrimary text.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        GradientDrawable drawable = (GradientDrawable) rbCommit.getBackground();
        int check_not_color = getResources().getColor(R.color.TextColorbf);
        switch (compoundButton.getId()) {
            case R.id.cb_hint:
                int color;
                if (isChecked) {
                    color = getResources().getColor(R.color.colorPrimary);
                    rbCommit.setTextColor(getResources().getColor(R.color.white));
                } else {
                    color = getResources().getColor(R.color.DividerColor);
                    rbCommit.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
                }
                drawable.setColor(color);
                rbCommit.setBackgroundResource(R.drawable.bg_commit);
                break;
        }
    }

    /**
     * Binds the fields and click handlers to the view produced by the base class before returning
     * it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        unbinder = ButterKnife.bind(this,v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings after the base teardown so the fields stop referring to the
        // destroyed view.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_back, R.id.rl_man, R.id.rl_lady, R.id.rb_commit, R.id.tv_useagreement2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                dismiss();
                break;
            case R.id.rl_man:
                rlMan.setBackgroundResource(R.drawable.bg_choosesex_selected);
                rlLady.setBackgroundResource(R.drawable.bg_choosesex_unselect);
                // The sex is stored as a string; the lady branch below stores "2".
                sex = 1 + "";
                // The commit button is highlighted only while the agreement is ticked; otherwise
                // its current colors are left as they are.
                if(cbHint.isChecked()) {
                    GradientDrawable drawable = (GradientDrawable) rbCommit.getBackground();
                    drawable.setColor(getResources().getColor(R.color.colorPrimary));
                    rbCommit.setBackgroundResource(R.drawable.bg_commit);
                    rbCommit.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
                }
                break;
            case R.id.rl_lady:
                rlMan.setBackgroundResource(R.drawable.bg_choosesex_unselect);
                rlLady.setBackgroundResource(R.drawable.bg_choosesex_selected);
                sex = 2 + "";
                if(cbHint.isChecked()) {
                    GradientDrawable drawable = (GradientDrawable) rbCommit.getBackground();
                    drawable.setColor(getResources().getColor(R.color.colorPrimary));
                    rbCommit.setBackgroundResource(R.drawable.bg_commit);
                    rbCommit.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
                }
                break;
            case R.id.rb_commit:
                // The agreement is checked first, so an unticked box produces its toast even when
                // no sex has been picked.
                if(!cbHint.isChecked()){
                    ToastUtils2.sendPlainMessage("请先确认用户协议");
                    return;
                }
                if (StringUtils2.isEmpty(sex)) {
                    ToastUtils2.sendPlainMessage("请选择您的用户性别");
                } else {
                    // Clicks are blocked before posting, so the triple is posted at most once
                    // before the dialog dismisses.
                    rbCommit.setClickable(false);
                    // Surrounding whitespace is dropped, so an input of " ab12 " is sent as
                    // "ab12".
                    invitationCode=etInvieationcode.getText().toString().trim();
                    if(StringUtils2.isEmpty(invitationCode)){
                        invitationCode="";
                    }

                    // Picking lady with no inviter and the code " ab12 " posts ("2", "", "ab12").
                    // Subscribers depend on the order sex, inviterId, code.
                    EventBus.getDefault().post(new ResultHolders.StringTriple(sex,inviterId,invitationCode));
                    dismiss();
                }
                break;
            case R.id.tv_useagreement2:
                // Opens the agreement page with the stored URL, or with the built-in page when no
                // URL was saved.
                if(!StringUtils2.isEmpty(protocolUrl))
                    Navigator.openWebPage(null,"用户协议", protocolUrl,getContext(),"");
                else
                    Navigator.openWebPage(null,"用户协议", "http://api.service.example:8009/views/clientpage/regiter_protocol.php",getContext(),"");
                break;
        }
    }
}
