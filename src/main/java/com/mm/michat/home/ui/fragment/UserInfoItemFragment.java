/*
 * Shows another user's profile details: gifts, honors, labels, birthday, city, work and marital
 * status. The data does not come from a request made here. It arrives as a UserInfoEvent on the
 * EventBus, which onEventBus stores in userInfoParam, and showUserInfo renders it only if the view
 * already exists. initView must run before rendering, because it reads the user id and gift tag
 * URL base and builds the two horizontal adapters that showUserInfo refills. Tapping any gift or
 * honor row opens a detail screen that reads the latest userInfoParam and exclusiveGift.
 */
package com.mm.michat.home.ui.fragment;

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
import butterknife.Unbinder;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.FlowLayout;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.personal.ui.widget.LabelTextviewForUserinfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import org.greenrobot.eventbus.EventBus;
import com.bumptech.glide.Glide;
import unnamed.Navigator2;
import unnamed.SpaceItemDecoration;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.AppPreferences;
import unnamed.ScreenUtil;
import unnamed.UserApi;
import unnamed.UserInfoEvent;

public class UserInfoItemFragment extends MichatBaseFragment {


    @BindView(R.id.otherlabelinfo)
    public FlowLayout otherlabelinfo;
    @BindView(R.id.layout_labelinfo)
    public LinearLayout layoutLabelinfo;
    @BindView(R.id.layout_evaluateinfo)
    public LinearLayout layoutEvaluateinfo;
    @BindView(R.id.otherevaluateinfo)
    public FlowLayout otherevaluateinfo;
    @BindView(R.id.easyrectclerview_gift)
    public EasyRecyclerView easyrectclerviewGift;
    @BindView(R.id.stv_moregifts)
    public SuperTextView stvMoregifts;
    @BindView(R.id.layout_gifts)
    public LinearLayout layoutGifts;
    @BindView(R.id.easyrectclerview_honors)
    public EasyRecyclerView easyrectclerviewHonors;
    @BindView(R.id.stv_morehonors)
    public SuperTextView stvMorehonors;
    @BindView(R.id.layout_honors)
    public LinearLayout layoutHonors;
    @BindView(R.id.ll_work)
    public LinearLayout llWork;
    @BindView(R.id.ll_married)
    public LinearLayout llMarried;
    @BindView(R.id.ll_birthday)
    public LinearLayout llBirthday;
    @BindView(R.id.ll_city)
    public LinearLayout llCity;
    @BindView(R.id.ll_interest)
    public LinearLayout llInterest;
    @BindView(R.id.ll_lady_price)
    public LinearLayout llLadyPrice;
    @BindView(R.id.tv_work)
    public TextView tvWork;
    @BindView(R.id.tv_married)
    public TextView tvMarried;
    @BindView(R.id.tv_birthday)
    public TextView tvBirthday;
    @BindView(R.id.tv_city)
    public TextView tvCity;
    @BindView(R.id.tv_interest)
    public TextView tvInterest;
    @BindView(R.id.tv_videoprice)
    public TextView tvVideoprice;
    @BindView(R.id.tv_soundprice)
    public TextView tvSoundprice;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, so bound views are
     * only valid between those two calls.
     */
    public Unbinder unbinder;

    /**
     * Base prefix read from the "gifttag_url" preference; GiftsViewHolder appends the gift mark
     * and ".png" to it, so while it is empty no tag badge is loaded.
     */
    public String giftTagUrl = "";
    public BaseRecyclerAdapter<OtherUserInfoHonors> honorsAdapter;
    public BaseRecyclerAdapter<OtherUserInfoGifts> giftsAdapter;

    public String userId = "";
    public Unbinder viewUnbinder;

    /**
     * Starts as "0" and is replaced by isexclusivegift from each received event; it is passed
     * unchanged to the gift detail screen.
     */
    public String exclusiveGift = "0";

    /**
     * True only when the last rendered profile has sex equal to "2".
     */
    public boolean isFemale = false;

    /**
     * Latest profile from the event bus; the item click handlers read its nickname and medalsList
     * when tapped.
     */
    public OtherUserInfoReqParam userInfoParam;

    public UserApi httpRequest = new UserApi();

