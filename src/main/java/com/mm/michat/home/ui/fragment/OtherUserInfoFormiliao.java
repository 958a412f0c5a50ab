/*
 * Shows another user's profile details as one page of a MyViewPager: badges, labels, basic facts,
 * gift and honor strips, and either male or female statistics. When the fragment was recreated by
 * the system through the empty constructor, onCreateView restores the param, pager and position
 * from the arguments. It then binds the views, registers the root view with the pager for its
 * position, and subscribes to EventBus. initView sizes the info cells and builds two horizontal
 * adapters, then calls bindData when a param is present. bindData fills every section from that
 * param. A RefreshEvent of type 0 redraws both strips, and onDestroyView undoes the view binding
 * and the EventBus subscription.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.FlowLayout;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.personal.model.PersonalListBean;
import com.mm.michat.personal.ui.widget.LabelTextviewForUserinfo;
import com.mm.michat.widget.MyViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import org.greenrobot.eventbus.EventBus;
import com.bumptech.glide.Glide;
import unnamed.Logger;
import unnamed.Navigator2;
import unnamed.RefreshEvent;
import unnamed.ScreenUtil;
import unnamed.SpaceItemDecoration;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.AppPreferences;

/**
 * The lint suppression covers the three-argument constructor; a system-recreated instance goes
 * through the empty one, so anything it needs again has to come from the arguments.
 */
@SuppressLint("ValidFragment")
public class OtherUserInfoFormiliao extends MichatBaseFragment {

    /**
     * The four membership badge images are only ever switched to VISIBLE by bindData, each when
     * its vipInfo flag equals "Y"; no shown code hides them again.
     */
    @BindView(R.id.iv_redcarmen)
    public ImageView ivRedCarmen;
    @BindView(R.id.iv_bluecarmen)
    public ImageView ivBluecarmen;
    @BindView(R.id.iv_purplecarmen)
    public ImageView ivPurplecarmen;
    @BindView(R.id.iv_goldcarmen)
    public ImageView ivGoldcarmen;
    @BindView(R.id.rb_ID)
    public RoundButton rbID;
    @BindView(R.id.rb_heigh)
    public RoundButton rbHeigh;
    @BindView(R.id.tv_memotext)
    public TextView tvMemotext;
    @BindView(R.id.otherlabelinfo)
    public FlowLayout otherLabelinfo;
    @BindView(R.id.layout_labelinfo)
    public LinearLayout layoutLabelinfo;
    /**
     * Only one of the two age buttons is shown, chosen by sex in bindData; the other is set to
     * GONE.
     */
    @BindView(R.id.rb_manage)
    public RoundButton rbManAge;
    @BindView(R.id.rb_ladyage)
    public RoundButton rbLadyAge;
    @BindView(R.id.rb_Wc)
    public RoundButton rbWc;
    @BindView(R.id.tv_mancharm)
    public TextView tvMancharm;
    @BindView(R.id.ll_man_params)
    public LinearLayout llManParams;
    @BindView(R.id.tv_manplute)
    public TextView tvManplute;
    @BindView(R.id.tv_ladycharm)
    public TextView tvLadycharm;
    @BindView(R.id.tv_ladyresponseRate)
    public TextView tvLadyresponseRate;
    @BindView(R.id.tv_ladyassess)
    public TextView tvLadyassess;
    @BindView(R.id.ll_lady_params)
    public LinearLayout llLadyParams;

    /**
     * Of these row containers, only rlLadyassess is changed here; it becomes INVISIBLE when assess
     * is empty or "0".
     */
    @BindView(R.id.rl_mancharm)
    public RelativeLayout rlMancharm;
    @BindView(R.id.rl_manplute)
    public RelativeLayout rlManplute;
    @BindView(R.id.rl_ladycharm)
    public RelativeLayout rlLadycharm;
    @BindView(R.id.rl_ladyresponseRate)
    public RelativeLayout rlLadyresponseRate;
    @BindView(R.id.rl_ladyassess)
    public RelativeLayout rlLadyassess;

    @BindView(R.id.tv_videoprice)
    public TextView tvVideoprice;
    @BindView(R.id.tv_soundprice)
    public TextView tvSoundprice;
    @BindView(R.id.ll_lady_price)
    public LinearLayout llLadyPrice;

