/*
 * Exercises the mount screens, the shop, the buy page with its pay dialog, my mounts and the guard
 * renewal, against "live" backend fixtures that each test rewrites by string replacement or
 * overrides per path. Each flow starts from LiveRoomUtil.openMountsShop, catches every started
 * Intent with BackendHost.nextStartedActivity and rebuilds it as a Robolectric activity, idling
 * the main looper so dialogs committed as fragments exist before they are looked up by tag.
 * Results are read from the requests the backend recorded, toasts via PersonalScreens, and the
 * activities' own lists and views. openPayDialog, startPointsShop, openPointsPage and
 * openMineMounts hold the shared navigation and fixture edits.
 */
package com.mm.michat.liveroom;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.app.BackendHost;
import com.mm.michat.home.ui.fragment.HomeHost;
import com.mm.michat.personal.PersonalScreens;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.zego.dialog.PayGuardDialog;
import com.mm.michat.zego.dialog.PayMountsDialog;
import com.mm.michat.zego.fragment.MountsFragment;
import com.mm.michat.zego.fragment.OpenGuardFragment;
import com.mm.michat.zego.ui.OpenGuardActivity;
import com.mm.michat.zego.ui.BuyMountsActivity;
import com.mm.michat.zego.ui.MineMountsActivity;
import com.mm.michat.zego.ui.MountsShopActivity;
import com.opensource.svgaplayer.SVGADrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;
import backend.BackendServer.Request;
import unnamed.LiveRoomUtil;

