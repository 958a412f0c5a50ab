/*
 * Tests the ID-card step of the anchor application with Robolectric and a backend read from the
 * backend.data folder. Camera permission is granted and an activity is registered for the
 * image-capture intent before the page opens, so the page can start a capture. The takePhoto
 * helper plays each capture: it taps a card, confirms the guide dialog, writes a small file where
 * CameraHelper.lastPath points, and returns the capture intent as successful. Both sides are taken
 * in turn before the commit tap.
 */
package com.mm.michat.personal.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;
import android.view.View;

import com.mm.michat.app.BackendHost;
import com.mm.michat.home.HomeScreens;
import com.mm.michat.personal.PersonalScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.nio.file.Files;

import backend.BackendServer;
import unnamed.AppPreferences;
import unnamed.CameraHelper;
import unnamed.Navigator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The anchor application: with the head photo passed at the backend and the auth video recorded,
 * the two sides of the ID card taken with the camera go to the backend, and the application waits
 * for review.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AnchorVerifyActivityTest {

    @Test
    public void idCardGoesToReview() throws Exception {
        BackendServer backend = BackendHost.start(new File(System.getProperty("backend.data")));
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            ResolveInfo camera = new ResolveInfo();
            camera.activityInfo = new ActivityInfo();
            camera.activityInfo.packageName = "com.android.camera";
            camera.activityInfo.name = "com.android.camera.Camera";
            // Registers the camera entry for the image-capture intent, so a lookup of that intent
            // finds an activity.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
            // A local image name under KEY_AUTHVIDEO_LOCALIMAGE marks the auth video as recorded,
            // which the application needs.
            new AppPreferences(AppPreferences.sysSetting).putString("KEY_AUTHVIDEO_LOCALIMAGE", "auth_cover.jpg");
            AnchorVerifyActivity verify = PersonalScreens.route(AnchorVerifyActivity.class, Navigator::openAnchorAuthInfo);
            // Waits until the auth info has been requested, so the page has loaded before any tap.
            PersonalScreens.waitFor(() -> backend.lastRequest("/user/get_anchor_auth_info.php") != null, 3000);

            takePhoto(verify, verify.ivAddidentityfront, "拍摄身份证正面");
            takePhoto(verify, verify.ivAddidentityback, "拍摄身份证反面");
            assertEquals(View.VISIBLE, verify.delidcardback.getVisibility());
            // Lets 50 ms pass before the commit tap, as takePhoto does before each card tap.
            PersonalScreens.waitFor(() -> false, 50);
            verify.rbCommitverify.performClick();
            PersonalScreens.waitFor(() -> verify.addStatuslayout.getVisibility() == View.VISIBLE, 5000);

            BackendServer.Request sent = backend.lastRequest("/user/upload_idcard.php");
            assertEquals("idcardfont", sent.fields.get("front"));
            assertEquals("idcardback", sent.fields.get("back"));
            assertEquals("身份验证提交成功，等待审核中", verify.tvVerifystatus.getText().toString());
        } finally {
            backend.stop();
        }
    }

    /** Taps the card's picture, confirms the guide and answers the camera with a photo. */
    private static void takePhoto(AnchorVerifyActivity verify, View card, String guideButton) throws Exception {
        PersonalScreens.waitFor(() -> false, 50); // taps are debounced
        card.performClick();
        HomeScreens.tapInDialog(guideButton);
        Intent capture = shadowOf(verify).getNextStartedActivity();
        // The file is written at the path the page gave the camera, and its folders are created
        // first.
        File photo = new File(CameraHelper.lastPath);
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The result carries an empty intent, so the photo exists only at that path.
        shadowOf(verify).receiveResult(capture, Activity.RESULT_OK, new Intent());
    }
}
