package com.mm.michat.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mm.michat.app.BackendHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.util.function.Consumer;

import backend.BackendServer;
import unnamed.Navigator;
import unnamed.Navigator2;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ExploreTest {
    void explore(String name, Consumer<Context> route) throws Exception {
        BackendServer backend = BackendHost.start(new File(System.getProperty("backend.data")));
        try {
            Intent home = HomeScreens.startApp();
            int before = backend.getRequests().size();
            Activity from = Robolectric.buildActivity(com.mm.michat.home.ui.activity.HomeActivity.class, home).setup().get();
            HomeScreens.idle(500);
            before = backend.getRequests().size();
            route.accept(from);
            Intent next = HomeScreens.next(null);
            System.out.println("EXPLORE " + name + " -> " + (next == null ? null : next.getComponent().getClassName()));
            try {
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                Activity a = Robolectric.buildActivity(cls, next).setup().get();
                HomeScreens.idle(1500);
                System.out.println("EXPLORE " + name + " OK finishing=" + a.isFinishing());
            } catch (Throwable t) {
                System.out.println("EXPLORE " + name + " CRASH " + t);
                StackTraceElement[] st = t.getStackTrace();
                for (int i = 0; i < Math.min(12, st.length); i++) System.out.println("EXPLORE    at " + st[i]);
                Throwable c = t.getCause();
                if (c != null) { System.out.println("EXPLORE  cause " + c); for (int i = 0; i < Math.min(8, c.getStackTrace().length); i++) System.out.println("EXPLORE    at " + c.getStackTrace()[i]); }
            }
            for (int i = before; i < backend.getRequests().size(); i++) {
                BackendServer.Request r = backend.getRequests().get(i);
                System.out.println("EXPLORE " + name + " REQ " + r.path + " " + r.fields);
            }
        } finally {
            backend.stop();
        }
    }

    @Test public void otherUser() throws Exception { explore("otherUser", c -> Navigator2.openUserInfo(c, "100002")); }
    @Test public void report() throws Exception { explore("report", c -> Navigator2.openReport(c, "100002")); }
    @Test public void search() throws Exception { explore("search", c -> Navigator2.openSearchPage(c)); }
    @Test public void myself() throws Exception { explore("myself", c -> Navigator2.openUserInfo(c, "100001", "")); }
    @Test public void quickSet() throws Exception { explore("quickSet", c -> Navigator.openProfileSetup(c, false)); }
    @Test public void trend() throws Exception { explore("trend", c -> Navigator2.openTrendDetail(c, "5", 0, "")); }
    @Test public void trendVideo() throws Exception { explore("trendVideo", c -> Navigator2.openTrendVideo(c, null, "5", 0)); }
    @Test public void giftShop() throws Exception { explore("giftShop", c -> Navigator2.openStore(c, "", "", "100002", "", "", "")); }
    @Test public void giftWall() throws Exception { explore("giftWall", c -> Navigator2.openGiftList(c, "100002", "n", "")); }
    @Test public void honors() throws Exception { explore("honors", c -> Navigator2.openHonorList(c, "100002", null)); }
    @Test public void honorDetail() throws Exception { explore("honorDetail", c -> Navigator.openHonorPage(c, "100002", "3")); }
    @Test public void rank() throws Exception { explore("rank", c -> Navigator2.openRanking(c, "", "")); }
    @Test public void price() throws Exception { explore("price", c -> Navigator.openPriceSetting(c, "1")); }
    @Test public void missCall() throws Exception { explore("missCall", c -> Navigator2.showMissCallTip()); }
    @Test public void evaluate() throws Exception { explore("evaluate", c -> Navigator2.openEvaluations(c, "100002")); }
    @Test public void randSend() throws Exception { explore("randSend", c -> Navigator2.showRandSendUsers(c, null, "send_count")); }
    @Test public void fastPay() throws Exception { explore("fastPay", c -> Navigator2.openFastPay(c, new java.util.ArrayList<com.mm.michat.home.entity.FastModel>(), "t", "s", 1, "", "", "", "")); }
    @Test public void tailor() throws Exception { explore("tailor", c -> Navigator2.sendGift(c, 10011, 10, 1, "g", "", "")); }
}
