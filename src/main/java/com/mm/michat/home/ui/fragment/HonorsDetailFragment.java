/*
 * Shows one honor (badge) of a user: it fetches the honor detail by user id and honor id, then
 * draws its image, texts, a horizontal gift list and an expandable list of up to three
 * contributors. initView reads the arguments and calls onRefresh, whose success stores the result
 * in honors and calls bindHonors. Gift-sent events on the main thread add received counts to
 * honors.giftinfo in place and redraw; when every gift reaches its needed count the honor is
 * marked owned and a delayed onRefresh follows. On the owner's own page an upgrade button chains
 * tryLazyLoad, handleUserConfig and showUpgradeDialog. View fields live from onCreateView to
 * onDestroyView, and the EventBus subscription from onCreate to onDestroy.
 */
package com.mm.michat.home.ui.fragment;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.personal.entity.ShareHororInfo;
import com.mm.michat.personal.entity.UserConfigInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.ConfirmDialog;
import unnamed.GiftSender;
import unnamed.GiftSentEvent2;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.LiveRoomUtil;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.Navigator2;
import unnamed.SpaceItemDecoration;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UserApi;
import unnamed.UserHonorsItem;
import unnamed.UserSession;
import unnamed.ScreenUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.GrayscaleTransformation;

public class HonorsDetailFragment extends MichatBaseFragment {
    /**
     * ButterKnife fills these views in onCreateView and clears them in onDestroyView, so they are
     * usable only between those two calls.
     */
    @BindView(R.id.ll_honorsinfos) public LinearLayout llHonorsinfos;
    @BindView(R.id.iv_honors) public ImageView ivHonors;
    @BindView(R.id.tv_onceget) public TextView tv_onceget;
    @BindView(R.id.tv_honorsname) public TextView tvHonorsname;
    @BindView(R.id.tv_award) public TextView tvAward;
    @BindView(R.id.tv_hint) public TextView tvHint;
    @BindView(R.id.tv_expirytime) public TextView tv_expirytime;
    @BindView(R.id.tv_geted_num) public TextView tv_geted_num;
    @BindView(R.id.tv_gift_update) public TextView tv_gift_update;
    @BindView(R.id.tv_honors_list_name) public TextView tv_honors_list_name;
    @BindView(R.id.iv_honors_smallhead1) public RoundImageView iv_honors_smallhead1;
    @BindView(R.id.iv_honors_smallhead2) public RoundImageView iv_honors_smallhead2;
    @BindView(R.id.iv_honors_smallhead3) public RoundImageView iv_honors_smallhead3;
    @BindView(R.id.iv_honors_small_name1) public TextView iv_honors_small_name1;
    @BindView(R.id.iv_honors_small_name2) public TextView iv_honors_small_name2;
    @BindView(R.id.iv_honors_small_name3) public TextView iv_honors_small_name3;
    @BindView(R.id.tv_honors_line2) public TextView tv_honors_line2;
    @BindView(R.id.tv_honors_line3) public TextView tv_honors_line3;
    @BindView(R.id.layout_honors_smallhead1) public LinearLayout layout_honors_smallhead1;
    @BindView(R.id.layout_honors_smallhead2) public LinearLayout layout_honors_smallhead2;
    @BindView(R.id.layout_honors_smallhead3) public LinearLayout layout_honors_smallhead3;
    @BindView(R.id.layout_honors_list) public LinearLayout layout_honors_list;
    @BindView(R.id.layout_honors_list_null) public LinearLayout layout_honors_list_null;
    @BindView(R.id.layout_honors_list_top) public LinearLayout layout_honors_list_top;
    @BindView(R.id.honors_small_process1) public ProgressBar honors_small_process1;
    @BindView(R.id.honors_small_process2) public ProgressBar honors_small_process2;
    @BindView(R.id.honors_small_process3) public ProgressBar honors_small_process3;
    @BindView(R.id.layout_honors_list_total) public LinearLayout layout_honors_list_total;
    @BindView(R.id.easyrectclerview_honorsGiftinfo) public EasyRecyclerView easyrectclerviewHonorsGiftinfo;
    @BindView(R.id.ll_honorsinfos_head) public RelativeLayout ll_honorsinfos_head;
    @BindView(R.id.ll_honorsinfos_down) public LinearLayout ll_honorsinfos_down;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; if onCreateView
     * has not run first, onDestroyView would dereference null.
     */
    public Unbinder unbinder;

