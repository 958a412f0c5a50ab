/*
 * Shows recommended users as a swipeable pager of large cards plus a horizontal strip of small
 * heads, and sends a random greeting to each user the viewer picks. User data comes from the
 * launching intent, or from a network request when the intent has none. handleUserData fills the
 * shared users list, which both the head adapter and one fragment per user read, so an index means
 * the same user in users, fragments and the strip. A say-hello tap marks the user, starts
 * QuickSendServer and advances the pager, while page changes and head taps keep the pager and
 * strip in step. Once every user is selected and the last card is tapped, that card becomes an
 * exit.
 */
package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.entity.RandSendUserBean;
import com.mm.michat.home.ui.fragment.RandSendUserFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.AppPreferences;
import unnamed.FollowApi;
import unnamed.FragmentTabAdapter;
import unnamed.HttpCallback2;
import unnamed.IndexedCallback;
import unnamed.LoadingDialog;
import unnamed.SmallHeadAdapter;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UmengReporter;
import unnamed.UserSession;
import unnamed.ZoomOutPageTransformer;

public class RandSendUserActivity3 extends MichatBaseActivity {

    @BindView(R.id.viewPager_big)
    public ViewPager viewPager_big;

    @BindView(R.id.viewPager_small)
    public RecyclerView viewPager_small;

    @BindView(R.id.layout_grid_small)
    public LinearLayout layout_grid_small;

    @BindView(R.id.txt_skip)
    public TextView txt_skip;

    @BindView(R.id.txt_title)
    public TextView txtTitle;

    /**
     * Parcelable passed in by the launcher; may be null, in which case loadData fetches the list
     * instead.
     */
    public RandSendUserBean bean;
    /**
     * A non-empty source makes every sendQuickMessage call also report the send count.
     */
    public String source = "";
    /**
     * Shared by reference with SmallHeadAdapter, so it is cleared and refilled in place and never
     * reassigned.
     */
    public List<RandSendUserBean.RandSendUser> users = new ArrayList<>(); // 推荐的用户
    /**
     * Reused for each send and cleared first, so it holds a single id when passed to the service.
     */
    public ArrayList<String> pendingUserIds = new ArrayList<>(); // 待发送的用户id
    /**
     * Stays null until data arrives; pickRandomHello falls back to a fixed greeting while it is
     * null or empty.
     */
    public List<String> helloMessages = null;
    public boolean sending = false;
    /**
     * Counts greetings sent while this screen is open, reported to analytics after each send.
     */
    public int sendCount = 0;

    public FragmentTabAdapter fragmentAdapter;
    /**
     * Handed to the pager adapter while still empty; addFragments appends one fragment per user in
     * users order.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public LinearLayoutManager layoutManager;

    public SmallHeadAdapter userAdapter;

    /**
     * Set on each card fragment as its say-hello listener; position is that card's index in users.
     */
    public IndexedCallback userClickListener = new IndexedCallback() {
        @Override
        public void onEvent(int position, Object object) {
            RandSendUserBean.RandSendUser user = (RandSendUserBean.RandSendUser) object;

            if (user != null) {
                // isEndUser is set only by updateSelection, once all users are selected, so a tap
                // on such a card closes the screen instead of sending.
                if (user.isEndUser) { //最后一个只作为结束跳转
                    finish();
                } else {
                    //判断是否已经选择了,如果选择了,那么跳过
                    if (!user.isselect) {
                        // Marked before sending so that later taps on the same card skip the send.
                        user.isselect = true;
                        sendQuickMessage(user.userid, pickRandomHello());
                        // Passing true lets updateSelection move the pager to the next card.
                        updateSelection(position, true);//发送后 更新选择
                        if (userAdapter != null) {
                            userAdapter.notifyDataSetChanged();
                        }
                    }
                }

            }
        }


    };

