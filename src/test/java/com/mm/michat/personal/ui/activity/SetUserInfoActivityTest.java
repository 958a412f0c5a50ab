/*
 * Drives the profile editor, and the nickname editor it launches, against a local backend started
 * from the backend.data folder. The nickname page is shown from the editor's own start intent. Its
 * result code and intent are then fed back to the editor by hand through receiveResult. Saving
 * sends update_user_info with the new nickname and the other loaded fields.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;

import com.mm.michat.R;
import com.mm.michat.app.BackendHost;
import com.mm.michat.personal.PersonalScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import backend.BackendServer;
import unnamed.Navigator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Editing my profile: the editor shows my info from the backend, the nickname editor hands a new
 * name back, and saving sends the profile with it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SetUserInfoActivityTest {

    @Test
    public void newNicknameIsSaved() throws Exception {
        BackendServer backend = BackendHost.start(new File(System.getProperty("backend.data")));
        try {
            // Touching the application makes Robolectric create it now, since LazyApplication
            // defers that.
            RuntimeEnvironment.getApplication();
            SetUserInfoActivity editor = PersonalScreens.route(SetUserInfoActivity.class,
                    from -> Navigator.openEditInfo(from, false));
            // The nickname 阿明 comes from the backend data.
            PersonalScreens.waitFor(() -> "阿明".equals(editor.stvNickname.getText().toString()), 5000);
            assertEquals("阿明", editor.stvNickname.getText().toString());

            editor.findViewById(R.id.layout_nickname).performClick();
            ShadowActivity.IntentForResult toNickname = shadowOf(editor).getNextStartedActivityForResult();
            // Starts the nickname page from the intent the editor sent, so it gets the same
            // extras.
            SetNicknameActivity nickname = PersonalScreens.show(SetNicknameActivity.class, toNickname.intent);
            assertEquals("阿明", nickname.etInput.getText().toString());
            // Replacing the two characters with eight checks that an eight-character name is kept
            // whole.
            nickname.etInput.getText().replace(0, 2, "阿明阿明阿明阿明");
            assertEquals("阿明阿明阿明阿明", nickname.etInput.getText().toString());
            nickname.etInput.setText("阿明明");
            nickname.right_1_click();
            ShadowActivity nicknameShadow = shadowOf(nickname);
            // Passes the nickname page's result back under the editor's own request intent.
            shadowOf(editor).receiveResult(toNickname.intent, nicknameShadow.getResultCode(), nicknameShadow.getResultIntent());
            assertEquals("阿明明", editor.stvNickname.getText().toString());

            editor.right_1_click();
            PersonalScreens.waitFor(() -> backend.lastRequest("/user/update_user_info.php") != null, 5000);
            assertEquals("阿明明", backend.lastRequest("/user/update_user_info.php").fields.get("nickname"));
            // The area goes out as loaded, untouched by the nickname change.
            assertEquals("北京 北京市", backend.lastRequest("/user/update_user_info.php").fields.get("area"));
        } finally {
            backend.stop();
        }
    }
}
