/*
 * Gson fills these fields from a JSON object by their @SerializedName keys; price stays text and
 * pay_modes becomes payModes.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.mm.michat.home.entity.FastModel;

import java.util.List;

public class PayItemInfo {
    @SerializedName("name")
    public String name;

    @SerializedName("price")
    public String price;

    @SerializedName("desc")
    public String desc;

    @SerializedName("pay_modes")
    public List<FastModel.PayMode> payModes;
}
