/*
 * Shows another user's profile: tags built from birthday, area, marital status and work, hobby
 * labels split from a pipe-separated string, the introduction, charm and rate or wealth values,
 * call prices, and a horizontal honors list. newInstance stores the user id and profile object as
 * arguments, initView reads them back and prepares the honors list, and lazyLoad passes the stored
 * profile to bindInfo. A UserInfoHolder event on the EventBus sends fresh data through the same
 * bindInfo path. Views are bound in onCreateView and released in onDestroyView, while the EventBus
 * registration lasts from onCreate to onDestroy. The honors field is shared by bindInfo, which
 * replaces it, and by both click paths, which open the full honors screen with it.
 */
package com.mm.michat.home.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.activity.OtherUserInfoActivityK1;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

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
import unnamed.ScreenUtil;
import unnamed.SpaceItemDecoration;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import com.zhy.view.flowlayout.TagAdapter;
import unnamed.UmengReporter;
import unnamed.UserInfoHolder;

public class PersonalInfoFragment extends MichatBaseFragment {

    public static final String TITLE_KEY = "title";
    /**
     * Profile data read from the arguments in initView; lazyLoad binds it only when it is
     * non-null.
     */
    public OtherUserInfoReqParam reqParam;

    @BindView(R.id.tv_introduce)
    public TextView tv_introduce;//个人介绍

    @BindView(R.id.tv_video_price)
    public TextView tv_video_price;//视频聊天价格
    @BindView(R.id.tv_audio_price)
    public TextView tv_audio_price;//语音聊天价格

    @BindView(R.id.tv_charm)
    public TextView tv_charm;//魅力值
    @BindView(R.id.tv_connect_rate)
    public TextView tv_connect_rate;//接通率

    @BindView(R.id.tv_charm_text)
    public TextView tv_charm_text;//魅力值控件
    @BindView(R.id.tv_connect_text)
    public TextView tv_connect_text;//接通率控件

    @BindView(R.id.ll_video)
    public LinearLayout ll_video;
    @BindView(R.id.ll_audio)
    public LinearLayout ll_audio;

    @BindView(R.id.info_flow_layout)
    public TagFlowLayout info_flow_layout;

    @BindView(R.id.label_flow_layout)
    public TagFlowLayout label_flow_layout;//爱好标签

    @BindView(R.id.tv_label_text)
    public TextView tv_label_text;//爱好标签文本

    @BindView(R.id.layout_honors)
    public LinearLayout layoutHonors;

    @BindView(R.id.stv_morehonors)
    public TextView stvMorehonors;

    @BindView(R.id.easyrectclerview_honors)
    public EasyRecyclerView easyrectclerviewHonors;

    /**
     * bindInfo replaces this list with the profile's medalsList, so it can become null.
     */
    public List<OtherUserInfoHonors> honors = new ArrayList<>();
    /**
     * Created in initView and null before that, which is why tryLazyLoad and bindInfo check it.
     */
    public BaseRecyclerAdapter<OtherUserInfoHonors> honorsAdapter;
    /**
     * Set in onCreateView and released in onDestroyView; the bound views are only usable between
     * those two calls.
     */
    public Unbinder unbinder;

    /**
     * fillTags creates new lists on each bind, and the flow layout adapters hold these instances.
     */
    public List<String> labels;
    public List<String> tags;
    public String userId = "";

    /**
     * The keys "userid" and "data" must match the ones initView reads back.
     */
    public static PersonalInfoFragment newInstance(String userId, OtherUserInfoReqParam reqParam) {
        Bundle args = new Bundle();
        args.putString("userid", userId);
        args.putParcelable("data", reqParam);
        PersonalInfoFragment fragment = new PersonalInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_personal_info;
    }

