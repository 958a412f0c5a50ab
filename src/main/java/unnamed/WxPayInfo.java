/*
 * Carries payment fields as Gson reads them, mapping lower-case JSON keys such as "noncestr" and
 * "prepayid" onto camel-case fields; timestamp is read as an int.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class WxPayInfo {
    @SerializedName("appid")
    public String appId;
    @SerializedName("noncestr")
    public String nonceStr;
    @SerializedName("packagevalue")
    public String packageValue;
    @SerializedName("partnerid")
    public String partnerId;
    @SerializedName("prepayid")
    public String prepayId;
    @SerializedName("sign")
    public String sign;
    @SerializedName("timestamp")
    public int timestamp;
    @SerializedName("paymode")
    public String payMode;
    @SerializedName("data")
    public String data;
}