    /**
     * initView gives these five info cells the same width, about half the screen.
     */
    @BindView(R.id.ll_birthday)
    public LinearLayout llBirthday;
    @BindView(R.id.ll_interest)
    public LinearLayout llInterest;
    @BindView(R.id.ll_city)
    public LinearLayout llCity;
    @BindView(R.id.ll_work)
    public LinearLayout llWork;
    @BindView(R.id.ll_married)
    public LinearLayout llMarried;
    /**
     * Each strip section is hidden when its list is null or its count string is "0".
     */
    @BindView(R.id.layout_gifts)
    public LinearLayout layoutGifts;
    @BindView(R.id.layout_honors)
    public LinearLayout layoutHonors;
    @BindView(R.id.easyrectclerview_gift)
    public EasyRecyclerView easyrectclerviewGift;
    @BindView(R.id.easyrectclerview_honors)
    public EasyRecyclerView easyrectclerviewHonors;
    @BindView(R.id.ll_userparams)
    public LinearLayout llUserparams;
    @BindView(R.id.tv_interest)
    public TextView tvInterest;
    @BindView(R.id.tv_city)
    public TextView tvCity;
    @BindView(R.id.tv_work)
    public TextView tvWork;
    @BindView(R.id.tv_married)
    public TextView tvMarried;
    @BindView(R.id.tv_birthday)
    public TextView tvBirthday;
    @BindView(R.id.stv_moregifts)
    public SuperTextView stvMoregifts;
    @BindView(R.id.stv_morehonors)
    public SuperTextView stvMorehonors;

    /**
     * 是不是女士
     */
    public boolean isFemale = false;
    public boolean hasLoaded = false;
    /**
     * Screen width in pixels, read in initView and used only for the cell width.
     */
    public int screenWidth;
    /**
     * Set by the constructor, or read back from the "param" argument in onCreateView after
     * recreation.
     */
    public OtherUserInfoReqParam reqParam;
    /**
     * Page index passed to viewPager.setObjectForPosition, so it must match this fragment's slot
     * in the pager.
     */
    public int position;
    /**
     * Null after system recreation until onCreateView casts the container into it.
     */
    public MyViewPager viewPager;
    /**
     * Root view returned by onCreateView; it is registered with the pager in onCreateView and
     * again at the end of bindData.
     */
    public View rootView4;

    /**
     * Used by the system on recreation; all fields stay at their defaults until onCreateView reads
     * the arguments.
     */
    public OtherUserInfoFormiliao() {
    }