    @Override
    public void initView() {
        Bundle args = getArguments();
        if (args != null) {
            reqParam = args.getParcelable("data");
            userId = args.getString("userid");
        }

        easyrectclerviewHonors.setLayoutManager(new LinearLayoutManagerWrapper(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        easyrectclerviewHonors.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dpToPx(getActivity(), 3.0F)));

        honorsAdapter = new BaseRecyclerAdapter<OtherUserInfoHonors>(getActivity()) {
            @Override
            public BaseViewHolder2 onCreateItemHolder(ViewGroup parent, int viewType) {
                return new HonorsViewHolder(parent);
            }
        };
        // Any item tap opens the full honors list with the current honors; the tapped position is
        // ignored.
        honorsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Navigator2.openHonorsList(getActivity(), userId, honors);
            }
        });
        easyrectclerviewHonors.setAdapter(honorsAdapter);
    }

    @Override
    public void lazyLoad() {
        if (reqParam != null) {
            bindInfo(reqParam);
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Only redraws the honor rows from the adapter's current data, and does nothing before
     * initView has created the adapter.
     */
    public void tryLazyLoad() {

        if (null != honorsAdapter)
            honorsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events can arrive while no view
        // exists; onEventBus returns early when tv_introduce is null.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the inflated layout; the returned unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        Logger.logDebug("onCreateView" + PersonalInfoFragment.class.getName() + "====" + this.toString());

        // The host must be OtherUserInfoActivityK1, since any other activity makes this cast throw
        // ClassCastException.
        OtherUserInfoActivityK1 activity = (OtherUserInfoActivityK1) getActivity();
        // Hands this page's root view to the activity's pager for position 0.
        if (activity != null && activity.getViewPager() != null)
            activity.getViewPager().setObjectForPosition(view, 0);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is only assigned in onCreateView, so this relies on that call having run.
        unbinder.unbind();
        Logger.logDebug("onDestroyView" + PersonalInfoFragment.class.getName() + "====" + this.toString());

    }

    /**
     * Builds two new lists: profile tags in the order birthday, city, marital status and work, and
     * hobby labels. Each flow layout gets a new adapter that shows at most 15 items.
     */
    private void fillTags(OtherUserInfoReqParam reqParam) {

        tags = new ArrayList<String>();
        labels = new ArrayList<>();
        //填充个人标签

        if (reqParam.birthday != null && !StringUtils2.isEmpty(reqParam.birthday))
            tags.add(reqParam.birthday);
        String city = null;
        // Keeps the text up to and including the first 市, so 广东省深圳市南山区 (市 at index 5) becomes
        // 广东省深圳市. An area without 市 is used whole.
        if (!StringUtils2.isEmpty(reqParam.area)) {
            if (reqParam.area.contains("市"))
                city = reqParam.area.substring(0, reqParam.area.indexOf("市") + 1);

            if (!StringUtils2.isEmpty(city))
                tags.add(city);
            else
                tags.add(reqParam.area);
        }
        // Marital codes 1, 2 and 3 map to single, married and divorced. Any other non-empty code
        // adds no tag, and an empty value defaults to single.
        if (!StringUtils2.isEmpty(reqParam.married)) {
            if ("1".equals(reqParam.married))
                tags.add("单身");
            else if ("2".equals(reqParam.married))
                tags.add("结婚");
            else
            if ("3".equals(reqParam.married))
                tags.add("离异");
        } else
            tags.add("单身");
        if (reqParam.work != null && !StringUtils2.isEmpty(reqParam.work))
            tags.add(reqParam.work);
        // Skipped when the profile tag view is not bound.
        if (info_flow_layout != null)
            info_flow_layout.setAdapter(new TagAdapter<String>(tags) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {

                    TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_video_lady_label, info_flow_layout, false);
                    tv.setText(s);

                    return tv;
                }

                @Override
                public int getCount() {
                    // Limits the layout to the first 15 tags: 20 tags show 15, while 4 tags show
                    // all 4.
                    if (tags.size() < 15)
                        return super.getCount();
                    return 15;// 最多只显示15个标签
                }
            });


        //填充兴趣爱好

        if (!StringUtils2.isEmpty(reqParam.likelabel)) {
            tv_label_text.setVisibility(View.VISIBLE);
            label_flow_layout.setVisibility(View.VISIBLE);
            // split takes a regex, so the bracket form matches a literal pipe and "a|b|c" gives
            // three labels; trailing empty pieces are dropped by split.
            String likelabels[] = reqParam.likelabel.split("[|]");
            if (likelabels.length > 0) {
                List<String> lablelsList = Arrays.asList(likelabels);
                if (lablelsList != null && lablelsList.size() != 0) {

                    labels.addAll(lablelsList);
                }
            }


        } else {
            tv_label_text.setVisibility(View.GONE);
            label_flow_layout.setVisibility(View.GONE);

        }
        // The adapter is set even when the section is hidden, so labels from an earlier bind are
        // replaced, possibly by an empty list.
        label_flow_layout.setAdapter(new TagAdapter<String>(labels) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {

                TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_detail_info_label, label_flow_layout, false);
                tv.setText(s);

                return tv;
            }

            @Override
            public int getCount() {
                if (labels.size() < 15)
                    return super.getCount();
                return 15;// 最多只显示15个标签
            }
        });

    }

    /**
     * Fills every section from one profile and can run repeatedly, from lazyLoad and from events;
     * the views must already be bound.
     */
    public void bindInfo(OtherUserInfoReqParam otherUserInfoReqParam) {


        // Replaced first so that both click handlers open the newly bound honors.
        this.honors = otherUserInfoReqParam.medalsList;

        fillTags(otherUserInfoReqParam);

        if (!StringUtils2.isEmpty(otherUserInfoReqParam.memotext)) {
            tv_introduce.setText(otherUserInfoReqParam.memotext);

        } else {

            tv_introduce.setText("这个人很懒，什么都没有留下~");
        }

        if (!StringUtils2.isEmpty(otherUserInfoReqParam.charmvalue)) {
            tv_charm.setText(otherUserInfoReqParam.charmvalue);

        } else
            tv_charm.setText("0");
        // Sex "2" shows the connect rate and prices. Any other value, including null, takes the
        // male branch, which shows the wealth value and hides both price rows.
        if ("2".equals(otherUserInfoReqParam.sex)) {//女主播
            if (!StringUtils2.isEmpty(otherUserInfoReqParam.responseRate)) {
                // responseRate is treated as a fraction: 0.856 becomes 85.6, rounds to 86 and
                // shows "86%". A non-numeric string makes Float.valueOf throw
                // NumberFormatException.
                float result = Float.valueOf(otherUserInfoReqParam.responseRate);
                tv_connect_rate.setText(Math.round(result * 100) + "%");
            } else {
                tv_connect_rate.setText("0%");
            }
            // A price of "0" hides the row just like an empty one; a shown price is followed by a
            // space and pricedesc.
            if (!StringUtils2.isEmpty(otherUserInfoReqParam.videoprice) && !otherUserInfoReqParam.videoprice.equals("0")) {
                tv_video_price.setText(otherUserInfoReqParam.videoprice + " " + otherUserInfoReqParam.pricedesc);
                ll_video.setVisibility(View.VISIBLE);
            } else {
                ll_video.setVisibility(View.GONE);
            }
            if (!StringUtils2.isEmpty(otherUserInfoReqParam.soundprice) && !otherUserInfoReqParam.soundprice.equals("0")) {
                tv_audio_price.setText(otherUserInfoReqParam.soundprice + " " + otherUserInfoReqParam.pricedesc);
                ll_audio.setVisibility(View.VISIBLE);
            } else
                ll_audio.setVisibility(View.GONE);

            Drawable drawable1 = getResources().getDrawable(R.drawable.icon_charm);
            // setCompoundDrawables needs explicit bounds, so each icon is first sized to its
            // minimum width and height.
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            tv_charm_text.setCompoundDrawables(drawable1, null, null, null);
            tv_charm_text.setText("魅力值:");


            Drawable drawable2 = getResources().getDrawable(R.drawable.icon_call);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            tv_connect_text.setCompoundDrawables(drawable2, null, null, null);
            tv_connect_text.setText("接通率:");


        } else {//男主播
            Drawable drawable1 = getResources().getDrawable(R.drawable.icon_charm_man);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            tv_charm_text.setCompoundDrawables(drawable1, null, null, null);
            tv_charm_text.setText("男神值:");
            Drawable drawable2 = getResources().getDrawable(R.drawable.per_icon_local);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            tv_connect_text.setCompoundDrawables(drawable2, null, null, null);
            tv_connect_text.setText("土豪值:");

            if (!StringUtils2.isEmpty(otherUserInfoReqParam.plutevalue)) {
                tv_connect_rate.setText(otherUserInfoReqParam.plutevalue);
            } else {
                tv_connect_rate.setText("***");
            }
            ll_video.setVisibility(View.GONE);

            ll_audio.setVisibility(View.GONE);

        }


        // Null or empty honors hide the section. Otherwise the header shows the count (4 honors
        // give 获得成就 (4)) and the adapter's contents are replaced.
        if (honors == null || honors.size() == 0) {

            layoutHonors.setVisibility(View.GONE);
        } else {
            layoutHonors.setVisibility(View.VISIBLE);
            stvMorehonors.setText("获得成就" + " " + "(" + honors.size() + ")");

            if (honorsAdapter != null) {
                honorsAdapter.clear();
                honorsAdapter.addAll(honors);
            }
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start here pairs with page end in onPause, so analytics time the page by the
        // class's simple name.
        MobclickAgent.onPageStart(PersonalInfoFragment.class.getSimpleName());

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PersonalInfoFragment.class.getSimpleName());
    }

    /**
     * Row for one honor in the horizontal list, inflated from item_otheruserinfohonors_k1.
     */
    public class HonorsViewHolder extends BaseViewHolder2<OtherUserInfoHonors> {

        @BindView(R.id.roundimageview)
        public ImageView roundimageview;
        @BindView(R.id.tv_honorsname)
        public TextView tvHonorsname;

        public HonorsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfohonors_k1);
            // Both views are looked up directly in the inflated row.
            roundimageview = findView(R.id.roundimageview);
            tvHonorsname = findView(R.id.tv_honorsname);

        }

        @Override
        public void bind(OtherUserInfoHonors honors) {
            super.bind(honors);

            // An is_own value ending in 1 selects the owned image, otherwise the plain image is
            // used. Both loads skip the memory cache but cache on disk at high priority.
            if (!StringUtils2.isEmpty(honors.is_own) && honors.is_own.endsWith("1")) {
                Glide.with(getContext())
                        .load(honors.image_owner)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(roundimageview);
            } else {
                Glide.with(getContext())
                        .load(honors.image)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(roundimageview);

            }
            // With an empty name the text is not set, so the row keeps whatever text the view
            // already held.
            if (!StringUtils2.isEmpty(honors.name)) {
                tvHonorsname.setText(honors.name);

            }


        }
    }

    /**
     * Reports the click to analytics before opening the list with the current user id and honors.
     */
    @OnClick(R.id.stv_morehonors)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.stv_morehonors:
                UmengReporter.getInstance().reportOtherPersonInfo("more_achievement");

                Navigator2.openHonorsList(getActivity(), userId, honors);
                break;
        }

    }

    /**
     * Runs on the main thread, which the view updates in bindInfo need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(UserInfoHolder userInfoHolder) {
        // On API 18 and above, a detached fragment ignores the event.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached())
                return;
        }
        // A null tv_introduce means the views are not bound, so the update is dropped before
        // bindInfo can touch them.
        if (userInfoHolder == null || tv_introduce == null) return;
        OtherUserInfoReqParam otherUserInfoReqParam = userInfoHolder.getUserInfo();

        if (otherUserInfoReqParam != null)
            bindInfo(otherUserInfoReqParam);


    }

}
