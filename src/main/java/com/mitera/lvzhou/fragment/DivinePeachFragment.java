/*
 * Drives a fortune page: lazyLoad fetches the day's luck and fills the star, good, bad and title
 * views. Becoming visible fetches a list of random users, whose heads are placed with random
 * margins while one of them floats up and down. Tapping the test area opens a CustomHeartDialog
 * for a randomly picked user; if no users are loaded yet, it sets pendingShow and requests them,
 * and showHeads opens the dialog once they arrive. Either dialog button removes the shown user, so
 * repeated taps work through the list until an empty list starts a new request.
 */
package com.mitera.lvzhou.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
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

import com.mitera.lvzhou.activity.HomePageActivity;
import com.mitera.lvzhou.bean.EveryDayLuckBean;
import com.mitera.lvzhou.dialog.CustomHeartDialog;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.home.entity.RandSendUserBean;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.zhiya.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.FollowApi;
import unnamed.HttpCallback2;
import unnamed.ImageLoader2;
import unnamed.ImageLoader3;
import unnamed.LoadingDialog;
import unnamed.ScreenUtil;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import unnamed.UnreadTopListLoader;
import unnamed.UserNavigator;
import unnamed.UserSession;

public class DivinePeachFragment extends MichatBaseFragment implements View.OnClickListener {
    /**
     * Bundle key for the SysParamBean argument; the status bar height is stored under
     * "STATUS_HIGH".
     */
    public static final String BEAN_KEY = "title";
    public Unbinder unbinder;

    @BindView(R.id.iv_head)
    public ImageView iv_head;
    @BindView(R.id.tv_good)
    public TextView tvGood;
    @BindView(R.id.tv_not_good)
    public TextView tvNotGood;
    @BindView(R.id.img_other_head1)
    public CircleImageView img_other_head1;
    @BindView(R.id.img_other_head2)
    public CircleImageView img_other_head2;
    @BindView(R.id.img_other_head3)
    public CircleImageView img_other_head3;
    @BindView(R.id.ll_test)
    public LinearLayout ll_test;
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    @BindView(R.id.iv_start_1)
    public ImageView ivStart1;
    @BindView(R.id.iv_start_2)
    public ImageView ivStart2;
    @BindView(R.id.iv_start_3)
    public ImageView ivStart3;
    @BindView(R.id.iv_start_4)
    public ImageView ivStart4;
    @BindView(R.id.iv_start_5)
    public ImageView ivStart5;
    public TextView feelView1, feelView2, feelView3, feelView4, feelView5;

    /**
     * Starts empty and is filled in initView, so showLuck's indexing works only after the views
     * are bound; titles map onto these five views in order.
     */
    public TextView[] feelViews = new TextView[0];
    public EveryDayLuckBean luckBean;
    public FollowApi presenter = new FollowApi();
    public boolean pendingShow = false; // 数据加载完成后是否弹出桃花弹框

    /**
     * Users from the last non-empty response; each dialog click removes one, and once the list is
     * empty the next tap requests again.
     */
    public List<RandSendUserBean.RandSendUser> randomUsers = new ArrayList<>();
    public int statusBarHeight = 0;