    /**
     * Only stores the references, and the param and position in the arguments, so the system can
     * recreate it through the empty constructor; the pager is then the container the view is added
     * to again. Nothing is bound until initView, and bindData needs the views bound in onCreateView.
     */
    public OtherUserInfoFormiliao(OtherUserInfoReqParam reqParam,
                                  MyViewPager viewPager, int position) {
        this.reqParam = reqParam;
        this.viewPager = viewPager;
        this.position = position;
        // The keys "param" and "position" must match the ones read in onCreateView, or a recreated
        // page would get a null param and position 0.
        Bundle args = new Bundle();
        args.putParcelable("param", reqParam);
        args.putInt("position", position);
        setArguments(args);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_otheruserinfo;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        screenWidth = ScreenUtil.getScreenWidthPx(getContext());
        // Example: a 1080 px screen with 24 dp = 72 px at density 3 gives (1080 - 72) / 2 = 504 px
        // per cell, using integer division.
        int itemImageWidth = (screenWidth - ScreenUtil.dpToPx(MiChatApplication.getInstance(), 24.0F)) / 2;

        // Replacing the params gives each cell this fixed width and content height, so the cells
        // line up two to a row.
        llBirthday.setLayoutParams(new ViewGroup.LayoutParams(itemImageWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        llInterest.setLayoutParams(new ViewGroup.LayoutParams(itemImageWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        llCity.setLayoutParams(new ViewGroup.LayoutParams(itemImageWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        llWork.setLayoutParams(new ViewGroup.LayoutParams(itemImageWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        llMarried.setLayoutParams(new ViewGroup.LayoutParams(itemImageWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Horizontal, not reversed, with 8 dp between items; the honor strip is set up the same
        // way.
        easyrectclerviewGift.setLayoutManager(new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.HORIZONTAL, false));
        easyrectclerviewGift.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dpToPx(getContext(), 8.0F)));
        // The holders are inner classes, so they read this fragment's context and giftTagUrl.
        giftsAdapter = new BaseRecyclerAdapter<OtherUserInfoGifts>(getContext()) {
            @Override
            public BaseViewHolder2 createItemViewHolder(ViewGroup parent, int viewType) {
                return new GiftsViewHolder(parent);
            }
        };

        // Every item opens the full gift screen for this user; the clicked position is not used.
        giftsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Navigator2.openGifts(getContext(),reqParam.userid,reqParam.nickname,reqParam.isexclusivegift);
            }
        });
        easyrectclerviewGift.setAdapter(giftsAdapter);

        easyrectclerviewHonors.setLayoutManager(new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.HORIZONTAL, false));
        easyrectclerviewHonors.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dpToPx(getContext(), 8.0F)));
        honorsAdapter = new BaseRecyclerAdapter<OtherUserInfoHonors>(getContext()) {
            @Override
            public BaseViewHolder2 createItemViewHolder(ViewGroup parent, int viewType) {
                return new HonorsViewHolder(parent);
            }
        };

        // Every honor item opens the full honor screen with the whole medalsList, whatever the
        // position.
        honorsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Navigator2.openHonors(getContext(),reqParam.userid,reqParam.medalsList);
            }
        });
        easyrectclerviewHonors.setAdapter(honorsAdapter);

        // Without a param, no view is filled and each keeps its layout state.
        if (reqParam != null){
            bindData(reqParam);
        }
    }

    /**
     * Prefix for gift mark images, refreshed from preferences on each bindData; GiftsViewHolder
     * appends the mark and ".png" to it.
     */
    public String giftTagUrl = "";

    public BaseRecyclerAdapter<OtherUserInfoGifts> giftsAdapter;
    public BaseRecyclerAdapter<OtherUserInfoHonors> honorsAdapter;

    /**
     * Fills each section on its own from the param, and is safe to repeat for the lists and labels
     * because those are cleared first. Sex "2" selects the female views; any other non-null value
     * selects the male ones. It needs the views bound and, for the final call, viewPager set.
     */
    public void bindData(OtherUserInfoReqParam reqParam) {
        giftTagUrl = new AppPreferences(AppPreferences.sysSetting).getString("gifttag_url");
        if ("2".equals(reqParam.sex)) { //根据性别加载参数
            isFemale = true;
        } else {
            isFemale = false;
        }
        //礼物
        if (reqParam.giftsList != null && !reqParam.giftscount.equals("0")) {
            // giftscount is dereferenced whenever giftsList is non-null, so it must not be null
            // then; the header reads, for example, "礼物 (12)".
            layoutGifts.setVisibility(View.VISIBLE);
            stvMoregifts.setLabelText("礼物 (" + reqParam.giftscount + ")");
            if (giftsAdapter != null) {

                // Clearing first makes a second bind replace the rows rather than append to them.
                giftsAdapter.clear();
                if (reqParam.giftsList != null){
                    giftsAdapter.addAll(reqParam.giftsList);
                }
            }
        } else {
            layoutGifts.setVisibility(View.GONE);
        }

        //荣誉
        if (reqParam.medalsList != null && !reqParam.medalscount.equals("0")) {
            layoutHonors.setVisibility(View.VISIBLE);
            // The header count comes from medalsusercount, while whether the section shows at all
            // depends on medalscount.
            stvMorehonors.setLabelText("成就 (" + reqParam.medalsusercount + ")");
            if (honorsAdapter != null) {
                honorsAdapter.clear();
                if (reqParam.medalsList != null){
                    honorsAdapter.addAll(reqParam.medalsList);
                }
            }
        } else {
            layoutHonors.setVisibility(View.GONE);
        }

        //会员卡啥的
        PersonalListBean.VipInfo vipInfo = reqParam.vipInfo;
        if (vipInfo != null) {
            if (!StringUtils2.isEmpty(vipInfo.yellow) && reqParam.vipInfo.yellow.equals("Y")) {
                ivGoldcarmen.setVisibility(View.VISIBLE);
            }

            if (!StringUtils2.isEmpty(reqParam.vipInfo.blue) && reqParam.vipInfo.blue.equals("Y")) {
                ivBluecarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtils2.isEmpty(reqParam.vipInfo.purple) && reqParam.vipInfo.purple.equals("Y")) {
                ivPurplecarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtils2.isEmpty(reqParam.vipInfo.red) && reqParam.vipInfo.red.equals("Y")) {
                ivRedCarmen.setVisibility(View.VISIBLE);
            }
        }
        //标签
        if (!StringUtils2.isEmpty(reqParam.label)) {
            if (otherLabelinfo.getChildCount() > 0) {
                // Old chips are removed so a rebind does not stack labels twice.
                otherLabelinfo.removeAllViews();
            }
            layoutLabelinfo.setVisibility(View.VISIBLE);
            // The regex "[|]" matches a literal pipe; "a|b||c" gives "a", "b", "", "c", and
            // trailing empty parts are dropped, so "|" alone gives an empty array.
            String[] labelstr = reqParam.label.split("[|]");//用|作为分割点
            // This check matters for input made only of pipes, such as "||", which yields no parts
            // and so no chips.
            if (labelstr.length > 0) {
                List<String> arrayList = new ArrayList<>(Arrays.asList(labelstr));
                for (String label : arrayList) {
                    LabelTextviewForUserinfo labelTextview = new LabelTextviewForUserinfo(getContext());
                    labelTextview.setText(label);
                    otherLabelinfo.addView(labelTextview);
                }
            }
        } else {
            layoutLabelinfo.setVisibility(View.GONE);
        }

        //身高
        if (reqParam.height != null && !StringUtils2.isEmpty(reqParam.height)) {
            // For example, a height of "170" shows "身高:170CM".
            rbHeigh.setText("身高:" + reqParam.height + "CM");
            rbHeigh.setVisibility(View.VISIBLE);
        } else {
            rbHeigh.setVisibility(View.GONE);
        }

        //ID
        if (reqParam.usernum != null && !StringUtils2.isEmpty(reqParam.usernum)) {
            rbID.setText("ID:" + reqParam.usernum);
            rbID.setVisibility(View.VISIBLE);
        } else {
            rbID.setVisibility(View.GONE);
        }

        if (!StringUtils2.isEmpty(reqParam.memotext)) {
            tvMemotext.setText(reqParam.memotext);
        } else {
            // Default memo text shown when the user wrote none.
            tvMemotext.setText("这个人很懒，什么都没有留下~");
        }

        //生日
        if (reqParam.birthday != null && !StringUtils2.isEmpty(reqParam.birthday)) {
            tvBirthday.setText(reqParam.birthday);
            llBirthday.setVisibility(View.VISIBLE);
        } else {
            llBirthday.setVisibility(View.GONE);
        }

        if (!StringUtils2.isEmpty(reqParam.area)) {
            String city = null;
            // The area is cut just after the first "市"; "广东省深圳市南山区" becomes "广东省深圳市".
            if (reqParam.area.contains("市")) {
                city = reqParam.area.substring(0, reqParam.area.indexOf("市") + 1);
            }
            // city is non-empty whenever "市" was found, because the cut keeps at least that
            // character, so the else branch covers areas without it.
            if (!StringUtils2.isEmpty(city)) {
                tvCity.setText(city); //城市
            } else {
                tvCity.setText(reqParam.area);
            }
            llCity.setVisibility(View.VISIBLE);
        } else {
            llCity.setVisibility(View.GONE);
        }

        //工作
        if (reqParam.work != null && !StringUtils2.isEmpty(reqParam.work)) {
            tvWork.setText(reqParam.work);
            llWork.setVisibility(View.VISIBLE);
        } else {
            llWork.setVisibility(View.GONE);
        }

        if (!StringUtils2.isEmpty(reqParam.married)) {
            // Codes 1, 2 and 3 map to single, married and divorced; any other non-empty code
            // leaves the previous text, while an empty value shows single.
            if ("1".equals(reqParam.married)) {
                tvMarried.setText("未婚");
            }else if("2".equals(reqParam.married)) {
                tvMarried.setText("结婚");
            }else if ("3".equals(reqParam.married)) {
                tvMarried.setText("离异");
            }
        } else {
            tvMarried.setText("未婚");
        }

        // A null sex skips both branches, so neither the male nor the female views are touched.
        if (reqParam.sex != null) {

            if (!isFemale) { //男士


                rbWc.setVisibility(View.GONE);
                llLadyParams.setVisibility(View.GONE);
                llLadyPrice.setVisibility(View.GONE);
                rbLadyAge.setVisibility(View.GONE);

                rbManAge.setVisibility(View.VISIBLE);
                llManParams.setVisibility(View.VISIBLE);
                // A null or "0" age leaves the button's previous text.
                if (reqParam.age != null && !reqParam.age.equals("0")) { //年龄
                    rbManAge.setText(reqParam.age);
                }

                if (!StringUtils2.isEmpty(reqParam.charmvalue)) { //魅力
                    tvMancharm.setText(reqParam.charmvalue) ;
                } else {
                    tvMancharm.setText("0.0");
                }

                if (!StringUtils2.isEmpty(reqParam.plutevalue)) {
                    tvManplute.setText(reqParam.plutevalue) ;
                } else {
                    // An empty plutevalue is shown masked as "***".
                    tvManplute.setText("***");
                }
            } else {
                // rbWc is made visible here but hidden again below when wc is empty.
                rbWc.setVisibility(View.VISIBLE);
                llLadyParams.setVisibility(View.VISIBLE);
                llLadyPrice.setVisibility(View.VISIBLE);
                rbManAge.setVisibility(View.GONE);
                rbLadyAge.setVisibility(View.VISIBLE);
                llManParams.setVisibility(View.GONE);

                if (reqParam.age != null && !reqParam.age.equals("0")) { //年龄
                    rbLadyAge.setText(reqParam.age);
                }

                if (reqParam.wc != null && !StringUtils2.isEmpty(reqParam.wc)) { //胸围
                    rbWc.setText("胸围：" + reqParam.wc);
                    rbWc.setVisibility(View.VISIBLE);
                } else {
                    rbWc.setVisibility(View.GONE);
                }

                if (!StringUtils2.isEmpty(reqParam.videoprice) && !reqParam.videoprice.equals("0")) { //视频电话
                    // The price and pricedesc are joined with one space, for example "50" and "x"
                    // give "50 x".
                    tvVideoprice.setText(reqParam.videoprice + " " + reqParam.pricedesc);
                    tvVideoprice.setVisibility(View.VISIBLE);;
                } else {
                    // INVISIBLE rather than GONE keeps the price row's space, so the layout does
                    // not shift.
                    tvVideoprice.setVisibility(View.INVISIBLE);
                }

                if (!StringUtils2.isEmpty(reqParam.soundprice) && !reqParam.soundprice.equals("0")) { //语音电话
                    tvSoundprice.setText(reqParam.soundprice + " " + reqParam.pricedesc);
                    tvSoundprice.setVisibility(View.VISIBLE);;
                } else {
                    tvSoundprice.setVisibility(View.INVISIBLE);
                }

                if (!StringUtils2.isEmpty(reqParam.charmvalue)) { //魅力
                    tvLadycharm.setText(reqParam.charmvalue) ;
                } else {
                    tvLadycharm.setText("0.0");
                }

                if (!StringUtils2.isEmpty(reqParam.responseRate)) { //回复率

                    // The rate is a fraction: "0.856" becomes 85.6, rounds to 86 and shows "86%".
                    // A non-numeric value throws NumberFormatException here.
                    tvLadyresponseRate.setText( (Math.round(Float.valueOf(reqParam.responseRate)*100))+"%") ;
                } else {
                    tvLadyresponseRate.setText("0%");
                }

                if (!StringUtils2.isEmpty(reqParam.assess) && !reqParam.assess.equals("0")) { //评级
                    tvLadyassess.setText(reqParam.assess);
                } else {
                    tvLadyassess.setText("0.0");
                    // The whole assess row is hidden but keeps its space; its text is still set to
                    // "0.0".
                    rlLadyassess.setVisibility(View.INVISIBLE);
                }


            }

        }
        // Registers the root view for this position again once it is filled; this needs
        // onCreateView to have set viewPager and rootView4.
        viewPager.setObjectForPosition(rootView4, position);
    }

    @Override
    public void lazyLoad() {

    }

    public Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null pager means the empty constructor was used. The container is cast to MyViewPager,
        // so this fragment must be added directly to one, and the arguments must be present.
        if (viewPager == null) {
            viewPager = (MyViewPager) container;
            reqParam = getArguments().getParcelable("param");
            position = getArguments().getInt("position");
        }
        // The root view comes from the base class; the bound fields stay null until the next line.
        rootView4 = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView4);
        // Lets the pager look up this page's view by its position.
        viewPager.setObjectForPosition(rootView4, position);
        // Paired with the unregister in onDestroyView; EventBus throws if the same object is
        // registered twice without unregistering.
        EventBus.getDefault().register(this);
        Logger.logDebug((Object) ("onCreateView" + OtherUserInfoFormiliao.class.getName() + "====" + this.toString()));
        return rootView4;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, the bound view fields are cleared, so bindData must not run on this
        // instance until the view is created again.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        Logger.logDebug((Object) ("onDestroyView" + OtherUserInfoFormiliao.class.getName() + "====" + this.toString()));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 事件刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshEvent event) {
        // On API 18 and above, events that arrive while detached or hidden are dropped; below
        // that, no check is made.
        if (Build.VERSION.SDK_INT >= 18){
            if (isDetached() || isHidden()){
                return ;
            }
        }
        try {
            // Type 0 redraws both strips from their current data, and any other type is ignored; a
            // null adapter throws inside the try, and the exception is only printed.
            switch (event.getType()) {
                case 0:
                    honorsAdapter.notifyDataSetChanged();
                    giftsAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Row holder for one gift; the binding fields are also filled by findView when the holder is
     * created, and the holder reads the outer fragment's giftTagUrl.
     */
    public class GiftsViewHolder extends BaseViewHolder2<OtherUserInfoGifts> {
        @BindView(R.id.roundimageview)
        public ImageView roundimageview = (ImageView) findView(R.id.roundimageview);
        @BindView(R.id.iv_newgift)
        public ImageView ivNewgift = (ImageView) findView(R.id.iv_newgift);
        @BindView(R.id.tv_giftname)
        public TextView tvGiftname = (TextView) findView(R.id.tv_giftname);
        @BindView(R.id.rb_giftnum)
        public RoundButton rbGiftnum = (RoundButton) findView(R.id.rb_giftnum);

        public GiftsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfogifts);
        }

        @Override
        public void bindData(OtherUserInfoGifts data) {
            // An empty url starts no request, so the image view keeps whatever it showed before.
            if (!StringUtils2.isEmpty(data.url)) {
                Glide.with(getContext())
                        .load(data.url)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .placeholder(R.drawable.head_default)
                        .into(roundimageview);
            }

            // The mark badge shows only when mark is non-empty and not "0" and a prefix is stored;
            // with prefix P and mark "2" the image loaded is P + "2.png".
            if (!StringUtils2.isEmpty(data.mark) && !data.mark.equals("0")) { //是否显标记
                String imgurl = "";
                 if (!StringUtils2.isEmpty(giftTagUrl)){
                     imgurl = giftTagUrl+(data.mark+".png");
                 }
                if (!StringUtils2.isEmpty(imgurl)) {
                    Glide.with(ivNewgift.getContext())
                            .load(imgurl)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .into(ivNewgift);
                    ivNewgift.setVisibility(View.VISIBLE);
                } else {
                    ivNewgift.setVisibility(View.GONE);
                }
            } else {
                ivNewgift.setVisibility(View.GONE);
            }

            // Name and count are set only when non-empty; a num of "3" shows "x3".
            if (!StringUtils2.isEmpty(data.name)) {//礼物名称
                tvGiftname.setText(data.name);
            }

            if (!StringUtils2.isEmpty(data.num)) {//礼物数量
                rbGiftnum.setText("x"+data.num);
            }
        }
    }

    /**
     * Row holder for one honor, showing its image and name.
     */
    public class HonorsViewHolder extends BaseViewHolder2<OtherUserInfoHonors> {
        @BindView(R.id.roundimageview)
        public ImageView roundimageview = (ImageView) findView(R.id.roundimageview);
        @BindView(R.id.tv_honorsname)
        public TextView tvHonorsname = (TextView) findView(R.id.tv_honorsname);

        public HonorsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfohonors);
        }

        @Override
        public void bindData(OtherUserInfoHonors data) {
            super.bindData(data);
            // Any is_own value ending in "1", such as "1" or "01", loads image_owner; every other
            // value loads image.
            if (!StringUtils2.isEmpty(data.is_own) && data.is_own.endsWith("1")) {//是否是自己
                Glide.with(getContext())
                        .load(data.image_owner)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(roundimageview);
            } else {
                Glide.with(getContext())
                        .load(data.image)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(roundimageview);
            }

            if (!StringUtils2.isEmpty(data.name)) {//成就名称
                tvHonorsname.setText(data.name);
            }
        }
    }
    /**
     * The two "more" headers open the same gift and honor screens as tapping any item in the
     * strips.
     */
    @OnClick({R.id.stv_moregifts, R.id.stv_morehonors})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.stv_moregifts: //更多礼物
                Navigator2.openGifts(getContext(),reqParam.userid,reqParam.nickname,reqParam.isexclusivegift);
                break;
            case R.id.stv_morehonors://更多荣誉
                Navigator2.openHonors(getContext(),reqParam.userid,reqParam.medalsList);
                break;
            default:
                break;
        }
    }
}
