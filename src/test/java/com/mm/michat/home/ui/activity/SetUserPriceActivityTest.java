package com.mm.michat.home.ui.activity;

import com.mm.michat.home.HomeScreens;
import com.mm.michat.home.ui.fragment.SetUserPriceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import backend.BackendServer;
import unnamed.Navigator;

import static org.junit.Assert.assertEquals;

/**
 * Setting my prices: the message price page lists the backend's price steps, a step that may be
 * chosen is sent as my message price, and one that may not is refused.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SetUserPriceActivityTest {

    @Test
    public void chooseMessagePrice() throws Exception {
        BackendServer backend = HomeScreens.backend();
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeScreens.startApp()).setup().get();
            Navigator.openPriceSetting(home, "chat");
            SetUserPriceActivity prices = HomeScreens.open(SetUserPriceActivity.class);
            SetUserPriceFragment chat = (SetUserPriceFragment) prices.fragments.get(0);
            assertEquals(3, chat.adapter.getCount());

            chat.adapter.itemClickListener.onItemClick(1);
            HomeScreens.idle(300);
            assertEquals("10", backend.lastRequest("/user/update_user_info.php").fields.get("chatprice"));

            chat.adapter.itemClickListener.onItemClick(2);
            HomeScreens.idle(300);
            assertEquals("平均通话时长不足，无法设置该阶段价格", HomeScreens.lastToast());
        } finally {
            backend.stop();
        }
    }
}
