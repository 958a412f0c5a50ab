/*
 * Holds a raw envelope string and a body string, prints both on separate lines, and can parse the
 * body as JSON.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

public final class Envelope {
    public String envelope;
    public String body;

    public Envelope(String envelope, String body) {
        this.envelope = envelope;
        this.body = body;
    }

    private String getEnvelope() {
        return envelope;
    }

    private String getBody() {
        return body;
    }

    @Override
    public final String toString() {
        return "\n"
                + "envelop" + ":" + envelope + "\n"
                + "body" + ":" + body;
    }

    private void setEnvelope(String envelope) {
        this.envelope = envelope;
    }

    private void setBody(String body) {
        this.body = body;
    }

    /**
     * Returns null both for an empty or null body and for a body that is not valid JSON, because
     * any parse exception is swallowed; callers cannot tell these cases apart.
     */
    public final JSONObject parseBody() {
        if (TextUtils.isEmpty(body)) {
            return null;
        } else {
            JSONObject object = null;
            try {
                object = new JSONObject(body);
            }
            catch (Exception e) {}

            return object;
        }
    }
}