    /**
     * Created on the first bindHonors call, together with the list's layout manager and
     * decoration; later binds only refill it.
     */
    public BaseRecyclerAdapter<GiftsListsInfo.GiftBean> giftAdapter;
    /**
     * Flipped by each click on the contributor header; when true the contributor rows are shown.
     */
    public boolean expanded = false;

    /**
     * Becomes false only when the userid argument equals the session user; bindHonors uses it to
     * show or hide the lower section.
     */
    public boolean notSelf = true;
    public String userId;
    /**
     * Current honor detail. Each successful onRefresh replaces it, and gift events change its
     * giftinfo counts and is_own in place.
     */
    public OtherUserInfoHonors honors;

    /**
     * The user-config group that contains the system_gift_hidden node. It is set by
     * handleUserConfig and never reset, so once found it stays found.
     */
    public UserConfigInfo.NewListparamBean hiddenGiftParam = null;

    public String honorId;

    /**
     * Chooses which delay scheduleRefresh reads from honors: Refresh_max after a multi-gift event,
     * Refresh_mini after a single-gift event.
     */
    public int refreshType = Refresh_mini;

    private static final int Refresh_mini = 1;
    private static final int Refresh_max = 2;

    /**
     * The bundle keys written here are the ones initView reads back. honors may be null, and
     * honorid may be empty when honors carries the id.
     */
    public static HonorsDetailFragment newInstance(OtherUserInfoHonors honors,String userid,String honorid) {
        HonorsDetailFragment imDetailFragment = new HonorsDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("HonorsDetail",honors);
        args.putString("userid",userid);
        args.putString("honorid",honorid);
        imDetailFragment.setArguments(args);
        return imDetailFragment;
    }

