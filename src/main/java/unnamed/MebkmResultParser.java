/*
 * Builds a UriResult from text beginning with MEBKM:, taking the first URL: value and the TITLE:
 * value. It returns null if the prefix or the URL field is missing, or if that URL fails
 * UriValidator.
 */
package unnamed;

/**
 * Parses "MEBKM:" bookmark text into a {@link UriResult}.
 */
public final class MebkmResultParser extends FieldResultParser {

    @Override
    public ParsedScanResult parse(ScanResult result) {
        return parseResult(result);
    }

    public UriResult parseResult(ScanResult result) {
        String rawText = result.getText();
        if (!rawText.startsWith("MEBKM:")) {
            return null;
        }
        String title = FieldResultParser.matchSingleField("TITLE:", rawText, true);
        String[] uris = FieldResultParser.matchFields("URL:", rawText, true);
        if (uris == null) {
            return null;
        }
        String uri = uris[0];
        return UriValidator.isValidUri(uri) ? new UriResult(uri, title) : null;
    }

}
