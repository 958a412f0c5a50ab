/*
 * Runs a face-verification flow in two stages. getFaceAuthInfo requests session parameters from
 * the server, decrypts them and parses them into a FaceAuthBean. It then either reports a skip
 * through the ItemClickListener or passes the bean to openCloudFaceService. That method packs the
 * bean and this object's option fields into a Bundle and hands it to WbCloudFaceVerifySdk; a
 * result listener is registered only after the login listener reports success. Success goes to the
 * Callback2 listener, while failures are posted on EventBus as a FaceVerifyEvent and may raise the
 * shared static FaceVerifyActivity.failCount.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.personal.entity.FaceAuthBean;
import com.mm.michat.personal.ui.activity.verifynew.tencentverify.FaceVerifyActivity;
import com.webank.facelight.api.WbCloudFaceVerifySdk;
import com.webank.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.webank.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.webank.facelight.api.result.WbFaceError;
import com.webank.facelight.api.result.WbFaceVerifyResult;
import com.webank.facelight.process.FaceVerifyStatus;

/**
 * 刷脸认证
 */
public class FaceVerifyHelper {

    public String faceToken;

    /**
     * These option fields are read only when openCloudFaceService builds its Bundle, so they must
     * be set before that call to affect a session.
     */
    public String colorMode = "white";  //颜色模式
    public boolean showSuccessPage = false;  //是否显示成功页面
    public boolean showFailPage = false;     //刷脸失败页面是否显示，默认为不显示  --true 是显示
    public boolean videoUpload = true;    //是否开启录制视频,默认开启
    public boolean playVoice = true;   //操作提示语音播放, 默认开启
    public boolean enableCloseEyes = false;    //true 是开启闭眼检测，默认不开启
    /**
     * Selects the first argument of listener.onResult on success: true gives 2, false gives 1.
     */
    public boolean truthMan = true;  //是否为本人操作，默认true 为本人。

    public void setTruthMan(boolean truthMan) {
        this.truthMan = truthMan;
    }

    //刷脸结果回调
    public Callback2 listener;

    public void setListener(Callback2 listener) {
        this.listener = listener;
    }

