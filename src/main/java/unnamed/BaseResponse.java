/*
 * Models the server's JSON reply envelope, which Gson fills through the annotated errno, content
 * and data fields. isSuccess tests errorCode, getExtra reads an optional object from dataObject,
 * and describeErrorCode turns the two local failure codes into text.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * 对应服务器端数据格式的响应基类<br>
 * errno:状态码，成功时为0<br>
 * content:错误信息文案<br>
 * data:服务器返回的数据
 */
public class BaseResponse {
    /**
     * 请求失败
     */
    public static final int CODE_REQUEST_FAILED = -100;
    /**
     * 数据错误
     */
    public static final int CODE_DATA_ERROR = -101;
    /**
     * 请求成功
     */
    public static final int CODE_SUCCESS = 0;
    /**
     * 错误码
     */
    @SerializedName("errno")
    public int errorCode = CODE_REQUEST_FAILED;
    /**
     * 错误信息文案
     */
    @SerializedName("content")
    public String message = "";
    /**
     * 服务器返回的数据
     */
    @SerializedName("data")
    public JsonElement data;

    /**
     * Carries no serialized-name annotation, and getExtra reads only this field, never data, so an
     * extra object is found only once this holds the parsed object.
     */
    public JsonObject dataObject;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }

    public JsonObject getDataObject() {
        return dataObject;
    }

    public void setDataObject(JsonObject dataObject) {
        this.dataObject = dataObject;
    }

    /**
     * The envelope's optional "extra" object, or null.
     */
    public JsonObject getExtra() {
        // Null when dataObject is null, has no "extra" member, or holds "extra" as a string, array
        // or other non-object.
        return dataObject != null && dataObject.has("extra") && dataObject.get("extra").isJsonObject()
                ? dataObject.getAsJsonObject("extra") : null;
    }

    /**
     * 判断请求是否成功
     */
    public boolean isSuccess() {
        // errorCode starts as CODE_REQUEST_FAILED, so a response never given an errno reports
        // false here.
        return (CODE_SUCCESS == errorCode);
    }

    public static String describeErrorCode(int code){
        if(CODE_REQUEST_FAILED == code){
            return "请求失败";
        }else  if(CODE_DATA_ERROR == code){
            return "数据错误";
        }
        // Any other code, CODE_SUCCESS included, yields an empty string.
        return "";
    }
}
