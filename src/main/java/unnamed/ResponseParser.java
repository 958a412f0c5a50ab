package unnamed;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Turns the response of a request sent by OkHttpUtils.execute into a result and receives the
 * outcome. OkHttpUtils calls isValid and parse on OkHttp's thread, then onSuccess or onFailure
 * followed by onFinish on the callback executor.
 */
public abstract class ResponseParser<T> {

    /**
     * Used when execute is given no parser: reads nothing and ignores the outcome.
     */
    public static final ResponseParser DEFAULT = new ResponseParser() {
        @Override
        public Object parse(Response response, long tag) {
            return null;
        }

        @Override
        public void onFailure(Call call, Exception e, long tag) {
        }

        @Override
        public void onSuccess(Object result, long tag) {
        }
    };

    /**
     * A response counts as valid when its HTTP status is 2xx.
     */
    public boolean isValid(Response response, long tag) {
        return response.isSuccessful();
    }

    public abstract T parse(Response response, long tag) throws Exception;

    public abstract void onFailure(Call call, Exception e, long tag);

    public abstract void onSuccess(T result, long tag);

    /**
     * Upload progress of a request with files: the share sent so far (0 to 1) and the body size.
     */
    public void onProgress(float progress, long total, long tag) {
    }

    public void onFinish(long tag) {
    }
}
