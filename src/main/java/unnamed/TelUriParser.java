/*
 * Recognizes tel: URIs with a lowercase or uppercase scheme and returns the number plus the URI
 * with a lowercase scheme.
 */
package unnamed;

public final class TelUriParser extends ResultParser {

    @Override
    public ParsedResult2 parse(Result result) {
        String rawText = getMassagedText(result);
        if (!rawText.startsWith("tel:") && !rawText.startsWith("TEL:")) return null;
        // Normalize "TEL:" to "tel:"
        String telURI = rawText.startsWith("TEL:") ? "tel:" + rawText.substring(4) : rawText;
        // Drop tel, query portion
        int queryStart = rawText.indexOf('?', 4);
        // The number is the text after the scheme up to any '?'; e.g. "tel:123?x=1" gives "123".
        String number = queryStart < 0 ? rawText.substring(4) : rawText.substring(4, queryStart);
        return new ParsedResult2(number, telURI, null);
    }

}
