/*
 * Registers and unregisters the device with a push service chosen by a channel string: "EMUI",
 * "OPPO", "VIVO", "MIUI", or any other value, which falls back to MiPushClient. An obtained token
 * is posted on the EventBus as a NamedItem. The OPPO and VIVO paths also save it in AppPreferences
 * under pushToken and report failures through UmengReporter. For the EMUI channel, token fetch and
 * delete run on background threads. openHomeWithPushBean turns a push payload into a PushBean and
 * opens HomeActivity with it under pushBeanKey.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.impush.PushBean;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 推送注册.
 *
 */

public class PushRegistrar {

  /**
   * Bundle key under which openHomeWithPushBean passes the parsed PushBean to HomeActivity.
   */
  public static String pushBeanKey = "michat_pushbean";

  /**
   * Shared listener passed to HeytapPushManager.register; only the register and unregister results
   * are acted on, and the status callbacks are ignored.
   */
  public static ICallBackResultService oppoCallback = new ICallBackResultService() {
    @Override
    public void onRegister(int code, String registerId) {
      // Code 0 means success, and registerId is the token. On any other code the same argument is
      // logged and reported as the failure message, together with the current user id.
      if (code == 0) {
        Logger.logDebugWithTag("pushtrace", "oppo注册成功registerId:" + registerId);
        EventBus.getDefault().post(new NamedItem(registerId));
        AppPreferences appPreferences = new AppPreferences(AppPreferences.sysSetting);
        appPreferences.putString(AppPreferences.pushToken, registerId);
      } else {
        Logger.logDebugWithTag("pushtrace", "注册失败code=" + code + ",msg=" + registerId);
        UmengReporter.getInstance()
            .reportPushToken("OPPO推送注册失败 异常码" + code + "---异常原因" + registerId + "--用户id" +
                    UserSession.getUserid(),
                "", "");
      }
    }

    @Override
    public void onUnRegister(int code) {
      if (code == 0) {
        Logger.logDebug("注销成功code=" + code);
      } else {
        Logger.logDebug("注销失败code=" + code);
      }
    }

    @Override
    public void onSetPushTime(int code, String s) {

    }

    @Override
    public void onGetPushStatus(int i, int i1) {

    }

    @Override
    public void onGetNotificationStatus(int i, int i1) {

    }
  };

