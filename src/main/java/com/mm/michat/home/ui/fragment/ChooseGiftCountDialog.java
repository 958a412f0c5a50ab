/*
 * Shows a centered dialog where the user picks how many of one gift to send to a receiver, then
 * sends it through GiftApi. The gift, receiver and gift model come in through the constructors,
 * along with an optional remark, send token or mode. initView sizes the layout, fills in the gift
 * details and hands the preset counts to DropEditText. The send button reads the typed count and
 * takes one of two request paths, chosen by whether a send token was given. Successful sends start
 * QuickSendServer, set the GET_GIFTS_BALANCE preference flag and post EventBus events; failures
 * show toasts, open a confirm dialog or pass the message to DeepLinkHandler.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SquareImageView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.ui.activity.CallAudioActivity;
import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.mm.michat.call.ui.activity.IliveMatchVideoCallActivity;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.home.ui.widget.DropEditText;
import com.mm.michat.trtc.callaudio.ui.TRTCAudioCallActivity;
import com.mm.michat.trtc.callvideo.ui.TRTCVideoCallActivity;
import com.mm.michat.widget.OvalImageView;
import com.mm.michat.widget.RoundLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.UserSession;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.SendGiftEvent;
import unnamed.LoadingDialog;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import unnamed.ImageLoader2;
import unnamed.HttpCallback2;
import unnamed.GiftApi;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import org.greenrobot.eventbus.EventBus;
import unnamed.ConfirmDialog;
import unnamed.AppPreferences;
import unnamed.ActivityTaskManager;
import unnamed.Logger;
import unnamed.ScreenUtil;
import android.support.v4.app.FragmentManager;
import unnamed.GiftSelectEvent;
import unnamed.DeepLinkHandler;
import unnamed.GiftSentEvent2;
import com.bumptech.glide.request.animation.GlideAnimation;
import unnamed.Constants;

/**
 * The lint suppression covers the non-default constructors, whose state is not restored if the
 * system recreates the fragment through the no-argument constructor; in that case context stays
 * null and initView dismisses the dialog.
 */
@SuppressLint("ValidFragment")
public class ChooseGiftCountDialog extends BaseCenterDialog {

    /**
     * Tag for the failure log line in sendGiftWithMessage.
     */
    public String logTag = "ChooseGiftCountActivity";
    /**
     * Both values go unchanged into every GiftApi call; receiverId also goes to QuickSendServer
     * and selects the receiver's head image.
     */
    public String receiverId, giftModel;
    /**
     * Set only by the constructors with arguments; also used for the confirm dialog and the
     * special-gift image load.
     */
    public Context context;
    /*1 speceil gift ;  0 normal gift*/
    public int giftMode = 0;
    public String contextClassName;
    /**
     * Only the six-argument constructor sets this; when it is non-empty the send button goes
     * through sendGiftWithMessage instead of sendGiftDefault.
     */
    public String sendToken;
    /**
     * Count text sent to the server as is; starts at "1" and is overwritten from dropEdit on each
     * send click.
     */
    public String countText = "1";

    /**
     * Used only to show FastFragment in the 502 case of sendGiftDefault; when null, that case
     * falls back to DeepLinkHandler with the application.
     */
    public FragmentManager fragmentManager;

