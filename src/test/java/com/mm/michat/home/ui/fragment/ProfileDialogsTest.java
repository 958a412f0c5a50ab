package com.mm.michat.home.ui.fragment;

import android.app.Dialog;
import android.content.Intent;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.OtherUserInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import unnamed.UserInfoViewHolder;

import static org.junit.Assert.assertEquals;

/**
 * The sheets a user's profile opens: a memo name for the user (saved at the backend), and the guard
 * dialog of the user's friend seat, whose gift button opens the gift shop for guarding.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProfileDialogsTest {
    HomeHost host;
    OtherUserInfoActivity profile;

    @Before
    public void openAProfileFromTheFirstTab() throws Exception {
        host = new HomeHost();
        host.startHome();
        MainFragment first = host.tab("first");
        EasyRecyclerView list = first.getView().findViewById(R.id.recyclerView);
        ((UserInfoViewHolder) HomeHost.row(list.getRecyclerView(), 1)).avatarView.performClick();
        profile = Robolectric.buildActivity(OtherUserInfoActivity.class, host.nextActivity()).setup().get();
        HomeHost.settle(1000);
    }

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void aMemoNameIsSavedForTheUser() throws Exception {
        profile.findViewById(R.id.iv_more).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        HomeHost.findText(sheet.getWindow().getDecorView(), "设置备注及标签").performClick();
        HomeHost.settle(300);
        SetMemoNameDialog memo = (SetMemoNameDialog) profile.getSupportFragmentManager()
                .findFragmentByTag(SetMemoNameDialog.class.getSimpleName());
        memo.etMemoname.setText("海边的小雨");
        memo.rbCommit.performClick();
        HomeHost.settle(500);

        assertEquals("200002", host.backend.lastRequest("/friend/set_memo_name.php").fields.get("userid"));
        assertEquals("海边的小雨", host.backend.lastRequest("/friend/set_memo_name.php").fields.get("memoname"));
    }

    @Test
    public void theGuardDialogOpensTheGiftShopForGuarding() throws Exception {
        profile.dcbKicking.performClick();
        HomeHost.settle(300);
        GuardDialog2 guard = (GuardDialog2) profile.getSupportFragmentManager()
                .findFragmentByTag(GuardDialog2.class.getSimpleName());

        guard.getView().findViewById(R.id.rb_sendgift).performClick();
        Intent shop = host.nextActivity();

        assertEquals("com.mm.michat.home.ui.activity.GiftShopActivity", shop.getComponent().getClassName());
        assertEquals("guard", shop.getStringExtra("mode"));
        assertEquals("200002", shop.getStringExtra("userid"));
    }
}