  /**
   * Does nothing unless both AppKey and AppId are non-empty, and channel matching is exact and
   * case-sensitive. "MIUI" and every unmatched channel call MiPushClient.registerPush with AppId
   * before AppKey.
   */
  public static void register(String channel, String AppKey, String AppId) {
    Logger.logDebugWithTag("pushtrace", "channel" + channel + "--appkey" + AppKey + "---appid" + AppId);
    if (!StringUtils2.isEmpty(AppKey) && !StringUtils2.isEmpty(AppId)) {
      //华为
      if (channel.equals("EMUI")) {
        fetchHuaweiToken(MiChatApplication.getInstance());
      } else if (channel.equals("OPPO")) {
        //oppo
        HeytapPushManager.init(MiChatApplication.getInstance(), false);
        // HeytapPushManager.init runs before the support check and register; an unsupported device
        // is only reported.
        if (HeytapPushManager.isSupportPush()) {
          try {
            Logger.logDebugWithTag("pushtrace", "OPPO注册推送");
            HeytapPushManager.register(MiChatApplication.getInstance(), AppKey, AppId, oppoCallback);
          } catch (Exception e) {
            e.printStackTrace();
            Logger.logDebug(e.getMessage());
          }
        } else {
          UmengReporter.getInstance()
              .reportPushToken("手机不支持OPPO推送 --用户id" + UserSession.getUserid(), "", "");
        }
      } else if (channel.equals("VIVO")) {
        //vivo
        Logger.logDebugWithTag("pushtrace", "VIVO推送注册");
        if (PushClient.getInstance(MiChatApplication.getInstance()).isSupport()) {
          Logger.logDebugWithTag("pushtrace", "支持VIVO推送");
          // initialize is called before turnOnPush. The registration id is read from the client
          // only after the callback reports state 0, and an empty id is neither posted nor saved.
          PushClient.getInstance(MiChatApplication.getInstance()).initialize();
          PushClient.getInstance(MiChatApplication.getInstance()).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
              if (state != 0) {
                Logger.logDebugWithTag("pushtrace", "打开push异常[" + state + "]");
                UmengReporter.getInstance()
                    .reportPushToken("VIVO推送打开异常 异常码" + state + "--用户id" + UserSession.getUserid(), "", "");
              } else {
                Logger.logDebugWithTag("pushtrace", "打开push成功");
                String regId = PushClient.getInstance(MiChatApplication.getInstance()).getRegId();
                Logger.logDebugWithTag("pushtrace", "vivo注册成功registerId:" + regId);
                if (!StringUtils2.isEmpty(regId)) {
                  EventBus.getDefault().post(new NamedItem(regId));
                  AppPreferences appPreferences = new AppPreferences(AppPreferences.sysSetting);
                  appPreferences.putString(AppPreferences.pushToken, regId);
                }
              }
            }
          });
        } else {
          Logger.logDebugWithTag("pushtrace", "不支持VIVO推送");
          UmengReporter.getInstance()
              .reportPushToken("手机不支持VIVO推送 --用户id" + UserSession.getUserid(), "", "");
        }
      } else if (channel.equals("MIUI")) {
        //小米
        MiPushClient.registerPush(MiChatApplication.getInstance(), AppId, AppKey);
      } else {
        //默认小米
        MiPushClient.registerPush(MiChatApplication.getInstance(), AppId, AppKey);
      }
    }
  }

  /**
   * An empty channel unregisters MiPushClient, and unknown non-empty channels do nothing. On OPPO
   * or VIVO devices where that service is unsupported, MiPushClient is unregistered instead.
   */
  public static void unregister(String channel, String AppKey, String AppId) {
    if (!StringUtils2.isEmpty(channel)) {
      if (channel.equals("EMUI")) {//华为
        // deleteHuaweiToken runs only when AppPreferences holds a non-empty pushToken.
        String token = new AppPreferences(AppPreferences.sysSetting).getStringWithDefault(AppPreferences.pushToken, "");
        if (!StringUtils2.isEmpty(token)) {
          deleteHuaweiToken(MiChatApplication.getInstance());
        }
      } else if (channel.equals("OPPO")) {//OPPO
        if (HeytapPushManager.isSupportPush()) {
          try {
            HeytapPushManager.unRegister();
          } catch (Exception e) {
            e.printStackTrace();
            Logger.logDebug(e.getMessage());
          }
        } else {
          //小米
          MiPushClient.unregisterPush(MiChatApplication.getInstance());
        }
      } else if (channel.equals("VIVO")) {//VIVO
        if (PushClient.getInstance(MiChatApplication.getInstance()).isSupport()) {
          // The result of turnOffPush is ignored by the empty listener.
          PushClient.getInstance(MiChatApplication.getInstance()).turnOffPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int i) {
            }
          });
        } else {
          //小米
          MiPushClient.unregisterPush(MiChatApplication.getInstance());
        }
      } else if (channel.equals("MIUI")) {//小米
        MiPushClient.unregisterPush(MiChatApplication.getInstance());
      }
    } else {
      //小米
      MiPushClient.unregisterPush(MiChatApplication.getInstance());
    }
  }


  //获取华为token值
  public static void fetchHuaweiToken(Context context) {
    // Each call starts a new thread, keeping the synchronous HmsInstanceId.getToken off the
    // caller's thread; the app id is the meta-data value read through AppUtil.
    new Thread() {
      @Override
      public void run() {
        try {
          String appId = AppUtil.getMetaDataValue(context, "com.huawei.hms.client.appid");
          String pushToken = HmsInstanceId.getInstance(MiChatApplication.getInstance()).getToken(appId, "HCM");
          // The token is posted on the EventBus but not written to AppPreferences here, unlike the
          // OPPO and VIVO paths; any exception is only logged.
          if (!TextUtils.isEmpty(pushToken)) {
            Logger.logErrorWithTag("pushtrace", "getToken getToken=" + pushToken);
            EventBus.getDefault().post(new NamedItem(pushToken));
          } else {
            Logger.logErrorWithTag("pushtrace", "getToken getToken=null");
          }
        } catch (Exception e) {
          Logger.logErrorWithTag("pushtrace", "getToken failed.", e);
        }
      }
    }.start();
  }

  //解析Json
  public static void openHomeWithPushBean(Context context, String json) {
    PushBean pushBeanTemp = null;
    // Empty JSON leaves pushBean null, and HomeActivity is still started with a null extra under
    // pushBeanKey.
    if (StringUtils2.isEmpty(json)) {
      Logger.logError("ParseJsonAndGoHomeActivity  content=null");
    } else {
      pushBeanTemp = new Gson().fromJson(json, PushBean.class);
      if (pushBeanTemp != null) {
        Logger.logError("ParseJsonAndGoHomeActivity" + pushBeanTemp.toString());
      }
    }
    final PushBean pushBean = pushBeanTemp;
    try {
      Intent intent = new Intent();
      intent.setClassName(context.getPackageName(), HomeActivity.class.getName());
      // FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity, such as an
      // application or receiver context.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      Bundle bundle = new Bundle();
      bundle.putParcelable(pushBeanKey, pushBean);
      intent.putExtras(bundle);
      context.startActivity(intent);
    } catch (Exception e) {
      Logger.logError("ParseJsonAndGoHomeActivity" + e.getMessage());
      e.printStackTrace();
    }
  }


  //删除华为token值
  public static void deleteHuaweiToken(Context context) {
    // Runs deleteToken on a new thread; only ApiException is caught and logged.
    new Thread() {
      @Override
      public void run() {
        try {
          String appId = AppUtil.getMetaDataValue(context, "com.huawei.hms.client.appid");
          HmsInstanceId.getInstance(context).deleteToken(appId, "HCM");
          Logger.logInfo("token deleted successfully");
        } catch (ApiException e) {
          Logger.logError("deleteToken failed." + e);
        }
      }
    }.start();
  }
}