import static com.mm.michat.liveroom.LiveRoomTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * My mounts: from the mounts shop to the user's mounts, listed from the backend; wearing another
 * mount asks the backend and takes the worn one off. Buying one from the shop orders it at the
 * backend and goes to the pay SDK, which leaves it unpaid; so does renewing a guard's mount. A
 * price paid by WeChat alone is ordered by WeChat; from a server list without Alipay nothing is
 * ordered before a method is picked. An H5 order goes to the pay app and is queried on the user's
 * return. With the server's points shop on, a mount is bought with points at the backend, unless
 * the points held are too few. A tapped mount's effect is fetched and played; one that fails to
 * load is dropped with its file and lets the next one play.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MineMountsTest {

    @Test
    public void wearingAMountTakesTheOldOneOff() throws Exception {
        BackendServer backend = LiveTestSupport.startBackend(Collections.<String, String>emptyMap(), "live");
        try {
            MineMountsActivity activity = openMineMounts();
            // Waits for both fixture mounts within the usual 200×20 ms budget before the rows are
            // laid out.
            for (int i = 0; i < 200 && activity.mountList.size() < 2; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            assertEquals(2, activity.mountList.size());
            RecyclerView list = activity.recycler_view.getRecyclerView();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            // In the fixtures the first mount starts worn, so moving the wear to row 1 has a worn
            // mount to take off.
            assertEquals(0, activity.adapter.getWearPosition());

            list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_wear).performClick();
            // The wear is complete once mount 1 reads "1"; the check on mount 0 after it shows the
            // old one was cleared in the same update.
            for (int i = 0; i < 200 && !"1".equals(activity.mountList.get(1).getIs_wear()); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }

            Request wear = backend.lastRequest("/live/wear_mount.php");
            assertEquals("m2", wear.fields.get("mountid"));
            // wear "1" asks to put on "m2"; no separate request for taking "m1" off is checked,
            // only the local list.
            assertEquals("1", wear.fields.get("wear"));
            assertEquals("1", activity.mountList.get(1).getIs_wear());
            assertEquals("0", activity.mountList.get(0).getIs_wear());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void mountOrderedAndLeftUnpaid() throws Exception {
        BackendServer backend = LiveTestSupport.startBackend(Collections.<String, String>emptyMap(), "live");
        try {
            LiveRoomUtil.openMountsShop(LiveTestSupport.startApp());
            MountsShopActivity shop = Robolectric.buildActivity(MountsShopActivity.class, BackendHost.nextStartedActivity(2000)).setup().get();
            // The default shop fixture sells exactly one mount, "m10"; its buy button starts
            // BuyMountsActivity with that productid.
            waitFor(() -> shop.adapter.getCount() == 1);
            HomeHost.row(shop.recycler_view.getRecyclerView(), 0).itemView.findViewById(R.id.tv_buy).performClick();
            Intent buy = BackendHost.nextStartedActivity(2000);
            assertEquals("m10", buy.getStringExtra("productid"));

            BuyMountsActivity activity = Robolectric.buildActivity(BuyMountsActivity.class, buy).setup().get();
            waitFor(() -> activity.prices.size() == 1);
            HomeHost.row(activity.recycler_view.getRecyclerView(), 0).itemView.findViewById(R.id.rb_buy).performClick();
            // The pay dialog is added as a fragment tagged "buy_mount"; idling the looper runs
            // that transaction so findFragmentByTag returns it.
            ShadowLooper.idleMainLooper();
            PayMountsDialog pay = (PayMountsDialog) activity.getSupportFragmentManager().findFragmentByTag("buy_mount");
            // ll_wechat selects "wxpay", which create_order.php then receives as paytype.
            pay.getView().findViewById(R.id.ll_wechat).performClick();
            ShadowLooper.idleMainLooper();
            pay.getView().findViewById(R.id.rb_sure).performClick();
            // The toast comes only after the order's answer has been handled and the pay step
            // could not go on, so by now the order request is recorded.
            waitFor(() -> PersonalScreens.toastText() != null);

            Request order = backend.lastRequest("/live/create_order.php");
            assertEquals("m10", order.fields.get("productid"));
            assertEquals("p30", order.fields.get("priceid"));
            assertEquals("wxpay", order.fields.get("paytype"));
            assertEquals("没有安装微信,或版本太低", PersonalScreens.toastText());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void tierOfferingOnlyWechatOrdersWechat() throws Exception {
        // Replaces the tier's method list ["wxpay", "alipay"] with ["wxpay"]; the match needs the
        // fixture's exact spacing.
        String shop = new String(Files.readAllBytes(new File(System.getProperty("backend.data"), "live/get_mount_shop.php.json").toPath()),
                StandardCharsets.UTF_8).replace("[\"wxpay\", \"alipay\"]", "[\"wxpay\"]");
        BackendServer backend = LiveTestSupport.startBackend(Collections.singletonMap("live/get_mount_shop.php", shop), "live");
        try {
            PayMountsDialog pay = openPayDialog();
            assertEquals(View.GONE, pay.ll_ali.getVisibility());
            // Confirms without tapping any method: a tier with a single method has it chosen
            // already, as the paytype "wxpay" below shows.
            pay.getView().findViewById(R.id.rb_sure).performClick();
            waitFor(() -> backend.lastRequest("/live/create_order.php") != null);

            assertEquals("wxpay", backend.lastRequest("/live/create_order.php").fields.get("paytype"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void firstMethodOfServerListIsOrderedWhenTapped() throws Exception {
        // Puts a "modeschong" server list in front of the "modes" key, with "wxpay" first and
        // "alipay" second; row 0 of rv_new_pay is therefore "wxpay".
        String shop = new String(Files.readAllBytes(new File(System.getProperty("backend.data"), "live/get_mount_shop.php.json").toPath()),
                StandardCharsets.UTF_8).replace("\"modes\"", "\"modeschong\": [{\"chong_name\": \"微信\", \"chong_type\": \"wxpay\"}, "
                + "{\"chong_name\": \"支付宝\", \"chong_type\": \"alipay\"}], \"modes\"");
        BackendServer backend = LiveTestSupport.startBackend(Collections.singletonMap("live/get_mount_shop.php", shop), "live");
        try {
            PayMountsDialog pay = openPayDialog();
            HomeHost.row(pay.rv_new_pay.getRecyclerView(), 0).itemView.performClick();
            pay.getView().findViewById(R.id.rb_sure).performClick();
            waitFor(() -> backend.lastRequest("/live/create_order.php") != null);

            assertEquals("wxpay", backend.lastRequest("/live/create_order.php").fields.get("paytype"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void serverListWithoutAlipayOrdersNothingUntilPicked() throws Exception {
        // A server list holding only "wxpay" is inserted; here nothing is preselected, unlike the
        // tier with a single method above.
        String shop = new String(Files.readAllBytes(new File(System.getProperty("backend.data"), "live/get_mount_shop.php.json").toPath()),
                StandardCharsets.UTF_8).replace("\"modes\"", "\"modeschong\": [{\"chong_name\": \"微信\", \"chong_type\": \"wxpay\"}], \"modes\"");
        BackendServer backend = LiveTestSupport.startBackend(Collections.singletonMap("live/get_mount_shop.php", shop), "live");
        try {
            PayMountsDialog pay = openPayDialog();
            // Confirms without picking, so the dialog asks for a payment method with a toast and
            // create_order.php is never called.
            pay.getView().findViewById(R.id.rb_sure).performClick();
            waitFor(() -> PersonalScreens.toastText() != null);

            assertEquals("请选择支付方式", PersonalScreens.toastText());
            assertNull(backend.lastRequest("/live/create_order.php"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void h5MountOrderQueriedOnReturn() throws Exception {
        // An answer carrying mweb_url in place of SDK fields sends the order down the H5 path;
        // out_trade_no names the order queried later.
        String h5 = "{\"errno\": 0, \"content\": \"\", \"data\": {\"paymode\": \"wxpay\", \"out_trade_no\": \"mount-o1\", "
                + "\"mweb_url\": \"weixin://wap/pay?prepayid=1\"}}";
        BackendServer backend = LiveTestSupport.startBackend(Collections.singletonMap("live/create_order.php", h5), "live");
        try {
            LiveRoomUtil.openMountsShop(LiveTestSupport.startApp());
            MountsShopActivity shop = Robolectric.buildActivity(MountsShopActivity.class, BackendHost.nextStartedActivity(2000)).setup().get();
            waitFor(() -> shop.adapter.getCount() == 1);
            HomeHost.row(shop.recycler_view.getRecyclerView(), 0).itemView.findViewById(R.id.tv_buy).performClick();
            // The controller is kept so the activity can be paused and resumed, which a plain
            // get() would not allow.
            ActivityController<BuyMountsActivity> buy = Robolectric.buildActivity(BuyMountsActivity.class, BackendHost.nextStartedActivity(2000)).setup();
            waitFor(() -> buy.get().prices.size() == 1);
            HomeHost.row(buy.get().recycler_view.getRecyclerView(), 0).itemView.findViewById(R.id.rb_buy).performClick();
            ShadowLooper.idleMainLooper();
            PayMountsDialog pay = (PayMountsDialog) buy.get().getSupportFragmentManager().findFragmentByTag("buy_mount");
            pay.getView().findViewById(R.id.ll_wechat).performClick();
            ShadowLooper.idleMainLooper();
            pay.getView().findViewById(R.id.rb_sure).performClick();
            // The H5 path starts an activity for the mweb_url, whose scheme "weixin" is checked
            // here.
            assertEquals("weixin", BackendHost.nextStartedActivity(2000).getData().getScheme());

            // Pause then resume stands for the user coming back from the pay app; resuming with an
            // H5 order pending sends query_order.php and closes the dialog.
            buy.pause().resume();
            waitFor(() -> backend.lastRequest("/pay/query_order.php") != null);
            assertNotNull(backend.lastRequest("/pay/query_order.php"));
            assertNull(buy.get().getSupportFragmentManager().findFragmentByTag("buy_mount"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void mountBoughtWithPoints() throws Exception {
        // The user holds 300 points against the 200-point price, so the exchange can go through.
        BackendServer backend = startPointsShop("300");
        try {
            MountsFragment points = openPointsPage();
            // tv_jifen shows the money_sum of the "jifen" title entry that startPointsShop added.
            assertEquals("300", points.tv_jifen.getText().toString());
            HomeHost.row(points.recycler_view.getRecyclerView(), 0).itemView.findViewById(R.id.rb_buy).performClick();
            // The buy tap opens a confirmation dialog; only its "确定" button sends the order.
            LiveRoomTest.clickText(ShadowDialog.getLatestDialog(), "确定");
            // The new balance "100" comes from the fixed moneySum in the mount_order answer,
            // matching 300 − 200.
            waitFor(() -> "100".contentEquals(points.tv_jifen.getText()));

            Request order = backend.lastRequest("/live/mount_order.php");
            assertEquals("m10", order.fields.get("productid"));
            // "j30" is the one points price added by startPointsShop; "m10" is the shop's only
            // mount.
            assertEquals("j30", order.fields.get("priceid"));
            assertEquals("兑换成功", PersonalScreens.toastText());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void tooFewPointsOrderNothing() throws Exception {
        // 150 points is below the 200-point price, so the check is made before any request is
        // sent.
        BackendServer backend = startPointsShop("150");
        try {
            MountsFragment points = openPointsPage();
            HomeHost.row(points.recycler_view.getRecyclerView(), 0).itemView.findViewById(R.id.rb_buy).performClick();
            LiveRoomTest.clickText(ShadowDialog.getLatestDialog(), "确定");

            // The latest dialog now carries the insufficient-points text in place of sending
            // mount_order.php.
            assertNotNull(HomeHost.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "积分不足"));
            assertNull(backend.lastRequest("/live/mount_order.php"));
            assertEquals("150", points.tv_jifen.getText().toString());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void effectThatFailsToLoadLetsTheNextPlay() throws Exception {
        Map<String, String> answers = new HashMap<>();
        // An empty body makes the first effect fail to load; the second gets a non-empty one.
        answers.put("fx/broken_car.svga", "");
        answers.put("fx/blue_car.svga", "svga");
        BackendServer backend = LiveTestSupport.startBackend(answers, "live");
        try {
            // The effect URLs point at this backend's port, so their fetches show up in its
            // recorded requests.
            String fx = "http://127.0.0.1:" + backend.getPort() + "/fx/";
            // The %s slots take productid, name, label and effect file name, in that order.
            String product = "{\"productid\": \"%s\", \"name\": \"%s\", \"label\": \"%s\", \"money\": \"30\", \"url\": \"\", "
                    + "\"svga_url\": \"" + fx + "%s\", \"prices\": []}";
            // Overwrites the shop fixture in this backend's data directory with two mounts; the
            // shop is first requested later, at openMountsShop.
            Files.write(new File(backend.dataDir, "live/get_mount_shop.php.json").toPath(), ("{\"errno\": 0, \"content\": \"\", \"data\": "
                    + "{\"title\": [{\"key\": \"money\", \"name\": \"购买\", \"money_sum\": \"0\", \"money_name\": \"元\"}]}, \"products\": ["
                    + String.format(product, "m11", "Broken Car", "坏车", "broken_car.svga") + ", "
                    + String.format(product, "m12", "Blue Car", "蓝车", "blue_car.svga") + "]}").getBytes(StandardCharsets.UTF_8));
            LiveRoomUtil.openMountsShop(LiveTestSupport.startApp());
            MountsShopActivity shop = Robolectric.buildActivity(MountsShopActivity.class, BackendHost.nextStartedActivity(2000)).setup().get();
            waitFor(() -> shop.adapter.getCount() == 2);

            // Tapping row 0 fetches and tries to play the broken effect.
            HomeHost.row(shop.recycler_view.getRecyclerView(), 0).itemView.performClick();
            File broken = new File(FileUtil.effectsPath + "broken_car.svga");
            // Waits until the broken effect has been requested twice and its file under
            // FileUtil.effectsPath has been deleted.
            waitFor(() -> backend.getRequests().stream().filter(r -> r.path.equals("/fx/broken_car.svga")).count() == 2 && !broken.exists());
            assertFalse(broken.exists());
            // The second effect is tapped only after the broken one has been dropped, and it is
            // expected to play.
            HomeHost.row(shop.recycler_view.getRecyclerView(), 1).itemView.performClick();
            waitFor(() -> shop.iv_svg.getDrawable() instanceof SVGADrawable);

            assertTrue(shop.iv_svg.getDrawable() instanceof SVGADrawable);
            // The working effect is likewise fetched twice from the backend before it plays.
            assertEquals(2, backend.getRequests().stream().filter(r -> r.path.equals("/fx/blue_car.svga")).count());
        } finally {
            backend.stop();
        }
    }

    /**
     * The backend with the server's points shop switched on, a mount sold for 200 points and the
     * user holding the points given.
     */
    /** From the app's start: the mounts shop, its one mount's buy page, its one price's pay dialog. */
    private static PayMountsDialog openPayDialog() throws Exception {
        // Same path as mountOrderedAndLeftUnpaid up to the pay dialog, without picking a method,
        // so callers decide what is selected.
        LiveRoomUtil.openMountsShop(LiveTestSupport.startApp());
        MountsShopActivity shop = Robolectric.buildActivity(MountsShopActivity.class, BackendHost.nextStartedActivity(2000)).setup().get();
        waitFor(() -> shop.adapter.getCount() == 1);
        HomeHost.row(shop.recycler_view.getRecyclerView(), 0).itemView.findViewById(R.id.tv_buy).performClick();
        BuyMountsActivity activity = Robolectric.buildActivity(BuyMountsActivity.class, BackendHost.nextStartedActivity(2000)).setup().get();
        waitFor(() -> activity.prices.size() == 1);
        HomeHost.row(activity.recycler_view.getRecyclerView(), 0).itemView.findViewById(R.id.rb_buy).performClick();
        // Runs the pending fragment transaction that adds the "buy_mount" dialog before it is
        // looked up.
        ShadowLooper.idleMainLooper();
        return (PayMountsDialog) activity.getSupportFragmentManager().findFragmentByTag("buy_mount");
    }

    /**
     * Builds on the default shop fixture: adds a "jifen" title entry whose money_sum is
     * pointsHeld, and adds a "jifen" price list (j30, 200 points) in front of "prices". The
     * mount_order answer always returns moneySum "100". After the backend starts, its copy of
     * get_sys_param.php.json is edited so jifen_shop goes from "0" to "1". That replace needs the
     * key to have no spaces around the colon; otherwise the file is left as it was.
     */
    private static BackendServer startPointsShop(String pointsHeld) throws Exception {
        String shop = new String(Files.readAllBytes(new File(System.getProperty("backend.data"), "live/get_mount_shop.php.json").toPath()),
                StandardCharsets.UTF_8).replace("\"元\"}]", "\"元\"}, {\"key\": \"jifen\", \"name\": \"积分兑换\", \"money_sum\": \""
                + pointsHeld + "\", \"money_name\": \"积分\"}]")
                .replace("\"prices\"", "\"jifen\": [{\"priceid\": \"j30\", \"money\": \"200\", \"unit\": \"积分\", \"validity\": \"30天\", \"button\": \"兑换\"}], \"prices\"");
        Map<String, String> answers = new HashMap<>();
        answers.put("live/get_mount_shop.php", shop);
        answers.put("live/mount_order.php", "{\"errno\": 0, \"content\": \"\", \"data\": {\"code\": 0, \"message\": \"兑换成功\", \"moneySum\": \"100\"}}");
        BackendServer backend = LiveTestSupport.startBackend(answers, "live");
        File sys = new File(backend.dataDir, "setting/get_sys_param.php.json");
        Files.write(sys.toPath(), new String(Files.readAllBytes(sys.toPath()), StandardCharsets.UTF_8)
                .replace("\"jifen_shop\":\"0\"", "\"jifen_shop\":\"1\"").getBytes(StandardCharsets.UTF_8));
        return backend;
    }

    /**
     * From the app's start to the mounts shop, which prices the mount in points, and on to the
     * points page of the mount's purchase, filled.
     */
    private static MountsFragment openPointsPage() throws Exception {
        LiveRoomUtil.openMountsShop(LiveTestSupport.startApp());
        MountsShopActivity shop = Robolectric.buildActivity(MountsShopActivity.class, BackendHost.nextStartedActivity(2000)).setup().get();
        waitFor(() -> shop.adapter.getCount() == 1);
        View row = HomeHost.row(shop.recycler_view.getRecyclerView(), 0).itemView;
        // With the points shop on, the row's price cell shows this fixture text instead of a money
        // price.
        assertEquals("红色跑车", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
        row.findViewById(R.id.tv_buy).performClick();

        BuyMountsActivity activity = Robolectric.buildActivity(BuyMountsActivity.class, BackendHost.nextStartedActivity(2000)).setup().get();
        // The buy page builds two pages once the shop's titles load; index 1 is the points page
        // made from the "jifen" entry.
        waitFor(() -> activity.fragments.size() == 2);
        activity.viewPager.setCurrentItem(1);
        MountsFragment points = (MountsFragment) activity.fragments.get(1);
        // Waits for both the points list and a laid-out row, so callers can take row 0's view
        // straight away.
        waitFor(() -> points.jifenList.size() == 1 && points.recycler_view.getRecyclerView().getChildCount() == 1);
        return points;
    }

    @Test
    public void guardOrderedAndLeftUnpaid() throws Exception {
        // My mounts returns a single guard mount whose renew button leads to OpenGuardActivity
        // instead of the mount shop.
        String guardMount = "{\"errno\": 0, \"content\": \"\", \"data\": {\"guard_mounts\": [{\"id\": \"m3\", "
                + "\"product_id\": \"g1\", \"type\": \"guard\", \"name\": \"Guard Car\", \"status\": \"0\", \"renew_button\": \"续费\"}]}}";
        BackendServer backend = LiveTestSupport.startBackend(Collections.singletonMap("live/get_mine_mounts.php", guardMount), "live");
        try {
            MineMountsActivity mine = openMineMounts();
            waitFor(() -> mine.mountList.size() == 1);
            HomeHost.row(mine.recycler_view.getRecyclerView(), 0).itemView.findViewById(R.id.rb_buy).performClick();
            Intent open = BackendHost.nextStartedActivity(2000);
            assertEquals(OpenGuardActivity.class.getName(), open.getComponent().getClassName());

            OpenGuardActivity guard = Robolectric.buildActivity(OpenGuardActivity.class, open).setup().get();
            waitFor(() -> !guard.getSupportFragmentManager().getFragments().isEmpty());
            OpenGuardFragment page = (OpenGuardFragment) guard.getSupportFragmentManager().getFragments().get(0);
            // The guard page fills ll_price with one view per price; one price is expected from
            // the fixtures.
            waitFor(() -> page.ll_price != null && page.ll_price.getChildCount() == 1);
            page.ll_price.getChildAt(0).findViewById(R.id.rb_buy).performClick();
            ShadowLooper.idleMainLooper();
            // The guard pay dialog is a fragment tagged "pay_guard", committed by the idle above.
            PayGuardDialog pay = (PayGuardDialog) guard.getSupportFragmentManager().findFragmentByTag("pay_guard");
            // The adapter's listener is called directly with position 0 to pick the first pay
            // type, "wxpay", without laying out its list.
            pay.payTypeAdapter.itemClickListener.onItemClick(0);
            pay.getView().findViewById(R.id.rb_guard).performClick();
            waitFor(() -> PersonalScreens.toastText() != null);

            // Guard orders go to another_pay.php with the field names "pricesid" and "mode", not
            // the "priceid" and "paytype" of create_order.php.
            Request order = backend.lastRequest("/pay/another_pay.php");
            assertEquals("g1", order.fields.get("productid"));
            assertEquals("gp30", order.fields.get("pricesid"));
            assertEquals("wxpay", order.fields.get("mode"));
            assertEquals("没有安装微信,或版本太低", PersonalScreens.toastText());
        } finally {
            backend.stop();
        }
    }

    /**
     * From the app's start to the mounts shop and on to my mounts.
     */
    private static MineMountsActivity openMineMounts() throws Exception {
        LiveRoomUtil.openMountsShop(LiveTestSupport.startApp());
        Intent shop = BackendHost.nextStartedActivity(2000);
        // The shop is opened only to reach the button that starts my mounts.
        MountsShopActivity shopActivity = Robolectric.buildActivity(MountsShopActivity.class, shop).setup().get();
        LiveRoomUtil.resetClickTime(); // opening the shop took the click throttle
        shopActivity.findViewById(R.id.rb_mine).performClick();
        Intent mine = BackendHost.nextStartedActivity(2000);
        // Confirms the captured Intent targets MineMountsActivity before an activity is built from
        // it.
        assertEquals(MineMountsActivity.class.getName(), mine.getComponent().getClassName());
        return Robolectric.buildActivity(MineMountsActivity.class, mine).setup().get();
    }
}
