/*
 * Shows a centered dialog where the user picks one red-envelope amount and sends it to a live
 * room. onCreate reads the envelope info and room id from the arguments and builds the tip popup
 * animations. onViewCreated wires a three-column price grid and fills it from the info's price
 * options. The grid's click listener and the send path share priceList, selectedIndex and one
 * reused request entity. A successful send posts a LiveRoomEvent and closes the dialog, and the
 * help icon toggles a popup that lists the info's FAQ entries.
 */
package com.mm.michat.zego.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.liveroom.adapters.ChooseMoneyViewHolder;
import com.mm.michat.zego.model.LiveActivityEntity;
import com.mm.michat.zego.model.RedEnvelopesPriceEntity;
import com.mm.michat.zego.model.SendRedEnvelopesEntity;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.DeepLinkHandler;
import unnamed.HttpCallback2;
import unnamed.LiveApi;
import unnamed.LiveRoomEvent;
import unnamed.LiveRoomUtil;
import unnamed.LoadingController;
import unnamed.PopupBuilder;
import unnamed.PopupConfig;
import unnamed.ScreenUtil;
import unnamed.ToastUtils2;
import unnamed.UserSession;
import org.greenrobot.eventbus.EventBus;

/**
 * 发送红包的弹窗
 */
public class SendRedEnvelopesDialog extends DialogFragment implements View.OnClickListener {
    /**
     * ButterKnife binds these in onCreateView and onDestroyView unbinds them, which clears them,
     * so they are only usable between those two calls.
     */
    @BindView(R.id.rl_base)
    public RelativeLayout rl_base;
    @BindView(R.id.iv_close)
    public ImageView iv_close;
    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;
    @BindView(R.id.iv_tips)
    public ImageView iv_tips;
    @BindView(R.id.rb_send)
    public RoundButton rb_send;

    public View rootView;
    /**
     * Kept so onDestroyView can release the bindings made in onCreateView.
     */
    public Unbinder unbinder;

    /**
     * Read from the "envelopes_info" argument in onCreate. When it is null, refreshPrices shows
     * the error layout and the send button does nothing.
     */
    public LiveActivityEntity.EnvelopesInfo envelopesInfo;
    public String roomId;
    public BaseRecyclerAdapter<RedEnvelopesPriceEntity> priceAdapter;
    /**
     * Holds the same entries the grid shows, in the same order. The click listener and
     * sendEnvelope both index into it, and the select flags on its entries must agree with
     * selectedIndex.
     */
    public List<RedEnvelopesPriceEntity> priceList = new ArrayList<>();
    /**
     * Starts at 0 to match the first entry, which refreshPrices marks selected. The click listener
     * clears the flag at this index before setting the new one.
     */
    public int selectedIndex = 0;
    /**
     * One request object, created in onCreate and reused for every send. refreshPrices fills room
     * and user once, and sendEnvelope overwrites total, count, countdown and type on each attempt.
     */
    public SendRedEnvelopesEntity envelopesRequest;

    /**
     * tipsBuilder is rebuilt on every showTipsPopup. refreshPrices copies descriptionTitle and
     * descriptionFaqs from envelopesInfo, so both stay null when the info is missing.
     */
    public StringBuilder tipsBuilder;
    public LoadingController tipsPopup;
    public String descriptionTitle;
    public List<LiveActivityEntity.EnvelopesInfo.Description> descriptionFaqs;

    /**
     * Built once in onCreate and reused by every tip popup as its show and dismiss animations.
     */
    public AnimationSet inAnimation;
    public AnimationSet outAnimation;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's own layout params are ignored and the window
        // attributes below size the dialog.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.live_send_envelopes_dialog, null);
        unbinder = ButterKnife.bind(this, rootView);

