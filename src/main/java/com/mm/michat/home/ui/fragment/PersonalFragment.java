/*
 * Shows the signed-in user's profile page: avatar, name and number, balance and earnings, VIP
 * colour badges, a three-column grid menu and a vertical list menu. initView wires the click
 * handlers, builds both adapters and then calls initData. initData binds a cached JSON copy at
 * once and binds again when SettingService returns fresh data; bindData fills the adapters first
 * and the views after. Menu taps record badge clicks through ChatRecord, post a RefreshUnReadEvent
 * and open the item's scheme. The fragment stays on EventBus from onCreate to onDestroy, and tab,
 * EmptyHolder and FaceAuthOkEvent events reload the data or the avatar.
 */
package com.mm.michat.home.ui.fragment;

import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.home.ui.activity.LockSelfAccountDialog;
import com.mm.michat.personal.model.PersonalListBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiHosts;
import unnamed.AppPreferences;
import unnamed.BoxMenuAdapter;
import unnamed.ChatRecord;
import unnamed.Constants;
import unnamed.DeepLinkHandler;
import unnamed.DividerItemDecoration;
import unnamed.EmptyHolder;
import unnamed.FaceAuthOkEvent;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.LineMenuAdapter2;
import unnamed.LiveToMainTabEvent;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.Navigator2;
import unnamed.ScreenUtil;
import unnamed.SchemeUtils;
import unnamed.SettingService;
import unnamed.StringUtils2;
import unnamed.UserSession;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PersonalFragment extends MichatBaseFragment implements View.OnClickListener {


    @BindView(R.id.lluserinfo)
    public LinearLayout lUserinfo;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    public Unbinder unbinder;
    /**
     * True from onViewCreated until onDestroyView.
     */
    public boolean viewReady = false;
    /**
     * Issues the network request for the personal page data in initData.
     */
    public SettingService presenter = new SettingService();

    @BindView(R.id.btn_editdata)
    public RoundButton btnEditdata;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.tv_usernum)
    public TextView tvUsernum;

    @BindView(R.id.civ_userhead)
    public CircleImageView civUserhead;//头像

    @BindView(R.id.ll_yuebiyue)
    public LinearLayout llYuebiyue;

    @BindView(R.id.tv_rechargemoney)
    public TextView tvRechargemoney;
    @BindView(R.id.tv_rechargemoneydesc)
    public TextView tvRechargemoneydesc;
    @BindView(R.id.tv_earnedmoney)
    public TextView tvEarnedmoney;
    @BindView(R.id.tv_earnedmoneydesc)
    public TextView tvEarnedmoneydesc;
    @BindView(R.id.layout_earnedmoney)
    public LinearLayout layoutEarnedmoney;
    @BindView(R.id.divider_money)
    public View dividerMoney;
    @BindView(R.id.rb_ladyverify)
    public TextView rbLadyverify;

    @BindView(R.id.iv_goldcarmen)
    public ImageView ivGoldcarmen;
    @BindView(R.id.iv_bluecarmen)
    public ImageView ivBluecarmen;
    @BindView(R.id.iv_purplecarmen)
    public ImageView ivPurplecarmen;
    @BindView(R.id.iv_redcarmen)
    public ImageView ivRedCarmen;

    @BindView(R.id.rlv_boxmenu)
    public RecyclerView rlvBoxmenu;
    @BindView(R.id.rlv_linemenu)
    public RecyclerView rlvLinemenu;
    @BindView(R.id.ll_carmen)
    public LinearLayout llCarmen;

    @BindView(R.id.layout_hint)
    public LinearLayout layoutHint;


    /**
     * Both adapters are created in initView, and bindData calls into them, so initData must not
     * run before initView has set them.
     */
    public BoxMenuAdapter boxMenuAdapter;
    public LineMenuAdapter2 lineMenuAdapter;
    /**
     * Start empty and are replaced by the lists from each bound PersonalListBean; the click
     * handlers read these same lists by adapter position, so they stay in step with what the
     * adapters show.
     */
    public List<PersonalListBean.BoxMenu> boxMenuItems = new ArrayList<>();
    public List<PersonalListBean.LineMenu> lineMenuItems = new ArrayList<>();
    /**
     * Last bound data, from cache or network; null until the first bind, and while null the
     * balance and earnings taps do nothing.
     */
    public PersonalListBean personalInfo;

    /**
     * Avatar URL from the last bind that had a non-empty headpho; a later bind without one does
     * not clear it.
     */
    public String headUrl;

    /**
     * Creates the fragment with the given title stored in its arguments under the key "title".
     */
    public static PersonalFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        PersonalFragment fragment = new PersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {

        // The cached copy shows data straight away; a missing or empty entry, or JSON that parses
        // to null, skips this first bind.
        AppPreferences preferences = new AppPreferences(Constants.CACHE_PREFS);
        String jsonString = preferences.getStringWithDefault(ApiHosts.SettingApi.MY_PARAM_URL, "");

        if (!StringUtils2.isEmpty(jsonString)) {
            personalInfo = PersonalListBean.parseJsonData(jsonString);
            if (personalInfo != null) {
                bindData(personalInfo);
            }
        }

        // A fresh result replaces personalInfo and rebinds; on failure nothing changes, so the
        // cached data stays on screen.
        presenter.fetchPersonalList(new HttpCallback2<PersonalListBean>() {
            @Override
            public void onSuccess(PersonalListBean bean) {
                Logger.logDebugWithTag("personalFragment", Integer.valueOf(android.R.attr.data));
                personalInfo = bean;
                if (personalInfo != null) {
                    bindData(personalInfo);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {

            }
        });
    }

    @Override
    public void initView() {
        btnEditdata.setOnClickListener(this);
        llYuebiyue.setOnClickListener(this);
        lUserinfo.setOnClickListener(this);
        layoutEarnedmoney.setOnClickListener(this);
        civUserhead.setOnClickListener(this);

        // Both layout managers refuse to scroll, so neither list scrolls on its own.
        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Three columns for the box menu.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };

        boxMenuAdapter = new BoxMenuAdapter(boxMenuItems, getContext());
        lineMenuAdapter = new LineMenuAdapter2(lineMenuItems, getContext());

        rlvBoxmenu.setAdapter(boxMenuAdapter);
        rlvLinemenu.setAdapter(lineMenuAdapter);

        rlvLinemenu.setLayoutManager(linearLayoutManager);
        rlvBoxmenu.setLayoutManager(gridLayoutManager);


        // Divider colour and sizes for the line menu; the dp values are converted to pixels for
        // the current screen.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(Color.parseColor("#e5e5e5"),
                ScreenUtil.dpToPx(getActivity(), 0.5f),
                ScreenUtil.dpToPx(getActivity(), 54f), 0);

        rlvLinemenu.addItemDecoration(dividerItemDecoration);

        rlvLinemenu.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });

        // Tapping a box item records its badge as clicked, redraws that item, posts a
        // RefreshUnReadEvent and opens the item's url scheme.
        boxMenuAdapter.setOnItemClickListener(new BoxMenuAdapter.OnBoxItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ChatRecord record = new ChatRecord();
                PersonalListBean.BoxMenu item = boxMenuAdapter.getItem(position);

                // The badge count is the text after the first comma, e.g. "x,3" gives 3. With no
                // comma the whole badge is parsed, and non-numeric text gives 0.
                if (!StringUtils2.isEmpty(item.badge)) {
                    // The record carries the item id, the parsed badge count and the clicked flag
                    // before update() is called; refreshItem then redraws only the tapped item.
                    record.type = item.id;
                    String badge = item.badge;
                    record.time = StringUtils2.toInt(badge.substring(badge.indexOf(",") + 1, item.badge.length()));
                    record.isClick = true;
                    record.update();
                    boxMenuAdapter.refreshItem(position);
                }

                String scheme = boxMenuItems.get(position).url;
                String title = boxMenuItems.get(position).title;
                String param1 = boxMenuItems.get(position).param1;
                String param2 = boxMenuItems.get(position).param2;
                // Here the event is posted before navigation, while the line menu posts it after.
                EventBus.getDefault().post(new RefreshUnReadEvent.Payload(true, 4));
                Navigator.openMenuItem(getContext(), SchemeUtils.schemeType(scheme), scheme, title, param1, param2);

            }

        });

        // Same flow as the box menu, but only badges containing "red" are recorded, e.g. "red,2"
        // sets time to 2; a badge without "red" is left as it is.
        lineMenuAdapter.setItemClickListener(new LineMenuAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ChatRecord record = new ChatRecord();
                PersonalListBean.LineMenu item = lineMenuAdapter.getItem(position);

                //红点
                if (!StringUtils2.isEmpty(item.badge) && item.badge.contains("red")) {
                    record.type = item.id;
                    String badge = item.badge;
                    record.time = StringUtils2.toInt(badge.substring(badge.indexOf(",") + 1, item.badge.length()));
                    record.isClick = true;
                    record.update();
                    lineMenuAdapter.refreshItem(position);
                }

                String scheme = lineMenuItems.get(position).scheme;
                String title = lineMenuItems.get(position).title;
                String param1 = lineMenuItems.get(position).param1;
                String param2 = lineMenuItems.get(position).param2;

                // This one scheme opens LockSelfAccountDialog in the child fragment manager
                // instead of navigating; every other scheme goes through Navigator.
                if ("in://lockaccount".equals(scheme)) {
                    LockSelfAccountDialog lockSelfAccountDialog = new LockSelfAccountDialog();
                    lockSelfAccountDialog.show2(getChildFragmentManager());
                }else{
                    Navigator.openMenuItem(getContext(), SchemeUtils.schemeType(scheme), scheme, title, param1, param2);
                }
                EventBus.getDefault().post(new RefreshUnReadEvent.Payload(true, 4));


            }

        });
        // Runs last so that both adapters exist by the time bindData is reached.
        initData();
    }

    @Override
    public void onClick(View v) {
        // The edit button and the info row both open the current user's info page.
        switch (v.getId()) {
            case R.id.btn_editdata:
                Navigator2.openUserInfo(getContext(), UserSession.getUserid());
                break;

            case R.id.layout_earnedmoney:
                // The earnings and balance links come from the bound data and are ignored until it
                // has arrived, or when the link is empty.
                if (personalInfo != null && !StringUtils2.isEmpty(personalInfo.goexchange)) {
                    DeepLinkHandler.handleUrl(personalInfo.goexchange, getContext());
                }
                break;

            case R.id.ll_yuebiyue:
                if (personalInfo != null && !StringUtils2.isEmpty(personalInfo.gopay)) {
                    DeepLinkHandler.handleUrl(personalInfo.gopay, getContext());
                }
                break;
            case R.id.civ_userhead:
                // Opens the avatar viewer only after a bind has set headUrl.
                if (!StringUtils2.isEmpty(headUrl)) {
                    Navigator.openHeadImage(getContext(), headUrl);
                }
                break;
            case R.id.lluserinfo:
                Navigator2.openUserInfo(getContext(), UserSession.getUserid());
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, not only while its view exists, so events can
        // reach initData with no views bound; unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the view the base class returned.
        unbinder = ButterKnife.bind(this, view);
        Logger.logDebug("BASEFRAGMENT-----------personfragment--------onCreateView");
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
        unbinder.unbind();
        viewReady = false;
        Logger.logDebug("BASEFRAGMENT-----------personfragment--------onDestroyView");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveToMainTabEvent liveToMainTabEvent) {
        Logger.logInfo("onEventBus liveToMainTabEvent  positon  = " + liveToMainTabEvent.getTabName());
        // On API 18 and up, events that arrive while the activity is finishing or destroyed are
        // dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (getActivity().isFinishing() || getActivity().isDestroyed()) {
                return;
            }
        }
        if (liveToMainTabEvent == null) {
            return;
        }
        // Only switching to the tab named "me" reloads the data.
        if (liveToMainTabEvent.getTabName().equals("me")) {
            initData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end here and page start in onResume use the same class name, so the analytics page
        // timing pairs up.
        MobclickAgent.onPageEnd(PersonalFragment.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PersonalFragment.class.getSimpleName());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewReady = true;
    }


    /**
     * Fills the adapters before the views; a null bean does nothing, and a null boxmenu or
     * linemenu keeps that menu's current items.
     */
    public void bindData(PersonalListBean infoBean) {
        if (infoBean == null) {
            return;
        }
        List<PersonalListBean.BoxMenu> box = infoBean.boxmenu;
        if (box != null) {
            boxMenuItems = box;
            boxMenuAdapter.setItems(boxMenuItems);
        }

        List<PersonalListBean.LineMenu> line = infoBean.linemenu;
        if (line != null) {
            lineMenuItems = line;
            lineMenuAdapter.replaceItems(lineMenuItems);
        }

        // The adapters are updated even when the views are not bound; this check then stops every
        // view update.
        if (tvUsernum == null) {
            return;
        }

        // Shows the number with a fixed prefix; the nickname falls back to the number when it is
        // empty.
        if (infoBean != null && !StringUtils2.isEmpty(infoBean.usernum)) {
            tvUsernum.setText("情侣号:" + infoBean.usernum);
        }

        if (!StringUtils2.isEmpty(infoBean.nickname)) {
            tvNickname.setText(infoBean.nickname);
        } else {
            tvNickname.setText(infoBean.usernum);
        }

        // StringUtils2 applies the verification label's text and colour to rbLadyverify.
        StringUtils2.setVerifyStyle(getContext(), infoBean.verify_name, infoBean.verify_color, rbLadyverify);
        if (!StringUtils2.isEmpty(infoBean.helps_url)) {
            // Saves the help page URL to the system settings preferences under "helps_url"; an
            // empty value keeps whatever was saved before.
            new AppPreferences(AppPreferences.sysSetting).putString("helps_url", infoBean.helps_url);
        }
        // A non-empty avatar URL is stored in UserSession and loaded with disk caching and no
        // animation, falling back to head_default on error; an empty one resets the image and
        // clears the stored URL, but headUrl keeps its old value.
        if (!StringUtils2.isEmpty(infoBean.headpho)) {
            headUrl = infoBean.headpho;
            UserSession.saveHeadpho(headUrl);
            UserSession.setHeadpho(headUrl);
            Glide.with(getContext()).load(infoBean.headpho).asBitmap().priority(Priority.HIGH).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                    .error(R.drawable.head_default)
                    .into(civUserhead);
        } else {
            civUserhead.setImageResource(R.drawable.head_default);
            UserSession.saveHeadpho("");
            UserSession.setHeadpho("");
        }

        // Balance text is set as given, even when empty.
        tvRechargemoney.setText(infoBean.rechargemoney);
        tvRechargemoneydesc.setText(infoBean.rechargemoneydesc);
        // The earnings block and its divider are shown only when earnedmoney is non-empty.
        if (!StringUtils2.isEmpty(infoBean.earnedmoney)) {
            tvEarnedmoney.setText(infoBean.earnedmoney);
            tvEarnedmoneydesc.setText(infoBean.earnedmoneydesc);
            layoutEarnedmoney.setVisibility(View.VISIBLE);
            dividerMoney.setVisibility(View.VISIBLE);
        } else {
            layoutEarnedmoney.setVisibility(View.GONE);
            dividerMoney.setVisibility(View.GONE);
        }


        // Each colour shows its badge and the container only for exactly "Y". Each bind first
        // hides them all.
        ivGoldcarmen.setVisibility(View.GONE);
        ivBluecarmen.setVisibility(View.GONE);
        ivPurplecarmen.setVisibility(View.GONE);
        ivRedCarmen.setVisibility(View.GONE);
        llCarmen.setVisibility(View.GONE);
        // A null vipInfo leaves everything hidden; e.g. yellow "Y" with red "N" shows only the
        // gold badge and the container.
        if (infoBean.vipInfo != null) {
            if (!StringUtils2.isEmpty(infoBean.vipInfo.yellow) && infoBean.vipInfo.yellow.equals("Y")) {
                ivGoldcarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtils2.isEmpty(infoBean.vipInfo.blue) && infoBean.vipInfo.blue.equals("Y")) {
                ivBluecarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtils2.isEmpty(infoBean.vipInfo.purple) && infoBean.vipInfo.purple.equals("Y")) {
                ivPurplecarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtils2.isEmpty(infoBean.vipInfo.red) && infoBean.vipInfo.red.equals("Y")) {
                ivRedCarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reloads data for any EmptyHolder event; on API 18 and up it is ignored while the fragment is
     * detached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EmptyHolder empty) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached()) {
                return;
            }
        }
        if (empty != null) {
            initData();
        }
    }

    /**
     * Loads the event's avatar into the image view only; headUrl and UserSession keep the old URL,
     * so the viewer still opens the previous one. Exceptions from the load are caught and printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(FaceAuthOkEvent faceAuthOkEvent) {
        try {
            Glide.with(getContext()).load(faceAuthOkEvent.headpho).asBitmap().priority(Priority.HIGH).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                    .error(R.drawable.head_default)
                    .into(civUserhead);
            Log.i("PersonalFragment", "faceAuthOkEvent.temp_midleheadpho" + " = " + faceAuthOkEvent.headpho);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_personal2;
    }

    /**
     * Nothing is loaded here; loading starts from initView and from the events above.
     */
    @Override
    public void lazyLoad() {

    }
}
