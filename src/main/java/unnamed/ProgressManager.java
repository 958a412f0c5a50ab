package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The interceptor the Glide module puts on its image client. No screen listens to image download
 * progress, so each request goes on unchanged.
 */
public class ProgressManager implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