        // Has to run before the dialog content is set, which DialogFragment does after
        // onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            // Zero decor padding plus MATCH_PARENT width lets the dialog span the full screen
            // width, centered, with content height.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            lp.windowAnimations = R.style.dialog_scale_anim;
            window.setAttributes(lp);
            // The second call replaces this drawable with a transparent one, so the layout's own
            // background is what shows.
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The tip popup is a separate window anchored to iv_tips. It is dismissed here so it does
        // not stay on screen after its anchor is torn down.
        if (tipsPopup != null && tipsPopup.isShowing()) {
            tipsPopup.dismiss();
        }
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets LiveRoomUtil's click timing, which the send button checks through
        // shouldAllowClick.
        LiveRoomUtil.resetClickTime();
        envelopesRequest = new SendRedEnvelopesEntity();
        Bundle args = getArguments();
        if (args != null) {
            // Either value may be absent. refreshPrices treats a null envelopesInfo or an empty
            // roomId as an error.
            envelopesInfo = args.getParcelable("envelopes_info");
            roomId = args.getString("room_id");
        }
        // Values are fractions of the parent height. The popup slides from one parent height above
        // into place while fading from 0 to 1, and the reverse is used on dismiss.
        inAnimation = createAnimation(-1, 0, 0, 1);
        outAnimation = createAnimation(0, -1, 1, 0);
    }

    /**
     * 构建动画
     *
     * @param fromY      Y轴平移
     * @param toY        Y轴平移
     * @param fromAlpha  透明动画
     * @param toAlpha    透明动画
     * @return 动画
     */
    private AnimationSet createAnimation(float fromY, float toY, float fromAlpha, float toAlpha) {
        // true makes both children share the set's interpolator, and the 300 ms duration set on
        // the set applies to both.
        AnimationSet set = new AnimationSet(true);
        // X stays at 0 and only Y moves. For example, fromY -1 and toY 0 slide the view down from
        // one full parent height above into its place.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, fromY,
                Animation.RELATIVE_TO_PARENT, toY);
        AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        set.addAnimation(translateAnimation);
        set.addAnimation(alphaAnimation);
        set.setDuration(300);
        return set;
    }

    /**
     * 设置视图
     */
    private void setupViews() {
        priceAdapter = new BaseRecyclerAdapter<RedEnvelopesPriceEntity>(getActivity()) {
            @Override
            public BaseViewHolder2 createItemViewHolder(ViewGroup parent, int viewType) {
                return new ChooseMoneyViewHolder(parent);
            }
        };
        priceAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Clears the old flag before setting the new one, so tapping the current item sets
                // it false and then true and leaves it selected. Only the two affected rows are
                // rebound; going from 0 to 2 redraws rows 0 and 2.
                priceList.get(selectedIndex).setSelect(false);
                priceList.get(pos).setSelect(true);
                priceAdapter.notifyItemChanged(selectedIndex);
                priceAdapter.notifyItemChanged(pos);

                // sendEnvelope reads this index to pick the amount.
                selectedIndex = pos;
            }
        });

        // Customises the grid's empty state, which refreshPrices shows when there are no price
        // options: the icon is hidden and only the text remains.
        View emptyView = recycler_view.getEmptyView();
        ImageView ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setVisibility(View.GONE);
        TextView tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无数据");

        priceAdapter.setErrorView(R.layout.view_adaptererror, new BaseRecyclerAdapter.OnErrorListener() {
            @Override
            public void onErrorRetry() {
                priceAdapter.retryLoad();
            }

            @Override
            public void onEmptyRetry() {
                priceAdapter.retryLoad();
            }
        });
        // The adapter starts in its progress state. refreshPrices then switches the view to the
        // list, the empty view or the error layout.
        recycler_view.setAdapterWithProgress(priceAdapter);
        // Three columns, so six price options fill two rows.
        recycler_view.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        iv_tips.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        rb_send.setOnClickListener(this);

        // Fills the grid directly from the arguments; no request is made to fetch prices.
        refreshPrices();
    }

    /**
     * 刷新红包
     */
    private void refreshPrices() {
        // In this branch priceList stays empty, so the send button returns early.
        if (envelopesInfo == null || TextUtils.isEmpty(roomId)) {
            priceAdapter.showError();
            priceAdapter.showErrorLayout(R.layout.view_adaptererror);
        } else {
            // Room and user are set only once here. sendEnvelope sets the per-send fields.
            envelopesRequest.setRoom_id(roomId);
            envelopesRequest.setUser_id(UserSession.getUserid());

            List<Integer> priceOptions = envelopesInfo.getPrice_option();
            // Rebuilds priceList from scratch and preselects index 0 to match selectedIndex. For
            // options [10, 50, 100], the grid shows three entries with the first one marked.
            if (priceOptions != null && priceOptions.size() != 0) {
                recycler_view.showRecycler();
                priceAdapter.clear();
                priceList.clear();

                for (int i = 0; i < priceOptions.size(); i++) {
                    RedEnvelopesPriceEntity priceEntity = new RedEnvelopesPriceEntity();
                    if (i == 0) {
                        priceEntity.setSelect(true);
                    }
                    priceEntity.setPrice(priceOptions.get(i));
                    priceList.add(priceEntity);
                }
                priceAdapter.setData(priceList);
            }
            else {
                // With no options, priceList stays empty, which also blocks sending.
                if (recycler_view != null)
                    recycler_view.showEmpty();
            }

            // Stored for showTipsPopup, and copied even when there are no price options.
            descriptionTitle = envelopesInfo.getDescription_title();
            descriptionFaqs = envelopesInfo.getDescription_faqs();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                closeDialog();
                break;
            case R.id.iv_tips:
                // A showing popup is dismissed. Any other tap builds a new popup.
                if(tipsPopup != null && tipsPopup.isShowing()){
                    tipsPopup.dismiss();
                }else{
                    showTipsPopup();
                }
                break;
            case R.id.rb_send:
                // Throttles the tap first, then requires loaded info and at least one price.
                // Otherwise the tap is ignored with no message.
                if (LiveRoomUtil.shouldAllowClick()) {
                    if (envelopesInfo == null || priceList.size() == 0) {
                        return;
                    }
                    sendEnvelope();
                }
                break;
        }
    }

    /**
     * 发送红包
     */
    private void sendEnvelope() {
        // priceList is non-empty here because onClick checked it before calling.
        final RedEnvelopesPriceEntity select = priceList.get(selectedIndex);
        // Total is the chosen price as text, so a price of 50 becomes "50". The other three fields
        // are fixed values rewritten on every send.
        envelopesRequest.setTotal(select.getPrice() + "");
        envelopesRequest.setNum("10");
        envelopesRequest.setCount_down("");
        envelopesRequest.setSend_type("1");
        LiveApi.getInstance().sendRedEnvelopes(envelopesRequest, new HttpCallback2<SendRedEnvelopesEntity>() {
            @Override
            public void onSuccess(SendRedEnvelopesEntity data) {
                // A null response, or a fragment no longer attached to an activity, drops the
                // result without closing.
                if (data == null || getActivity() == null) {
                    return;
                }
                int errno = data.getErrno();
                // errno 0 shows a toast, posts the sent price on the default EventBus and closes
                // the dialog. 502 shows the message and opens the response's gotourl through
                // DeepLinkHandler. Any other errno only shows a toast, and for both of these the
                // dialog stays open.
                if (errno == 0) {
                    ToastUtils2.sendPlainMessage("发送成功");
                    EventBus.getDefault().post(new LiveRoomEvent("send_envelopes_success", select.getPrice()));
                    closeDialog();
                } else if (errno == 502) {
                    ToastUtils2.sendPlainMessage(data.getContent());
                    DeepLinkHandler.handleUrl(data.getData().getGotourl(), getActivity());
                } else {
                    ToastUtils2.sendPlainMessage(data.getContent());
                }
            }

            @Override
            public void onFail(int errno, String errmsg) {
                // Nothing happens when the fragment is detached or errmsg is null; in both cases
                // the dialog stays open.
                if (getActivity() == null) {

                    return;
                }
                if (errmsg != null) {
                    // For errno 502, errmsg is opened as a link rather than shown, with the
                    // application as the fallback context when getContext() is null. Errno -999
                    // shows no toast. Every non-null errmsg ends by dismissing the dialog.
                    if (errno == 502) {
                        if (getContext() != null) {
                            DeepLinkHandler.handleUrl(errmsg, getContext());
                        } else {
                            DeepLinkHandler.handleUrl(errmsg, MiChatApplication.getInstance());
                        }
                    } else {
                        if (errno != -999) {
                            ToastUtils2.sendPlainMessage(errmsg);
                        }
                    }

                    SendRedEnvelopesDialog.this.dismiss();
                }
            }
        });
    }

    /**
     * 显示Tips的弹窗
     */
    private void showTipsPopup() {
        // Each open builds a new builder and a new popup, replacing the previous popup object in
        // tipsPopup.
        tipsBuilder = new StringBuilder();
        // Width is the dialog body's width minus 10dp and height a fixed 200dp, shifted 13dp up.
        // rl_base is already laid out by the time the user can tap iv_tips.
        tipsPopup = PopupBuilder.of(getContext()).setAnimStyle(R.layout.popup_envelopes_tips).setWidth(rl_base.getWidth() - ScreenUtil.dpToPx(getContext(), 10)).setHeight(ScreenUtil.dpToPx(getContext(), 200)).
                setConfig(new PopupConfig().setShowAnimation(inAnimation).setDismissAnimation(outAnimation).setOffsetX(0).setOffsetY(-ScreenUtil.dpToPx(getContext(), 13)).setBackgroundColor(Color.parseColor("#00000000"))).createWithView(iv_tips);

        tipsPopup.m(true);
        // Positions the popup below iv_tips.
        tipsPopup.setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.BOTTOM);

        TextView tvTitle = (TextView) tipsPopup.findViewById(R.id.tv_title);
        TextView tvTips = (TextView) tipsPopup.findViewById(R.id.tv_tips);

        // Without a title, the layout's default text stays. Likewise, the tips text is only set
        // when FAQ entries exist.
        if (!TextUtils.isEmpty(descriptionTitle)) {
            tvTitle.setText(descriptionTitle);
        }
        if (descriptionFaqs != null && descriptionFaqs.size() != 0) {
            for (int i = 0; i < descriptionFaqs.size(); i++) {
                LiveActivityEntity.EnvelopesInfo.Description description = descriptionFaqs.get(i);
                // Entries are numbered from 1, with the question on one line and its content on
                // the next. Two FAQs yield "1.Q1\nA1\n2.Q2\nA2\n".
                tipsBuilder.append(i + 1).append(".").append(description.getQuestion()).append("\n").append(description.getContent()).append("\n");
            }
            tvTips.setText(tipsBuilder);
        }
    }

    /**
     * 关闭弹窗
     */
    private void closeDialog() {
        // Shared exit used by the close button and by a successful send.
        dismiss();
    }
}
