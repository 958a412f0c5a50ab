package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The parser of the API calls: the response body is handed over as text. Callers override
 * onResponse and onError, or onSuccess and onFailure themselves.
 */
public abstract class HttpCallback extends ResponseParser<String> {

    @Override
    public String parse(Response response, long id) throws IOException {
        return response.body().string();
    }

    @Override
    public void onSuccess(String response, long id) {
        onResponse(response, id);
    }

    @Override
    public void onFailure(Call call, Exception e, long id) {
        onError(call, e, id);
    }

    public void onResponse(String response, long id) {
    }

    public void onError(Call call, Exception e, long id) {
    }
}
