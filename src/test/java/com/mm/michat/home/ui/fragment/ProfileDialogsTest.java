package com.mm.michat.home.ui.fragment;

import android.app.Dialog;
import android.content.Intent;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.entity.GuardDetailInfo;
import com.mm.michat.home.ui.activity.OtherUserInfoActivity;

import java.util.Collections;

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
import static org.junit.Assert.assertTrue;

/**
 * The sheets a user's profile opens: a memo name for the user (saved at the backend), the guard
 * dialog of the user's friend seat, whose gift button opens the gift shop for guarding, and the
 * relieve dialog, which ends the relation at the backend. The older guard dialog, shown on the
 * profile here, gives up the guard at the url of its give-up link. The first tab's list starts with its
 * menu row, so the first user is its second row.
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
        // A full field (16 bytes) is selected and typed over with a shorter name.
        memo.etMemoname.setText("abcdefghijklmnop");
        memo.etMemoname.getText().replace(0, 16, "海边的小雨");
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

    @Test
    public void theGiveUpButtonAsksTheUrlOfItsLink() throws Exception {
        GuardDetailInfo.Link giveUp = new GuardDetailInfo.Link();
        giveUp.button_type = "give_up";
        giveUp.button_name = "放弃守护";
        giveUp.url = "http://127.0.0.1:" + host.backend.getPort() + "/guard/give_up.php";
        GuardDetailInfo info = new GuardDetailInfo();
        info.link = Collections.singletonList(giveUp);
        GuardDialog guard = new GuardDialog(info, "200002", "");
        guard.show(profile.getSupportFragmentManager());
        HomeHost.settle(300);

        guard.rbGuardgiveup.performClick();
        HomeHost.settle(500);
        assertEquals("200002", host.backend.lastRequest("/guard/give_up.php").fields.get("userid"));
    }

    @Test
    public void theRelieveButtonEndsTheRelationAtTheBackend() throws Exception {
        profile.dcbRelieveRelation.performClick();
        HomeHost.settle(300);
        RelieveFriendlyDialog relieve = (RelieveFriendlyDialog) profile.getSupportFragmentManager()
                .findFragmentByTag(RelieveFriendlyDialog.class.getSimpleName());

        assertTrue(relieve.tvRelieve.getText().toString().startsWith("解除与“小雨”"));
        relieve.rbRelieve.performClick();
        HomeHost.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        HomeHost.settle(500);
        assertEquals("200002", host.backend.lastRequest("/friend/unfollow.php").fields.get("userid"));
    }
}
