/*
 * Describes an HTTP request for a caller to execute. Subclasses supply the base URL, headers and
 * parameters, and may override the method flag, content type and body. This class builds URLs with
 * an optional query string and holds the timeout and proxy settings.
 */
package unnamed;

import android.text.TextUtils;

import java.net.Proxy;
import java.util.Map;

public abstract class HttpRequest3 {

	public boolean isPost() {
		return false;
	}
	public String getContentType() {
		return "";
	}
	public String getBodyString() {
		return "";
	}
	public byte[] getBody() {
		return null;
	}
	/**
	 * Checks the string form of the body, not the byte array, so a subclass that overrides only
	 * getBody reports no body here.
	 */
	public final boolean hasBody() {
		return !TextUtils.isEmpty(getBodyString());
	}
	public abstract String getBaseUrl();
	public abstract Map<String, String> getHeaders();
	public abstract Map<String, String> getParams();

	public final String getBaseUrlWithParams() {
		String baseUrl = getBaseUrl();
		return appendQuery(baseUrl);
	}

	public String getUrl() {
		return getBaseUrl();
	}

	public final String getUrlWithParams() {
		String baseUrl = getUrl();
		return appendQuery(baseUrl);
	}

	private String appendQuery(String url) {
		String fullUrl = url;
		byte[] bodyContent = getBody();
		// The query is appended only when getBody returns non-empty bytes. With the default null
		// body the URL comes back unchanged.
		if(bodyContent != null && bodyContent.length != 0) {
			Map<String, String> params = getParams();
			if(params != null) {
				String query = QueryUtil.join(params);
				fullUrl = new StringBuffer().append(url).append("?").append(query).toString();
			}
		}
		return fullUrl;
	}

	/**
	 * Both timeouts default to 20 * 1000 = 20000.
	 */
	public int connectTimeout = 20 * 1000;
	public int readTimeout = 20 * 1000;

	public Proxy proxy = null;

	public final void setProxy(Proxy p) {
		proxy = p;
	}

	public final void setConnectTimeout(int timeout) {
		connectTimeout = timeout;
	}

	public final void setReadTimeout(int timeout) {
		readTimeout = timeout;
	}
}
