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
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The HTTP layer through UserApi against the backend stand-in: the form POST with its fields and
 * headers, a success envelope's data, a failure envelope's errno and content, the Base64 link of
 * errno 502, and a refused connection.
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
            UserSession.setUserid("100001");
            write("user/get_tag_list.php", "{\"errno\":0,\"content\":\"\",\"data\":[\"music\",\"travel\"]}");
            assertEquals("ok:[music, travel]", call((HttpCallback2<java.util.ArrayList<String>> cb) -> new UserApi().getTagList(cb)));

            write("user/update_user_mode.php", "{\"errno\":3,\"content\":\"mode locked\"}");
            assertEquals("fail:3:mode locked", call((HttpCallback2<String> cb) -> new UserApi().updateUserMode("100001", "2", cb)));
            BackendServer.Request request = backend.lastRequest("/user/update_user_mode.php");
            assertEquals("2", request.fields.get("mode"));
            assertEquals("100001", request.headers.get("x-api-userid"));

            write("user/update_user_mode.php", "{\"errno\":502,\"content\":\"\",\"data\":{\"gotourl\":\""
                    + ByteTransform.encode("in://vip".getBytes()) + "\"}}");
            assertEquals("fail:502:in://vip", call((HttpCallback2<String> cb) -> new UserApi().updateUserMode("100001", "2", cb)));

            backend.stop();
            assertTrue(call((HttpCallback2<String> cb) -> new UserApi().updateUserMode("100001", "2", cb)).startsWith("fail:-1:"));
        } finally {
            backend.stop();
        }
    }

    public void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    public interface Call<T> {
        void run(HttpCallback2<T> callback);
    }

    /**
     * Runs the call and waits on the main looper for its outcome, "ok:data" or "fail:code:message".
     */
    public <T> String call(Call<T> call) throws Exception {
        final AtomicReference<String> result = new AtomicReference<>();
        call.run(new HttpCallback2<T>() {
            @Override
            public void onSuccess(T data) {
                result.set("ok:" + data);
            }

            @Override
            public void onFail(int code, String message) {
                result.set("fail:" + code + ":" + message);
            }
        });
        for (int i = 0; i < 400 && result.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        return result.get();
    }
}
