package com.mm.michat.chat.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;

import com.mm.michat.chat.SignedIn;
import com.mm.michat.personal.ui.activity.SingleHeadPhoPreviewActivity;
import com.tencent.TIMConversationType;
import com.tencent.TIMImage;
import com.tencent.TIMImageElem;
import com.tencent.TIMImageType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMVideoElem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import backend.BackendServer;
import unnamed.ChatVideoViewHolder;
import unnamed.ImageMessageViewHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A chat's media: the peer's video reaches the chat, its cover is fetched with the video and a
 * tap plays the fetched file in PlayVideoActivity, again after the app was in the background, until its close button is tapped; a tap on the peer's picture, or on one's own sent
 * picture, opens its preview.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PlayVideoActivityTest {

    @Test
    public void receivedVideoPlaysOnTapUntilClosed() throws Exception {
        BackendServer backend = SignedIn.start(Collections.<String, String>emptyMap());
        try {
            MiChatActivity chat = MiChatActivityTest.openChat();
            File video = File.createTempFile("peer", ".mp4");
            Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
            TIMVideoElem elem = new TIMVideoElem();
            elem.setVideoPath(video.getPath());
            elem.setSnapshotPath(video.getPath());
            TIMMessage message = new TIMMessage();
            message.addElement(elem);
            TIMManager.getInstance().deliverMessage(TIMConversationType.C2C, "200002", message);

            Intent play = tapNewest(chat, ChatVideoViewHolder.class);
            assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
            String path = play.getStringExtra(PlayVideoActivity.VIDEO_PATH);
            assertTrue(new File(path).isFile());

            ActivityController<PlayVideoActivity> controller = Robolectric.buildActivity(PlayVideoActivity.class, play).setup();
            PlayVideoActivity player = controller.get();
            showSurface(player);
            assertTrue(player.mediaPlayer.isPlaying());
            assertEquals(DataSource.toDataSource(path), shadowOf(player.mediaPlayer).getDataSource());

            // Sent to the background and back: the surface comes again and the video plays again.
            controller.pause().stop().restart().resume();
            showSurface(player);
            assertTrue(player.mediaPlayer.isPlaying());
            assertEquals(DataSource.toDataSource(path), shadowOf(player.mediaPlayer).getDataSource());

            player.closeButton.performClick();
            assertTrue(player.isFinishing());
            // The finishing screen is stopped, which releases the player.
            controller.pause().stop();
            assertNull(player.mediaPlayer);
        } finally {
            backend.stop();
        }
    }

    @Test
    public void receivedPictureOpensPreview() throws Exception {
        BackendServer backend = SignedIn.start(Collections.<String, String>emptyMap());
        try {
            MiChatActivity chat = MiChatActivityTest.openChat();
            TIMImageElem elem = new TIMImageElem();
            elem.getImageList().add(new TIMImage(TIMImageType.Original, "http://127.0.0.1/im/original.png"));
            TIMMessage message = new TIMMessage();
            message.addElement(elem);
            TIMManager.getInstance().deliverMessage(TIMConversationType.C2C, "200002", message);

            Intent preview = tapNewest(chat, ImageMessageViewHolder.class);
            assertEquals(SingleHeadPhoPreviewActivity.class.getName(), preview.getComponent().getClassName());
            assertEquals("http://127.0.0.1/im/original.png", preview.getStringExtra("userHeadphoUrl"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void ownSentPictureOpensPreview() throws Exception {
        BackendServer backend = SignedIn.start(Collections.<String, String>emptyMap());
        try {
            MiChatActivity chat = MiChatActivityTest.openChat();
            File photo = File.createTempFile("own", ".png");
            MiChatActivityTest.tapFunction(chat, 0);
            shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(photo)));

            Intent preview = tapNewest(chat, ImageMessageViewHolder.class);
            assertEquals(SingleHeadPhoPreviewActivity.class.getName(), preview.getComponent().getClassName());
            assertEquals(photo.getPath(), preview.getStringExtra("userHeadphoUrl"));
        } finally {
            // The panel's taps leave posts on the main looper; run them, or the next test of this
            // class gets no new rows in its chat.
            ShadowLooper.idleMainLooper();
            backend.stop();
        }
    }

    /** The player's surface is created, as the window shows it. */
    private static void showSurface(PlayVideoActivity player) {
        for (SurfaceHolder.Callback callback : shadowOf(player.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(player.surfaceView.getHolder());
        }
        ShadowLooper.idleMainLooper();
    }

    /** Taps the newest row's picture once it is a row of the given kind; the screen it opens. */
    private static Intent tapNewest(MiChatActivity chat, Class<?> kind) throws InterruptedException {
        RecyclerView list = chat.msg_listview;
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
            if (kind.isInstance(row)) {
                (row instanceof ChatVideoViewHolder ? ((ChatVideoViewHolder) row).coverView
                        : ((ImageMessageViewHolder) row).photoView).performClick();
                Intent next = shadowOf(chat).getNextStartedActivity();
                if (next != null) {
                    return next;
                }
            }
            Thread.sleep(20);
        }
        return null;
    }
}
