/*
 * Drives the chat's video path end to end under Robolectric. The chat opens the recorder for a
 * result, and a long press on the shutter starts recording. A test-written file stands in for the
 * encoded output, and an ACTION_UP ends the recording. The recorder's result is fed back to the
 * chat, which uploads the file and sends a custom message. The second test closes the recorder
 * while it records and checks that its barrier has been counted down.
 */
package com.faceunity.ui;

import android.Manifest;
import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.mm.michat.chat.SignedIn;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.activity.MiChatActivityTest;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat's more panel records a video: "拍摄视频" opens the recorder for 911, a long press records
 * until released, and the chat uploads the exported file and sends it to the peer as a video message.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VideoRecordAndEidtActivityTest {

    @Test
    public void recordedVideoIsSentToPeer() throws Exception {
        // The upload answer gives the video and cover URLs that the sent message must carry.
        BackendServer backend = SignedIn.start(Collections.singletonMap("upload/upload_msg_file.php",
                "{\"errno\":0,\"data\":{\"videoUrl\":\"http://127.0.0.1/im/rec.mp4\",\"coverUrl\":\"http://127.0.0.1/im/rec.jpg\"}}"));
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            MiChatActivity chat = MiChatActivityTest.openChat();
            // Opens the chat's function entry at index 3, the video recorder, which the next lines
            // check by class and request code.
            MiChatActivityTest.tapFunction(chat, 3);
            ShadowActivity.IntentForResult record = shadowOf(chat).getNextStartedActivityForResult();
            assertEquals(VideoRecordAndEidtActivity.class.getName(), record.intent.getComponent().getClassName());
            assertEquals(911, record.requestCode);

            // Starts the recorder with the very intent the chat sent, so it sees the same extras.
            VideoRecordAndEidtActivity recorder = Robolectric.buildActivity(VideoRecordAndEidtActivity.class, record.intent).setup().get();
            recorder.mTakePicBtn.performLongClick();
            // Waits up to 100 × 20 ms = 2 s for recording to start and pick an output file.
            for (int i = 0; i < 100 && recorder.mVideoOutFile == null; i++) {
                Thread.sleep(20);
            }
            // The camera's encoders write the recording (host parts; their stand-ins write nothing).
            Files.write(recorder.mVideoOutFile.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
            // Holds the recording 200 ms past MinRecordTime, the same minimum the duration check
            // below uses.
            Thread.sleep(recorder.MinRecordTime + 200);
            long now = SystemClock.uptimeMillis();
            // The release ends the long press that performLongClick began and stops recording.
            recorder.mTakePicBtn.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
            // Idles the main looper for up to 2 s until the recorder finishes with its result.
            for (int i = 0; i < 100 && !recorder.isFinishing(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
            // Hands the recorder's result to the chat as the answer to its request 911.
            shadowOf(chat).receiveResult(record.intent, Activity.RESULT_OK, shadowOf(recorder).getResultIntent());

            // Waits up to 200 × 20 ms = 4 s for the upload and the send that follows it.
            for (int i = 0; i < 200 && SignedIn.sent.isEmpty(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            TIMMessage sent = SignedIn.sent.get(0);
            assertEquals("200002", sent.getConversation().getPeer());
            // The custom element's payload is UTF-8 JSON with the video fields.
            JSONObject video = new JSONObject(new String(((TIMCustomElem) sent.getElement(0)).getData(), "UTF-8"));
            assertEquals("http://127.0.0.1/im/rec.mp4", video.getString("video_url"));
            // The duration is in seconds and compared with integer division. For example, a
            // MinRecordTime of 3500 ms would require at least 3.
            assertTrue(video.getLong("video_duration") >= recorder.MinRecordTime / 1000);
            // The upload's attachment field carries the exported file's name, tying the message to
            // this recording.
            assertEquals(recorder.mVideoOutFile.getName(), backend.lastRequest("/upload/upload_msg_file.php").fields.get("attachment"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void closingWhileRecordingStopsTheEncoders() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<VideoRecordAndEidtActivity> controller = Robolectric.buildActivity(VideoRecordAndEidtActivity.class).setup();
        VideoRecordAndEidtActivity recorder = controller.get();
        recorder.mTakePicBtn.performLongClick();
        // Waits up to 2 s for the muxer to exist, which shows recording has started.
        for (int i = 0; i < 100 && recorder.mMuxer == null; i++) {
            Thread.sleep(20);
        }
        // Lets the encoders run briefly so the close interrupts a recording already under way.
        Thread.sleep(200);
        controller.pause().stop().destroy();
        // A count of 0 means every countdown the barrier waits for happened before destroy
        // returned.
        assertEquals(0, recorder.mRecordBarrier.getCount());
    }
}
