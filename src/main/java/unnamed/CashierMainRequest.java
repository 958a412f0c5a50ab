/*
 * BaseJsonRequest whose buildJson returns the object createJson builds from "cashier" and "main".
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class CashierMainRequest
    extends BaseJsonRequest
{

	@Override
	public final JSONObject buildJson()
	    throws JSONException
	{
		return BaseJsonRequest.createJson("cashier", "main");
	}

}