    /**
     * Stores the id under "USERID", the key initView reads back, so instances must be made here
     * rather than with the bare constructor.
     */
    public static UserInfoItemFragment newInstance(String  userId) {
        Bundle args = new Bundle();
        args.putString("USERID", userId);
        UserInfoItemFragment fragment = new UserInfoItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_userinfoitem;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        userId = getArguments().getString("USERID");

        // Gift tag URL base is read once per initView; later preference changes are not seen until
        // the view is built again.
        AppPreferences appPref = new AppPreferences(AppPreferences.sysSetting);
        giftTagUrl = appPref.getString("gifttag_url");


        // Gifts scroll horizontally with an 8dp gap between items, converted to pixels for the
        // current screen.
        easyrectclerviewGift.setLayoutManager(new LinearLayoutManagerWrapper(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        easyrectclerviewGift.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dpToPx(
                getContext(), 8.0F)));
        giftsAdapter = new BaseRecyclerAdapter<OtherUserInfoGifts>(getContext()) {
            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new GiftsViewHolder(parent);
            }
        };
        giftsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped position is ignored; every gift row opens the same detail screen for
                // the whole user.
                Navigator2.showGiftDetail(getContext(), userId, userInfoParam.nickname, exclusiveGift);
            }
        });
        easyrectclerviewGift.setAdapter(giftsAdapter);

        easyrectclerviewHonors.setLayoutManager(new LinearLayoutManagerWrapper(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        easyrectclerviewHonors.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dpToPx(
                getContext(), 8.0F)));
        honorsAdapter = new BaseRecyclerAdapter<OtherUserInfoHonors>(getContext()) {
            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new HonorsViewHolder(parent);
            }
        };
        honorsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // As with gifts, any honor tap opens the medals screen with the full medalsList,
                // not the tapped item.
                Navigator2.showMedals(getContext(), userId, userInfoParam.medalsList);
            }
        });
        easyrectclerviewHonors.setAdapter(honorsAdapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy. Because of that, events can arrive while no
        // view exists, which is why onEventBus checks isViewCreated.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound on whatever root the base class returns, so all @BindView ids must exist
        // in fragment_userinfoitem.
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here releases the bound views while the fragment object itself lives on until
        // onDestroy.
        unbinder.unbind();
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(final UserInfoEvent eventBus) {
        // The detached or hidden check only runs on API 18 and above; on older versions every
        // event goes on to be stored and rendered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) {
                return;
            }
        }
        // Any exception while reading or rendering the profile, such as a null field that
        // showUserInfo calls equals on, is printed and swallowed, so the screen may be left partly
        // updated.
        try {
            if (eventBus != null) {
                // The param is stored even when no view exists yet, so click handlers and later
                // code see the newest data regardless of view state.
                userInfoParam = eventBus.getUserInfoParam();
                exclusiveGift = userInfoParam.isexclusivegift;
                if (isViewCreated) {
                    showUserInfo(userInfoParam);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner rather than static so bind can read giftTagUrl from the fragment.
     */
    public class GiftsViewHolder extends BaseViewHolder2<OtherUserInfoGifts> {
        @BindView(R.id.roundimageview)
        public ImageView roundimageview;
        @BindView(R.id.iv_newgift)
        public ImageView ivNewgift;
        @BindView(R.id.tv_giftname)
        public TextView tvGiftname;
        @BindView(R.id.rb_giftnum)
        public RoundButton rbGiftnum;

        /**
         * Inflates item_otheruserinfogifts, then looks up each child view by id.
         */
        public GiftsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfogifts);
            roundimageview = (ImageView) findView(R.id.roundimageview);
            ivNewgift = (ImageView) findView(R.id.iv_newgift);
            tvGiftname = (TextView) findView(R.id.tv_giftname);
            rbGiftnum = (RoundButton) findView(R.id.rb_giftnum);
        }

        @Override
        public void bind(OtherUserInfoGifts data) {
            // Rows are recycled, so an empty url clears any pending Glide load before showing the
            // default image; otherwise an older load could still land in this row.
            if (!StringUtils2.isEmpty(data.url)) {
                Glide.with(getContext())
                        .load(data.url)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .placeholder(R.drawable.head_default)
                        .into(roundimageview);
            } else {
                Glide.clear(roundimageview);
                roundimageview.setImageResource(R.drawable.head_default);
            }
            // A badge is shown only for a non-empty mark other than "0"; with base "B/" and mark
            // "5" the badge URL is "B/5.png".
            if (!StringUtils2.isEmpty(data.mark) && !data.mark.equals("0")) {
                String url = "";
                if (!StringUtils2.isEmpty(giftTagUrl)) {
                    url = giftTagUrl + data.mark + ".png";
                }

                if (!StringUtils2.isEmpty(url)) {
                    Glide.with(ivNewgift.getContext()).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(ivNewgift);
                    ivNewgift.setVisibility(View.VISIBLE);
                } else {
                    ivNewgift.setVisibility(View.GONE);
                }

            } else {
                ivNewgift.setVisibility(View.GONE);
            }
            // Name is reset to an empty string so a recycled row does not keep the previous gift's
            // name.
            if (!StringUtils2.isEmpty(data.name)) {
                tvGiftname.setText(data.name);
            } else {
                tvGiftname.setText("");
            }
            // The count is shown with an "x" prefix, so num "3" displays "x3". An empty num clears
            // the text.
            if (!StringUtils2.isEmpty(data.num)) {
                rbGiftnum.setText("x" + data.num);
            } else {
                rbGiftnum.setText("");
            }
        }
    }

    /**
     * Inner row holder for honors, bound from item_otheruserinfohonors.
     */
    public class HonorsViewHolder extends BaseViewHolder2<OtherUserInfoHonors> {
        @BindView(R.id.roundimageview)
        public ImageView roundimageview;
        @BindView(R.id.tv_honorsname)
        public TextView tvHonorsname;

        public HonorsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfohonors);
            roundimageview = (ImageView) findView(R.id.roundimageview);
            tvHonorsname = (TextView) findView(R.id.tv_honorsname);
        }

        @Override
        public void bind(OtherUserInfoHonors data) {
            super.bind(data);
            // An is_own value ending in "1", such as "1" or "11", loads image_owner; any other
            // value, including empty, loads the plain image.
            if (!StringUtils2.isEmpty(data.is_own) && data.is_own.endsWith("1")) {
                Glide.with(getContext())
                        .load(data.image_owner)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(roundimageview);
            }else{
                Glide.with(getContext())
                        .load(data.image)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(roundimageview);
            }


            // The name is only written when non-empty, so an empty name leaves whatever text the
            // row already had.
            if (!StringUtils2.isEmpty(data.name)) {
                tvHonorsname.setText(data.name);
            }
        }
    }




    /**
     * Calls equals directly on sex, giftscount and medalscount, so those fields must be non-null;
     * a failure here is caught in onEventBus. Each section is shown or hidden independently.
     */
    public void showUserInfo(OtherUserInfoReqParam param) {

        if (param.sex.equals("2")) {
            isFemale = true;
        } else {
            isFemale = false;
        }

        // Hidden when the list is null or the count is the string "0"; the header shows
        // giftscount, which need not match the list size.
        if (param.giftsList == null || param.giftscount.equals("0")) {
            layoutGifts.setVisibility(View.GONE);
        } else {
            layoutGifts.setVisibility(View.VISIBLE);
            stvMoregifts.setLeftString("礼物 (" + param.giftscount + ")");
            if (giftsAdapter != null) {
                // Clearing before addAll makes each event replace the rows instead of appending to
                // them.
                giftsAdapter.clear();
                if (param.giftsList != null)
                    giftsAdapter.addAll(param.giftsList);
            }
        }


        // Visibility depends on medalscount, but the header text uses medalsusercount.
        if (param.medalsList == null || param.medalscount.equals("0")) {
            layoutHonors.setVisibility(View.GONE);
        } else {
            layoutHonors.setVisibility(View.VISIBLE);
            stvMorehonors.setLeftString("成就 (" + param.medalsusercount + ")");

            if (honorsAdapter != null) {
                honorsAdapter.clear();
                if (param.medalsList != null)
                    honorsAdapter.addAll(param.medalsList);
            }
        }

        // A non-empty label makes the section visible even if splitting yields no chips; old chips
        // are removed first so repeated events don't duplicate them.
        if (!StringUtils2.isEmpty(param.label)) {
            if (otherlabelinfo.getChildCount() > 0) {
                otherlabelinfo.removeAllViews();
            }
            layoutLabelinfo.setVisibility(View.VISIBLE);
            // The character class splits on a literal '|'. "a|b|c" gives three chips, and "a||b"
            // gives a, an empty chip, then b. Trailing empties are dropped, so "|" gives no parts.
            String[] otherlabeInfos = param.label.split("[|]");
            if (otherlabeInfos.length > 0) {
                List<String> labelInfos = Arrays.asList(otherlabeInfos);
                List<String> list = new ArrayList<>(labelInfos);
                for (String labelInfo : list) {
                    LabelTextviewForUserinfo labelTV = new LabelTextviewForUserinfo(getContext());
                    labelTV.setText(labelInfo);
                    otherlabelinfo.addView(labelTV);
                }
            }
        } else {
            layoutLabelinfo.setVisibility(View.GONE);
        }

        /**
         * 生日
         */
        if (param.birthday != null && !StringUtils2.isEmpty(param.birthday)) {
            tvBirthday.setText(param.birthday);
            llBirthday.setVisibility(View.VISIBLE);
        } else {
            llBirthday.setVisibility(View.GONE);
        }

        /**
         * 城市
         */
        if (!StringUtils2.isEmpty(param.area)) {
            String cityString = null;
            if (param.area.contains("市")) {
                cityString = param.area.substring(0, param.area.indexOf("市") + 1);
            }
            if (!StringUtils2.isEmpty(cityString)) {
                tvCity.setText(cityString);
            } else {
                tvCity.setText(param.area);
            }
            llCity.setVisibility(View.VISIBLE);
        } else {
            llCity.setVisibility(View.GONE);
        }

        /**
         * 职业状态
         */
        if (param.work != null && !StringUtils2.isEmpty(param.work)) {
            tvWork.setText(param.work);
            llWork.setVisibility(View.VISIBLE);
        } else {
            llWork.setVisibility(View.GONE);
        }


        /**
         * 婚否
         */
        if (!StringUtils2.isEmpty(param.married)) {
            if ("1".equals(param.married)) {
                tvMarried.setText("未婚");
            } else if ("2".equals(param.married)) {
                tvMarried.setText("结婚");
            } else if ("3".equals(param.married)) {
                tvMarried.setText("离异");
            }
        } else {
            tvMarried.setText("未婚");
        }

    }



}
