package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.TintContextWrapper;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.ui.activity.CallAudioActivity;
import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.mm.michat.common.activity.CommonHintDialog;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.common.share.interfaces.ContentType;
import com.mm.michat.common.share.interfaces.ShareType;
import com.mm.michat.home.entity.FastModel;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.fragment.FastPayDialogFragment;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.personal.entity.InterfaceVisitBean;
import com.mm.michat.personal.entity.PayInfo;
import com.mm.michat.personal.model.SettingListBean;
import com.mm.michat.trtc.callaudio.ui.TRTCAudioCallActivity;
import com.mm.michat.trtc.callvideo.ui.TRTCVideoCallActivity;
import com.mm.michat.zego.ui.GradeExplainActivity;
import com.mm.zhiya.R;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static members and is never instantiated here, so every field below is shared by all
 * callers of handleUrl in the process.
 */
public class DeepLinkHandler {

    public static WeChatShareHelper weChatHelper;
    /**
     * Created together with qZoneHelper while parsing a qqgroup or qqzone share. The QQ branch
     * runs only when both of these fields are non-null.
     */
    public static QQShareHelper qqHelper;
    /**
     * Built from the same QQ app id as qqHelper. It is released and set to null only in the qqzone
     * branch.
     */
    public static QZoneShareHelper qZoneHelper;
    /**
     * Receives out_trade_no from the order response when a WeChat payment goes through the
     * mweb_url page in a WebView rather than the native SDK.
     */
    public static String outTradeNo;
    public static Boolean handleUrl(String inUrl, Context inContext) {
        try {
            String url = inUrl;
            Context context = inContext;
            // Rejects empty input before any startsWith or substring call is made on it.
            if (StringUtils2.isEmpty(inUrl)) {
                return false;
            }

            // Every branch below starts activities or shows dialogs through the context, so a null
            // context ends the call at once.
            if (context == null) {
                return false;
            }

            // AppCompat views can hold a TintContextWrapper around the real Activity. Unwrapping
            // it here lets the later instanceof Activity checks and the (Activity) casts in
            // branches such as addtrend and share see the Activity. The Activity branch
            // intentionally leaves the context unchanged.
            if (context instanceof TintContextWrapper) {
                context = ((ContextWrapper) inContext).getBaseContext();
            } else if (context instanceof Activity) {

            }

            String path = "";
            String querys = "";

            if (url.startsWith("in://")) {
                if (url.contains("?")) {
                    path = url.substring(0, url.indexOf("?"));
                    querys = url.substring(url.indexOf("?") + 1, url.length());
                } else {
                    path = url;
                }

                //以下是处理内部的链接



                //话聊
                if (path.equals("in://fastpay")) {
                    // Only the "fastpay" link is throttled by ClickFilter.isDuplicateClick(555).
                    // It passes more=1, while "fastvip" below passes 0 and has no throttle.
                    if (!ClickFilter.isDuplicateClick(555)) {
                        openFastPay(context, querys, 1);
                    }
                }

                //话聊会员
                if (path.equals("in://fastvip")) {
                    openFastPay(context, querys, 0);
                }


                //实人认证
                if (path.equals("in://real_name_auth")) {
                    // The type is taken by deleting every "type=" from the whole query. For
                    // "type=video" the result is "video". A query like "type=a&x=b" would give
                    // "a&x=b", because nothing splits on '&' here.
                    if (!StringUtils2.isEmpty(querys)) {
                        Navigator.openRealNameAuth(context, querys.replace("type=", ""));
                    } else {
                        Navigator.openRealNameAuth(context, "");
                    }
                }

                if (path.equals("in://newreal_name_auth")) {
                    Navigator.openAnchorAuthInfo(context);
                    return true;
                }


                //设置喜欢的标签
                if (path.equals("in://setlike_label")) {
                    Navigator.openSetLikeLabel(context, "");
                }

                //设置自己的标签
                if (path.equals("in://setmyself_label")) {
                    Navigator.openSetMyselfLabel(context, "");
                }

                //查看用户信息
                if (path.equals("in://sendmsg")) {
                    try {
                        // The user id is the query with "userid=" removed. A cached
                        // OtherUserInfoReqParam starts the chat at once. Otherwise the profile is
                        // fetched first and the chat starts in onSuccess. In both cases the chat
                        // opens only if the context is a TintContextWrapper or an Activity; any
                        // other context does nothing.
                        String userid = querys.replace("userid=", "");
                        OtherUserInfoReqParam info = OtherUserInfoCache.getUserInfoParam(userid);
                        if (info != null) {
                            if (context instanceof TintContextWrapper) {
                                Analytics.startChat((Activity) ((ContextWrapper) context).getBaseContext(),
                                        info, AppConstants.imKey);
                            } else if (context instanceof Activity) {
                                Analytics.startChat((Activity) context,
                                        info, AppConstants.imKey);
                            }
                        } else {
                            OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                            param.userid = userid;
                            // The anonymous callback can capture only an effectively final
                            // variable, and context may already have been reassigned by the unwrap
                            // above, so a final copy is taken.
                            Context finalContext = context;
                            new UserApi().getOtherUserInfo(param, AppConstants.imTagKey, new HttpCallback2<OtherUserInfoReqParam>() {
                                @Override
                                public void onSuccess(OtherUserInfoReqParam reqParam) {
                                    if (finalContext instanceof TintContextWrapper) {
                                        Analytics.startChat((Activity) ((ContextWrapper) finalContext).getBaseContext(),
                                                reqParam, AppConstants.imKey);
                                    } else if (finalContext instanceof Activity) {
                                        Analytics.startChat((Activity) finalContext,
                                                reqParam, AppConstants.imKey);
                                    }
                                }

                                @Override
                                public void onFail(int code, String msg) {
                                    // On a failed fetch, the user gets a network-error toast and
                                    // the message is only logged. No chat is opened.
                                    ToastUtils2.sendPlainMessage("网络错误，请稍后再试~");
                                    Logger.logDebug(msg);
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Errors here are logged and swallowed, so handling goes on to the later
                        // path checks instead of jumping to the outer catch.
                        Logger.logErrorEmpty();
                    }
                }
                //跳转其他主播
                if (path.equals("in://jump_anchor")) {
                    // This handler does not navigate itself. It posts a "jump_other_anchor" event
                    // carrying the anchor id in its name field, and whichever EventBus subscriber
                    // is registered acts on it.
                    String userid = querys.replace("anchor=", "");
                    LiveRoomEvent event = new LiveRoomEvent("jump_other_anchor");
                    event.setName(userid);
                    EventBus.getDefault().post(event);
                }

                //抢贡献榜
                if (path.equals("in://fast_rank")) {
                    EventBus.getDefault().post(new LiveRoomEvent("rush_rank"));
                }

                //显示其他人用户信息弹框
                if (path.equals("in://user_info_dialog")) {
                    // The raw query is handed over whole. showOtherUserInfo decodes and parses it
                    // into a member record and posts it.
                    showOtherUserInfo(querys);
                }

                //我的动态
                if (path.equals("in://mytrends")) {
                    Navigator.openUserTrend(UserSession.getUserid(), context);
                }

                //我的相册
                if (path.equals("in://myphotos")) {
                    Navigator.openMyPhotos(context);
                }

                //关于
                if (path.equals("in://about")) {
                    Navigator2.openAbout(context);
                }

                //反馈
                if (path.equals("in://Feedback")) {
                    // Path comparison is case-sensitive, so both "Feedback" and "feedback" are
                    // matched explicitly to the same screen.
                    Navigator.openFeedback(context);
                }

                if (path.equals("in://feedback")) {
                    Navigator.openFeedback(context);
                }

                //举报用户
                if (path.equals("in://accusationuser")) {
                    String userid = querys.replace("userid=", "");
                    Navigator2.openAccusation(context, userid);
                }

                //访问记录
                if (path.equals("in://visitorrecord")) {
                    Navigator.openVisitorRecord(context);
                }

                //最新动态
                if (path.equals("in://trendlist")) {
                    Navigator2.openTab(context, "trends");
                }

                //排行榜
                if (path.equals("in://ranklist")) {
                    Navigator2.openTab(context, "rank");
                }

                //用户动态
                if (path.equals("in://usertrend")) {
                    String userid = querys.replace("userid=", "");
                    Navigator.openUserTrend(userid, context);
                }

                //匹配
                if (path.equals("in://match")) {
                }

                //购买vip
                if (path.equals("in://buyvip")) {
                    Navigator.openBuyVip(context);
                }
                //购买vip
                if (path.equals("in://vip_pay")) {
                    Navigator.openBuyVip(context);
                }

                //设置价格
                if (path.equals("in://set_price")) {
                    Navigator.openSetPrice(context, "sound");
                }

                if (path.equals("in://setprice")) {
                    String type = "";
                    // Takes the first '&'-separated pair that starts with "type" and strips
                    // "type=". For "a=1&type=video" the type is "video". An empty type opens
                    // nothing, but the method still returns true.
                    String[] pairs = querys.split("&");
                    for (String pair : pairs) {
                        if (pair.startsWith("type")) {
                            type = pair.replace("type=", "");
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(type)) {
                        Navigator.openSetPrice(context, type);
                    }

                    return true;
                }

                //验证卡号
                if (path.equals("in://verifycardname")) {
                    Navigator.openVerifyCardName(context);
                    return true;
                }
                //认证
                if (path.equals("in://newtruth_person_auth")) {
                    Navigator.openNewTruthPersonAuth(context);
                    return true;
                }

                //申请直播
                if (path.equals("in://applystartlive")) {
                    Navigator.openApplyStartLive(context);
                    return true;
                }

                //直播审核结果
                if (path.equals("in://liveverifyresult")) {
                    Navigator.openLiveVerifyResult(context, (SettingListBean.SettingMenuBean) null);
                    return true;
                }

                //权限设置认证
                if (path.equals("in://setfunction")) {
                    String type = "";
                    String[] pairs = querys.split("&");
                    for (String pair : pairs) {
                        if (pair.startsWith("type")) {
                            type = pair.replace("type=", "");
                            break;
                        }
                    }

                    // The function settings screen opens, with false, only for the types
                    // "videochat", "live" or "hongniang". The link counts as handled (true) for
                    // any type.
                    if (!TextUtils.isEmpty(type) && (TextUtils.equals("videochat", type) ||
                            (TextUtils.equals("live", type) || TextUtils.equals("hongniang", type)))) {
                        Navigator.openFunctionSettings(context, false);
                    }
                    return true;
                }

                if (path.equals("in://faceverify")) {
                    // Opens the same function settings screen as setfunction but passes true, and
                    // does so without reading the query.
                    Navigator.openFunctionSettings(context, true);
                    return true;
                }
                //权限管理
                if (path.equals("in://auth_manage")) {
                    Navigator.openAuthManage(context);
                    return true;
                }
                //认证管理
                if (path.equals("in://identityprivilege")) {
                    Navigator.openIdentityPrivilege(context, 1);

                    return true;
                }

                //添加动态
                if (path.equals("in://addtrend")) {
                    // Casts the context to Activity. A non-Activity context throws
                    // ClassCastException, which the outer catch turns into a false result.
                    Navigator.openAddTrend((Activity) context, 1);
                }

                //添加照片
                if (path.equals("in://addphoto")) {
                    Navigator.openMyPhotos(context);
                }

                //送礼物
                if (path.equals("in://sendgift")) {
                    String userid = querys.replace("userid=", "");
                    // The gift dialog is given the target id taken from the query and empty
                    // strings for its last three arguments.
                    Navigator2.sendGiftDialog(context, AppConstants.storeTypeKey, AppConstants.storeKey, userid, "", "", "");
                }

                //充值
                if (path.equals("in://payment")) {
                    Navigator.openPayment(context);
                }
                if (path.equals("in://money_pay")) {
                    Navigator.openPayment(context);
                }

                //坐骑商城
                if (path.equals("in://mounts_one_shop")) {
                    // The loop has no break, so if a key appears more than once the last pair
                    // wins. startsWith("key") also matches any parameter whose name begins with
                    // "key".
                    String productId = "";
                    String key = "";
                    String[] pairs = querys.split("&");
                    for (String pair : pairs) {
                        if (pair.startsWith("productid")) {
                            productId = pair.replace("productid=", "");
                        }
                        if (pair.startsWith("key")) {
                            key = pair.replace("key=", "");
                        }
                    }
                    LiveRoomUtil.openBuyMounts(context, productId, key);
                }

                //排行榜类型
                if (path.equals("in://ranking")) {
                    // The defaults "nvshen" and "day" are used when datatype or timetype is
                    // absent. For "timetype=week" the ranking opens with ("nvshen", "week").
                    String type = "nvshen";
                    String time = "day";
                    String[] pairs = querys.split("&");
                    for (String pair : pairs) {
                        if (pair.startsWith("datatype")) {
                            type = pair.replace("datatype=", "");
                        }
                        if (pair.startsWith("timetype")) {
                            time = pair.replace("timetype=", "");
                        }
                    }
                    Navigator2.openRanking(context, type, time);
                }

                //分享链接
                if (path.equals("in://sharelink")) {
                    String Chunnels = "";
                    String decodeUrl = "";
                    // The whole query is run through ByteTransform.decode before it is split on
                    // '&'. "linkqrcode" shows the url in a QR dialog and "linkcopy" copies it to
                    // the clipboard with a toast. Any other channel value does nothing.
                    String content = ByteTransform.decode(querys);
                    String[] pairs = content.split("&");
                    for (String s : pairs) {
                        if (s.startsWith("chunnels")) {
                            Chunnels = s.replace("chunnels=", "");
                        }
                        if (s.startsWith("url")) {
                            decodeUrl = s.replace("url=", "");
                        }
                    }
                    if (Chunnels.equals("linkqrcode")) {
                        QrCodeDialog qrCodeDialog = new QrCodeDialog(context, new QrCodeDialog.Callback() {
                            @Override
                            public void onClose(Dialog dialog) {

                            }
                        }, decodeUrl);
                        qrCodeDialog.show();
                    }
                    if (Chunnels.equals("linkcopy")) {
                        ClipboardUtil.copyText(context, decodeUrl);
                        ToastUtils2.sendImageMessage("已复制", R.drawable.toast_success);
                    }
                }
                //支付
                if (path.equals("in://sawxpay") || path.equals("in://saalipay")) {
                    String money = "";
                    String name = "";
                    String num = "";
                    String orderId = "";
                    String payType = "wxpay";
                    if (path.equals("in://saalipay")) {
                        payType = "alipay";
                        path = path.replace("in://saalipay", "");
                    } else {
                        path = path.replace("in://sawxpay", "");
                    }

                    String[] pairs = querys.split("&");
                    Map<String, String> paramsMap = new HashMap<>();
                    for (int i = 0; i < pairs.length; i++) {
                        // Each pair is split at its first '=', and a repeated key keeps its last
                        // value. A pair without '=' makes indexOf return -1, so substring throws.
                        // That includes the single empty pair from an empty query. The outer catch
                        // then returns false and no order is created.
                        paramsMap.put(pairs[i].substring(0, pairs[i].indexOf("=")), pairs[i].substring(pairs[i].indexOf("=") + 1, pairs[i].length()));
                    }
                    if (paramsMap.containsKey("money")) {
                        money = paramsMap.get("money");
                    }

                    if (paramsMap.containsKey("name")) {
                        name = paramsMap.get("name");
                    }
                    if (paramsMap.containsKey("num")) {
                        num = paramsMap.get("num");
                    }
                    if (paramsMap.containsKey("orderid")) {
                        orderId = paramsMap.get("orderid");
                    }
                    // An order is placed only when both money and name are present. The default
                    // WeChat app id is registered and WxPayManager initialised with the original
                    // inContext before ordering. name, num and orderid reach createOrderAndPay as
                    // its ratio, fuctionId and dotId arguments.
                    if (!StringUtils2.isEmpty(money) && !StringUtils2.isEmpty(name)) {
                        WxRegistry.getInstance().registerAppId(AppKeyConfig.wechatAppId);
                        WxPayManager.init(inContext);
                        createOrderAndPay(inContext, payType, money, name, num, orderId);
                    }

                }
                //分享
                if (path.equals("in://share")) {
                    ShareInfo shareInfo = new ShareInfo();
                    // The decoded query is read pair by pair. appids and appkey are stored only
                    // once the chunnels pair has set types, so any that come before it are
                    // ignored. For every pair after chunnels, the matching helper is rebuilt with
                    // the app id known so far, which means the last build uses the final appids
                    // value.
                    String content = ByteTransform.decode(querys);
                    String[] pairs = content.split("&");
                    String types = "";
                    for (String s : pairs) {
                        if (s.startsWith("chunnels")) {
                            types = s.replace("chunnels=", "");
                        }
                        if (types.startsWith("wxgroup") || types.startsWith("wxfriend")) {
                            if (s.startsWith("appids")) {
                                shareInfo.wx_shareappid = s.replace("appids=", "");
                            }
                            if (s.startsWith("appkey")) {
                                shareInfo.wx_shareapp_key = s.replace("appkey=", "");
                            }
                            weChatHelper = new WeChatShareHelper((Activity) context, shareInfo.wx_shareappid);
                        } else if (types.startsWith("qqgroup") || types.startsWith("qqzone")) {
                            if (s.startsWith("appids")) {
                                shareInfo.qq_shareappid = s.replace("appids=", "");
                            }
                            if (s.startsWith("appkey")) {
                                shareInfo.qq_shareapp_key = s.replace("appkey=", "");
                            }
                            qqHelper = new QQShareHelper(new WeakReference<Activity>((Activity) context),
                                    shareInfo.qq_shareappid);
                            qZoneHelper = new QZoneShareHelper(new WeakReference<Activity>((Activity) context),
                                    shareInfo.qq_shareappid);
                        }
                        if (s.startsWith("title")) {
                            shareInfo.title = s.replace("title=", "");
                        }
                        if (s.startsWith("body")) {
                            shareInfo.body = s.replace("body=", "");
                        }
                        if (s.startsWith("img")) {
                            shareInfo.imgurl = s.replace("img=", "");
                        }
                        if (s.startsWith("url")) {
                            shareInfo.url = s.replace("url=", "");
                        }
                        if (s.startsWith("type")) {
                            shareInfo.type = s.replace("type=", "");
                        }
                        if (s.startsWith("Base64img")) {
                            shareInfo.Base64img = s.replace("Base64img=", "");
                        }
                        if (s.startsWith("musicurl")) {
                            shareInfo.musicurl = s.replace("musicurl=", "");
                        }

                    }
                    // The QQ helpers are checked first, and the WeChat helper is used only when
                    // one of them is null. Inside each branch, the channel prefix decides between
                    // qqgroup and qqzone.
                    if (qqHelper != null && qZoneHelper != null) {
                        ShareParams params = ShareParams.create(shareInfo);
                        if (types.startsWith("qqgroup")) {
                            qqHelper.share(params, new ResultCallback6() {
                                @Override
                                public void onCancel() {
                                    qqHelper.release();
                                }

                                @Override
                                public void onComplete(Object o) {
                                    qqHelper.release();
                                }

                                @Override
                                public void onError(Exception e) {
                                    qqHelper.release();
                                }
                            });
                            // Right after the share is started, the scene is reported, the helper
                            // is released and the static field is set to null. The callbacks also
                            // call release when the share finishes.
                            new UserApi().reportScene(AppConstants.imTagAltKey, "wxfriend");
                            qqHelper.release();
                            qqHelper = null;
                        }

                        if (types.startsWith("qqzone")) {
                            qZoneHelper.share(params, new ResultCallback6() {
                                @Override
                                public void onCancel() {
                                    qZoneHelper.release();
                                }

                                @Override
                                public void onComplete(Object o) {
                                    qZoneHelper.release();
                                }

                                @Override
                                public void onError(Exception e) {
                                    qZoneHelper.release();
                                }
                            });
                            new UserApi().reportScene(AppConstants.imTagAltKey, "qqzone");
                            qZoneHelper.release();
                            qZoneHelper = null;
                        }
                    } else if (weChatHelper != null) {
                        // wxgroup shares with ShareType.WECHAT and wxfriend with
                        // ShareType.WECHAT_FRIENDS. Both build their params from the same parsed
                        // ShareInfo, and the helper is cleared after either one.
                        if (types.startsWith("wxgroup")) {
                            ShareParams params = ShareParams.create(shareInfo);
                            params.shareType = ShareType.WECHAT;
                            weChatHelper.share(params, new ResultCallback6() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onComplete(Object o) {
                                }

                                @Override
                                public void onError(Exception e) {

                                }
                            });
                            weChatHelper = null;
                            new UserApi().reportScene(AppConstants.imTagAltKey, "wxfriend");
                        }

                        if (types.startsWith("wxfriend")) {
                            ShareParams params = ShareParams.create(shareInfo);
                            params.shareType = ShareType.WECHAT_FRIENDS;
                            weChatHelper.share(params, new ResultCallback6() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onComplete(Object o) {
                                }

                                @Override
                                public void onError(Exception e) {

                                }
                            });
                            new UserApi().reportScene(AppConstants.imTagAltKey, "wxcircle");
                        }
                        weChatHelper = null;
                    }
                }

                //设置
                if (path.equals("in://settings")) {
                    Navigator.openSettings(context);
                    return true;
                }

                if (path.equals("in://supreme_knapsack")) {
                    Navigator.openSupremeKnapsack(context);
                    return true;
                }

                //主界面
                if (path.equals("in://main")) {
                    // Before switching to the main or live tab, AnchorTypeHelper is given a chance
                    // to end a running live session.
                    AnchorTypeHelper.getInstance().finishLiveIfNeeded(context);
                    Navigator2.openTab(context, "first");
                }
                //直播
                if (path.equals("in://live")) {
                    AnchorTypeHelper.getInstance().finishLiveIfNeeded(context);
                    Navigator2.openTab(context, "live");
                }
                //消息
                if (path.equals("in://message")) {
                    Navigator2.openTab(context, "message");
                }
                //我
                if (path.equals("in://myself")) {
                    Navigator2.openTab(context, "me");
                }

                //视频
                if (path.equals("in://video_chat")) {
                    Navigator2.openTab(context, "videochat");
                }

                //短视频
                if (path.equals("in://shortvideo")) {
                    Navigator2.openTab(context, "shortvideo");
                }

                //视频教程
                if (path.equals("in://videoExample")) {
                    Navigator.openVideoExample(context);
                }

                //视频聊天
                if (path.equals("in://video")) {
                    String userid = querys.replace("userid=", "");
                    if (!StringUtils2.isEmpty(userid)) {
                        // Video and voice links differ only in the numeric code passed to
                        // CallHelper: 1000 for video and 1001 for voice. Each places a "quick"
                        // call, and only when a user id is present.
                        CallHelper.callAudioOrVideo(context, 1000, userid, "quick", "", "","");
                    }
                }
                //语音聊天
                if (path.equals("in://voice")) {
                    String userid = querys.replace("userid=", "");
                    if (!StringUtils2.isEmpty(userid)) {
                        CallHelper.callAudioOrVideo(context, 1001, userid, "quick", "", "","");
                    }
                }

                //访问用户信息
                if (path.equals("in://userinfo")) {
                    String userid = querys.replace("userid=", "");
                    Navigator2.openUserInfo(context, userid);
                }

                if (path.equals("in://setmyinfo")) {
                    //编辑资料
                    Navigator.openEditInfo(context, true);
                    return true;
                }


                if (path.equals("in://myguard")) {
                    Navigator.openMyGuard(context);
                    return true;
                }

                if (path.equals("in://verifyaccount")) {
                    //验证账号
                    Navigator2.openVerifyAccount(context);
                    return true;
                }

                if (path.equals("in://verifyaccountbyphone")) {
                    //验证账号
                    if (MiChatApplication.cmccInitSuccess) {
                        OneKeyLoginHelper.getInstance().startOneKeyBind(context, "");
                    } else {
                        Navigator2.openVerifyAccountByPhone(context);
                    }

                    return true;
                }

                if (path.equals("in://findaccount")) {
                    //找回账号
                    Navigator2.openFindAccount(context);
                    return true;
                }

                if (path.equals("in://findaccountbyphone")) {
                    //找回账号
                    if (MiChatApplication.cmccInitSuccess) {
                        OneKeyLoginHelper.getInstance().startOneKeyLoginSimple(context);
                    } else {
                        Navigator2.openFindAccountByPhone(context);
                    }
                    return true;
                }

                if (path.equals("in://bindmobileAlert")) {
                    // Login mode "2" always leads to the login or register flow. It uses the live
                    // HomeActivity when one exists, and otherwise one-key login or the bind-phone
                    // page with the original inContext. In other modes, an unbound phone takes the
                    // same flow with true, and a bound phone opens the account binding page. There
                    // is no return here, so this link ends with false.
                    if (UserSession.getUserLoginMode().equals("2")) {
                        if (HomeActivity.instance != null){
                            HomeActivity.instance.openLoginPage(false, "");
                        }else {
                            // 注册手机账号
                            if (MiChatApplication.cmccInitSuccess) {
                                OneKeyLoginHelper.getInstance().startOneKeyLoginWithType(inContext, "");
                            } else {
                                Navigator2.openBindPhone(inContext, "");
                            }
                        }
                    } else {
                        String phone = UserSession.getBindPhonenumber();
                        if (StringUtils2.isEmpty(phone)) {
                            //未绑定手机账号
                            if (HomeActivity.instance != null) {
                                HomeActivity.instance.openLoginPage(true, "");
                            } else {
                                // 去绑定手机
                                if (MiChatApplication.cmccInitSuccess) {
                                    OneKeyLoginHelper.getInstance().startOneKeyLoginWithType(inContext, "");
                                } else {
                                    Navigator2.openBindPhone(inContext, "");
                                }
                            }
                        } else {
                            //已绑定手机账号
                            Navigator2.openBindAccount(context, phone);
                        }
                    }
                }

                if (path.equals("in://bindmobile")) {
                    // Only when no phone is bound does the query choose a prompt. For example,
                    // "type=follow" picks the follow prompt, and an unknown or missing type keeps
                    // the default welcome line built from the app_name string resource. A bound
                    // phone skips the prompt and opens account binding. Either way the result is
                    // true.
                    String bindphone = UserSession.getBindPhonenumber();
                    if (StringUtils2.isEmpty(bindphone)) {
                        String Type = "";
                        if (!StringUtils2.isEmpty(querys)) {
                            Type = querys.replace("type=", "");
                        }
                        String tip = "HI~欢迎来到" + inContext.getResources().getString(R.string.app_name);
                        if (!StringUtils2.isEmpty(Type)) {
                            if (Type.equals("openlive")) {
                                tip = "登录/注册后即可认证主播进行直播";
                            } else if (Type.equals("livecommonmessage")) {
                                tip = "登录/注册后即可消息回复TA";
                            } else if (Type.equals("livevoicechat")) {
                                tip = "登录/注册后即可语音连麦";
                            } else if (Type.equals("livequickmessage")) {
                                tip = "登录/注册后即可与主播互动";
                            } else if (Type.equals("liveprivatemessage")) {
                                tip = "登录/注册后即可与主播互动";
                            } else if (Type.equals("report")) {
                                tip = "登录/注册后即可举报TA";
                            } else if (Type.equals("sayhellow")) {
                                tip = "登录/注册后即可与TA互动";
                            } else if (Type.equals("dynamics")) {
                                tip = "登录/注册后即可上传动态";
                            } else if (Type.equals("uploadshortvideo")) {
                                tip = "登录/注册后即可发布视频";
                            } else if (Type.equals("up")) {
                                tip = "登录/注册后即可点赞TA";
                            } else if (Type.equals("follow")) {
                                tip = "登录/注册后即可关注TA";
                            } else if (Type.equals("makeaudio")) {
                                tip = "登录/注册后即可语音呼叫";
                            } else if (Type.equals("makevideo")) {
                                tip = "登录/注册后即可视频呼叫";
                            } else if (Type.equals("detailpwd")) {
                                tip = "为防止密码丢失，请在设置密码前绑定手机";
                            } else if (Type.equals("truthhead")) {
                                tip = "登录/注册即可认证本人头像";
                            } else if (Type.equals("truthname")) {
                                tip = "登录/注册即可实名认证";
                            }else if (Type.equals("applylive")) {
                                tip = "登录/注册即可申请直播主播";
                            }else if (Type.equals("applyhongniang")) {
                                tip = "登录/注册即可申请红娘/月老";
                            }else if (Type.equals("zuodeng")) {
                                tip = "登录/注册即可申请坐等";
                            }
                        }
                        // 注册手机账号
                        if (HomeActivity.instance != null) {
                            HomeActivity.instance.openLoginPage(true, tip);
                        } else {
                            if (MiChatApplication.cmccInitSuccess) {
                                OneKeyLoginHelper.getInstance().startOneKeyLoginWithType(inContext, tip);
                            } else {
                                Navigator2.openBindPhone(inContext, tip);
                            }
                        }
                    } else {
                        //已绑定手机账号
                        Navigator2.openBindAccount(context, bindphone);
                    }
                    return true;
                }
                //权限设置
                if (path.equals("in://power")) {
                    //通知,声音,摄像头,定位,定位开关,悬浮窗,自启动.后台弹窗
                    String type = querys.replace("type=", "");
                    if ("notice".equals(type)) {
                        NotificationSettingsHelper.openNotificationSettings(context);
                    } else if ("sound".equals(type)) {
                        IntentUtils.openAppPermissionSettings(context);
                    } else if ("camera".equals(type)) {
                        IntentUtils.openAppPermissionSettings(context);
                    } else if ("location".equals(type)) {
                        IntentUtils.openAppPermissionSettings(context);
                    } else if ("locationswitch".equals(type)) {
                        IntentUtils.openLocationSettings(context);
                    } else if ("window".equals(type)) {
                        IntentUtils.openWindowSettings(context);
                    } else if ("start".equals(type)) {
                        IntentUtils.openStartSettings(context);
                    }else if ("backpopup".equals(type)) {
                        IntentUtils.openBackPopupSettings(context);
                    }
                }
                //绑定提现账号
                if (path.equals("in://bindtixianid")) {
                    String apiId;
                    // The app id comes from the "wxtixianappid" entry in the sysSetting
                    // preferences and falls back to AppKeyConfig.mapKey. The WeChat share step
                    // runs only when the result is non-empty.
                    AppPreferences mPreferences = new AppPreferences(AppPreferences.sysSetting);
                    apiId = mPreferences.getStringWithDefault("wxtixianappid", AppKeyConfig.mapKey);
                    if (!StringUtils2.isEmpty(apiId)) {
                        ShareClickHelper.getInstance().shareToWeChat(context, apiId);
                    }
                }
                //主播设置
                if (path.equals("in://anchorsetting")) {
                    Navigator.openAnchorSetting(context);
                }
                //我的等级
                if (path.equals("in://mygrade")) {
                    Navigator.openMyGrade(context);
                }

                //等级说明
                if (path.equals("in://grade_explain")) {
                    // This is the only branch that builds an explicit Intent to a screen class
                    // itself instead of going through a Navigator helper.
                    context.startActivity(new Intent(context, GradeExplainActivity.class));
                }

                //粉丝勋章
                if (path.equals("in://fans_medal")) {
                    Navigator.openFansMedal(context);
                }

                //美颜设置
                if (path.equals("in://beautysetting")) {
                    Navigator.openBeautySetting(context);
                }

                //认证信息
                if (path.equals("in://anchorauthinfo")) {
                    Navigator.openAnchorAuthInfo(context);
                }

                if (path.equals("in://anchorvideoauthinfo")) {
                    Navigator.openAnchorVideoAuth(context);
                }

                if (path.equals("in://setselfcoverpho")) {
                    Navigator.openSetSelfCoverPhoto(context);
                }
                if (path.equals("in://addshortvideo")) {
                    // With no query, the scene defaults to "shortvideo". Otherwise it is the query
                    // with "scene=" removed.
                    Navigator.openAddShortVideo(context, StringUtils2.isEmpty(querys) ? "shortvideo" : querys.replace("scene=", ""));
                }

                if (path.equals("in://shortvideolist")) {
                    Navigator2.openShortVideoList(context);
                }

                if (path.equals("in://reverseCall")) {
                    CallHelper2.startReverseCall(context);
                }

                if (path.equals("in://medallight")) {
                    if (!StringUtils2.isEmpty(querys)) {
                        String userid = "";
                        String medal_id = "";
                        try {
                            // Parameters are read by position, not by name: the first pair must
                            // hold userid= and the second medal_id=. "userid=7&medal_id=3" opens
                            // medal 3 for user 7, "userid=7" opens user 7's list, and
                            // "medal_id=3&userid=7" matches neither slot, so the current user's
                            // list opens.
                            if (querys.contains("&")) {
                                String[] strings = querys.split("&");
                                if (strings != null && strings.length > 0) {
                                    if (strings[0].contains("userid=")) {
                                        userid = strings[0].replace("userid=", "");
                                    }
                                    if (strings.length > 1) {
                                        if (strings[1].contains("medal_id=")) {
                                            medal_id = strings[1].replace("medal_id=", "");
                                        }
                                    }
                                }
                            } else {
                                if (querys.contains("userid=")) {
                                    userid = querys.replace("userid=", "");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (StringUtils2.isEmpty(userid)) {
                            Navigator2.openUserList(context, UserSession.getUserid(), null);
                        } else {
                            if (!StringUtils2.isEmpty(medal_id)) {
                                Navigator.openMedalInfo(context, userid, medal_id);
                            } else {
                                Navigator2.openUserList(context, userid, null);
                            }
                        }
                    }

                }

                if (path.equals("in://setselfcovervideo")) {
                    Navigator.openSetSelfCoverVideo(context);
                }

                if (path.equals("in://show_web_dialog")) {
                    if (!TextUtils.isEmpty(querys)) {
                        // The dialog address travels in the event's liveId field, and a subscriber
                        // on the bus shows it. An empty query posts nothing.
                        String url_dialog = querys.replace("dialog_url=", "");
                        LiveRoomEvent event = new LiveRoomEvent("show_web_dialog");
                        event.setLiveId(url_dialog);
                        EventBus.getDefault().post(event);
                    }
                }

                if (path.equals("in://setselfmemosound")) {
                    Navigator.openSetSelfMemoSound(context);
                }

                if (path.equals("in://mounts_shop")) {
                    LiveRoomUtil.openMountsShop(context);
                }
                if (path.equals("in://send_envelopes")) {
                    // With a query, the full link and its own "?data=" prefix go to
                    // LiveRoomLauncher through openUrlWithPrefix. Without a query, only a plain
                    // event is posted for a subscriber to open the feature. The same pattern is
                    // repeated for open_luck and live_voice_link below.
                    if (url.contains("?")) {
                        openUrlWithPrefix(url, context, "in://send_envelopes?data=");
                    } else {
                        EventBus.getDefault().post(new LiveRoomEvent("open_envelopes"));
                    }
                }

                if (path.equals("in://open_luck")) {
                    if (url.contains("?")) {
                        openUrlWithPrefix(url, context, "in://open_luck?data=");
                    } else {
                        EventBus.getDefault().post(new LiveRoomEvent("open_luck"));
                    }
                }

                if (path.equals("in://live_voice_link")) {
                    if (url.contains("?")) {
                        openUrlWithPrefix(url, context, "in://live_voice_link?data=");
                    } else {
                        EventBus.getDefault().post(new LiveRoomEvent("live_voice_link"));
                    }
                }

                if (path.equals("in://to_trend_detail")) {
                    if (!StringUtils2.isEmpty(querys)) {
                        // The blog id is the query with "blogid=" removed. The trend detail opens
                        // with a null first argument and -1 as its last argument.
                        Navigator2.openTrendDetail(context, null, querys.replace("blogid=", ""), -1);
                    }
                }

                //青少年模式
                if (path.equals("in://setadolescentmodel")) {
                    Navigator.openAdolescentSetting(context);
                }

                //退出整个app
                if (path.equals("in://exit_app")) {
                    // Finishes every activity tracked by ActivityTaskManager. It returns nothing
                    // special, so the call still ends with false.
                    ActivityTaskManager.getInstance().finishAllActivities();
                }

                //退出登录
                if (path.equals("in://logout_app")) {
                    // The user id, password, usersig and sex are blanked both in UserSession and
                    // in the session preference file. Only after that are the IM logout, the
                    // clearing of the current chat and the return to the splash screen done.
                    AppPreferences mPreferences = new AppPreferences(UserSession.sessionName);
                    UserSession.setUserid("");
                    UserSession.setPwd("");
                    UserSession.setUsersig("");
                    UserSession.setSex("");
                    UserSession.savePassword("");
                    mPreferences.putString("userid", "");
                    mPreferences.putString("password", "");
                    mPreferences.putString("usersig", "");
                    mPreferences.putString("sex", "");
                    UserSession.logUserSession();
                    ImLoginService.getInstance().logoutILive();
                    ChatRecordHelper.clearCurrentChat();
                    AppUtil.exitAppToSplash(context);
                }
            }

            //以下处理跳到别的app或者内部web
            if (url.startsWith("goto://")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url.replace("goto://", "")));
                    context.startActivity(intent);
                } catch (Exception e) {

                }
                return false;
            }

            if (url.startsWith("gogo://")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(MiChatApplication.getInstance().getPackageName() + ".intent.action.externalWebActivity");
                    Bundle bundle = new Bundle();//创建Bundle对象
                    bundle.putString("URI", url);//装入数据
                    intent.putExtras(bundle);//把Bundle塞入Intent里面
                    context.startActivity(intent);//开始一个Activity

                } catch (Exception e) {

                }
                return false;
            }

            if (url.startsWith("web://")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(MiChatApplication.getInstance().getPackageName() + ".intent.action.webActivity");
                    Bundle bundle = new Bundle();//创建Bundle对象
                    bundle.putString("URI", url);//装入数据
                    intent.putExtras(bundle);//把Bundle塞入Intent里面
                    context.startActivity(intent);//开始一个Activity

                } catch (Exception e) {

                }
                return false;
            }

            if (url.startsWith("http://") || url.startsWith("https://")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(MiChatApplication.getInstance().getPackageName() + ".intent.action.webActivity");
                    Bundle bundle = new Bundle();//创建Bundle对象
                    bundle.putString("URI", url);//装入数据
                    intent.putExtras(bundle);//把Bundle塞入Intent里面
                    context.startActivity(intent);//开始一个Activity

                } catch (Exception e) {

                }
                return false;
            }

            if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays://platformapi")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    context.startActivity(intent);
                } catch (Exception e) {

                }
                return true;
            }
            if (url.startsWith("in://open_webpage")) {
                try {
                    // The parameters follow the first '@', not a '?'. A link with no '@' throws on
                    // orderstr[1], and the nearby catch logs it. Times are in seconds: with
                    // timeStamp=1000, validity=600 and a current time of 1700, the age is 700,
                    // which is more than 600, so the expired toast is shown. Nothing else happens
                    // either way.
                    String[] orderstr = url.split("@");
                    String[] pairs = orderstr[1].split("&");
                    Map<String, String> paramsMap = new HashMap<>();
                    for (int i = 0; i < pairs.length; i++) {
                        paramsMap.put(pairs[i].substring(0, pairs[i].indexOf("=")), pairs[i].substring(pairs[i].indexOf("=") + 1, pairs[i].length()));
                    }
                    if (paramsMap.containsKey("timeStamp")) {
                        String timestamp = null;
                        if (paramsMap.containsKey("timeStamp")) {
                            timestamp = paramsMap.get("timeStamp");
                        }
                        String validity = null;
                        if (paramsMap.containsKey("validity")) {
                            validity = paramsMap.get("validity");
                        }
                        if (!StringUtils2.isEmpty(timestamp) && !StringUtils2.isEmpty(validity)) {
                            //有效期校验
                            long currentime = System.currentTimeMillis() / 1000;
                            long linktime = Long.parseLong(timestamp);
                            if (currentime - linktime > Long.parseLong(validity)) {
                                ToastUtils2.sendPlainMessage("链接已过期");
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.logError(e.getMessage());
                }
            }

            if (url.startsWith("mqqwpa://")) {
                // The QQ link opens only when the QQ package has a launch intent. Otherwise a
                // toast says QQ is not installed.
                if (AppUtil.hasLaunchIntent(context, "com.tencent.mobileqq")) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    ToastUtils2.sendPlainMessage("本机未安装QQ应用");
                }
            }

            if (url.startsWith("interface://")) {
                url = url.replace("interface://", "");
                Context finalContext = context;
                new UserApi().visitInterface(url, new HttpCallback2<InterfaceVisitBean>() {
                    @Override
                    public void onSuccess(InterfaceVisitBean interfaceVisitBean) {
                        if (interfaceVisitBean != null) {
                            if (!StringUtils2.isEmpty(interfaceVisitBean.url)) {
                                DeepLinkHandler.handleUrl(ByteTransform.decode(interfaceVisitBean.url), finalContext);
                            } else {
                                if (StringUtils2.isEmpty(interfaceVisitBean.tips)) {
                                    if (!StringUtils2.isEmpty(interfaceVisitBean.toast)) {
                                        ToastUtils2.sendPlainMessage(interfaceVisitBean.toast);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String error) {

                    }
                });
            }
            if (url.startsWith("in://go_to_live?data=")) {
                // The live-room launch goes through openUrlWithPrefix. If the context is a
                // CommonHintDialog, it is then finished so the prompt closes behind the new
                // screen.
                openUrlWithPrefix(url, context, "in://go_to_live?data=");
                if(context instanceof CommonHintDialog){
                    ((CommonHintDialog)context).finish();
                }
            }

            return false;
        } catch (Exception e) {
            // Any unexpected exception from a branch is logged and reported to the caller as
            // false.
            Logger.logError(e.getMessage());
            return false;
        }
    }

    /**
     * Forwards the whole link together with the prefix that comes just before its data value. Each
     * prefix passed in ends in "data=", and LiveRoomLauncher does the actual parsing and launch.
     */
    public static void openUrlWithPrefix(String inUrl, Context inContext,String prefix) {
        String url = inUrl;
        Context context = inContext;
        LiveRoomLauncher.openWithData(context, url, prefix);
    }

    /**
     * The query is decoded with ByteTransform.decode using "utf-8", then split at '&' and at the
     * first '=' of each pair. A pair without '=' throws here, and only the caller's catch handles
     * it. A missing key leaves the matching member field null. cancel_manager is always set to
     * true before the "check_other_info" event is posted.
     */
    public static void showOtherUserInfo(String querys) {
        if (!TextUtils.isEmpty(querys)) {
            String content = ByteTransform.decode(querys, "utf-8");
            String[] pairs = content.split("&");
            Map<String, String> paramsMap = new HashMap<>();
            for (int i = 0; i < pairs.length; i++) {
                paramsMap.put(pairs[i].substring(0, pairs[i].indexOf("=")), pairs[i].substring(pairs[i].indexOf("=") + 1));
            }
            LiveRoomEvent event = new LiveRoomEvent("check_other_info");
            LiveOnlineMemberEntity member = new LiveOnlineMemberEntity();
            member.userId = paramsMap.get("userid");
            member.headUrl = paramsMap.get("headUrl");
            member.nickName = paramsMap.get("nickName");
            member.usernum = paramsMap.get("usernum");
            member.age = paramsMap.get("age");
            member.is_follow = paramsMap.get("is_follow");
            member.sex = paramsMap.get("sex");
            member.signature = paramsMap.get("signature");
            member.yellow = paramsMap.get("yellow");
            member.blue = paramsMap.get("blue");
            member.purple = paramsMap.get("purple");
            member.cancel_manager = true;
            event.setMember(member);
            EventBus.getDefault().post(event);
        }
    }


    /**
     * An actionType of 1 follows the user with the source tag "deeplink", and any other value
     * unfollows. Both network callbacks ignore their results, and errors thrown while the request
     * is set up are only logged.
     */
    public static void updateFollow(int actionType, int userID) {
        try {
            if (actionType == 1) {
                //关注
                new FollowApi().follow("deeplink", String.valueOf(userID), new HttpCallback2<String>() {
                    @Override
                    public void onSuccess(String s) {
                    }

                    @Override
                    public void onFail(int errno, String errmsg) {

                    }
                });

            } else {
                //取消关注
                new FollowApi().unfollow(String.valueOf(userID), new HttpCallback2<String>() {
                    @Override
                    public void onSuccess(String s) {
                    }

                    @Override
                    public void onFail(int errno, String errmsg) {
                    }
                });
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }
    }

    /**
     * The query pairs are parsed into a map. The "data" value is decoded and must be a JSON array
     * of FastModel, and an empty or missing data value shows nothing. If data is not an array,
     * getAsJsonArray throws and the catch only logs it.
     */
    public static void openFastPay(Context context, String querys, int more) {
        try {
            List<FastModel> fastlist = new ArrayList<FastModel>();
            if (!StringUtils2.isEmpty(querys)) {
                String[] pairs = querys.split("&");
                Map<String, String> paramsMap = new HashMap<>();
                for (int i = 0; i < pairs.length; i++) {
                    paramsMap.put(pairs[i].substring(0, pairs[i].indexOf("=")), pairs[i].substring(pairs[i].indexOf("=") + 1, pairs[i].length()));
                }
                String pay_type = "";
                if (paramsMap.containsKey("pay_type")) {
                    pay_type = paramsMap.get("pay_type");
                }
                String ad = "";
                if (paramsMap.containsKey("ad")) {
                    ad = paramsMap.get("ad");
                }
                String titleimage = "";
                if (paramsMap.containsKey("titleimg")) {
                    titleimage = paramsMap.get("titleimg");
                }
                String pTitle = "";
                if (paramsMap.containsKey("ptitle")) {
                    pTitle = paramsMap.get("ptitle");
                }
                String data = "";
                if (paramsMap.containsKey("data")) {
                    data = ByteTransform.decode(paramsMap.get("data")
                    );
                }
                String title = "";
                if (paramsMap.containsKey("title")) {
                    title = paramsMap.get("title");
                }
                String subtitle = "";
                if (paramsMap.containsKey("mtitle")) {
                    subtitle = paramsMap.get("mtitle");
                }

                if (!StringUtils2.isEmpty(data)) {
                    Gson gson = new Gson();
                    JsonParser jp = new JsonParser();
                    JsonElement targetList = jp.parse(data);
                    if (targetList != null) {
                        fastlist = gson.fromJson(targetList.getAsJsonArray(), new TypeToken<List<FastModel>>() {
                        }.getType());
                        // Inside one of the four call screens, the packages open as a dialog over
                        // the ongoing call. Everywhere else, Navigator2 opens a separate fast-pay
                        // screen with the same arguments.
                        if (context instanceof CallVideoActivity || context instanceof CallAudioActivity ||
                                context instanceof TRTCAudioCallActivity || context instanceof TRTCVideoCallActivity) {
                            showFastPayDialog(context, fastlist, title, subtitle, more, titleimage, ad, pTitle, pay_type);
                        } else {
                            Navigator2.openFastPay(context, fastlist, title, subtitle, more, titleimage, ad, pTitle, pay_type);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.logError("error= " + e.getMessage());
        }
    }

    /**
     * A "not enough coins" toast is shown first. The parameters are stored under different bundle
     * keys: mtitle as "subtitle", url as "titleimage" and type as "more". The context must be an
     * AppCompatActivity to reach the support fragment manager, and a ClassCastException is caught
     * and printed.
     */
    public static void showFastPayDialog(Context fromContext, List<FastModel> fastinfo, String title, String mtitle, int type, String url, String ad, String ptitle, String paytype) {
        try {
            ToastUtils2.sendPlainMessage("聊币不足");
            Bundle bun = new Bundle();
            bun.putParcelableArrayList("fastinfo", (ArrayList) fastinfo);
            bun.putString("title", title);
            bun.putString("subtitle", mtitle);
            bun.putString("pTitle", ptitle);
            bun.putString("titleimage", url);
            bun.putString("ad", ad);
            bun.putInt("more", type);
            bun.putString("payType", paytype);

            FastPayDialogFragment df = new FastPayDialogFragment();
            df.setArguments(bun);
            df.show(((AppCompatActivity) fromContext).getSupportFragmentManager(), "fast_pay");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //获取订单
    public static void createOrderAndPay(Context context, String payType, String money, String ratio, String fuctionId,String dotId) {
        // The order request is made first, and the payment channel is chosen only inside onSuccess
        // by matching payType. "huabei" takes the Alipay route and "wxpay1" the WeChat route.
        // "unionpay" and any unmatched type do nothing after the order is created.
        new PayApi().requestPayWithOrder(payType, money, ratio, fuctionId,dotId, new HttpCallback2<PayInfo>() {
            @Override
            public void onSuccess(PayInfo data) {
                if (payType.equals("alipay") || payType.equals("huabei")) {
                    String orderInfo = new String(ByteTransform.decode(data.data));
                    // Alipay is started on the top tracked activity rather than on the passed
                    // context. When there is none, the order is silently dropped.
                    Activity activity = ActivityTaskManager.getInstance().getTopActivity();
                    if (activity != null) {
                        AliPayHelper.pay(activity, orderInfo, new AlipayCallback() {
                            @Override
                            public void onResult(String resultCode, String alipayResponse) {
                                // The first-payment event is posted only when the result code is
                                // "9000" and dotId is "91". The Alipay response text is shown as a
                                // toast in every case.
                                if ("9000".equals(resultCode)) {
                                    if ("91".equals(dotId)) {
                                        EventBus.getDefault().post(new LiveRoomEvent("pay_first_success"));
                                    }
                                }
                                ToastUtils2.sendPlainMessage(alipayResponse);
                            }
                        });
                    }
                } else if (payType.equals("wxpay") || payType.equals("wxpay1")) {
                    // The WeChat SDK is pointed at the app id returned with the order before
                    // paying. An empty mweb_url means native SDK payment; otherwise the web
                    // payment page is used.
                    bindChannel(context, data.appid);
                    if (StringUtils2.isEmpty(data.mweb_url)) {
                        WxPayManager.sendPayReq(PayInfo.getWeixinPayReq(data), new PayCallback() {
                            @Override
                            public void onSuccess(PayResp resp) {
                                if ("91".equals(dotId)) {
                                    EventBus.getDefault().post(new LiveRoomEvent("pay_first_success"));
                                }
                                ToastUtils2.sendPlainMessage("支付成功");
                            }

                            @Override
                            public void onCancel() {
                                ToastUtils2.sendPlainMessage("支付取消");
                            }

                            @Override
                            public void onError(int code) {
                                ToastUtils2.sendPlainMessage("支付失败");
                            }

                            @Override
                            public void onNotInstalled() {
                                ToastUtils2.sendPlainMessage("没有安装微信,或版本太低");
                            }
                        });
                    } else {
                        Map<String, String> extraHeaders = new HashMap<>();

                        // The WebView is never added to a layout and serves only to follow the
                        // payment page. The order's referrer is sent as the Referer header.
                        WebView mWebView = new WebView(context);
                        WebSettings webSettings = mWebView.getSettings();
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setDefaultTextEncodingName("UTF-8");//设置webview编码格式为utf-8
                        extraHeaders.put("Referer", data.referrer);
                        outTradeNo = data.out_trade_no;
                        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                        mWebView.setWebChromeClient(new WebChromeClient());
                        WebPayViewClient webPayViewClient = new WebPayViewClient(context, extraHeaders);
                        mWebView.setWebViewClient(webPayViewClient);
                        mWebView.loadUrl(data.mweb_url);
                        webPayViewClient.shouldOverrideUrlLoading(mWebView, data.mweb_url);

                    }

                } else if (payType.equals("wxgongzhonghao")) {
                    // This channel pays by sharing the order's web page to WeChat under the
                    // order's app id. It casts the context to Activity, so any other context
                    // throws inside the callback.
                    bindChannel(context, data.appid);
                    ShareParams params = new ShareParams();
                    params.body = data.body;
                    params.title = data.title;
                    params.url = data.url;
                    params.imageUrl = data.imgurl;
                    params.contentType = ContentType.WEBPAG;
                    params.shareType = ShareType.WECHAT;
                    WeChatShareHelper weChatShareHelper = new WeChatShareHelper((Activity) context, data.appid);

                    weChatShareHelper.share(params, new ResultCallback6() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onComplete(Object o) {
                        }

                        @Override
                        public void onError(Exception e) {

                        }
                    });
                    new UserApi().reportScene(AppConstants.payKey, "wxfriend");


                } else if (payType.equals("unionpay")) {
                } else if (payType.equals("wxxiaochengxu")) {
                    bindChannel(context, data.appid);
                    // Launches a WeChat mini program built from the order data, again after the
                    // order's app id has been registered.
                    WxPayManager.launchMiniProgram(PayInfo.getwxXiaochengxuPayReq(data));
                }

            }

            @Override
            public void onFail(int errno, String errmsg) {
                // Any failure to obtain the order only shows a retry toast. No payment UI is
                // opened.
                ToastUtils2.sendPlainMessage("获取订单失败，请重试");

            }
        });

    }

    /**
     * The SDK is re-registered and re-initialised only when the order brings a non-empty app id
     * that differs from the default one. An empty or default id keeps the registration made
     * earlier, for example at the sawxpay step.
     */
    public static void bindChannel(Context context, String appid) {
        if (!StringUtils2.isEmpty(appid)) {
            if (!appid.equals(AppKeyConfig.wechatAppId)) {
                WxRegistry.getInstance().registerAppId(appid);
                WxPayManager.init(context);
            }
        }
    }

    /**
     * Keeps the context used to launch payment apps and the headers map, so every in-page
     * navigation is reloaded with the same Referer.
     */
    public static class WebPayViewClient extends WebViewClient {
        public Map<String, String> headers;
        public Context context;

        public WebPayViewClient(Context context, Map<String, String> extraHeaders) {
            this.context = context;
            this.headers = extraHeaders;
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // On any certificate error, loading stops instead of going on.
            handler.cancel();//证书错误时停止加载
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.logDebug("shouldOverrideUrlLoading:---------"+url);
            if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays://platformapi")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                view.loadUrl(url, headers);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
