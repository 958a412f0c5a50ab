/*
 * Drives the voice signature page under Robolectric against a local backend started from the
 * folder named by the backend.data property, with the microphone shadowed so that each read takes
 * real time. Each test starts the backend and the paced microphone before the app. Its finally
 * block clears the shadow source and stops the backend, so neither carries over into the next
 * test. The first test holds the record button past five seconds, submits, and reads the upload
 * fields the backend saw. The second lets go after one second, then checks the refusal toast, the
 * reset state, and that submitting sends nothing.
 */
package com.mm.michat.personal.ui.activity;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.mm.michat.app.BackendHost;
import com.mm.michat.home.HomeScreens;
import com.mm.michat.personal.PersonalScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;

import backend.BackendServer;
import unnamed.Navigator;
import unnamed.VoiceRecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My voice signature: with none on the backend the page offers to record; holding the button for
 * over five seconds records one from the microphone, and submitting uploads it as my voice; a
 * shorter one is refused.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SeSelfMemosoundActivityTest {

    @Test
    public void heldRecordingIsUploaded() throws Exception {
        // The backend serves answers from the folder given by the backend.data system property,
        // and it is started before the app so the page's first requests have somewhere to go.
        BackendServer backend = BackendHost.start(new File(System.getProperty("backend.data")));
        // Set before the page opens, so any AudioRecord the recorder creates reads from the paced
        // source.
        pacedMicrophone();
        try {
            HomeScreens.startApp();
            // Granted through the shadow application, so the page can use the microphone without a
            // permission dialog.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
            SeSelfMemosoundActivity voice = PersonalScreens.route(SeSelfMemosoundActivity.class, Navigator::openSetSelfMemoSound);
            // Waits until either coverInfo field is filled, which shows the page has its info
            // before the idle hint is checked.
            PersonalScreens.waitFor(() -> voice.coverInfo.coverRequire != null || voice.coverInfo.exampleUrl != null, 5000);
            assertEquals("长按开始语音录制", voice.recordStatus.getText().toString());

            // Fills at with the view's x and y on screen, so the press below lands on the button's
            // top-left corner.
            int[] at = new int[2];
            voice.imgVoiceSmallbj.getLocationOnScreen(at);
            long down = SystemClock.uptimeMillis();
            voice.imgVoiceSmallbj.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
            // The button is held while the paced reads run; recordSeconds must reach 5, and the
            // 9000 ms limit leaves room above that.
            PersonalScreens.waitFor(() -> voice.recordSeconds >= 5, 9000);
            // The up event keeps the down time as its downTime, so it ends the same gesture
            // instead of starting a new one.
            voice.imgVoiceSmallbj.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0], at[1], 0));
            assertTrue(voice.recordFinished);

            // Waits for the shared VoiceRecorder to drop its AudioRecord before submitting, so the
            // upload does not start while the microphone is still held.
            PersonalScreens.waitFor(() -> VoiceRecorder.getInstance().audioRecord == null, 2000);

            // Submitting uploads the recording and closes the page, and the wait on isFinishing
            // gives that up to 5000 ms.
            voice.right_1_click();
            PersonalScreens.waitFor(voice::isFinishing, 5000);
            assertEquals("voice", backend.lastRequest("/upload/upload_talent.php").fields.get("mediatype"));
            assertEquals("3", backend.lastRequest("/upload/upload_talent.php").fields.get("type"));
            assertTrue(voice.isFinishing());
        } finally {
            // setSource is static in ShadowAudioRecord, so the source is cleared here or it would
            // stay for later tests.
            ShadowAudioRecord.clearSource();
            backend.stop();
        }
    }

    @Test
    public void recordingUnderFiveSecondsIsRefused() throws Exception {
        BackendServer backend = BackendHost.start(new File(System.getProperty("backend.data")));
        pacedMicrophone();
        try {
            HomeScreens.startApp();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
            SeSelfMemosoundActivity voice = PersonalScreens.route(SeSelfMemosoundActivity.class, Navigator::openSetSelfMemoSound);

            long down = SystemClock.uptimeMillis();
            voice.imgVoiceSmallbj.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 0, 0));
            // Lets go once one second is recorded, which is well under the five-second minimum.
            PersonalScreens.waitFor(() -> voice.recordSeconds >= 1, 3000);
            voice.imgVoiceSmallbj.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
            PersonalScreens.waitFor(() -> "录制时间不能小于5秒".equals(PersonalScreens.toastText()), 2000);

            assertEquals("录制时间不能小于5秒", PersonalScreens.toastText());
            // The short take leaves recordFinished false and puts the hint back to its idle text.
            assertFalse(voice.recordFinished);
            assertEquals("长按开始语音录制", voice.recordStatus.getText().toString());

            voice.right_1_click();
            // Gives a stray upload up to 1000 ms to arrive before the next line checks that none
            // came.
            PersonalScreens.waitFor(() -> backend.lastRequest("/upload/upload_talent.php") != null, 1000);
            assertEquals(null, backend.lastRequest("/upload/upload_talent.php"));
            // The submit is answered with the empty-signature toast instead of an upload.
            assertEquals("语音签名为空，请录制后提交", PersonalScreens.toastText());
        } finally {
            ShadowAudioRecord.clearSource();
            backend.stop();
        }
    }

    /** The microphone gives silence at its own pace: 40 ms of 16 kHz 16-bit sound a read. */
    private static void pacedMicrophone() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    // Sleeping 40 ms on each read makes the recorder's elapsed time follow the
                    // wall clock, so recordSeconds grows as it would in a real take.
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    // On interrupt it reports 0 bytes read instead of throwing, since the method
                    // returns a count.
                    return 0;
                }
                // Reports the whole requested size as read without writing anything into
                // audioData.
                return sizeInBytes;
            }
        });
    }
}
