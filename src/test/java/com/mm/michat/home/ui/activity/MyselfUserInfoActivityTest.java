/*
 * Runs the own-profile screen against canned get_user_info responses and follows photos into
 * PhotoPreViewActivity2. The first test covers making a photo the cover and deleting it, with the
 * preview moving to the remaining photo. The second unsets a cover and deletes the only photo,
 * which closes the preview. The third opens every photo from the photo entry. Each backend call is
 * checked through the fields of the last request sent to that path, and the backend is stopped in
 * finally.
 */
package com.mm.michat.home.ui.activity;

import com.mm.michat.home.HomeScreens;
import com.mm.michat.home.ui.fragment.HomeHost;
import com.mm.michat.personal.PersonalScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import backend.BackendServer;
import unnamed.Navigator2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The own profile, opened as the "me" tab opens it: the backend's profile of the user is shown
 * with the photos, a tapped photo opens in the photo preview, which makes it the cover and deletes it;
 * the photo entry opens all the own photos there.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyselfUserInfoActivityTest {

    @Test
    public void ownProfileAndPhotoPreview() throws Exception {
        // Two unlocked photos in the order p1, p2, so adapter index 1 is p2.
        BackendServer backend = HomeScreens.backend("user/get_user_info.php", "{\"errno\":0,\"content\":\"\",\"data\":{"
                + "\"userid\":\"100001\",\"usernum\":\"100001\",\"nickname\":\"阿杰\",\"sex\":\"1\",\"age\":\"26\",\"verify\":\"0\","
                + "\"photoscount\":\"2\",\"photosList\":[{\"id\":\"p1\",\"url\":\"http://127.0.0.1/img/p1.jpg\",\"islock\":\"N\"},"
                + "{\"id\":\"p2\",\"url\":\"http://127.0.0.1/img/p2.jpg\",\"islock\":\"N\"}],"
                + "\"trendscount\":\"0\",\"giftscount\":\"0\",\"medalscount\":\"0\"}}");
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeScreens.startApp()).setup().get();
            Navigator2.openUserInfo(home, "100001", "");
            MyselfUserInfoActivity profile = HomeScreens.open(MyselfUserInfoActivity.class);

            // scenetype "myselfInfo" tells own-profile loading apart from the other-user request.
            assertEquals("myselfInfo", backend.lastRequest("/user/get_user_info.php").fields.get("scenetype"));
            assertEquals("阿杰", profile.tvNickname.getText().toString());
            assertEquals(2, profile.photoAdapter.getCount());

            // Calls the adapter's click listener directly with index 1, so the preview should open
            // on p2.
            profile.photoAdapter.itemClickListener.onItemClick(1);
            PhotoPreViewActivity2 preview = HomeScreens.open(PhotoPreViewActivity2.class);
            assertEquals("p2", preview.currentPhoto.id);

            preview.ivTopmore.performClick();
            HomeScreens.tapInDialog("设为个人资料封面图");
            // The cover change is sent asynchronously, so the test waits for the request before it
            // reads the request's fields.
            PersonalScreens.waitFor(() -> backend.lastRequest("/photo/set_photo_cover.php") != null, 5000);
            assertEquals("p2", backend.lastRequest("/photo/set_photo_cover.php").fields.get("photoid"));
            // "1" sets the cover here; the next test sends "0" to unset it.
            assertEquals("1", backend.lastRequest("/photo/set_photo_cover.php").fields.get("iscover"));

            preview.ivTopmore.performClick();
            HomeScreens.tapInDialog("删除该照片");
            // The first tap picks the menu item and the second confirms the delete.
            HomeScreens.tapInDialog("删除");
            // Waits on the preview's own list shrinking rather than on the request, so the
            // assertions below see the preview after it has updated.
            PersonalScreens.waitFor(() -> preview.photoList.size() == 1, 5000);
            assertEquals("p2", backend.lastRequest("/photo/delete_photo.php").fields.get("ids"));
            assertEquals(1, preview.photoList.size());
            // With p2 removed, the preview falls back to the only photo left, p1.
            assertEquals("p1", preview.currentPhoto.id);
        } finally {
            backend.stop();
        }
    }

    @Test
    public void theCoverIsUnsetAndDeletingTheLastPhotoClosesThePreview() throws Exception {
        // The only photo is already the cover (iscover "1"), so the menu offers the unset item
        // used below.
        BackendServer backend = HomeScreens.backend("user/get_user_info.php", "{\"errno\":0,\"content\":\"\",\"data\":{"
                + "\"userid\":\"100001\",\"usernum\":\"100001\",\"nickname\":\"阿杰\",\"sex\":\"1\",\"age\":\"26\",\"verify\":\"0\","
                + "\"photoscount\":\"1\",\"photosList\":[{\"id\":\"p1\",\"url\":\"http://127.0.0.1/img/p1.jpg\",\"islock\":\"N\",\"iscover\":\"1\"}],"
                + "\"trendscount\":\"0\",\"giftscount\":\"0\",\"medalscount\":\"0\"}}");
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeScreens.startApp()).setup().get();
            Navigator2.openUserInfo(home, "100001", "");
            MyselfUserInfoActivity profile = HomeScreens.open(MyselfUserInfoActivity.class);
            profile.photoAdapter.itemClickListener.onItemClick(0);
            PhotoPreViewActivity2 preview = HomeScreens.open(PhotoPreViewActivity2.class);

            preview.ivTopmore.performClick();
            HomeScreens.tapInDialog("取消个人资料封面图");
            // Waits for both the request and the local flag, because the photo's iscover changes
            // only after the request has gone out.
            PersonalScreens.waitFor(() -> backend.lastRequest("/photo/set_photo_cover.php") != null
                    && "0".equals(preview.currentPhoto.iscover), 5000);
            assertEquals("0", backend.lastRequest("/photo/set_photo_cover.php").fields.get("iscover"));
            assertEquals("0", preview.currentPhoto.iscover);

            preview.ivTopmore.performClick();
            HomeScreens.tapInDialog("删除该照片");
            HomeScreens.tapInDialog("删除");
            // Deleting the only photo leaves nothing to show, so after the wait the preview should
            // be finishing.
            HomeHost.settle(1000);
            assertTrue(preview.isFinishing());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void thePhotoEntryOpensTheOwnPhotosInThePreview() throws Exception {
        // A shorter profile with just the fields this test needs: id, name, sex and two photos.
        BackendServer backend = HomeScreens.backend("user/get_user_info.php", "{\"errno\":0,\"content\":\"\",\"data\":{"
                + "\"userid\":\"100001\",\"nickname\":\"阿杰\",\"sex\":\"1\",\"photoscount\":\"2\",\"photosList\":["
                + "{\"id\":\"p1\",\"url\":\"http://127.0.0.1/img/p1.jpg\",\"islock\":\"N\"},{\"id\":\"p2\",\"url\":\"http://127.0.0.1/img/p2.jpg\",\"islock\":\"N\"}]}}");
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeScreens.startApp()).setup().get();
            Navigator2.openUserInfo(home, "100001", "");
            MyselfUserInfoActivity profile = HomeScreens.open(MyselfUserInfoActivity.class);

            profile.stvMorepho.performClick();
            PhotoPreViewActivity2 preview = HomeScreens.open(PhotoPreViewActivity2.class);
            assertEquals(2, preview.photoList.size());
            // Opened from the own profile, the preview is flagged as self; the same entry on
            // another user's profile gives false.
            assertTrue(preview.isSelf);
        } finally {
            backend.stop();
        }
    }
}
