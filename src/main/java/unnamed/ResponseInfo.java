/*
 * Holds the string fields of a server response and classifies it as success, failure or appkey
 * error, using its payload together with the enabled flag and text inherited from StateHolder.
 */
package unnamed;

public final class ResponseInfo extends StateHolder {
    //请求结果类型
    public static final int TYPE_SUCCESS=1;//成功
    public static final int TYPE_FAILED=2;//失败
    public static final int TYPE_APPKEY_ERROR=3;//appkey错误

    public static final String APPKEY_ERROR_VALUE = "APPKEY_ERROR";//appkey错误时的code值
    public static final String SUCCESS_VALUE = "SUCCESS";//请求成功的code值
    public String code,status; //返回码
    public String message;
    public String token;
    public String data;
    public String reason;
    public String extra;
    /**
     * detail starts as an empty string, unlike the other fields, which start null.
     */
    public String detail = "";

    private String getPayload() {
        return payload;
    }

    private void setPayload(String payload) {
        this.payload = payload;
    }

    public String payload;


    private String getToken() {
        return token;
    }
    private void setToken(String tk) {
        this.token = tk;
    }

    private String getStatus() {
        return status;
    }

    private void setStatus( String status ) {
        this.status = status;
    }
    private boolean isStatusOk() {

        // Only the exact string "1" counts as OK; null or any other value gives false.
        if("1".equals(status)){
            return true;
        }
        else {
            return false;
        }
    }
    private String getCode() {
        // A null code is reported as "0" instead of null.
        return code!=null?code:"0";
    }

    private void setCode(String code) {
        this.code = code;
    }

    private String getExtra () {
        return extra;
    }

    private void setExtra(String extra) {
        this.extra = extra;
    }
    private String getData() {
        return data;
    }

    private void setData(String data) {
        this.data = data;
    }

    private String getMessage() {
        return message;
    }
    private void setMessage(String message) { this.message = message; }

    private String getReason() {
        return reason;
    }
    private void setReason(String reason) { this.reason = reason; }

    private String getDetail() {
        return detail;
    }
    private void setDetail(String detail) { this.detail = detail; }

    /**
     * 返回请求结果类型
     * @return
     */
    private int getText(){
        // When enabled, the outcome depends only on payload: an empty payload gives TYPE_FAILED
        // and anything else gives TYPE_SUCCESS, whatever text holds.
        if(super.enabled){
            //先判断是否请求成功，再判断逻辑是否有问题
            if(StringUtils2.isEmpty(payload)){
                return TYPE_FAILED;
            }
            return TYPE_SUCCESS;
        }
        // Otherwise only text equal to APPKEY_ERROR_VALUE gives TYPE_APPKEY_ERROR; every other
        // text, including null, gives TYPE_FAILED.
        if(APPKEY_ERROR_VALUE.equals(text)){
            return TYPE_APPKEY_ERROR;
        }
        return TYPE_FAILED;
    }
}
