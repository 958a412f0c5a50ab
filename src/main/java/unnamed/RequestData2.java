/*
 * Request object that keeps headers and params in its own maps. Each set call clears the map and
 * copies all given entries into it. The string given to appendQuery becomes the base URL.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public final class RequestData2 extends HttpRequest3
{
	public Map<String, String> headers = new HashMap<String, String>();
	public Map<String, String> params  = new HashMap<String, String>();

	public final void setHeaders(Map<String, String> headers)
	{
		this.headers.clear();
		this.headers.putAll(headers);
	}

	public final void setParams(Map<String, String> params)
	{
		this.params.clear();
		this.params.putAll(params);
	}

	public String tag;

	@Override
	public final String getBaseUrl()
	{
		return tag;
	}

	/**
	 * Replaces tag instead of adding to it, so only the last string passed is returned by
	 * getBaseUrl.
	 */
	public final void appendQuery(final String query)
	{
		this.tag = query;
	}

	@Override
	public final Map<String, String> getParams()
	{
		return this.params;
	}

	@Override
	public final Map<String, String> getHeaders()
	{
		return this.headers;
	}
}
