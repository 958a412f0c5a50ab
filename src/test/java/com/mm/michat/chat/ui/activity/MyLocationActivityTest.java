package com.mm.michat.chat.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.mm.michat.chat.SignedIn;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Send my location and see it: the chat's "位置" function opens MyLocationActivity on the AMap map;
 * a place picked in the nearby search (GetLocationDescActivity's result) is confirmed and the chat
 * sends it as a location message; tapping that message opens SeeLocationActivity on the place.
 * AMap's location and search servers are not reachable here, so the search screen's answer is
 * handed in as its result.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyLocationActivityTest {

    @Test
    public void pickedPlaceIsSentAndShown() throws Exception {
        BackendServer backend = SignedIn.start(Collections.<String, String>emptyMap());
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
            MiChatActivity chat = MiChatActivityTest.openChat();
            MiChatActivityTest.tapFunction(chat, 7);
            ShadowActivity.IntentForResult open = shadowOf(chat).getNextStartedActivityForResult();
            assertEquals(MyLocationActivity.class.getName(), open.intent.getComponent().getClassName());

            MyLocationActivity map = Robolectric.buildActivity(MyLocationActivity.class, open.intent).setup().get();
            Intent searched = new Intent().putExtra("poiItem", new PoiItem("B0001", new LatLonPoint(39.9087, 116.3975), "天安门", "东城区长安街"));
            map.onActivityResult(8885, Activity.RESULT_OK, searched);
            map.tvRight.performClick();
            shadowOf(chat).receiveResult(open.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
            ShadowLooper.idleMainLooper();

            TIMCustomElem sent = (TIMCustomElem) TIMManager.getInstance().getConversation(TIMConversationType.C2C, "200002")
                    .getLastMsgs(1).get(0).getElement(0);
            JSONObject place = new JSONObject(new String(sent.getData(), "UTF-8"));
            assertEquals("天安门", place.getString("locationPoi"));
            assertEquals(116.3975, place.getDouble("locationLng"), 1e-6);

            chat.onMessageClick(MiChatActivityTest.newest(chat));
            SeeLocationActivity see = Robolectric.buildActivity(SeeLocationActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
            assertEquals("天安门", see.tvAdresstitle.getText().toString());
            assertEquals("东城区长安街", see.tvAdress.getText().toString());
        } finally {
            backend.stop();
        }
    }
}
