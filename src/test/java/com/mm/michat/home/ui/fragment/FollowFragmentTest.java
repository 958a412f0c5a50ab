package com.mm.michat.home.ui.fragment;

import com.mm.michat.common.adapter.FriendInfoViewHolder;
import com.mm.michat.home.HomeScreens;
import com.mm.michat.home.ui.activity.ChooseFriendListActivity;
import com.mm.michat.home.ui.activity.HonorsDetailByIdActivity;
import com.mm.michat.personal.ui.fragment.ShareHonorGet;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.HashMap;
import java.util.Map;

import unnamed.Navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Asking a friend to light my honor: my honor's page opens the friend lists to choose from; the
 * following list shows the backend's users, and the one chosen gets the honor card over IM.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FollowFragmentTest {
    HomeHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void aFollowedUserIsAskedToLightMyHonor() throws Exception {
        Map<String, String> answers = new HashMap<>();
        answers.put("user/device_login.php", "{\"errno\":0,\"content\":\"\",\"data\":"
                + "{\"userid\":\"100001\",\"usersig\":\"sig\",\"usernum\":\"100001\",\"sex\":\"1\",\"loginmode\":\"1\"}}");
        answers.put("user/get_honor_detail.php", "{\"errno\":0,\"content\":\"\",\"data\":{\"name\":\"人气之星\","
                + "\"is_own\":\"1\",\"ishide\":\"0\",\"field\":2,\"image_owner\":\"http://127.0.0.1/img/h3.png\"}}");
        host = new HomeHost(answers);
        // The IM login runs from the second launch on (the first asks for consent).
        HomeScreens.startApp();
        host.startHome();
        HomeHost.runStartedServices();
        Navigator.openHonorPage(host.home, "100001", "3");
        HonorsDetailByIdActivity page = Robolectric.buildActivity(HonorsDetailByIdActivity.class, host.nextActivity()).setup().get();
        HomeHost.settle(1000);
        ((HonorsDetailFragment) page.getSupportFragmentManager().getFragments().get(0)).tv_onceget.performClick();
        ChooseFriendListActivity choose = Robolectric.buildActivity(ChooseFriendListActivity.class, host.nextActivity()).setup().get();
        choose.viewPager.setCurrentItem(2);
        HomeHost.settle(1000);
        FollowFragment following = (FollowFragment) choose.fragments.get(2);

        FriendInfoViewHolder row = (FriendInfoViewHolder) HomeHost.row(following.recyclerView.getRecyclerView(), 0);
        assertEquals("小雨", row.nickname.getText().toString());
        row.layoutItme.performClick();
        HomeHost.settle(300);
        ShareHonorGet ask = (ShareHonorGet) choose.getSupportFragmentManager().findFragmentByTag(ShareHonorGet.class.getSimpleName());
        assertEquals("请帮我点亮“人气之星”勋章", ask.tv_share_content.getText().toString());

        ask.getView().findViewById(com.mm.michat.R.id.click_ok).performClick();
        HomeHost.settle(500);
        assertTrue(TIMManager.getInstance().getConversation(TIMConversationType.C2C, "200002")
                .getLastMsgs(1).get(0).getElement(0) instanceof TIMCustomElem);
        assertEquals("发送成功", HomeScreens.lastToast());
    }
}
