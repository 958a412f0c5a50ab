/*
 * Puts one missed-call record into MiChatApplication's static list, shows the tip and opens the
 * popup. It then dials the only row and checks that the call request names the record's user and
 * that the shared list ends up empty.
 */
package com.mm.michat.home.ui.activity;

import android.view.View;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.model.MissCallRecordBean;
import com.mm.michat.home.HomeScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import backend.BackendServer;
import unnamed.Navigator2;

import static org.junit.Assert.assertEquals;

/**
 * The missed-call popup: the missed calls the IM dispatcher keeps are listed, and dialling one
 * calls that user back (a video call for a missed video call) and clears the list.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MissCallActivityTest {

    @Test
    public void listedMissedCallIsCalledBack() throws Exception {
        BackendServer backend = HomeScreens.backend();
        try {
            Robolectric.buildActivity(HomeActivity.class, HomeScreens.startApp()).setup();
            MissCallRecordBean missed = new MissCallRecordBean();
            missed.setUserId("200002");
            missed.setCallType(1000);
            // The time is stored in whole seconds, not milliseconds.
            missed.setTime(System.currentTimeMillis() / 1000);
            missed.setNum(1);
            // The popup lists this static list, so the record is added to it directly and no push
            // message is needed.
            MiChatApplication.missCallRecords.add(missed);
            Navigator2.showMissCallTip();
            MissCallActivity popup = HomeScreens.open(MissCallActivity.class);
            assertEquals(1, popup.missCallAdapter.getCount());

            View row = popup.missCallAdapter.getView(0, null, popup.listView);
            // Taps the dial button inside the row view that the adapter builds for position 0, the
            // same view a list would show.
            row.findViewById(com.mm.michat.R.id.dial).performClick();
            HomeScreens.idle(500);
            assertEquals("200002", backend.lastRequest("/call/start_call.php").fields.get("to_userid"));
            // The list is static and outlives this test, so an empty list here also means no
            // record is left over for later tests.
            assertEquals(0, MiChatApplication.missCallRecords.size());
        } finally {
            backend.stop();
        }
    }
}