    /**
     * Shows a loading dialog and requests the user config. On success handleUserConfig dismisses
     * the dialog; on failure the error is logged and the dialog is dismissed here.
     */
    private void tryLazyLoad() {
        LoadingDialog.show(getContext(),"加载中...");
        new UserApi().getUserConfig(new HttpCallback2<UserConfigInfo>() {
            @Override
            public void onSuccess(UserConfigInfo t) {
                handleUserConfig(t);
            }

            @Override
            public void onFail(int errorNo, String errorMsg) {
                Logger.logDebug(errorMsg);
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * Asks Navigator2 to open the honor detail screen for the given image and honor name.
     */
    private void openHonorPage(String image,String honorname) {

        Navigator2.openHonorDetail(getContext(),image,honorname);
    }

    /**
     * Only a positive answer is handled here: it opens the user profile with hiddenGiftParam when
     * one was found, then dismisses the dialog. A negative answer does nothing in this listener.
     */
    private void showUpgradeDialog() {
        new ConfirmDialog(getContext(), R.style.CustomDialog , "开通勋章升级,需要关闭资料页[只显示我与Ta相关的勋章]权限", new ConfirmDialog.ConfirmListener(){
            @Override
            public void onConfirm(Dialog dialog, boolean positive) {
                if (positive) {
                    if (hiddenGiftParam != null) {
                        Navigator.openUserProfile(getContext(),hiddenGiftParam);
                    }
                    dialog.dismiss();
                }
            }
        }).build()
                .setTitleColor("#313131")
                .setButtonColor("#313131")
                .setTitleSize(15)
                .setButtonSize(15)
                .setPositiveText("去设置")
                .setNegativeText("取消")
                .show();
    }

    /**
     * Scans two levels of config: each top-level newlistparam item, then the nodes in its lists.
     * The first item owning a node whose key is system_gift_hidden is kept (the parent item, not
     * the node). For example, with [A{lists:[x]}, B{lists:[y, system_gift_hidden]}],
     * hiddenGiftParam becomes B. Null items and null lists are skipped.
     */
    private void handleUserConfig(UserConfigInfo userConfigInfo) {
        LoadingDialog.dismiss();
       List<UserConfigInfo.NewListparamBean> list = userConfigInfo.newlistparam;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < userConfigInfo.newlistparam.size(); i++) {
                UserConfigInfo.NewListparamBean itemParam = userConfigInfo.newlistparam.get(i);
                if (itemParam != null) {
                    List<UserConfigInfo.NewListparamBean> nodes = itemParam.lists;
                    if (nodes != null) {
                        for (int j = 0; j < nodes.size(); j++) {
                            UserConfigInfo.NewListparamBean node = nodes.get(j);
                            if (node != null) {
                                if (TextUtils.equals("system_gift_hidden",node.key)) {
                                    hiddenGiftParam = itemParam;
                                    // This break leaves only the inner loop; the check below
                                    // leaves the outer loop.
                                    break;
                                }
                            }
                        }
                        if (hiddenGiftParam != null) {
                            break;
                        }
                    }
                }
            }
        }

        // With no matching group the user gets a toast and no dialog is shown.
        if (hiddenGiftParam == null) {
            Logger.logError("没有勋章升级选项");
            ToastUtils2.sendCenterMessage("勋章不需要升级");
            return ;
        }
        showUpgradeDialog();
    }

    /**
     * A userid argument is required; without one the activity finishes. An honorid argument takes
     * precedence over honors.id.
     */
    @Override
    public void initView() {
        userId = getArguments().getString("userid");
        if (TextUtils.isEmpty(userId)) {
            ToastUtils2.sendCenterMessage("用户数据为空(1)");
            getActivity().finish();
            return;
        }
        if (TextUtils.equals(UserSession.getUserid(),userId)) {
            notSelf = false;
        }
        honorId = getArguments().getString("honorid");
        honors = getArguments().getParcelable("HonorsDetail");
        if (honors != null) {
            if (TextUtils.isEmpty(honorId)) {
                honorId = honors.id;
            }
        }
        // A missing honor id finishes the activity without fetching. The method does not return
        // here, so the margin code below still runs.
        if (TextUtils.isEmpty(honorId)) {
            ToastUtils2.sendCenterMessage("勋章数据为空");
            getActivity().finish();
        } else {
            onRefresh();
        }
        // Picks the header's top margin from the screen height: below 2030 it is 90dp, at 2340 or
        // more it is 130dp. Heights in between, such as 2160, keep the margin from the layout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_honorsinfos_head.getLayoutParams();
        int _240px = ScreenUtil.getScreenHeight(getContext());
        if (_240px < 2030) {
            layoutParams.topMargin = ScreenUtil.dpToPx(getContext(),90);
        }else if (_240px >= 2340) {
            layoutParams.topMargin = ScreenUtil.dpToPx(getContext(),130);
        }
        ll_honorsinfos_head.setLayoutParams(layoutParams);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy, so this spans the fragment's create-to-destroy
        // lifetime rather than its view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Ignores the event when the fragment is detached or hidden (checked only on API 18 and up),
     * when it is not visible to the user, when the honor has no gifts, or when the event has no
     * gift data.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GiftSentEvent2 event) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isDetached() || isHidden())) return;
        try {
            if (getUserVisibleHint() && event != null) {
                if (honors != null && honors.giftinfo != null) {
                    int giftcount = honors.giftinfo.size();
                    if (giftcount > 0) {
                        if (event.getGiftData() != null) {
                            String multi_gift = event.getGiftData().multi_gift;
                            // A non-empty multi_gift is a JSON list of GiftSendItem. Each item's
                            // count is added to the first gift with the same id, and
                            // GiftSender.send is called with that gift's url, count, id and name
                            // for userId. Items whose id matches no gift are ignored.
                            if(!TextUtils.isEmpty(multi_gift)){
                                boolean updateEnd = true;

                                refreshType = Refresh_max;

                                    // A JSON parse failure is caught here, so no counts change;
                                    // bindHonors below still redraws.
                                    try {
                                        Gson gson = new Gson();
                                        List<HonorsDetailOnceGetBottomFragment.GiftSendItem> giftSendItems = gson.fromJson(multi_gift,new TypeToken<List<HonorsDetailOnceGetBottomFragment.GiftSendItem>>() {
                                        }.getType());
                                        if (giftSendItems != null && giftSendItems.size() > 0) {

                                            for (int j = 0; j < giftSendItems.size(); j++) {
                                        HonorsDetailOnceGetBottomFragment.GiftSendItem sendItem = giftSendItems.get(j);
                                                if (sendItem != null) {
                                                    for (int i = 0; i < giftcount; i++) {
                                                        GiftsListsInfo.GiftBean giftBean = honors.giftinfo.get(i);
                                                        if (giftBean != null) {
                                                            if (TextUtils.equals(giftBean.id,sendItem.giftId)) {
                                                                giftBean.usercount = giftBean.usercount + sendItem.count;

                                                               GiftSender.getInstance().send(getContext(), giftBean.url, sendItem.count, giftBean.id,giftBean.name, userId, 3,giftBean.anim_type,"0");
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                            //确认勋章点亮状态
                                            for (int i = 0; i < giftcount; i++) {
                                                GiftsListsInfo.GiftBean giftBean = honors.giftinfo.get(i);
                                                if (giftBean != null) {
                                                    // updateEnd stays true only if every non-null gift
                                                    // has usercount at least needcount. Null entries
                                                    // never block completion. For example, needs [3,2]
                                                    // with counts [3,1] give false.
                                                    if (giftBean.usercount < giftBean.needcount) {
                                                        updateEnd = false;
                                                        break;
                                                    }
                                                }
                                            }
                                            // On completion the honor is marked owned, a
                                            // UserHonorsItem of type 2 is posted, the owned image
                                            // is opened and a refresh is scheduled. When gifts are
                                            // still missing, a type 2 item is posted as well.
                                            if (updateEnd) {
                                                honors.is_own = "1"; //更新是否点亮状态
                                                EventBus.getDefault().post(new UserHonorsItem(honors, 2)); //点亮勋章 就发一次点亮事件通知去刷新
                                                openHonorPage(honors.image_owner, honors.name);
                                                scheduleRefresh();
                                            }else{ //更新进度
                                                EventBus.getDefault().post(new UserHonorsItem(honors, 2)); //刷新勋章收集进度
                                            }
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                            } else {
                                // Single-gift path: only the gift whose id equals the event's
                                // giftid gets the event's count added.
                                refreshType = Refresh_mini;
                                boolean updateEnd = true;
                                for (int i = 0; i < giftcount; i++) {
                                    GiftsListsInfo.GiftBean giftBean = honors.giftinfo.get(i);
                                    if (giftBean != null) {
                                        if (TextUtils.equals(giftBean.id, event.getGiftData().giftid)) { //统计当前礼物接收到的数量
                                            giftBean.usercount = giftBean.usercount + StringUtils2.toInt(event.getGiftData().count, 1);
                                            // defaultnum holds the count still needed. With
                                            // needcount 5 and usercount now 3 it becomes "2"; with
                                            // usercount 7 it becomes "-2".
                                            giftBean.defaultnum = String.valueOf(giftBean.needcount - giftBean.usercount);
                                            honors.giftinfo.set(i, giftBean);
                                        }
                                        // The completion check runs in the same loop for every
                                        // gift, not just the matched one, so one pass decides
                                        // updateEnd.
                                        if (giftBean.usercount < giftBean.needcount) {
                                            updateEnd = false;
                                        }
                                    }
                                }

                                if (updateEnd) { //是否已收集完成礼物

                                    honors.is_own = "1"; //更新是否点亮状态
                                    EventBus.getDefault().post(new UserHonorsItem(honors, 2)); //点亮勋章 就发一次点亮事件通知去刷新
                                    openHonorPage(honors.image_owner, honors.name);
                                    scheduleRefresh();
                                } else {
                                    // While gifts are still missing, progress is posted with type
                                    // 1 here, whereas completion uses type 2.
                                    EventBus.getDefault().post(new UserHonorsItem(honors, 1)); //刷新勋章收集进度
                                }

                            }
                            // Redraws from the honors object just changed, on both the single-gift
                            // and the multi-gift path.
                            bindHonors(honors);
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }


    /**
     * Asynchronous fetch. A null result leaves the current honors untouched; a failure shows the
     * server message only if it is non-empty. Exceptions thrown while starting the request are
     * caught and printed.
     */
    public void onRefresh() {
        try {
            new UserApi().getHonorDetail(userId,honorId, new HttpCallback2<OtherUserInfoHonors>() {
                @Override
                public void onSuccess(OtherUserInfoHonors t) {
                    if (t != null) {
                        honors = t;
                        bindHonors(honors);
                    }
                }

                @Override
                public void onFail(int errorNo, String errorMsg) {
                    if (!TextUtils.isEmpty(errorMsg)) {
                        ToastUtils2.sendCenterMessage(errorMsg);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A gift counts as collected when usercount is non-zero and at least needcount, and the
     * honor's ishide is not "1". Collected gifts get the plain image and the bgverify4 badge
     * color; the rest get the GrayscaleTransformation transform and honorback.
     */
    public class HonorsGiftInfoViewHolder extends BaseViewHolder2<GiftsListsInfo.GiftBean> {

        /**
         * Field initializers run after the super constructor call below, so findView looks up
         * views in whatever view that call set up.
         */
        @BindView(R.id.civ_gift) public CircleImageView civGift = (CircleImageView) findView(R.id.civ_gift);
        @BindView(R.id.tv_giftcount) public TextView tvGiftcount = (TextView) findView(R.id.tv_giftcount);
        @BindView(R.id.tv_giftname) public TextView tvGiftname = (TextView) findView(R.id.tv_giftname);

        public HonorsGiftInfoViewHolder(ViewGroup parent) {
            super(parent,R.layout.item_honorsgiftinfo);
        }

        @Override
        public void bind(GiftsListsInfo.GiftBean data) {
            super.bind(data);
            if (!StringUtils2.isEmpty(data.name)) {
                tvGiftname.setText(data.name);
            } else {
                tvGiftname.setText("");
            }
            if (data.needcount != 0) {
                tvGiftcount.setText(data.usercount+"/"+data.needcount);

                if (honors != null && !TextUtils.equals("1",honors.ishide) && data.usercount != 0 && data.usercount >= data.needcount) {
                    GradientDrawable gd = (GradientDrawable)tvGiftcount.getBackground();
                    gd.setColor(getResources().getColor(R.color.bgverify4));
                    tvGiftcount.setBackgroundResource(R.drawable.bg_honorsgiftcount);
                }else{
                    GradientDrawable gd = (GradientDrawable)tvGiftcount.getBackground();
                    gd.setColor(getResources().getColor(R.color.honorback));
                    tvGiftcount.setBackgroundResource(R.drawable.bg_honorsgiftcount);
                }
            }
            if (!StringUtils2.isEmpty(data.url)){

                //"1"隐藏状态
                if (honors != null && !TextUtils.equals("1",honors.ishide) && data.usercount != 0 && data.usercount >= data.needcount) {
                    Glide.with(getContext()).load(data.url)
                            .dontAnimate().skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT).priority(Priority.HIGH)
                            .error(R.drawable.default_img).into(civGift);
                }else{
                    Glide.with(getContext()).load(data.url).dontAnimate().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT).priority(Priority.HIGH).error(R.drawable.default_img).bitmapTransform(new GrayscaleTransformation(civGift.getContext())).into(civGift);
                }

            }

        }
    }



    /**
     * A null honor is ignored. The whole body is in one try block, so an exception stops every
     * binding that follows it.
     */
    public void bindHonors(OtherUserInfoHonors honorsInfo) {
        if (honorsInfo != null) {
            try {

                if (getActivity() != null) {
                    // Image choice: the plain image when ishide is "1" or is_own is empty.
                    // Otherwise the owned image when is_own ends with "1" (so "11" counts as
                    // owned), and the plain image for anything else.
                    if (TextUtils.equals("1",honorsInfo.ishide) || StringUtils2.isEmpty(honorsInfo.is_own)) {
                        Glide.with(getActivity()).load(honorsInfo.image)
                                .dontAnimate().skipMemoryCache(false)
                                .diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH)
                                .error(R.drawable.default_img).into(ivHonors);
                    }else{
                        if (honorsInfo.is_own.endsWith("1")) {
                            Glide.with(getActivity()).load(honorsInfo.image_owner)
                                    .dontAnimate().skipMemoryCache(false)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH)
                                    .error(R.drawable.default_img).into(ivHonors);
                        }else{
                            Glide.with(getActivity()).load(honorsInfo.image)
                                    .dontAnimate().skipMemoryCache(false)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH)
                                    .error(R.drawable.default_img).into(ivHonors);
                        }
                    }
                }

                //是不是自己,是自己的话.才显示下半部分
                if (notSelf) {
                    ll_honorsinfos_down.setVisibility(View.GONE);
                }else{
                    ll_honorsinfos_down.setVisibility(View.VISIBLE);
                }

                //显示总人数
                if (!TextUtils.equals("1",honorsInfo.ishide) && !TextUtils.isEmpty(honorsInfo.usercount) && StringUtils2.toInt(honorsInfo.usercount,0) > 1) {
                    tv_geted_num.setVisibility(View.VISIBLE);
                    tv_geted_num.setText(honorsInfo.usercount);
                    if (TextUtils.equals(UserSession.getUserid(),userId)) {
                        tv_geted_num.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Navigator2.showHonorShare(getContext(),userId,honorId);
                            }
                        });
                    }
                }

                //点击分享
                if (TextUtils.equals(UserSession.getUserid(),userId)) { //是自己的时候才显示点亮和点击分享

                    if (ivHonors != null) { //勋章点击事件
                        if (!TextUtils.equals("1",honorsInfo.ishide) && TextUtils.equals("1",honorsInfo.is_own)) {
                            ivHonors.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Navigator2.showHonorShare(getContext(),userId,honorId);
                                }
                            });
                        }
                    }

                    if (honorsInfo.field == 1) {
                        tv_onceget.setVisibility(View.INVISIBLE);
                    }else {
                        tv_onceget.setVisibility(View.VISIBLE);
                        tv_onceget.setText("让Ta点亮");
                        tv_onceget.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                ShareHororInfo shareHororInfo = new ShareHororInfo();
                                shareHororInfo.userid = userId;
                                shareHororInfo.honorid = honorsInfo.id;
                                shareHororInfo.honorname = honorsInfo.name;
                                shareHororInfo.honorurl = honorsInfo.image_owner;

                                Navigator2.shareHonor(getContext(),shareHororInfo);

                            }
                        });
                    }

                    // When gift_hidden is 1 the holder count is hidden and the upgrade button
                    // starts the tryLazyLoad, handleUserConfig, showUpgradeDialog chain.
                    if (tv_gift_update != null && 1 == honorsInfo.gift_hidden) {
                        tv_geted_num.setVisibility(View.GONE);
                        tv_gift_update.setVisibility(View.VISIBLE);
                        tv_gift_update.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                               tryLazyLoad();
                            }
                        });
                    }

                }else{

                    // Visitor page: field 2 or 3 shows the one-click button; any other value hides
                    // it while keeping its space.
                    if (honorsInfo.field == 2 || honorsInfo.field == 3) {
                        tv_onceget.setVisibility(View.VISIBLE);
                        tv_onceget.setText("一键点亮");
                        tv_onceget.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The click does nothing when LiveRoomUtil.shouldAllowClick()
                                // returns false.
                                if(!LiveRoomUtil.shouldAllowClick()){
                                    return;
                                }
                                // honorsInfo is the object captured at bind time. Gift events
                                // change that same object while onRefresh has not replaced it, so
                                // the list below reflects current counts.
                                if (honorsInfo != null && honorsInfo.giftinfo != null) {
                                    int giftcount = honorsInfo.giftinfo.size();
                                    if (giftcount > 0) {
                                        List<GiftsListsInfo.GiftBean> giftBeans = new ArrayList<>();
                                        for (int i = 0; i < giftcount; i++) {
                                            GiftsListsInfo.GiftBean giftBean = honorsInfo.giftinfo.get(i);
                                            if (giftBean != null) {
                                                // Only gifts still short of their needcount go to
                                                // the bottom sheet. If all are complete, the sheet
                                                // opens with an empty list.
                                                if (giftBean.usercount < giftBean.needcount) {
                                                    giftBeans.add(giftBean);
                                                }
                                            }
                                        }

                                        new HonorsDetailOnceGetBottomFragment(userId,honorId,giftBeans).show(getActivity().getSupportFragmentManager());
                                    }
                                } else {
                                    ToastUtils2.sendCenterMessage("礼物信息获取失败");
                                }

                            }
                        });
                    }else{
                        tv_onceget.setVisibility(View.INVISIBLE);
                    }
                }