    /**
     * initView calls getArguments() and reads "STATUS_HIGH" with no fallback, so the fragment has
     * to be created here or given the same key.
     */
    public static DivinePeachFragment newInstance(SysParamBean sysParamBean, int statusBarHeight) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(BEAN_KEY, sysParamBean);
        bundle.putInt("STATUS_HIGH", statusBarHeight);
        DivinePeachFragment fragment = new DivinePeachFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Resets the heads: clears view animations, hides all three, empties the animator list and
     * stops the float and set animators. The null checks let it run before views are bound or
     * before any animation exists.
     */
    private void tryLazyLoad() {
        if (img_other_head1 != null) {
            img_other_head1.clearAnimation();
            img_other_head1.setVisibility(View.GONE);
        }
        if (img_other_head2 != null) {
            img_other_head2.clearAnimation();
            img_other_head2.setVisibility(View.GONE);
        }
        if (img_other_head3 != null) {
            img_other_head3.clearAnimation();
            img_other_head3.setVisibility(View.GONE);
        }
        if (animators != null && animators.size() > 0) {
            animators.clear();
        }
        if (floatAnimator != null && floatAnimator.isRunning()) {
            floatAnimator.pause();
            floatAnimator.cancel();
        }
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.pause();
            animatorSet.cancel();
        }
    }


    @Override
    public int getContentView() {
        return R.layout.lvzhou_fragment_divinepeach;
    }

    /**
     * Animator state shared by startFloating and tryLazyLoad; only one float runs at a time
     * because startFloating tears the previous one down first.
     */
    public List<Animator> animators;

    public AnimatorSet animatorSet;

    public ObjectAnimator floatAnimator;


    @Override
    public void initData() {

    }

    private void requestRandomUsers() {
        presenter.getRandSendUsers(new HttpCallback2<RandSendUserBean>() {
            @Override
            public void onSuccess(RandSendUserBean data) {
                // Only a non-empty list replaces randomUsers and redraws the heads; an empty
                // result keeps the old list and leaves pendingShow set for a later load.
                if (data != null && data.data != null && data.data.size() > 0) {
                    randomUsers = data.data;
                    showHeads();
                } else {
                    Log.e("cgg", " 没数据 ");
                }
            }

            @Override
            public void onFail(int error, String msg) {
                // On failure randomUsers and pendingShow stay as they were; only the loading
                // dialog is dismissed.
                LoadingDialog.dismiss();
            }
        }, 1);
    }

    private void showHeads() {
        // Reached only from a non-empty response, so size is at least 1; 1 shows one head, 2 shows
        // two, and any larger count shows three using the first three users.
        final int size = randomUsers.size();
        if (size == 1) {
            if (!StringUtils2.isEmpty(randomUsers.get(0).smallheadpho)) {
                ImageLoader2.loadImage(randomUsers.get(0).smallheadpho, img_other_head1);
            } else {
                img_other_head1.setImageResource(R.drawable.lvzhou_empty_touxiang);
            }
            // Head 1 gets a random left margin of 0..8 dp and a top margin of 10..160 dp; for
            // example randomInRange(10,160) returning 75 gives dpToPx(75) on top.
            setMargins2(img_other_head1, ScreenUtil.dpToPx(getActivity(),
                    randomInRange(0, 8)),
                    ScreenUtil.dpToPx(getActivity(), randomInRange(10, 160)),
                    0, 0);
            // startFloating calls tryLazyLoad, which hides every head, so the visibility calls
            // must come after it.
            startFloating(img_other_head1, 0);
            img_other_head1.setVisibility(View.VISIBLE);
            img_other_head2.setVisibility(View.GONE);
            img_other_head3.setVisibility(View.GONE);
        } else if (size == 2) {
            if (!StringUtils2.isEmpty(randomUsers.get(0).smallheadpho)) {  //1
                ImageLoader2.loadImage(randomUsers.get(0).smallheadpho, img_other_head1);
            } else {
                img_other_head1.setImageResource(R.drawable.lvzhou_empty_touxiang);
            }
            if (!StringUtils2.isEmpty(randomUsers.get(1).smallheadpho)) {   //2
                ImageLoader2.loadImage(randomUsers.get(1).smallheadpho, img_other_head2);
            } else {
                img_other_head2.setImageResource(R.drawable.lvzhou_empty_touxiang);
            }
            setMargins2(img_other_head1, ScreenUtil.dpToPx(getActivity(),
                    randomInRange(0, 8)),
                    ScreenUtil.dpToPx(getActivity(), randomInRange(10, 160)),
                    0, 0);
            setMargins2(img_other_head2,
                    0,
                    ScreenUtil.dpToPx(getActivity(), randomInRange(10, 160)),
                    ScreenUtil.dpToPx(getActivity(), randomInRange(0, 8)),
                    0);
            // randomInt(2) yields 0 or 1, so one of the two visible heads floats at random.
            if (randomInt(2) == 0)
                startFloating(img_other_head1, 0);
            else
                startFloating(img_other_head2, 0);
            img_other_head1.setVisibility(View.VISIBLE);
            img_other_head2.setVisibility(View.VISIBLE);
            img_other_head3.setVisibility(View.GONE);
        } else {
            if (!StringUtils2.isEmpty(randomUsers.get(0).smallheadpho)) {
                ImageLoader2.loadImage(randomUsers.get(0).smallheadpho, img_other_head1);
            } else {
                img_other_head1.setImageResource(R.drawable.lvzhou_empty_touxiang);
            }
            if (!StringUtils2.isEmpty(randomUsers.get(1).smallheadpho)) {
                ImageLoader2.loadImage(randomUsers.get(1).smallheadpho, img_other_head2);
            } else {
                img_other_head2.setImageResource(R.drawable.lvzhou_empty_touxiang);
            }
            if (!StringUtils2.isEmpty(randomUsers.get(2).smallheadpho)) {
                ImageLoader2.loadImage(randomUsers.get(2).smallheadpho, img_other_head3);
            } else {
                img_other_head3.setImageResource(R.drawable.lvzhou_empty_touxiang);
            }
            setMargins2(img_other_head1, ScreenUtil.dpToPx(getActivity(),
                    randomInRange(0, 8)),
                    ScreenUtil.dpToPx(getActivity(), randomInRange(10, 160)),
                    0, 0);
            setMargins2(img_other_head2,
                    0,
                    ScreenUtil.dpToPx(getActivity(), randomInRange(10, 160)),
                    ScreenUtil.dpToPx(getActivity(), randomInRange(0, 8)),
                    0);
            // The third head is placed by its right margin (10..200 dp) and bottom margin (2..10
            // dp), while the first two are placed by top margins.
            setMargins2(img_other_head3,
                    0,
                    0,
                    ScreenUtil.dpToPx(getActivity(), randomInRange(10, 200)),
                    ScreenUtil.dpToPx(getActivity(), randomInRange(2, 10)));
            int in = randomInt(3);
            if (in == 0) startFloating(img_other_head1, 0);
            else if (in == 1) startFloating(img_other_head2, 0);
            else startFloating(img_other_head3, 0);
            img_other_head1.setVisibility(View.VISIBLE);
            img_other_head2.setVisibility(View.VISIBLE);
            img_other_head3.setVisibility(View.VISIBLE);
        }

        // A dialog request made before any users had loaded is served here, once, after the heads
        // are drawn.
        if (pendingShow) {
            pendingShow = false;
            showHeartDialog();
        }
    }

    /**
     * With no session head photo nothing is loaded, and iv_head keeps whatever it already shows.
     */
    private void loadHeadImage() {
        if (!StringUtils2.isEmpty(UserSession.getHeadpho())) {
            ImageLoader3.loadImage(DivinePeachFragment.this.getContext(),
                    UserSession.getHeadpho(), iv_head);
        }
    }

    private void showHeartDialog() {
        if (randomUsers.size() > 0) {
            // The index is captured so the click handler later removes the same position; the size
            // checks there guard it because the list can shrink or be replaced while the dialog is
            // open.
            final int index = randomInt(randomUsers.size());
            final RandSendUserBean.RandSendUser shownUser = randomUsers.get(index);
            // Sex "1" shows the management button and any other value shows the age button; the
            // age is turned into a string, so 0 becomes "0" and the dialog keeps its default
            // button text. A null head photo becomes "null", which the dialog maps to its default
            // image.
            new CustomHeartDialog(getContext(),
                    R.style.CustomNewDialog,
                    new CustomHeartDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(Dialog dialog, CustomHeartDialog.ENUM_CLICK_TYPE which) {
                            if (which.equals(CustomHeartDialog.ENUM_CLICK_TYPE.CLOSE)) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                // Dropping the shown user means the next tap picks from the users
                                // that are left.
                                if (randomUsers.size() > 0 && randomUsers.size() > index)
                                    randomUsers.remove(index);
                            } else if (which.equals(CustomHeartDialog.ENUM_CLICK_TYPE.COMMIT)) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                // shownUser was captured when the dialog opened, so COMMIT opens
                                // that user's page even if randomUsers has changed since.
                                OtherUserInfoReqParam reqParam = new OtherUserInfoReqParam();
                                reqParam.userid = shownUser.userid;
                                UnreadTopListLoader.getInstance().notifyUnreadTopUsers(reqParam.userid, null);
                                UserNavigator.openUserInfo(DivinePeachFragment.this.getActivity(), reqParam);
                                if (randomUsers.size() > 0 && randomUsers.size() > index)
                                    randomUsers.remove(index);
                            }
                        }
                    })
                    .setNickname(randomUsers.get(index).nickname + "")
                    .setSign(StringUtils2.isEmpty(randomUsers.get(index).memotext) ? " 这个用户很懒，啥都不想说~ " : randomUsers.get(index).memotext)
                    .setCancelText("放弃")
                    .setSureText("撩桃花")
                    .setButtonText(randomUsers.get(index).age + "")
                    .setHeadUrl(randomUsers.get(index).smallheadpho + "")
                    .setLady(!"1".equals(randomUsers.get(index).sex))
                    .show();
        } else {
            // No users yet: remember the request, clear the old heads and fetch; showHeads opens
            // the dialog when data arrives.
            pendingShow = true;
            tryLazyLoad();
            requestRandomUsers();
        }


    }


    @Override
    public void lazyLoad() {
        loadHeadImage();
        // Failures are ignored, so the luck views keep their layout defaults.
        presenter.getEveryDayLuck(new HttpCallback2<EveryDayLuckBean>() {
            @Override
            public void onSuccess(EveryDayLuckBean data) {

                DivinePeachFragment.this.luckBean = data;
                showLuck(luckBean);
            }

            @Override
            public void onFail(int error, String msg) {

            }
        });
    }

    @Override
    public void initView() {
        statusBarHeight = getArguments().getInt("STATUS_HIGH");
        // Gives the status background a height equal to the status bar height; LinearLayout params
        // take effect only if its parent is a LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        ivStatusbg.setLayoutParams(params);
        ivStatusbg.setPadding(0, statusBarHeight, 0, 0);
        ll_test.setOnClickListener(this);
        feelView1 = (TextView) findViewById(R.id.tv_feel_1);
        feelView2 = (TextView) findViewById(R.id.tv_feel_2);
        feelView3 = (TextView) findViewById(R.id.tv_feel_3);
        feelView4 = (TextView) findViewById(R.id.tv_feel_4);
        feelView5 = (TextView) findViewById(R.id.tv_feel_5);
        // This order decides which view each luck title goes to in showLuck.
        feelViews = new TextView[]{feelView1, feelView2, feelView3, feelView4, feelView5};

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_test:
                showHeartDialog();
                break;
        }
    }

    @Subscribe
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy; keep the two together.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the view the base class returns; the unbinder is released
        // in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops any running float and hides the heads when the fragment is destroyed.
        tryLazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Together with onPageStart in onResume, this brackets the page for analytics under the
        // class's simple name.
        MobclickAgent.onPageEnd(DivinePeachFragment.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(DivinePeachFragment.class.getSimpleName());
    }

    /**
     * Casts the host to HomePageActivity, so this fragment has to be hosted by that activity.
     */
    @OnClick({R.id.iv_menu})
    public void onViewClicked() {
        ((HomePageActivity) getActivity()).openDrawer();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible it makes a new user request, which replaces
        // randomUsers on success; when hidden, it stops animations and hides the heads.
        if (isVisibleToUser) {
            requestRandomUsers();
            loadHeadImage();
        } else {
            tryLazyLoad();
        }
    }

    private void showLuck(EveryDayLuckBean luckBean) {
        // Title i goes to feelViews[i] and is made visible; views past the title count keep their
        // layout visibility.
        for (int i = 0; i < luckBean.getTitle().size(); i++) {
            feelViews[i].setText(luckBean.getTitle().get(i));
            feelViews[i].setVisibility(View.VISIBLE);
        }
        if (!StringUtils2.isEmpty(luckBean.getGood())) {
            tvGood.setText(luckBean.getGood() + "");
            tvGood.setVisibility(View.VISIBLE);
        } else tvGood.setVisibility(View.GONE);
        if (!StringUtils2.isEmpty(luckBean.getBad())) {
            tvNotGood.setText(luckBean.getBad() + "");
            tvNotGood.setVisibility(View.VISIBLE);
        } else tvNotGood.setVisibility(View.GONE);
        // Cases fall through with no break, so star N lights stars N down to 1; star 3 sets
        // ivStart3, ivStart2 and ivStart1. Values outside 1..5 light none, and stars lit earlier
        // are never reset here.
        switch (luckBean.getStar()) {
            case 5:
                ivStart5.setImageDrawable(getResources().getDrawable(R.drawable.lvzhou_middle_star_selected));
            case 4:
                ivStart4.setImageDrawable(getResources().getDrawable(R.drawable.lvzhou_middle_star_selected));
            case 3:
                ivStart3.setImageDrawable(getResources().getDrawable(R.drawable.lvzhou_middle_star_selected));
            case 2:
                ivStart2.setImageDrawable(getResources().getDrawable(R.drawable.lvzhou_middle_star_selected));
            case 1:
                ivStart1.setImageDrawable(getResources().getDrawable(R.drawable.lvzhou_middle_star_selected));
            default:
                break;
        }
    }

    /**
     * Tears down the previous float, then moves translationY from -3 to 3 to -3 pixels every 1000
     * ms without end; floatAnimator is started on its own and is also the only member of
     * animatorSet, which starts with startDelay.
     */
    private void startFloating(View view, int startDelay) {
        if (view == null) {
            return;
        }
        tryLazyLoad();
        animators = new ArrayList<>();
        floatAnimator = ObjectAnimator.ofFloat(view, "translationY", -3, 3, -3);
        floatAnimator.setDuration(1000);
        floatAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        floatAnimator.setRepeatMode(ObjectAnimator.RESTART);
        floatAnimator.start();
        animators.add(floatAnimator);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.setStartDelay(startDelay);
        animatorSet.start();
    }


    private int randomInt(int end) {
        // Returns 0..end-1; end must be positive, and callers pass 2, 3 or a non-empty list size.
        return new Random().nextInt(end);
    }

    private int randomInRange(int min, int max) {
        // Inclusive on both ends: for 10..160, Math.random()*151+10 spans [10,161) and truncates
        // to 10..160.
        return (int) (Math.random() * (max - min + 1) + min);
    }

    public static void setMargins2(View v, int l, int t, int r, int b) {
        // Does nothing unless the view's layout params carry margins; requestLayout makes the new
        // margins take effect.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }
}