    /**
     * Fetches the verification parameters for the given name, ID number and modifyType, and
     * reports each outcome through toasts, itemListener, the auth notice or the SDK flow, since
     * the method returns nothing.
     */
    public void getFaceAuthInfo(final Context context, String idNum, final String realName,final String modifyType, final ItemClickListener itemListener) {
        try {
            UserApi.getInstance().requestFaceAuthInfo(realName, idNum, modifyType, new HttpCallback2<String>() {
                @Override
                public void onSuccess(String data) {
                    // Dismissed first so the loading dialog closes on every path below, including
                    // the early return.
                    LoadingDialog.dismiss();
                    try {
                        // The response body is decrypted before parsing; an empty decryption
                        // result stops here with the "(2)" toast.
                        String jsonStr = CryptoUtils.decrypt(data, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
                        if (TextUtils.isEmpty(jsonStr)) {
                            ToastUtils2.sendCenterMessage("操作失败(2)");
                            return;
                        }
                        FaceAuthBean bean = null;
                        try {
                            bean = new Gson().fromJson(jsonStr, FaceAuthBean.class);
                        }catch (JsonSyntaxException e){
                           e.printStackTrace();
                        }
                        if (bean != null) {
                            // ignore_face == 1 bypasses the SDK entirely and reports code 1 with
                            // orderNo, even when orderNo is empty; with no itemListener nothing
                            // else happens.
                            if (1 == bean.ignore_face) {
                                //跳过刷脸
                                if (itemListener != null) {
                                    itemListener.onclick(1, bean.orderNo);
                                }
                            } else if (!TextUtils.isEmpty(bean.orderNo)) {
                                // The SDK is opened only when orderNo is non-empty, since orderNo
                                // is passed to both InputData forms.
                                openCloudFaceService(context, bean);
                            } else {
                                ToastUtils2.sendCenterMessage("操作失败(1)");
                            }
                        } else {
                            ToastUtils2.sendCenterMessage("操作失败(2)");
                        }

                    } catch (Exception e) {
                        Logger.logError("getTencentYunFaceAuthInfo,e:" + e.getMessage());
                        ToastUtils2.sendCenterMessage("操作失败(3)");
                    }
                }

                @Override
                public void onFail(int error, String msg) {
                    LoadingDialog.dismiss();

                    // -5 puts failCount past maxFailCount, so the notice shows the limit dialog.
                    if (error == -5) {
                        FaceVerifyActivity.failCount = FaceVerifyActivity.maxFailCount + 1;
                    }
                    // The numeric error code is passed as a string, e.g. -5 becomes "-5".
                    FaceVerifyActivity.showAuthNotice(context, msg, error + "");
                }
            });
        } catch (Exception e) {
            Logger.logError("getTencentYunFaceAuthInfo,e:" + e.getMessage());
        }
    }


    /**
     * 打开刷脸sdk
     *
     * @param context              上下文
     * @param bean                 服务配置信息
     */
    public void openCloudFaceService(final Context context, final FaceAuthBean bean) {
        // Any exception while building the inputs or calling the SDK is caught at the end and
        // logged, and it produces no event or callback.
        try {
            Logger.logError("openCloudFaceService,bean.faceId:" + bean.faceId);
            final Bundle data = new Bundle();

            WbCloudFaceVerifySdk.InputData inputData = null;
            // There are two InputData forms. Without a faceId the eight-argument constructor is
            // used; with one, faceId is prepended as the first argument. Both use version "1.0.0",
            // the current user id and GRADE mode.
            if (TextUtils.isEmpty(bean.faceId)) {
                inputData = new WbCloudFaceVerifySdk.InputData(
                        bean.orderNo,
                        bean.appId,
                        "1.0.0",
                        bean.nonce,
                        UserSession.getUserid(),
                        bean.sign,
                        FaceVerifyStatus.Mode.GRADE,
                        bean.keyLicence);
            } else {
                inputData = new WbCloudFaceVerifySdk.InputData(
                        bean.faceId,
                        bean.orderNo,
                        bean.appId,
                        "1.0.0",
                        bean.nonce,
                        UserSession.getUserid(),
                        bean.sign,
                        FaceVerifyStatus.Mode.GRADE,
                        bean.keyLicence);
            }

            data.putSerializable("inputData", inputData);//传入识别必要数据

            // The option fields are copied into the Bundle at this moment, so later changes to
            // them do not affect this session.
            data.putBoolean("showSuccessPage", showSuccessPage);
            data.putBoolean("showFailPage", showFailPage);
            data.putString("colorMode", colorMode);
            data.putBoolean("videoUpload", videoUpload);
            data.putBoolean("enableCloseEyes", enableCloseEyes);
            data.putBoolean("playVoice", playVoice);
            // compareType follows the same faceId test as the InputData choice: empty gives "none"
            // and present gives "idCard", which keeps the two consistent.
            if (TextUtils.isEmpty(bean.faceId)){
                data.putString("compareType", "none");
            } else {
                data.putString("compareType", "idCard");
            }
            data.putBoolean("isEnableLog", false);

            Logger.logDebug("WbCloudFaceVerifySdk initSdk");
            // The result listener is registered only inside onLoginSuccess, so a failed login
            // never reaches onFinish and is handled by onLoginFailed instead.
            WbCloudFaceVerifySdk.a().a(context, data, new WbCloudFaceVerifyLoginListener() {
                @Override
                public void onLoginSuccess() {
                    WbCloudFaceVerifySdk.a().a(context, new WbCloudFaceVerifyResultListener() {
                        @Override
                        public void onFinish(WbFaceVerifyResult result) {
                            if (result != null) {
                                if (result.isSuccess()) {
                                    Logger.logError("刷脸成功! truthMan:+" + truthMan + ",bean.orderNo:"+bean.orderNo+",Sign=" + result.getSign() + "; liveRate=" + result.getLiveRate() + "; similarity=" + result.getSimilarity());
                                    if (listener != null){
                                        // The callback fires before the analytics report, and
                                        // orderNo fills both trailing arguments.
                                        listener.onResult(truthMan ? 2 : 1,bean.orderNo,bean.orderNo);
                                    }
                                    UmengReporter.getInstance().reportEvent(UmengReporter.tencentAuth);
                                } else {
                                    WbFaceError error = result.getError();
                                    if (error != null) {
                                        Logger.logError("刷脸失败! truthMan:" + truthMan + ",bean.orderNo:"+bean.orderNo+",domain=" + error.getDomain() + " ;code= " + error.getCode() + " ;desc=" + error.getDesc() + ";reason=" + error.getReason());
                                        // Compare-server failures also log liveRate and
                                        // similarity, which the general failure log omits.
                                        if (TextUtils.equals("WBFaceErrorDomainCompareServer",error.getDomain())) {
                                            Logger.logError("对比失败，liveRate=" + result.getLiveRate() + "; similarity=" + result.getSimilarity());
                                        }
                                        // Only these two codes raise failCount, while every
                                        // non-null error is posted as a FaceVerifyEvent. A null
                                        // result or null error is only logged and produces no
                                        // event.
                                        if (TextUtils.equals("66660010", error.getCode()) || TextUtils.equals("66660004", error.getCode())) {
                                            FaceVerifyActivity.failCount++;
                                        }
                                        EventBus.getDefault().post(new FaceVerifyEvent(error.getDesc(), error.getCode()));
                                    } else {
                                        Logger.logError("sdk返回error为空！");
                                    }
                                }
                            } else {
                                Logger.logError("sdk返回结果为空！");
                            }
                        }
                    });
                }

                @Override
                public void onLoginFailed(WbFaceError error) {    //登录失败回调
                    // Handled like a failed result in onFinish, so subscribers to FaceVerifyEvent
                    // see login errors and verification errors in the same form.
                    if (error != null) {
                        Logger.logError("登录失败！domain=" + error.getDomain() + " ;code= " + error.getCode() + " ;desc=" + error.getDesc() + ";reason=" + error.getReason());
                        if (TextUtils.equals("WBFaceErrorDomainParams",error.getDomain())) {
                            Logger.logError("传入参数有误！"+error.getReason()+"("+error.getCode());
                        } else {
                            Logger.logError("登录刷脸sdk失败！"+error.getReason()+"("+error.getCode());
                        }
                        if (TextUtils.equals("66660010", error.getCode()) || TextUtils.equals("66660004", error.getCode())) {
                            FaceVerifyActivity.failCount++;
                        }
                        EventBus.getDefault().post(new FaceVerifyEvent(error.getDesc(), error.getCode()));
                    } else {
                        Logger.logError("sdk返回error为空！");
                    }
                }
            });
        } catch (Exception e) {
            Logger.logError("openCloudFaceService,e:" + e.getMessage());
        }
    }
}
