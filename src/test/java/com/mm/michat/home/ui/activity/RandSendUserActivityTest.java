package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.home.HomeScreens;
import com.mm.michat.home.ui.fragment.HomeHost;
import com.mm.michat.home.ui.fragment.RecommendFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Collections;

import backend.BackendServer;
import unnamed.BaseViewHolder2;

import static org.junit.Assert.assertEquals;

/**
 * Greeting several users: the "say hi" item of the first tab's menu row (the server's
 * nearlist_second_menu) asks the backend for a round of suggested users, all of them start
 * selected; a tap leaves one out and the send hands the others and the greeting typed in the box
 * to the quick-send service, and the round is counted.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RandSendUserActivityTest {

    @Test
    public void greetSuggestedUsers() throws Exception {
        BackendServer backend = HomeScreens.backend("setting/get_sys_param.php", HomeScreens.sysParamsWith("nearlist_second_menu",
                "[{\"key\": \"sayhi\", \"title\": \"打招呼\", \"tip\": \"一键打招呼\", \"color\": \"#ff7a21\"}]"));
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeScreens.startApp()).setup().get();
            HomeScreens.idle(1500);
            RecommendFragment first = HomeScreens.fragment(home.getSupportFragmentManager(), RecommendFragment.class);
            EasyRecyclerView menu = HomeHost.row(first.recyclerView.getRecyclerView(), 0).itemView.findViewById(R.id.horizontal_recyclerView);
            View sayHi = HomeHost.row(menu.getRecyclerView(), 0).itemView;
            assertEquals("打招呼", ((TextView) sayHi.findViewById(R.id.tv_name)).getText().toString());
            sayHi.findViewById(R.id.rl_item).performClick();
            HomeScreens.idle(500);
            assertEquals("1", backend.lastRequest("/friend/update_randsend_count.php").fields.get("type"));
            RandSendUserActivity greet = HomeScreens.open(RandSendUserActivity.class);

            assertEquals(2, greet.adapter.getCount());
            assertEquals("你好呀，交个朋友吧", greet.etSayhellow.getText().toString());
            greet.etSayhellow.setText("周末一起喝咖啡吗");
            greet.easyrectclerview.getRecyclerView().findViewHolderForAdapterPosition(0).itemView
                    .findViewById(com.mm.michat.R.id.rl_item).performClick();
            // Rows bound again, as after scrolling back, keep the choice and add no id twice.
            RecyclerView rows = greet.easyrectclerview.getRecyclerView();
            for (int i = 0; i < 2; i++) {
                greet.adapter.bindViewHolder((BaseViewHolder2) rows.findViewHolderForAdapterPosition(i), i);
            }
            greet.rbSendmessage.performClick();
            HomeScreens.idle(500);

            Intent send = HomeScreens.startedService(QuickSendServer.class);
            assertEquals(Collections.singletonList("200003"), send.getStringArrayListExtra(QuickSendServer.manyUserListExtra));
            assertEquals("周末一起喝咖啡吗", send.getStringExtra(QuickSendServer.manyUserTextExtra));
            assertEquals("2", backend.lastRequest("/friend/update_randsend_count.php").fields.get("type"));
        } finally {
            backend.stop();
        }
    }
}
