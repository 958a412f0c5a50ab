/*
 * Pages through a user's honors, one HonorsDetailFragment for each entry of the honors list read
 * from the intent, and lets the viewer show or hide the current honor. position is the shared
 * index into honorsList, fragments and the ViewPager. refreshCurrentHonor copies that entry's id,
 * ishide and is_own into honorId, isHide and isOwn, and sets which arrows are visible. The title's
 * right action opens a sheet that either toggles display at once or, for hiding, asks for
 * confirmation first. A successful server update flips isHide, rebinds the page's fragment and
 * posts a UserHonorsItem on EventBus.
 */
package com.mm.michat.home.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.michat.R;
import com.mm.michat.common.base.GiftBaseActivity;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.ui.fragment.HonorsDetailFragment;
import com.mm.michat.zego.dialog.CenterTipsDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.CacheUtils;
import unnamed.FragmentTabAdapter;
import unnamed.HttpCallback2;
import unnamed.LiveRoomUtil;
import unnamed.StatusBarHelper;
import unnamed.ToastUtils2;
import unnamed.UserApi;
import unnamed.UserHonorsItem;
import org.greenrobot.eventbus.EventBus;

public class HonorsDetailActivity extends GiftBaseActivity {
    @BindView(R.id.honorsdetail)
    public ViewPager honorsdetail;
    @BindView(R.id.iv_leftindicator)
    public ImageView ivLeftindicator;
    @BindView(R.id.iv_rightindicator)
    public ImageView ivRightindicator;
    /**
     * Built in initView in the same order as honorsList, so one index means the same honor in both
     * lists and in the pager.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public List<OtherUserInfoHonors> honorsList;
    public FragmentTabAdapter adapter;
    /**
     * Index of the shown page. It starts from the "position" extra (default 0) and is moved by the
     * pager listener and by the arrow buttons.
     */
    public int position;
    public String userId;
    public OtherUserInfoHonors currentHonor;
    public String honorId = null;
    /**
     * Hide flag of the current honor. "1" means hidden, as the toast shown on setting it says; any
     * other value is treated as shown, and an empty value is reset to "2".
     */
    public String isHide = "2";
    /**
     * Only "1" lets showHideConfirm offer hiding.
     */
    public String isOwn = "1";//是否点亮
    public Unbinder unbinder;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_honorsdetail;
    }

    @Override
    public void initView() {
        StatusBarHelper.init(this);
        // With a null or empty list no fragments are added and the pager stays empty.
        if (null != honorsList && honorsList.size() > 0) {
            for (int i = 0; i < honorsList.size(); i++) {
                fragments.add(HonorsDetailFragment.newInstance(honorsList.get(i), userId, ""));
            }
        }
        adapter = new FragmentTabAdapter<>(getSupportFragmentManager(), fragments);
        honorsdetail.setAdapter(adapter);
        honorsdetail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // During a drag this follows the page at the left edge, but the current honor and
                // the arrows refresh only once a page is selected.
                position = i;
            }

            @Override
            public void onPageSelected(int i) {
                position = i;
                refreshCurrentHonor();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Jumps to the page chosen by the caller; refreshCurrentHonor in getIntentData has already
        // loaded that page's state.
        honorsdetail.setCurrentItem(position);
    }

    @Override
    public void initData() {
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        honorsList = getIntent().getParcelableArrayListExtra("honorslist");
        position = getIntent().getIntExtra("position", 0);
        userId = getIntent().getStringExtra("userid");
        // Loads honorId, isHide and isOwn for the starting page so the option menu is correct
        // before any paging; the null checks inside let this run even when the indicator views are
        // not bound.
        refreshCurrentHonor();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        CacheUtils.onActivityStop(this);
    }

    @Override
    public void right_1_click() {
        showOptionsMenu();
    }

    /**
     * 显示更多操作选项
     */
    private void showOptionsMenu() {
        String title = "";
        // An isHide of "1" offers to show the honor; any other value offers to hide it.
        if (TextUtils.equals("1", isHide)) {
            title = "显示该成就";
        } else {
            title = "隐藏该成就";
        }
        new ActionSheetDialog(this).buildDialog().setCancelable(false).setCanceledOnTouchOutside(true).
                addSheetItem(title, ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        // Showing goes straight to the server; hiding first passes through
                        // showHideConfirm.
                        if (TextUtils.equals("1", isHide)) {
                            callToggleDisplay(HonorsDetailActivity.this);
                        } else {
                            callConfirmHide(HonorsDetailActivity.this);
                        }
                    }
                }).
                show();
    }

    private void showHideConfirm() {
        // Only a lit honor (isOwn "1") can be hidden, and only after the user confirms that
        // related gifts will be hidden too; otherwise a toast refuses.
        if (TextUtils.equals("1", isOwn)) {
            LiveRoomUtil.showCenterTip(getSupportFragmentManager(), "若隐藏该已点亮的成就，那么你所收到或送出的相关的礼物也将隐藏",
                    "确定", "返回", new CenterTipsDialog.OnTipsClickListener() {
                        @Override
                        public void onSure() {
                            callToggleDisplay(HonorsDetailActivity.this);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        } else {
            ToastUtils2.sendCenterMessage("你尚未点亮该成就，无法隐藏");
        }
    }

    /**
     * 切换成就显示
     */
    private void toggleHonorDisplay() {
        // Without an id there is nothing to update, so the call is skipped with no message.
        if (TextUtils.isEmpty(honorId)) {
            return;
        }
        final String toVal;
        // Requests the opposite flag: "1" becomes "2", and any other value becomes "1".
        if (TextUtils.equals("1", isHide)) {
            toVal = "2";
        } else {
            toVal = "1";
        }
        new UserApi().updateMedalHide(userId, honorId, toVal, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String t) {
                // Flips isHide by its value when the reply arrives, writes it to currentHonor,
                // then rebinds the fragment and notifies listeners; on failure nothing changes
                // except the toast.
                if (TextUtils.equals("1", isHide)) {
                    ToastUtils2.sendCenterMessage("开启展示成功");
                    isHide = "2";
                } else {
                    ToastUtils2.sendCenterMessage("隐藏成功！其他人将看不到该点亮的成就");
                    isHide = "1";
                }
                if(null!=currentHonor){
                    currentHonor.ishide=isHide;
                }
                callRefreshHonorFragment(HonorsDetailActivity.this);
                callPostHonorEvent(HonorsDetailActivity.this);
            }

            @Override
            public void onFail(int errorNo, String errorMsg) {
                ToastUtils2.sendCenterMessage("操作失败");
            }
        });
    }

    /**
     * 发送成就更新事件
     */
    private void postHonorEvent() {
        UserHonorsItem userHonorsItem = new UserHonorsItem();
        userHonorsItem.setHonors(currentHonor);
        // The event carries the updated honor object with a fixed position of 1, not the pager
        // index.
        userHonorsItem.setPosition(1);
        EventBus.getDefault().post(userHonorsItem);
    }

    private void refreshCurrentHonor() {
        if (null != honorsList && honorsList.size() > 0) {
            // Expects position to lie within honorsList; a null entry leaves honorId, isHide and
            // isOwn at their previous values.
            currentHonor = honorsList.get(position);
            if (null != currentHonor) {
                honorId = currentHonor.id;
                isHide=currentHonor.ishide;
                isOwn=currentHonor.is_own;
            }
            if (null != ivLeftindicator) {
                // Example with three honors: position 0 hides the left arrow and shows the right;
                // 1 shows both; 2 shows the left and hides the right.
                if (position > 0 && position < honorsList.size()) {
                    ivLeftindicator.setVisibility(View.VISIBLE);
                } else {
                    ivLeftindicator.setVisibility(View.GONE);
                }
            }
            if (null != ivRightindicator) {
                if (position >= 0 && position < honorsList.size() - 1) {
                    ivRightindicator.setVisibility(View.VISIBLE);
                } else {
                    ivRightindicator.setVisibility(View.GONE);
                }
            }
        }
        // A missing or empty flag is treated as shown ("2"), so the menu and the toggle get a
        // definite value.
        if(TextUtils.isEmpty(isHide)){
            isHide="2";
        }
    }

    /**
     * 将当前成就的隐藏状态同步到页面
     */
    private void removeGiftView() {
        // Copies isHide onto the list entry at position, makes that page's fragment rebind it,
        // then tells the adapter to refresh. Any exception, such as a failed cast or a bad index,
        // is printed and the page stays as it was.
        if (null != honorsList && honorsList.size() > 0) {
            try {
                OtherUserInfoHonors currentHonors = honorsList.get(position);
                if (null != currentHonors) {
                    currentHonors.ishide = isHide;
                }
                if (null != fragments) {
                    HonorsDetailFragment honorsDetailFragment = (HonorsDetailFragment) fragments.get(position);
                    if (null != honorsDetailFragment) {
                        honorsDetailFragment.bindHonors(currentHonors);
                    }
                }
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void nextPage() {
        // Stops at the last fragment: with three fragments and position 2 nothing happens.
        // Changing the item lets the pager listener refresh the current honor.
        if ((fragments.size() - 1) > position) {
            position++;
            honorsdetail.setCurrentItem(position);
        }
    }

    private void previousPage() {
        // Stops at the first page.
        if (position > 0) {
            position--;
            honorsdetail.setCurrentItem(position);
        }
    }

    @OnClick({R.id.iv_rightindicator, R.id.iv_leftindicator, R.id.iv_title_goback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_rightindicator:
                nextPage();
                break;
            case R.id.iv_leftindicator:
                previousPage();
                break;
            case R.id.iv_title_goback:
                finish();
                break;
        }
    }

    /**
     * These static helpers forward to the private methods. The listeners and the server callback
     * above call them with this activity.
     */
    public static void callRefreshCurrentHonor(HonorsDetailActivity honorsDetailActivity) { // 获取当前显示的成就
        honorsDetailActivity.refreshCurrentHonor();
    }

    public static void callConfirmHide(HonorsDetailActivity honorsDetailActivity) { // 显示隐藏提示
        honorsDetailActivity.showHideConfirm();
    }

    public static void callToggleDisplay(HonorsDetailActivity honorsDetailActivity) { // 折叠展开
        honorsDetailActivity.toggleHonorDisplay();
    }

    public static void callRefreshHonorFragment(HonorsDetailActivity honorsDetailActivity) {
        honorsDetailActivity.removeGiftView();
    }

    public static void callPostHonorEvent(HonorsDetailActivity honorsDetailActivity) {
        honorsDetailActivity.postHonorEvent();
    }
}