                //勋章名
                if (!StringUtils2.isEmpty(honorsInfo.name)) {
                    tvHonorsname.setText(honorsInfo.name);
                }
                //勋章奖励
                if (!StringUtils2.isEmpty(honorsInfo.reward)) {
                    tvAward.setText(honorsInfo.reward);
                    tvAward.setVisibility(View.VISIBLE);
                }else{
                    tvAward.setVisibility(View.GONE);
                }
                //勋章介绍
                if (!StringUtils2.isEmpty(honorsInfo.desc)) {
                    tvHint.setText(honorsInfo.desc);
                    tvHint.setVisibility(View.VISIBLE);
                }else{
                    tvHint.setVisibility(View.INVISIBLE);
                }
                //到期日期
                if (!StringUtils2.isEmpty(honorsInfo.expirytime)) {
                    tv_expirytime.setText(honorsInfo.expirytime);
                    tv_expirytime.setVisibility(View.VISIBLE);
                }else{
                    tv_expirytime.setVisibility(View.GONE);
                }

                //礼物
                if (null == giftAdapter) {
                    easyrectclerviewHonorsGiftinfo.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                    easyrectclerviewHonorsGiftinfo.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dpToPx(getContext(),10)));

                    giftAdapter = new BaseRecyclerAdapter<GiftsListsInfo.GiftBean>(getContext()) {
                        @Override
                        public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                            return new HonorsGiftInfoViewHolder(parent);
                        }
                    };

                    giftAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int i) {
                            // Opens ChooseGiftCountDialog for the tapped gift, addressed to the
                            // page's user.
                            GiftsListsInfo.GiftBean giftBean = giftAdapter.getData().get(i);
                            new ChooseGiftCountDialog(getContext(), giftBean, userId, "",getFragmentManager())
                                    .show(getFragmentManager());
                        }
                    });

                    if (honorsInfo.giftinfo != null && honorsInfo.giftinfo.size() > 0) {
                        giftAdapter.addAll(honorsInfo.giftinfo);
                    }

                    easyrectclerviewHonorsGiftinfo.setAdapter(giftAdapter);
                }else{

                    // The adapter is refilled only when the new gift list is non-empty, so an
                    // empty or null list keeps the previous items on screen.
                    if (honorsInfo.giftinfo != null && honorsInfo.giftinfo.size() > 0) {
                        giftAdapter.clear();
                        giftAdapter.addAll(honorsInfo.giftinfo);
                    }
                    giftAdapter.notifyDataSetChanged();
                }



                //贡献榜
                if (1 != honorsInfo.gift_hidden && !TextUtils.equals("1", honorsInfo.ishide)) {
                    layout_honors_list_total.setVisibility(View.VISIBLE);
                    layout_honors_list_top.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (expanded) {
                                expanded = false;
                                layout_honors_list.setVisibility(View.GONE);
                                layout_honors_list_null.setVisibility(View.GONE);
                                tv_honors_list_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_honor_detail_top_gift,0,R.drawable.icon_honor_detail_down,0);
                            }else{
                                expanded = true;

                                tv_honors_list_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_honor_detail_top_gift,0,R.drawable.icon_honor_detail_up,0);
                                showContributors(honorsInfo.honorList);

                            }
                        }
                    });
                }else{
                    layout_honors_list_total.setVisibility(View.GONE); //隐藏时就不显示了
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Three fixed slots. A null list hides the list without touching the placeholder; an empty
     * list shows the placeholder. Sizes 1 to 3 fill that many slots and hide the rest. Sizes above
     * three match none of the branches, so no slot is filled here.
     */
    private void showContributors(List<OtherUserInfoHonors.GiftContributeBean> cts) {
        if (cts != null) {
            int ctsize = cts.size();
            if (ctsize == 0) { //如果是空的状态
                layout_honors_list.setVisibility(View.GONE);
                layout_honors_list_null.setVisibility(View.VISIBLE);
                return;
            }else{
                layout_honors_list.setVisibility(View.VISIBLE);
                layout_honors_list_null.setVisibility(View.GONE);
            }
            // Slot 1 gets the edit click whatever the size; slots 2 and 3 get it only when their
            // entry is non-null.
            bindShareClick(layout_honors_smallhead1);
            if (ctsize == 1) {
                tv_honors_line2.setVisibility(View.GONE);
                layout_honors_smallhead2.setVisibility(View.GONE);
                tv_honors_line3.setVisibility(View.GONE);
                layout_honors_smallhead3.setVisibility(View.GONE);
                OtherUserInfoHonors.GiftContributeBean honorUser1 = cts.get(0);
                if (honorUser1 != null) {
                    loadHeadImage(iv_honors_smallhead1,honorUser1.headpho);
                    iv_honors_small_name1.setText(honorUser1.nickname);
                    honors_small_process1.setProgress(honorUser1.percent);
                }
            }else if (ctsize == 2) {
                tv_honors_line3.setVisibility(View.GONE);
                layout_honors_smallhead3.setVisibility(View.GONE);
                OtherUserInfoHonors.GiftContributeBean honorUser1 = cts.get(0);
                if (honorUser1 != null) {
                    loadHeadImage(iv_honors_smallhead1,honorUser1.headpho);
                    iv_honors_small_name1.setText(honorUser1.nickname);
                    honors_small_process1.setProgress(honorUser1.percent);
                }
                OtherUserInfoHonors.GiftContributeBean honorUser2 = cts.get(1);
                if (honorUser2 != null) {
                    loadHeadImage(iv_honors_smallhead2,honorUser2.headpho);
                    iv_honors_small_name2.setText(honorUser2.nickname);
                    honors_small_process2.setProgress(honorUser2.percent);
                    bindShareClick(layout_honors_smallhead2);
                }
            }else if (ctsize == 3) {
                OtherUserInfoHonors.GiftContributeBean honorUser1 = cts.get(0);
                if (honorUser1 != null) {
                    loadHeadImage(iv_honors_smallhead1,honorUser1.headpho);
                    iv_honors_small_name1.setText(honorUser1.nickname);
                    honors_small_process1.setProgress(honorUser1.percent);
                }
                OtherUserInfoHonors.GiftContributeBean honorUser2 = cts.get(1);
                if (honorUser2 != null) {
                    loadHeadImage(iv_honors_smallhead2,honorUser2.headpho);
                    iv_honors_small_name2.setText(honorUser2.nickname);
                    honors_small_process2.setProgress(honorUser2.percent);
                    bindShareClick(layout_honors_smallhead2);
                }
                OtherUserInfoHonors.GiftContributeBean honorUser3 = cts.get(2);
                if (honorUser3 != null) {
                    loadHeadImage(iv_honors_smallhead3,honorUser3.headpho);
                    iv_honors_small_name3.setText(honorUser3.nickname);
                    honors_small_process3.setProgress(honorUser3.percent);
                    bindShareClick(layout_honors_smallhead3);
                }
            }

        }else{
            layout_honors_list.setVisibility(View.GONE);
        }

    }

    /**
     * Only on the user's own page does a tap on a contributor slot open the honor edit screen.
     */
    private void bindShareClick(final View view) {
        if (view != null) {
            if (TextUtils.equals(UserSession.getUserid(),userId)) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator2.openHonorEdit(getContext(),userId,honorId);
                    }
                });
            }
        }
    }

    /**
     * Loads a contributor avatar, using head_default when loading fails.
     */
    private void loadHeadImage(ImageView imageView,String image) {
        Glide.with(getContext()).load(image)
                .dontAnimate().skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH)
                .error(R.drawable.head_default).into(imageView);
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public int getContentView() {
        return R.layout.view_honorsdetail;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the root view; ButterKnife then fills this fragment's @BindView
        // fields from it.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Falls back to 5000 ms only when honors is null. Otherwise the delay is honors.refresh_max
     * after a multi-gift event or honors.refresh_mini after a single one; for example refresh_mini
     * 3000 means onRefresh runs about 3 s later. The Handler uses the calling thread's looper,
     * which is the main thread when called from onEventBus.
     */
    private void scheduleRefresh() {
        long delayTime = 5000;
        if (honors != null) {
            if (refreshType == Refresh_max) {
                delayTime = honors.refresh_max;
            }else{
                delayTime = honors.refresh_mini;
            }
        }
        Logger.logError("延时请求勋章列表-详情页面,delayTime:"+delayTime);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.logError("延时请求勋章列表-详情页面");
                onRefresh();
            }
        },delayTime);
    }

}