    /**
     * Rows show countLabels through inflater; both are set in initView, so the adapter must not be
     * queried before initView has run.
     */
    public BaseAdapter countAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return countLabels.size();
        }

        @Override
        public Object getItem(int position) {
            return countLabels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, and the row layout's root must be a TextView
            // for this cast to succeed.
            TextView textView = (TextView) inflater.inflate(R.layout.item_choosegiftcount_forcount, parent, false);
            textView.setText(countLabels.get(position));
            return textView;
        }
    };

    /**
     * Parallel lists: index i of countValues is the number behind label i of countLabels, so both
     * must keep the same length and order; the adapter shows labels while setAdapter receives the
     * values.
     */
    public List<String> countValues, countLabels;
    /**
     * Replaced by the constructor's gift; its url, name, price, hint and defaultnum fill the view,
     * and its id goes with every request.
     */
    public GiftsListsInfo.GiftBean gift = new GiftsListsInfo.GiftBean();
    public LayoutInflater inflater;
    /**
     * Stays -1 unless setSelectedIndex is called; copied into gift.chooseIndex after a successful
     * default send.
     */
    public int selectedIndex = -1;

    @BindView(R.id.siv_giftpic)
    public SquareImageView sivGiftpic;
    @BindView(R.id.tv_giftname)
    public TextView tvGiftname;
    @BindView(R.id.tv_giftprice)
    public TextView tvGiftprice;
    @BindView(R.id.tv_gifthint)
    public TextView tvGifthint;

    @BindView(R.id.rb_commitsend)
    public RoundButton rbCommitsend;
    @BindView(R.id.drop_edit)
    public DropEditText dropEdit;
    @BindView(R.id.spec_gift_layout)
    public FrameLayout specGiftLayout;
    @BindView(R.id.normal_gift_round_layout)
    public RoundLayout normalGiftRoundLayout;
    @BindView(R.id.img_spec_gift_bg)
    public OvalImageView imgSpecGiftBg;
    @BindView(R.id.img_head1)
    public CircleImageView imgHead1;
    @BindView(R.id.img_head2)
    public CircleImageView imgHead2;
    @BindView(R.id.ll_bggift)
    public RelativeLayout llBggift;
    public GiftApi giftSender = new GiftApi();
    /**
     * Parsed count used for the local effect and SendGiftEvent; it keeps its previous value (1 at
     * first) when the typed text is not a number, while countText is still sent unparsed.
     */
    public int giftCount = 1;
    @BindView(R.id.iv_close)
    public ImageView iv_close;
    /**
     * Sent with every request; empty unless the seven-argument constructor supplies one.
     */
    public String remark = "";

    /**
     * Built once in initView, so sendGiftDefault and the confirmed retry in sendGift send the same
     * id.
     */
    public String requestId = "";

    /**
     * Leaves context null, which makes initView dismiss the dialog.
     */
    public ChooseGiftCountDialog() {
    }

    /**
     * The four constructors differ only in which of sendToken, giftMode and remark they set; the
     * others keep their defaults (null token, mode 0, empty remark).
     */
    public ChooseGiftCountDialog(Context context, GiftsListsInfo.GiftBean gift, String receiverId, String giftModel, FragmentManager fragmentManager) {
        this.receiverId = receiverId;
        this.giftModel = giftModel;
        this.context = context;
        this.gift = gift;
        this.fragmentManager = fragmentManager;
    }

    public ChooseGiftCountDialog(Context context, GiftsListsInfo.GiftBean gift, String receiverId, String giftModel, String sendToken, FragmentManager fragmentManager) {
        this.receiverId = receiverId;
        this.giftModel = giftModel;
        this.context = context;
        this.gift = gift;
        this.sendToken = sendToken;
        this.fragmentManager = fragmentManager;
    }

    public ChooseGiftCountDialog(Context context, GiftsListsInfo.GiftBean gift, String receiverId, String giftModel, int giftMode, FragmentManager fragmentManager) {
        this.receiverId = receiverId;
        this.giftModel = giftModel;
        this.context = context;
        this.gift = gift;
        this.giftMode = giftMode;
        this.fragmentManager = fragmentManager;
    }

    public ChooseGiftCountDialog(Context context, GiftsListsInfo.GiftBean gift, String receiverId, String giftModel, String remark, int giftMode, FragmentManager fragmentManager) {
        this.receiverId = receiverId;
        this.giftModel = giftModel;
        this.context = context;
        this.gift = gift;
        this.remark = remark;
        this.giftMode = giftMode;
        this.fragmentManager = fragmentManager;
    }

    public Unbinder viewUnbinder;
    public Unbinder createUnbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated views to the inflated root; initView binds them again and keeps that
        // Unbinder for onDestroyView.
        createUnbinder = ButterKnife.bind(this, inflate);
        return inflate;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in initView.
        viewUnbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // There is no window to size when the fragment shows no dialog.
        if (getDialog() == null) {
            return;
        }
        Window dialogWindow = getDialog().getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(d);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        lp.dimAmount = getDimAmount();
        // The window takes 85% of the display width, for example 918 px on a 1080 px display.
        lp.width = (int) (d.widthPixels * 0.85);
        lp.alpha = 1f;
        // This later assignment is the dim that gets applied, replacing the getDimAmount value set
        // above.
        lp.dimAmount = 0.6f;
        // A positive getDialogHeight fixes the height; zero or less lets the content decide.
        if (getDialogHeight() > 0) {
            lp.height = getDialogHeight();
        } else {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choosegiftcount;
    }


    @OnClick({R.id.iv_close, R.id.drop_edit, R.id.rb_commitsend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.rb_commitsend:
                // This checks the value left by the previous click (initially "1"), before
                // dropEdit is read below.
                if (StringUtils2.isEmpty(countText)) {
                    return;
                }
                countText = dropEdit.getText();
                // A non-numeric count keeps giftCount at its previous value; the raw text in
                // countText is still what the request sends.
                try {
                    giftCount = Integer.parseInt(countText);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // The loading dialog shown here is dismissed in the callbacks of the chosen send
                // path.
                LoadingDialog.show(getActivity(), "卖力加载中...");
                if (StringUtils2.isEmpty(sendToken))
                    sendGiftDefault();
                else sendGiftWithMessage(sendToken);
                break;
        }
    }

    /**
     * Retry after the user confirms a -999 reply: the same request as sendGiftDefault, with "1"
     * instead of "0" as the second argument and the same requestId.
     */
    public void sendGift() {
        giftSender.sendGift(requestId, "1", receiverId, gift.id, countText, "1", giftModel, remark, new HttpCallback2<SendGiftBean>() {
            @Override
            public void onSuccess(SendGiftBean data) {
                // The effect starts only for a positive count; typing "0" parses to 0, so no
                // QuickSendServer call is made.
                if (null != gift && giftCount > 0) {
                    startQuickSend(gift.url, gift.svg_url, giftCount,
                            gift.id, gift.name, receiverId, 3, gift.anim_type, giftMode + "", data.jifens);
                }
                AppPreferences managedPreferences = new AppPreferences(Constants.PREFS_NAME);
                managedPreferences.putBoolean("GET_GIFTS_BALANCE", true);
                EventBus.getDefault().post(new GiftSentEvent2(data));
                dismiss();
            }

            @Override
            public void onFail(int code, String msg) {
                // -1 gets only a centered network toast, and this branch returns without
                // dismissing.
                if(code == -1){
                    if (getContext() != null) {
                        ToastUtils2.showShortToastCenter((Activity) getContext(), "网络连接失败，请检查您的网络");
                    }
                    return;
                }
                if (msg != null) {
                    // For 502 the message is passed to DeepLinkHandler, which uses the application
                    // when the fragment is detached.
                    if(code == 502){
                        if (getContext() != null) {
                            DeepLinkHandler.handleUrl(msg, getContext());
                        }else{
                            DeepLinkHandler.handleUrl(msg, MiChatApplication.getInstance());
                        }
                    }else {
                        ToastUtils2.showShortToast(msg);
                    }
                    dismiss();
                } else dismiss();
            }
        });
    }

    public void sendGiftDefault() {
        giftSender.sendGift(requestId, "0", receiverId, gift.id, countText, "1", giftModel,
                remark, new HttpCallback2<SendGiftBean>() {

                    @Override
                    public void onSuccess(SendGiftBean data) {

                        LoadingDialog.dismiss();
                        if (null != gift && giftCount > 0) {
                            startQuickSend(gift.url, gift.svg_url, giftCount,
                                    gift.id, gift.name, receiverId, 3, gift.anim_type, giftMode + "", data.jifens);
                        }
                        // The posted bean carries the typed count and the gift id before listeners
                        // receive it.
                        data.count = countText;
                        data.giftid = gift.id;
                        EventBus.getDefault().post(new GiftSentEvent2(data));

                        // The chosen count, model and row index are copied onto the gift object
                        // and posted, so a listener can keep the selection.
                        gift.choosenum = countText;
                        gift.giftModel = giftModel;
                        gift.chooseIndex = selectedIndex;
                        EventBus.getDefault().post(new GiftSelectEvent(gift));
                        AppPreferences managedPreferences = new AppPreferences(Constants.PREFS_NAME);
                        managedPreferences.putBoolean("GET_GIFTS_BALANCE", true);
                        dismiss();

                    }

                    @Override
                    public void onFail(int code, String msg) {
                        LoadingDialog.dismiss();
                        if(code == -1){
                            if (getContext() != null) {
                                ToastUtils2.showShortToastCenter((Activity) getContext(), "网络连接失败，请检查您的网络");
                            }
                            return;
                        }
                        // -999: the user has to confirm the gift before it is sent
                        if (code == -999) {
                            // The server message becomes the confirm text; confirming resends
                            // through sendGift, and cancelling only closes the confirm dialog.
                            new ConfirmDialog(context, R.style.CustomDialog, msg,
                                    new ConfirmDialog.OnClickListener() {

                                        @Override
                                        public void onClick(Dialog dialog,
                                                            boolean confirm) {

                                            if (confirm) {
                                                sendGift();
                                                dialog.dismiss();
                                            } else {
                                                dialog.dismiss();
                                            }
                                        }
                                    }).showTitle().setNegativeColor("#999999").setPositiveColor("#333333")
                                    .setPositiveText("确认赠送").setNegativeText("取消").setTitle("提示").show();

                        }

                        // After -999 this block still runs: the code is not 502, the check below
                        // skips the toast, and this dialog is dismissed while the confirm dialog
                        // stays open.
                        if (msg != null) {
                            if(code == 502) {
                                ToastUtils2.showShortToast("礼物赠送失败");
                                Context top = ActivityTaskManager.getInstance().getTopContext();
                                // Without a top context or a fragment manager, the deep link is
                                // opened against the application instance.
                                if (null != top && null != fragmentManager) {
                                    // Unwraps the top context to an Activity; on a call screen
                                    // (matched by class name) a FastFragment with the message is
                                    // shown instead of following the link.
                                    Activity activity = findActivity(top);
                                    Logger.logDebug(activity.getClass().getName());
                                    if (null != activity &&
                                            (activity.getClass().getName().equals(CallVideoActivity.class.getName()) ||
                                                    activity.getClass().getName().equals(CallAudioActivity.class.getName()) ||
                                                    activity.getClass().getName().equals(IliveMatchVideoCallActivity.class.getName())||
                                                    activity.getClass().getName().equals(TRTCVideoCallActivity.class.getName()) ||
                                                    activity.getClass().getName().equals(TRTCAudioCallActivity.class.getName()))){
                                        Logger.logDebug("FastFragment");
                                        FastFragment fastFragment = new FastFragment(top, msg);
                                        fastFragment.show(fragmentManager);
                                    }else{
                                        Logger.logDebug("parseWebViewTag");
                                        DeepLinkHandler.handleUrl(msg,top);
                                    }
                                } else {
                                    Logger.logDebug("MiChatApplication");
                                    DeepLinkHandler.handleUrl(msg,MiChatApplication.getInstance());
                                }
                            }else {
                                if (code != -999) {
                                    ToastUtils2.showShortToast(msg);
                                }
                            }
                            dismiss();
                        } else {
                            ToastUtils2.showShortToast("礼物赠送失败");
                            dismiss();
                        }
                    }

                });
        // Dismisses right after the request is issued, so the loading dialog and the callbacks
        // outlive the dialog; this is why the callbacks check getContext() for null.
        dismiss();
    }

    /**
     * Walks the chain of ContextWrapper base contexts until it finds an Activity; it returns null
     * when the chain ends at a context that is neither.
     */
    public static Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        } else {
            return null;
        }
    }

    /**
     * Each call builds a fresh request id from the user id and the current milliseconds, unlike
     * the per-dialog requestId of the other path.
     */
    public void sendGiftWithMessage(String sendToken) {
        String randomReq = UserSession.getUserid() + System.currentTimeMillis();
        giftSender.sendGiftWithToken(receiverId, gift.id, countText, giftModel,
                remark, sendToken, randomReq, new HttpCallback2<SendGiftBean>() {

                    @Override
                    public void onSuccess(SendGiftBean data) {
                        ToastUtils2.showShortToast("礼物赠送成功~~");
                        LoadingDialog.dismiss();
                        if (null != gift && giftCount > 0) {
                            startQuickSend(gift.url, gift.svg_url, giftCount,
                                    gift.id, gift.name, receiverId, 3, gift.anim_type, giftMode + "", data.jifens);
                        }

                        AppPreferences managedPreferences = new AppPreferences(Constants.PREFS_NAME);
                        managedPreferences.putBoolean("GET_GIFTS_BALANCE", true);
                        // This path posts SendGiftEvent with the parsed count and the response,
                        // instead of the GiftSentEvent2 and GiftSelectEvent posted by the default
                        // path.
                        EventBus.getDefault().post(new SendGiftEvent(
                                gift.url, giftCount, gift.id,
                                gift.name, receiverId, gift.anim_type, data));
                        dismiss();

                    }

                    @Override
                    public void onFail(int code, String msg) {
                        Log.i(logTag, "sendGift error = " + code + " message = " + msg);
                        LoadingDialog.dismiss();
                        // The generic failure toast is shown for every code; for -1 the network
                        // toast follows it.
                        ToastUtils2.showShortToast("礼物赠送失败~~");
                        if(code == -1){
                            if (getContext() != null) {
                                ToastUtils2.showShortToastCenter((Activity) getContext(), "网络连接失败，请检查您的网络");
                            }
                            return;
                        }
                        if (msg != null) {
                            if(code == 502) {
                                if (getContext() != null) {
                                    DeepLinkHandler.handleUrl(msg, getContext());
                                } else {
                                    DeepLinkHandler.handleUrl(msg, MiChatApplication.getInstance());
                                }
                            }else {
                                ToastUtils2.showShortToast(msg);
                            }
                            dismiss();
                        } else dismiss();
                    }

                });
        // As in sendGiftDefault, the dialog closes before the reply arrives.
        dismiss();

    }


    @Override
    public void initView(View view) {
        // Keeps the Unbinder that onDestroyView releases.
        viewUnbinder = ButterKnife.bind(this, view);
        // User id followed by whole seconds; for example, id "u" at 5000 s gives "u5000".
        requestId = UserSession.getUserid() + System.currentTimeMillis() / 1000;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBggift.getLayoutParams();
        layoutParams.width = (int) (ScreenUtil.getScreenWidthPx(MiChatApplication.getInstance()) * 0.8);
        // Division happens before multiplication: a 1080 px screen gives width 864, 864/16 = 54
        // and height 540; a width of 870 also gives 540, not 543.
        layoutParams.height = layoutParams.width / 16 * 10;
        llBggift.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sivGiftpic.getLayoutParams();
        // The square gift picture takes 80% of that height, 432 px in the example above.
        params.width = params.height = (int) (layoutParams.height * 0.8);
        sivGiftpic.setLayoutParams(params);

        // Sizing runs before this check; everything after it needs the constructor's context.
        if (context == null) {
            dismiss();
            return;
        }
        contextClassName = context.getClass().getName();
        // Must be set before the adapter draws rows.
        inflater = LayoutInflater.from(getContext());

        countValues = new ArrayList<String>() {
            {
                add("1");
                add("10");
                add("99");
                add("100");
                add("188");
                add("520");
                add("1314");
                add("");
            }
        };


        countLabels = new ArrayList<String>() {
            {
                add("1      一心一意");
                add("10     十全十美");
                add("99     天长地久");
                add("100    百依百顺");
                add("188    要抱抱");
                add("520    我爱你");
                add("1314   一生一世");
                add("其他数量");
            }
        };

        // Mode 0 shows the gift image in the normal layout; any other mode shows the special
        // layout with a background image and both user heads.
        if (giftMode == 0) {
            if (!StringUtils2.isEmpty(gift.url)) {
                // On a load error the empty-gift mipmap is shown instead.
                Glide.with(this).load(gift.url).dontAnimate().centerCrop().
                        skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).
                        error(R.mipmap.recycleview_giftsenpty).into(new GlideDrawableImageViewTarget(sivGiftpic));
                // The special layout is hidden only when a URL exists; with an empty URL both
                // layouts keep their XML visibility.
                specGiftLayout.setVisibility(View.GONE);
            }
        } else {
            // The image is first decoded to a Bitmap through the application context, then
            // re-encoded as lossless PNG bytes and loaded again into imgSpecGiftBg at its original
            // pixel size.
            Glide.with(MiChatApplication.getInstance()).load(gift.url).asBitmap().into(new SimpleTarget<Bitmap>() {

                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    resource.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] imageBytes = baos.toByteArray();
                    int realImageHeight = resource.getHeight();
                    int realImageWidth = resource.getWidth();
                    // the views may already be unbound when the bitmap arrives
                    if (null != imgSpecGiftBg) {
                        Glide.with(context).load(imageBytes).
                                override(realImageWidth, realImageHeight).
                                centerCrop().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .dontAnimate().
                                error(R.mipmap.recycleview_giftsenpty).
                                into(imgSpecGiftBg);
                    }
                }
            });

            specGiftLayout.setVisibility(View.VISIBLE);
            normalGiftRoundLayout.setVisibility(View.GONE);

            // imgHead1 shows the receiver and imgHead2 the current user.
            ImageLoader2.loadHeadByUserId(receiverId, imgHead1);
            ImageLoader2.loadHead(UserSession.getHeadpho(), imgHead2);
        }

        if (!StringUtils2.isEmpty(gift.name)) {
            tvGiftname.setText(gift.name);
        }
        if (!StringUtils2.isEmpty(gift.price))
            tvGiftprice.setText(gift.price);
        if (!StringUtils2.isEmpty(gift.hint)) {
            // The hint is rendered as HTML; an empty hint hides the view.
            tvGifthint.setText(Html.fromHtml(gift.hint));
        } else tvGifthint.setVisibility(View.GONE);

        // The preset count comes from the gift and falls back to 1.
        if (!StringUtils2.isEmpty(gift.defaultnum)) {
            dropEdit.setText(gift.defaultnum);
        } else {
            dropEdit.setText("1");
        }

        // Hands the drop list its labels through the adapter, together with the matching values.
        dropEdit.setAdapter(countAdapter, countValues);
    }

    /**
     * Starts QuickSendServer with the gift data as extras; every caller passes 3 as timetag and
     * the mode as text, and the application context starts the service when the fragment is
     * detached.
     */
    public void startQuickSend(String url, String svgUrl, int num, String id, String name, String reUserId, int timetag, String type, String giftMode, String jifens) {
        Context ctxt;

        if (getContext() != null) {
            ctxt = getContext();
        } else {
            ctxt = MiChatApplication.getInstance();
        }

        Intent i = new Intent(ctxt, QuickSendServer.class);
        i.putExtra(QuickSendServer.typeExtra, timetag);
        i.putExtra(QuickSendServer.giftUrlExtra, url);
        i.putExtra(QuickSendServer.giftSvgUrlExtra, svgUrl);
        i.putExtra(QuickSendServer.giftNumExtra, num);
        i.putExtra(QuickSendServer.giftIdExtra, id);
        i.putExtra(QuickSendServer.giftNameExtra, name);
        i.putExtra(QuickSendServer.giftAnimalTypeExtra, type);
        i.putExtra(QuickSendServer.giftPrivateExtra, giftMode);
        i.putExtra(QuickSendServer.userIdExtra, reUserId);
        i.putExtra(QuickSendServer.jifensExtra, jifens);
        ctxt.startService(i);
    }

    /**
     * Stores the index that is reported back in gift.chooseIndex after a successful default send.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
