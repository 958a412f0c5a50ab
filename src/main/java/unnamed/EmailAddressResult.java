/*
 * Holds the recipients, subject and body of a parsed e-mail and renders them as display text.
 */
package unnamed;

import com.google.zxing.client.result.ParsedResultType;

/**
 * Represents a parsed e-mail address result.
 */
public final class EmailAddressResult extends ParsedResult {

    public final String[] tos;
    public final String[] ccs;
    public final String[] bccs;
    public final String subject;
    public final String body;

    public EmailAddressResult(String address) {
        // Single-address form: tos becomes a one-element array, while cc, bcc, subject and body
        // stay null.
        this(new String[]{address}, null, null, null, null);
    }

    public EmailAddressResult(String[] tos, String[] ccs, String[] bccs, String subject, String body) {
        super(ParsedResultType.EMAIL_ADDRESS);
        this.tos = tos;
        this.ccs = ccs;
        this.bccs = bccs;
        this.subject = subject;
        this.body = body;
    }

    public String[] getTos() {
        return tos;
    }

    public String[] getCcs() {
        return ccs;
    }

    public String[] getBccs() {
        return bccs;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    @Deprecated
    public String getMailTo() {
        // Returns only the fixed scheme prefix, whatever the fields hold.
        return "mailto:";
    }

    @Deprecated
    public String getTo() {
        // Returns the first recipient, or null when tos is null or empty.
        return tos != null && tos.length != 0 ? tos[0] : null;
    }

    @Override
    public String getDisplayResult() {
        // Appends, in order, the to, cc and bcc addresses, then subject and body; joining and null
        // handling are left to ParsedResult's helpers.
        StringBuilder result = new StringBuilder(30);
        ParsedResult.appendFields(tos, result);
        ParsedResult.appendFields(ccs, result);
        ParsedResult.appendFields(bccs, result);
        ParsedResult.appendField(subject, result);
        ParsedResult.appendField(body, result);
        return result.toString();
    }

}
