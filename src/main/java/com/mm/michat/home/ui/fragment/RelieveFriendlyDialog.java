/*
 * Centered dialog that asks the user to end a relationship with a friend and, on confirmation,
 * calls FollowApi.unfollow with that friend's userId. initView binds the views with Butter Knife
 * and builds an HTML prompt from friendInfo's nickname, relation and price plus the app's coin
 * name; onDestroyView releases the binding. The confirm button opens a second alert. Its confirm
 * action sends the request: success posts two EventBus events and toasts the server message, and
 * failure code 502 reports an insufficient balance and opens the reason string as a deep link.
 * Every outcome of the request, and the alert's cancel, dismisses this dialog.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.widget.BaseCenterDialog;

import unnamed.AlertDialogBuilder2;
import unnamed.HttpCallback2;
import unnamed.DeepLinkHandler;
import unnamed.EmptyHolder;
import unnamed.EventMessage3;
import unnamed.FollowApi;
import unnamed.FriendInfo2;
import unnamed.ToastUtils2;
import org.greenrobot.eventbus.EventBus;

@SuppressLint("ValidFragment")
public class RelieveFriendlyDialog extends BaseCenterDialog  {
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.rb_relieve)
    public RoundButton rbRelieve;
    @BindView(R.id.tv_relieve)
    public TextView tvRelieve;

    public FriendInfo2 friendInfo;

    public Unbinder unbinder;

    public RelieveFriendlyDialog() {
    }

    /**
     * initView closes the dialog when friendInfo is null, so the dialog must be built with this
     * constructor before it is shown; the empty one leaves friendInfo null.
     */
    @SuppressLint("ValidFragment")
    public RelieveFriendlyDialog(FriendInfo2 friendInfo) {
        this.friendInfo = friendInfo;
    }

    @Override
    public int getLayoutId() {
        return R.layout.center_relievefriendly;
    }

    @Override
    public void initView(View view) {
        // Binding comes before the null check so that unbinder is set even when the dialog
        // dismisses itself at once; onDestroyView calls unbind without a null guard.
        unbinder = ButterKnife.bind(this, view);
        if (friendInfo == null) {
            dismiss();
            return;
        }

        // The nickname is HTML-escaped before insertion, and String.valueOf turns a null nickname
        // into the text "null". Each of the three values is wrapped in a yellow font tag between
        // Chinese quotation marks.
        String relieveHtml = "解除与"+"“<font color='#ffce21'>"+TextUtils.htmlEncode(String.valueOf(friendInfo.nickname))
                +"</font>”"+"之间的"+"“<font color='#ffce21'>"+friendInfo.relation
                +"</font>”"+"关系,需要"+"“<font color='#ffce21'>"+friendInfo.price
                +"</font>”"+"个"+ MiChatApplication.coinName;
        // Html.fromHtml turns the font tags into color spans, so the values show highlighted
        // inside the plain sentence.
        tvRelieve.setText(Html.fromHtml(relieveHtml));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the Butter Knife view references so the fields no longer point into the destroyed
        // view hierarchy.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_close, R.id.rb_relieve})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.rb_relieve:
                // The confirmation is a separate alert; this dialog stays open until one of the
                // alert's actions or the request callback dismisses it.
                AlertDialogBuilder2 dialog = new AlertDialogBuilder2(getContext()).init();
                dialog.setMessage("确认和她解除关系？");
                dialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new FollowApi().unfollow(friendInfo.userId, new HttpCallback2<String>() {
                            @Override
                            public void onSuccess(String data) {
                                // Success notifies EventBus subscribers with an EventMessage3
                                // carrying "all" and with an EmptyHolder, then shows the returned
                                // string as a toast.
                                EventBus.getDefault().post(new EventMessage3("all"));
                                EventBus.getDefault().post(new EmptyHolder());
                                ToastUtils2.sendPlainMessage(data);

                                dismiss();

                            }

                            @Override
                            public void onFail(int code, String reason) {
                                // Code 502 is handled as an insufficient coin balance, and the
                                // reason string is used as a URL for DeepLinkHandler instead of
                                // being shown.
                                if(code==502){
                                    ToastUtils2.sendPlainMessage(MiChatApplication.coinName+"余额不足");

                                    final String url = reason;
                                    // The callback can arrive after the fragment has detached and
                                    // getContext returns null, so the application instance serves
                                    // as the fallback context.
                                    if (getContext()!=null){
                                        DeepLinkHandler.handleUrl(url,getContext());
                                    }else {
                                        DeepLinkHandler.handleUrl(url,MiChatApplication.getInstance());
                                    }
                                }else{
                                    ToastUtils2.sendPlainMessage(reason);
                                }

                                // Runs for every failure code, after the toast or deep link.
                                dismiss();
                            }
                        });
                    }
                });
                dialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel also closes this dialog, not just the confirmation alert.
                        dismiss();
                    }
                });
                dialog.show();
                break;
        }
    }

}
