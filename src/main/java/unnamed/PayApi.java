/*
 * Wraps the payment endpoints: each method posts a form built by applyHeaders to an address from
 * ApiFactory, executes it with a callback and turns the JSON reply into a result for an
 * HttpCallback2. A transport failure reaches onFail with code -1 and the exception text. Replies
 * go through ApiHelper.parseResponse; when the reply is successful and carries data, fields are
 * copied into a PayListModel, VipProductsResult, PayInfo or message string and handed to
 * onSuccess, followed by a return. In every method except queryOrder, a reply that fails that
 * check, or whose extraction throws, falls through to onFail with the reply's own error code and
 * message. Alipay requests read fields one by one from the data object, while other modes let gson
 * map the whole data into PayInfo.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.personal.entity.PayInfo;
import com.mm.michat.personal.entity.PayListModel;
import com.mm.michat.personal.entity.PayProductsInfo;
import com.mm.michat.personal.entity.VipProductsBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Gets applyHeaders, the gson instance and parseResponse from ApiHelper and keeps no fields of its
 * own.
 */
public class PayApi extends ApiHelper {

    //获取支付套餐列表
    public void loadPayList(final HttpCallback2<PayListModel> callback) {
        // Posts only the common headers. The product array is read from the "products" key of the
        // data object, while "mainadurl", "adheight", "money" and "moneydesc" are copied as
        // strings only when present, so an absent key leaves that model field at its default.
        applyHeaders(
                OkHttpUtils.postForm(),
                ApiFactory.getInstance().payListUrl(MiChatApplication.apiHost))
                .build()
                .execute(new HttpCallback() {
                    @Override
                    public void onFailure(Call call, Exception e, long duration) {
                        Logger.logWarn("exception=" + e.toString());
                        // Code -1 and the exception text are used because no reply exists to
                        // supply a code.
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long duration) {
                        Logger.logWarn("response=" + response);
                        // parseResponse builds the BaseResponse whose success flag, data, error
                        // code and message the checks below read.
                        BaseResponse resp = ApiHelper.parseResponse(response);
                        try {
                            // Success needs the flag and non-null data; a missing "products" key
                            // makes getAsJsonArray throw inside the try, which is caught so the
                            // flow ends in onFail below.
                            if (resp.isSuccess() && resp.getData() != null) {
                                PayListModel payListModel = new PayListModel();
                                List<PayProductsInfo> payList = new ArrayList<>();
                                JsonArray dataObject = resp.getDataObject().get("products").getAsJsonArray();
                                // The TypeToken carries the List element type that erasure would
                                // lose; the empty ArrayList made above is replaced by gson's
                                // result.
                                payList = gson.fromJson(dataObject, new TypeToken<List<PayProductsInfo>>() {
                                }.getType());
                                // The same data is read again as a JsonObject for the optional
                                // keys, so a data value that is not an object throws and ends in
                                // onFail.
                                JsonObject data = resp.getData().getAsJsonObject();
                                payListModel.products = payList;
                                if (data.has("mainadurl")) {
                                    payListModel.mainadurl = data.get("mainadurl").getAsString();
                                }
                                if (data.has("adheight")) {
                                    payListModel.adheight = data.get("adheight").getAsString();
                                }
                                if (data.has("money")) {
                                    payListModel.money = data.get("money").getAsString();
                                }
                                if (data.has("moneydesc")) {
                                    payListModel.moneydesc = data.get("moneydesc").getAsString();
                                }
                                callback.onSuccess(payListModel);
                                // The return stops the success path from also reaching onFail.
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Reached on an unsuccessful reply, absent data or any caught exception;
                        // code and message come from the parsed reply, not -1.
                        callback.onFail(resp.getErrorCode(), resp.getMessage());
                    }
                });
    }

    //获取会员套餐列表
    public void loadVipProducts(final HttpCallback2<VipProductsResult> callback) {
        // Same flow as loadPayList on the VIP products endpoint: "products" maps to
        // VipProductsBean, and the optional keys are "mainadurl", "adheight" and "statutext".
        applyHeaders(
                OkHttpUtils.postForm(),
                ApiFactory.getInstance().vipProductsUrl(MiChatApplication.apiHost))
                .build()
                .execute(new HttpCallback() {
                    @Override
                    public void onFailure(Call call, Exception e, long duration) {
                        Logger.logWarn("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long duration) {
                        Logger.logWarn("response=" + response);
                        BaseResponse resp = ApiHelper.parseResponse(response);
                        try {
                            if (resp.isSuccess() && resp.getData() != null) {
                                VipProductsResult result = new VipProductsResult();
                                List<VipProductsBean> products = new ArrayList<>();
                                // A missing "products" key throws here as in loadPayList and ends
                                // in onFail.
                                JsonArray dataObject = resp.getDataObject().get("products").getAsJsonArray();
                                products = gson.fromJson(dataObject, new TypeToken<List<VipProductsBean>>() {
                                }.getType());
                                JsonObject data = resp.getData().getAsJsonObject();
                                result.products = products;
                                if (data.has("mainadurl")) {
                                    result.mainadurl = data.get("mainadurl").getAsString();
                                }
                                if (data.has("adheight")) {
                                    result.adheight = data.get("adheight").getAsString();
                                }
                                if (data.has("statutext")) {
                                    result.statutext = data.get("statutext").getAsString();
                                }
                                callback.onSuccess(result);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        callback.onFail(resp.getErrorCode(), resp.getMessage());
                    }
                });
    }


    /**
     * 直接请求支付
     *
     * @param productId 产品ID
     * @param payMode   支付方式，如 alipay
     */
    public void requestPay(String productId, final String payMode, final HttpCallback2<PayInfo> callback) {

        // Sends "productid" and "mode". Whatever the mode, an optional "dailog" object in the data
        // is parsed into a CommonHintBean and attached to the result.
        applyHeaders(
                OkHttpUtils.postForm(),
                ApiFactory.getInstance().payUrl(MiChatApplication.apiHost))
                .addParam("productid", productId)
                .addParam("mode", payMode)
                .build()
                .execute(new HttpCallback() {
                    @Override
                    public void onFailure(Call call, Exception e, long duration) {
                        Logger.logWarn("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long duration) {
                        Logger.logWarn("response=" + response);

                        BaseResponse resp = ApiHelper.parseResponse(response);
                        try {
                            // Success needs the flag and non-null data; otherwise the flow goes
                            // straight to onFail.
                            if (resp.isSuccess() && resp.getData() != null) {
                                CommonHintBean commonHintBean = null;
                                PayInfo payInfo;

                                if (resp.getDataObject().has("dailog")) {
                                    commonHintBean = gson.fromJson(resp.getDataObject().get("dailog"), CommonHintBean.class);
                                }

                                payInfo = new PayInfo();

                                // A null payMode throws here and is caught, ending in onFail. For
                                // "alipay", "data", "paymode", "price" and "out_trade_no" are each
                                // copied only when present, so a partial reply still succeeds with
                                // the missing fields left at PayInfo's defaults.
                                if (payMode.equals("alipay")) {
                                    if (resp.getDataObject().has("data")) {
                                        payInfo.data = resp.getDataObject().get("data").getAsString();
                                    }

                                    if (resp.getDataObject().has("paymode")) {
                                        payInfo.paymode = resp.getDataObject().get("paymode").getAsString();
                                    }

                                    if (resp.getDataObject().has("price")) {
                                        payInfo.price = resp.getDataObject().get("price").getAsString();
                                    }

                                    if (resp.getDataObject().has("out_trade_no")) {
                                        payInfo.out_trade_no = resp.getDataObject().get("out_trade_no").getAsString();
                                    }
                                } else {
                                    // Other modes let gson build the PayInfo from the whole data,
                                    // then take "price" from the data object when present,
                                    // overriding any mapped price.
                                    if (resp.getData() != null) {
                                        payInfo = gson.fromJson(resp.getData(), PayInfo.class);
                                        if (resp.getDataObject().has("price")) {
                                            payInfo.price = resp.getDataObject().get("price").getAsString();
                                        }
                                    }

                                }

                                // The hint is attached last so it also ends up on the PayInfo that
                                // gson creates in the non-alipay branch.
                                if (commonHintBean != null) {
                                    payInfo.dailog = commonHintBean;
                                }
                                callback.onSuccess(payInfo);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        callback.onFail(resp.getErrorCode(), resp.getMessage());
                    }
                });
    }


    /**
     * 直接请求支付
     *
     * @param payMode 支付方式，如 alipay
     */
    public void requestPayWithOrder(final String payMode, String money, String name, String num, String orderid, final HttpCallback2<PayInfo> callback) {

        // Pays for a caller-built order instead of a product: sends the mode, a fixed "type" of
        // "1", and the given money, name, num and orderid.
        applyHeaders(
                OkHttpUtils.postForm(),
                ApiFactory.getInstance().payUrl(MiChatApplication.apiHost))
                .addParam("mode", payMode)
                .addParam("type", "1")
                .addParam("money", money)
                .addParam("name", name)
                .addParam("num", num)
                .addParam("orderid", orderid)
                .build()
                .execute(new HttpCallback() {
                    @Override
                    public void onFailure(Call call, Exception e, long duration) {
                        Logger.logWarn("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long duration) {
                        // Unlike requestPay, the raw reply is not logged here.
                        BaseResponse resp = ApiHelper.parseResponse(response);
                        CommonHintBean commonHintBean = null;

                        try {
                            // The "dailog" hint is parsed before the success check but attached
                            // only on success; a hint gson cannot map throws and ends in onFail.
                            if (resp.getDataObject().has("dailog")) {
                                commonHintBean = gson.fromJson(resp.getDataObject().get("dailog"), CommonHintBean.class);
                            }
                            if (resp.isSuccess() && resp.getData() != null) {

                                PayInfo payInfo = new PayInfo();

                                if (payMode.equals("alipay")) {
                                    // For "alipay", "data" is required, since a missing key throws
                                    // and ends in onFail, while "paymode" is optional.
                                    payInfo.data = resp.getDataObject().get("data").getAsString();
                                    if (resp.getDataObject().has("paymode")) {
                                        payInfo.paymode = resp.getDataObject().get("paymode").getAsString();
                                    }
                                } else {
                                    // Other modes replace the new PayInfo with gson's mapping of
                                    // the whole data.
                                    payInfo = gson.fromJson(resp.getData(), PayInfo.class);
                                }
                                // "price" is applied in both modes when present, overriding any
                                // mapped value.
                                if (resp.getDataObject().has("price")) {
                                    payInfo.price = resp.getDataObject().get("price").getAsString();
                                }
                                if (commonHintBean != null) {
                                    payInfo.dailog = commonHintBean;
                                }
                                callback.onSuccess(payInfo);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        callback.onFail(resp.getErrorCode(), resp.getMessage());
                    }
                });
    }

    // 为他人请求支付，使用套餐ID和价格ID
    public void requestAnotherPay(String anotherId, String productId, String pricesId, final String payMode, final HttpCallback2<PayInfo> callback) {
        // Sends "anotherid", "pricesid", "productid" and "mode" to the endpoint from
        // anotherPayUrl.
        applyHeaders(
                OkHttpUtils.postForm(),
                ApiFactory.getInstance().anotherPayUrl(MiChatApplication.apiHost))
                .addParam("anotherid", anotherId)
                .addParam("pricesid", pricesId)
                .addParam("productid", productId)
                .addParam("mode", payMode)
                .build()
                .execute(new HttpCallback() {
                    @Override
                    public void onFailure(Call call, Exception e, long duration) {
                        Logger.logWarn("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long duration) {
                        // This reply is neither logged nor checked for a "dailog" hint.
                        BaseResponse resp = ApiHelper.parseResponse(response);
                        try {
                            if (resp.isSuccess() && resp.getData() != null) {
                                PayInfo payInfo = new PayInfo();
                                if (payMode.equals("alipay")) {
                                    // For "alipay" only "out_trade_no" is optional: a missing
                                    // "data", "paymode" or "price" throws, and the catch turns it
                                    // into onFail rather than a partial PayInfo.
                                    payInfo.data = resp.getDataObject().get("data").getAsString();
                                    payInfo.paymode = resp.getDataObject().get("paymode").getAsString();
                                    payInfo.price = resp.getDataObject().get("price").getAsString();
                                    if (resp.getDataObject().has("out_trade_no")) {
                                        payInfo.out_trade_no = resp.getDataObject().get("out_trade_no").getAsString();
                                    }
                                    // Each branch returns right after onSuccess, so the onFail
                                    // below runs only for a failed reply or a caught exception.
                                    callback.onSuccess(payInfo);
                                    return;
                                } else {
                                    // Other modes map the whole data with gson and then require
                                    // "price" from the data object, so a missing price also ends
                                    // in onFail.
                                    payInfo = gson.fromJson(resp.getData(), PayInfo.class);
                                    payInfo.price = resp.getDataObject().get("price").getAsString();
                                    callback.onSuccess(payInfo);
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        callback.onFail(resp.getErrorCode(), resp.getMessage());
                    }
                });
    }


    // 使用套餐ID和价格ID请求支付
    public void requestPayWithPrice(String productId, String pricesId, final String payMode, final HttpCallback2<PayInfo> callback) {

        // Same endpoint as requestAnotherPay without "anotherid"; here every alipay field and the
        // non-alipay price are optional, so a partial reply still succeeds.
        applyHeaders(
                OkHttpUtils.postForm(),
                ApiFactory.getInstance().anotherPayUrl(MiChatApplication.apiHost))
                .addParam("productid", productId)
                .addParam("pricesid", pricesId)
                .addParam("mode", payMode)
                .build()
                .execute(new HttpCallback() {
                    @Override
                    public void onFailure(Call call, Exception e, long duration) {
                        Logger.logWarn("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long duration) {
                        BaseResponse resp = ApiHelper.parseResponse(response);
                        try {
                            // Success check as in the other methods; both branches return after
                            // onSuccess, so neither reaches the onFail below.
                            if (resp.isSuccess() && resp.getData() != null) {
                                PayInfo payInfo = new PayInfo();
                                if (payMode.equals("alipay")) {

                                    if (resp.getDataObject().has("data")) {
                                        payInfo.data = resp.getDataObject().get("data").getAsString();
                                    }

                                    if (resp.getDataObject().has("paymode")) {
                                        payInfo.paymode = resp.getDataObject().get("paymode").getAsString();
                                    }

                                    if (resp.getDataObject().has("price")) {
                                        payInfo.price = resp.getDataObject().get("price").getAsString();
                                    }

                                    if (resp.getDataObject().has("out_trade_no")) {
                                        payInfo.out_trade_no = resp.getDataObject().get("out_trade_no").getAsString();
                                    }
                                    callback.onSuccess(payInfo);
                                    return;
                                } else {
                                    // The gson-mapped PayInfo replaces the one created above;
                                    // "price" overrides its mapped value when present.
                                    payInfo = gson.fromJson(resp.getData(), PayInfo.class);
                                    if (resp.getDataObject().has("price")) {
                                        payInfo.price = resp.getDataObject().get("price").getAsString();
                                    }
                                    callback.onSuccess(payInfo);
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        callback.onFail(resp.getErrorCode(), resp.getMessage());
                    }
                });
    }


    /**
     * 订单状态查询
     *
     * @param orderId 订单ID
     */
    public void queryOrder(String orderId, final HttpCallback2<String> callback) {

        // Sends the order id; on success the callback gets the reply's message string rather than
        // any data fields.
        applyHeaders(
                OkHttpUtils.postForm(),
                ApiFactory.getInstance().orderQueryUrl(MiChatApplication.apiHost))
                .addParam("orderid", orderId)
                .build()
                .execute(new HttpCallback() {
                    @Override
                    public void onFailure(Call call, Exception e, long duration) {
                        Logger.logWarn("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long duration) {
                        BaseResponse resp = ApiHelper.parseResponse(response);
                        try {
                            // Data must be non-null here even though only the message is passed
                            // on.
                            if (resp.isSuccess() && resp.getData() != null) {
                                callback.onSuccess(resp.getMessage());
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }
}
