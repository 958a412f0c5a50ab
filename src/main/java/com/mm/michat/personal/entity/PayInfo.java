package com.mm.michat.personal.entity;

import com.mm.michat.chat.bean.CommonHintBean;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * An order the server opened for a product (pay/pay.php). data is the encoded Alipay order string
 * or the page of a web payment, paymode tells which ("alipaywap" is a web page). For WeChat the
 * same object holds the fields of the pay request, or mweb_url and referrer for H5 pay, or the
 * mini program to open. dailog, when set, is shown instead of paying.
 */
public class PayInfo {
    public String data;
    public String paymode;
    public String out_trade_no;
    public String price;
    public String mweb_url;
    public String referrer;
    public CommonHintBean dailog;

    public String appid;
    public String partnerid;
    public String prepayid;
    public String packagevalue;
    public String noncestr;
    public String timestamp;
    public String sign;

    /** The mini program's original id and page, for the "wxxiaochengxu" mode. */
    public String username;
    public String path;

    /** The web page shared for the "wxgongzhonghao" mode. */
    public String title;
    public String body;
    public String url;
    public String imgurl;

    public static PayReq getWeixinPayReq(PayInfo info) {
        PayReq req = new PayReq();
        req.appId = info.appid;
        req.partnerId = info.partnerid;
        req.prepayId = info.prepayid;
        req.packageValue = info.packagevalue;
        req.nonceStr = info.noncestr;
        req.timeStamp = info.timestamp;
        req.sign = info.sign;
        return req;
    }

    public static WXLaunchMiniProgram.Req getwxXiaochengxuPayReq(PayInfo info) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = info.username;
        req.path = info.path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        return req;
    }
}