    @OnClick(R.id.txt_skip)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_skip: //退出推荐
                UmengReporter.getInstance().reportEventFailure(UmengReporter.umengCancelRecommend, "");
                finish();
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_randsenduser3;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
    }

    @Override
    public void initView() {

        refreshTitle();
        initPager();
    }

    /**
     * 根据用户性别设置标题
     */
    public void refreshTitle() {
        // Any session value other than "2", including null, gets the second title.
        if (TextUtils.equals("2", UserSession.getSex())) { //用户性别
            txtTitle.setText("跟男神打招呼:");
        } else {
            txtTitle.setText("跟女神打招呼:");
        }
    }

    @Override
    public void getIntentData() {
        bean = getIntent().getParcelableExtra(RandSendUserActivity.EXTRA_USER_LIST);
        source = getIntent().getStringExtra(RandSendUserActivity.EXTRA_LIST_MODE);
    }

    /**
     * 上报发送的数量
     */
    public void reportSendCount() {
        // The result is only logged; a failed report is not retried.
        new FollowApi().updateRandSendCount(2, new HttpCallback2<RandSendUserBean>() {


            @Override
            public void onSuccess(RandSendUserBean response) {
                Log.i("RandSendUser", "send count ok");
            }

            @Override
            public void onFail(int eCode, String eMsg) {
                Log.i("RandSendUser", "send count failed");
            }
        });
    }

    @Override
    public void initData() {
        loadData();
        AppPreferences preference = new AppPreferences(AppPreferences.common);
        // A stored 0 is treated as unset, so only the first visit writes the time, in seconds, and
        // later visits keep it.
        if (0L == preference.getLongWithDefault("KEY_ONCE_TIMELINE", 0L)) {
            long timeMillis = System.currentTimeMillis();
            preference.putLong("KEY_ONCE_TIMELINE", timeMillis / 1000L);
        }

        UmengReporter.getInstance().reportRandSendMessage("day", "", "");

    }

    private void loadData() {
        // Intent data is shown at once without a network round trip.
        if (null != bean && null != bean.data && bean.data.size() > 0) {
            //先展示原数据,加快展示
            handleUserData(bean);
        } else {
            LoadingDialog.showDialogForLoading(this, "加载中...");

            // Both callbacks dismiss the loading dialog; on failure the screen stays with an empty
            // pager and strip.
            new FollowApi().getRandSendUsers(new HttpCallback2<RandSendUserBean>() {
                @Override
                public void onSuccess(RandSendUserBean response) {
                    LoadingDialog.cancelDialogForLoading();
                    handleUserData(response);
                }

                @Override
                public void onFail(int eCode, String eMsg) {

                    ToastUtils2.sendPlainMessage("" + eMsg);
                    LoadingDialog.cancelDialogForLoading();
                    UmengReporter.getInstance().reportEventFailure(UmengReporter.umengHttpError, "请求失败error=" + eCode + "---message" + eMsg);
                }
            }, 0);
        }
    }


    private void initPager() {

        fragmentAdapter = new FragmentTabAdapter<>(getSupportFragmentManager(), fragments);

        viewPager_big.setPageTransformer(true, new ZoomOutPageTransformer());
        // Keeps up to ten pages on each side alive, so updateSelection can update a card's
        // fragment without it being destroyed.
        viewPager_big.setOffscreenPageLimit(10);
        viewPager_big.setAdapter(fragmentAdapter);

        //添加翻页的监听
        viewPager_big.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //底部头像列表设置同样选择
                updateSelection(position, false);

                //用户头像
                if (userAdapter != null) {
                    userAdapter.markCurrent(position);
                    userAdapter.notifyDataSetChanged();
                }

                if (layoutManager != null) {
                    // Scrolls the head strip so the head matching the new page is visible.
                    layoutManager.scrollToPosition(position);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }


    /**
     * One fragment per user, in users order, so fragment i shows users[i].
     */
    private void addFragments() {
        if (null != users && users.size() > 0) {
            //每个用户添加一个fragment
            for (int i = 0; i < users.size(); i++) {
                RandSendUserFragment boRender = RandSendUserFragment.newInstance(users.get(i), i);
                boRender.setSayHelloListener(userClickListener);
                fragments.add(boRender);
            }

            if (null != this.fragmentAdapter) {
                this.fragmentAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 初始化用户列表
     */
    private void initUserList() {

        layoutManager = new LinearLayoutManager(this);
        // 设置横向滑动的用户头像列表
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        viewPager_small.setLayoutManager(layoutManager);
        userAdapter = new SmallHeadAdapter(this, users);

        //默认选中第一个
        userAdapter.markCurrent(0);

        //点击头像 切换大图页
        userAdapter.setItemClickListener(new IndexedCallback() {
            @Override
            public void onEvent(int position, Object object) {

                RandSendUserBean.RandSendUser user = (RandSendUserBean.RandSendUser) object;

                if (user != null) {
                    // The pager page is located by userid, while the tapped position drives the
                    // strip highlight and scroll.
                    int index = indexOfUser(user);
                    if (index > -1) {
                        if (userAdapter != null) {
                            userAdapter.markCurrent(position);
                            userAdapter.notifyDataSetChanged();
                        }

                        if (layoutManager != null) {
                            layoutManager.scrollToPosition(position);
                        }


                        if (null != viewPager_big) {
                            // Jumps without animation; the jump also fires onPageSelected, which
                            // syncs the strip again.
                            viewPager_big.setCurrentItem(index, false);
                        }

                    }
                }

            }
        });

        viewPager_small.setAdapter(userAdapter);


    }

    /**
     * 在用户列表中定位索引
     *
     * @param user 当前的用户对象
     * @return 索引
     */
    public int indexOfUser(RandSendUserBean.RandSendUser user) {

        if (user != null && users != null && users.size() > 0) {

            for (int i = 0; i < users.size(); i++) {
                RandSendUserBean.RandSendUser u = users.get(i);
                if (u != null && TextUtils.equals(user.userid, u.userid)) {
                    return i;
                }
            }

        }

        return -1;
    }


    /**
     * 更新选择器
     *
     * @param position        当前位置
     * @param isNeedChangePos 是否需要翻到下一页
     */
    private void updateSelection(int position, boolean isNeedChangePos) {
        if (users != null && users.size() > 0) {
            //判断所有的候补列表 是否都点完了

            // 是否全选
            boolean isAllSelect = false;
            // Stays true only if every user is selected and stops at the first unselected one; for
            // selections true, true, false the result is false.
            for (RandSendUserBean.RandSendUser user : users) {
                if (user.isselect) {
                    isAllSelect = true;
                } else {
                    isAllSelect = false;
                    break;
                }
            }

            if (isAllSelect) {
                // 最后一个标记为结束
                if (position == users.size() - 1) {
                    RandSendUserBean.RandSendUser user = users.get(position);
                    user.isEndUser = true;
                }
            } else {
                //大头像 滚动到下一页
                if (isNeedChangePos) {
                    // With 5 users, position 4 has no next page, so the pager stays put.
                    if (position + 1 <= users.size() - 1) {
                        viewPager_big.setCurrentItem(position + 1);
                    }
                }
            }

            // The cast and lookup are guarded; an exception, for example when fragments is shorter
            // than users, is printed and ignored.
            try {
                RandSendUserFragment fragment = (RandSendUserFragment) fragments.get(position);
                fragment.updateSayHelloState(users.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * 处理 推荐用户返回数据
     * 1.初始化用户底部列表
     * 2.添加用户fragment
     */
    private void handleUserData(RandSendUserBean bean) {
        if (null != bean && null != bean.data && bean.data.size() > 0) {
            // The greeting texts arrive in the same response as the users.
            helloMessages = bean.ofter_hello_msg; //打招呼消息内容
            users.clear();
            users.addAll(bean.data);
            // 用户 展示初始化
            initUserList();
            // 向 ViewPager 中添加 Fragment
            addFragments();

            // Records when the list was shown and resets the paired timestamp held on the
            // application class.
            MiChatApplication.timeA = System.currentTimeMillis();
            MiChatApplication.timeB = 0L;

        } else {
            ToastUtils2.sendPlainMessage("列表为空");
            UmengReporter.getInstance().reportEventFailure(UmengReporter.umengHttpError, "请求成功但是data数据为空或者size不足");
        }
    }


    /**
     * 选择一个随机的招呼消息
     *
     * @return 某个招呼语
     */
    private String pickRandomHello() {
        if (helloMessages != null) {
            final int len = helloMessages.size();
            if (len > 0) {
                try {
                    // Picks uniformly among the greetings; e.g. with 3 messages the index is 0, 1
                    // or 2.
                    final int index = new Random().nextInt(len);
                    return helloMessages.get(index);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return "你好";
    }

    /**
     * 发送一条快速消息
     *
     * @param friendId 用户id
     * @param msg      消息内容
     */
    private void sendQuickMessage(String friendId, String msg) {
        // Sends only when both id and text are non-empty; pickRandomHello gives a non-empty
        // fallback when it has no messages.
        if (!TextUtils.isEmpty(friendId) && !TextUtils.isEmpty(msg)) {
            UmengReporter.getInstance().reportEventFailure(UmengReporter.umengSendRecommend, "");
            pendingUserIds.clear();
            pendingUserIds.add(friendId);
            startQuickSend(pendingUserIds, msg, 4);
            sendCount++;

            UmengReporter.getInstance().reportRandSendMessage("", "", sendCount + "");
            sending = false;
        }

        // 有来源时上报统计数量
        if (!StringUtils2.isEmpty(source)) {
            reportSendCount();
        }

    }

    /**
     * Sending happens in QuickSendServer, started through the application context with the id
     * list, the text and the type code.
     */
    public void startQuickSend(ArrayList<String> idList, String txt, int style) {
        Intent service = new Intent(MiChatApplication.getInstance(), QuickSendServer.class);
        service.putStringArrayListExtra(QuickSendServer.manyUserListExtra, idList);
        service.putExtra(QuickSendServer.manyUserTextExtra, txt);
        service.putExtra(QuickSendServer.typeExtra, style);
        MiChatApplication.getInstance().startService(service);
    }


}
