/*
 * Checks the one-time permission dialog on the first home screen. Three permissions are denied
 * before startHome, and the dialog is found by its class name tag. One row is then tapped off, and
 * the request sent by the dialog's button is read from the home activity's shadow.
 */
package com.mm.michat.home.ui.fragment;

import android.Manifest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The first home screen asks once for the permissions the app lacks: the dialog lists them all
 * selected, and its button requests the ones left selected.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OncePermissionDialogTest {
    HomeHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void theFirstHomeAsksForTheMissingPermissionsLeftSelected() throws Exception {
        host = new HomeHost();
        // The permissions are denied before the home screen starts, so the dialog sees them as
        // missing when it is first shown.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        host.startHome();
        OncePermissionDialog dialog = (OncePermissionDialog) host.home.getSupportFragmentManager()
                .findFragmentByTag(OncePermissionDialog.class.getSimpleName());
        assertNotNull(dialog);

        // Tapping the camera row deselects it, leaving location and audio in the order they were
        // listed.
        dialog.layout_once_permission_camera.performClick();
        HomeHost.settle(100);  // ButterKnife takes one tap per frame
        dialog.btn_once_permission.performClick();

        ShadowActivity.PermissionsRequest request = shadowOf(host.home).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO),
                Arrays.asList(request.requestedPermissions));
    }
}
