package unnamed;

import com.google.zxing.client.result.ParsedResultType;

import java.util.regex.Pattern;

/**
 * Represents a parsed result that is a URI.
 *
 */
public final class UriResult extends ParsedResult {

    public static final Pattern USER_INFO_PATTERN = Pattern.compile(":/*([^/@]+)@[^/]+");
    
    public final String uri;
    public final String title;
    
    public UriResult(String uri, String title) {
        super(ParsedResultType.URI);
        this.uri = normalizeUri(uri);
        this.title = title;
    }
    
    public boolean hasUserInfo() {
      return USER_INFO_PATTERN.matcher(uri).find();
    }
    public String getTitle() {
      return title;
    }
    
    public String getUri() {
        return uri;
    }
    
    @Override
    public String getDisplayResult() {
        // Title first, then the URI, each added through maybeAppend.
        StringBuilder result = new StringBuilder(30);
        maybeAppend(title, result);
        maybeAppend(uri, result);
        return result.toString();
    }
    
    /**
     * Prepends "http://" to the trimmed string when it has no colon, or when
     * the colon is followed only by digits up to the next '/'.
     * Otherwise the trimmed string is returned unchanged.
     */
    public static String normalizeUri(String uri) {
      uri = uri.trim();
      int protocolEnd = uri.indexOf(':');
      if (protocolEnd < 0 || hasHostAfterScheme(uri, protocolEnd)) {
        // No protocol, assume HTTP
        uri = "http://" + uri;
      }
      return uri;
    }
    
    // true when only digits follow the colon up to the next '/' or the end
    public static boolean hasHostAfterScheme(String uri, int colonIdx) {
      // The digit check runs from just after the colon to the next '/' or to the end of the
      // string.
      int pathStart = uri.indexOf('/', colonIdx + 1);
      return ResultParser.isSubstringOfDigits(uri, colonIdx + 1, (pathStart < 0 ? uri.length() : pathStart) - (colonIdx + 1));
    }

}
