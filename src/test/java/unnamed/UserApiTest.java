/*
 * Calls UserApi.setConfigValue against a backend serving a temporary data folder. Before each call
 * it rewrites the answer file to get a different outcome: a success envelope, a failure envelope,
 * text that is not JSON, and finally no server at all. The call helper flattens each outcome into
 * one string, so a single assertEquals checks both code and message. The failure case also checks
 * the form field and the x-api-userid header that the server logged.
 */
package unnamed;

import com.mm.michat.app.BackendHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The HTTP layer's envelope outcomes through UserApi.setConfigValue (the settings screens' call)
 * against the backend stand-in: a success envelope's content, a failure envelope's errno and
 * content with the form field and the user header sent, an answer that is no JSON, and a refused
 * connection.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UserApiTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void envelopeOutcomes() throws Exception {
        BackendServer backend = BackendHost.start(data.getRoot());
        try {
            RuntimeEnvironment.getApplication();
            UserSession.saveUserid("100001");
            String path = "userconfig/set_config_value.php";
            write(path, "{\"errno\":0,\"content\":\"saved\",\"data\":\"\"}");
            assertEquals("ok:saved", call(cb -> new UserApi().setConfigValue("video_answer", "1", cb)));

            write(path, "{\"errno\":3,\"content\":\"locked\"}");
            assertEquals("fail:3:locked", call(cb -> new UserApi().setConfigValue("video_answer", "1", cb)));
            BackendServer.Request request = backend.lastRequest("/" + path);
            assertEquals("1", request.fields.get("video_answer"));
            assertEquals("100001", request.headers.get("x-api-userid"));

            // A truncated JSON answer is expected to surface as code -101, together with the
            // message BaseResponse gives for that code.
            write(path, "{errno");
            assertEquals("fail:-101:" + BaseResponse.describeErrorCode(-101),
                    call(cb -> new UserApi().setConfigValue("video_answer", "1", cb)));

            backend.stop();
            // With the server stopped the connection is refused. Only the -1 code prefix is
            // checked, not the message.
            assertTrue(call(cb -> new UserApi().setConfigValue("video_answer", "1", cb)).startsWith("fail:-1:"));
        } finally {
            backend.stop();
        }
    }

    /**
     * Places the answer at root/path.json, which is the file the server reads for the request path
     * /path, and creates the folders as needed.
     */
    public void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    public interface Call {
        void run(HttpCallback2<String> callback);
    }

    /**
     * Runs the call and waits on the main looper for its outcome, "ok:data" or "fail:code:message".
     */
    public String call(Call call) throws Exception {
        // The callback may run on another thread than the polling loop, so the outcome is held in
        // an AtomicReference.
        final AtomicReference<String> result = new AtomicReference<>();
        call.run(new HttpCallback2<String>() {
            @Override
            public void onSuccess(String data) {
                result.set("ok:" + data);
            }

            @Override
            public void onFail(int code, String message) {
                result.set("fail:" + code + ":" + message);
            }
        });
        // Polls up to 400 rounds of 25 ms, about ten seconds, idling the main looper each round.
        // On timeout it returns null, so the caller's assert fails rather than hangs.
        for (int i = 0; i < 400 && result.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        return result.get();
    }
}
