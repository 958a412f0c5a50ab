/*
 * Base for fluent request builders. Each setter returns this cast to the subclass type T so calls
 * can be chained, and subclasses turn the collected fields into a Request2 through build().
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class RequestBuilder<T extends RequestBuilder> {

	public String url;
	public Map<String, String> params;
	public Map<String, String> headers;
	public Object tag;
	public long timeout;

	public long getTimeout() {
		return timeout;
	}

	public T setTimeout(long timeout) {
		this.timeout = timeout;
		return (T) this;
	}

	/**
	 * Replaces the whole header map. Later addHeader calls put into this same map.
	 */
	public T setHeaders(Map<String, String> headers) {
		this.headers = headers;
		return (T) this;
	}

	public abstract Request2 build();

	public T setUrl(String url) {
		this.url = url;
		return (T) this;
	}

	/**
	 * Creates a LinkedHashMap on first use, so headers keep the order they were added in. A
	 * repeated name overwrites the earlier value.
	 */
	public T addHeader(String name, String val) {
		if (headers == null) {
			headers = new LinkedHashMap<>();
		}
		headers.put(name, val);
		return (T) this;
	}

	public T setTag(Object tag) {
		this.tag =  tag;
		return (T) this;
	}

	public Map<String, String> getParams(){
		return params;
	}

	public T logParams() {
		Logger.logDebug("params="+params);
		return (T) this;
	}

}
