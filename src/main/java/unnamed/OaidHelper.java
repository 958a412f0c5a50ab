/*
 * Obtains device advertising identifiers (OAID, VAID, AAID) through the Mdid SDK and stores them
 * in MiChatApplication fields and device preferences. initOaid loads the native library and, until
 * one succeeds, tries certificate init with the cached package_cert. It then starts the SDK with
 * itself as listener. onSupport gets the supplier either from the SDK or directly, as an empty
 * IdSupplierImpl, on failure codes. When no cert is cached, fetchOaid either restores previously
 * saved ids or asks the server for a cert, stores it and posts message 1 so the handler reruns
 * initOaid. Result codes other than synchronous success are reported, and a found OAID is
 * encrypted and uploaded.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.pojo.IdSupplierImpl;
import com.mm.michat.app.MiChatApplication;

public class OaidHelper implements IIdentifierListener {

    public static final String TAG = "MiitHelper";

    /**
     * initStarted blocks a second cert init while one is pending, and the handler clears it before
     * rerunning. Once InitCert succeeds, certInitialized stays true and later calls go straight to
     * InitSdk.
     */
    public boolean initStarted = false;
    public boolean certInitialized = false;
    /**
     * Passed to InitSdk as its debug argument, and nothing here sets it to true.
     */
    public boolean debugMode = false;

    /**
     * Handler(Callback) binds to the looper of the thread creating this helper. Message 1 comes
     * from a successful cert fetch, and returning false lets normal dispatch continue.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                initStarted = false;
                // The rerun uses the application context rather than the context of the first
                // call.
                initOaid(MiChatApplication.getInstance());
            }
            return false;
        }
    });

    public void initOaid(Context context) {
        try {
            //加载其他so库，需要集成方在相应目录放置so文件，否则会有不兼容so文件sdk加载失败的异常
            System.loadLibrary("msaoaidsec");
            // Only the first call, or the rerun after a cert fetch, tries cert init; while it has not
            // succeeded, other calls return here before reaching the SDK.
            if (!certInitialized) {
                if (initStarted) {
                    return;
                }
                initStarted = true;
                // With no cached cert, loadPackageCert returns an empty string and starts a server
                // fetch. InitCert still runs with that string, and a fetched cert arrives later
                // through the handler, which clears initStarted and calls back in.
                certInitialized = MdidSdkHelper.InitCert(context, loadPackageCert(context));
                if (!certInitialized) {
                    Log.w(TAG, "getDeviceIds: cert init failed");
                }
            }
            // Sets a 5000 ms global timeout before InitSdk starts.
            MdidSdkHelper.setGlobalTimeout(5000L);
            int result = MdidSdkHelper.InitSdk(context, debugMode, this);
            IdSupplierImpl idSupplier = new IdSupplierImpl();

            // For failure codes, onSupport is called with a fresh IdSupplierImpl so the outcome
            // goes through the same path as a real answer. The asynchronous code leaves delivery
            // to the SDK's own onSupport callback.
            if (result == 1008616){
                Log.w(TAG, "cert not init or check not pass");
                onSupport(idSupplier);
                // Dropping the cached cert makes the next loadPackageCert fetch a new one from the
                // server.
                new AppPreferences(AppPreferences.commonDevice).remove("package_cert");
            }else if (result == 1008612){
                Log.w(TAG, "device not supported");
                onSupport(idSupplier);
                // Storing false makes fetchOaid return early on later runs, so no further cert
                // fetches start. The manufacturer-not-supported branch does the same.
                new AppPreferences(AppPreferences.commonDevice).putBoolean("issupportoaid", false);
            }else if (result == 1008613){
                Log.w(TAG, "failed to load config file");
                onSupport(idSupplier);
            }else if (result == 1008611){
                Log.w(TAG, "manufacturer not supported");
                onSupport(idSupplier);
                new AppPreferences(AppPreferences.commonDevice).putBoolean("issupportoaid", false);
            }else if (result == 1008614){
                Log.i(TAG, "result delay (async)");
            }else if(result == 1008615){
                Log.w(TAG, "sdk call error");
                onSupport(idSupplier);
            }else if (result == 1008610){
                Log.i(TAG, "result ok (sync)");
            }else{
                Log.w(TAG, "getDeviceIds: unknown code: " + result);
            }
            // Every code, known or not, goes to reportErrorCode, which drops only the
            // synchronous-success code.
            reportErrorCode(result);
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception | UnsatisfiedLinkError e) {
            // Without the SDK's native library loadLibrary throws an Error, not an Exception
            e.printStackTrace();
        }
    }


    @Override
    public void onSupport(IdSupplier idSupplier){
        // A null supplier is logged and ignored, leaving earlier ids untouched.
        if (idSupplier == null){
            Log.w(TAG, "onSupport: supplier is null");
            return;
        }

        // Only non-empty ids go to the application fields and preferences, so empty ones keep
        // earlier values.
        String oaId = idSupplier.getOAID();
        if (!StringUtils2.isEmpty(oaId)) MiChatApplication.oaid = oaId;
        String vaId = idSupplier.getVAID();
        if (!StringUtils2.isEmpty(vaId)) MiChatApplication.vaid = vaId;
        String aaId = idSupplier.getAAID();
        if (!StringUtils2.isEmpty(aaId)) MiChatApplication.aaid = aaId;

        if(!StringUtils2.isEmpty(oaId)) {
            Logger.logDebug("oaid=" +oaId);

            AppPreferences pref = new AppPreferences(AppPreferences.commonDevice);
            pref.putString(AppPreferences.userOaid, oaId);
        }

        if(!StringUtils2.isEmpty(vaId)) {
            AppPreferences pref = new AppPreferences(AppPreferences.commonDevice);
            pref.putString(AppPreferences.userVaid, vaId);
        }

        if(!StringUtils2.isEmpty(aaId)) {
            AppPreferences pref = new AppPreferences(AppPreferences.commonDevice);
            pref.putString(AppPreferences.userAaid, aaId);
        }

        // oaId may be empty here, and uploadIds then returns without sending anything.
        uploadIds(oaId, vaId, aaId);
    }



    /**
     * Returns the cached cert, or an empty string when none is stored. In that case a server fetch
     * starts, but its result only comes back later through the handler, so this return value stays
     * empty.
     */
    public String loadPackageCert(Context context) {

        String authString = new AppPreferences(AppPreferences.commonDevice).getStringWithDefault("package_cert", "");
        if (TextUtils.isEmpty(authString)) {
            fetchOaid();
        }

        return authString;
    }

    public void fetchOaid(){

        AppPreferences pref = new AppPreferences(AppPreferences.commonDevice);
        // This defaults to true, so only an earlier unsupported result turns fetching off.
        boolean isServerSupport = pref.getBooleanWithDefault("issupportoaid", true);

        if(!isServerSupport){
            return;
        }

        String oaId = pref.getString(AppPreferences.userOaid);
        if (TextUtils.isEmpty(oaId)){
            // no cached oaid: fetch the package cert, then retry the sdk init
            new SettingApi().fetchServerText(new HttpCallback2<String>() {
                @Override
                public void onSuccess(String string) {
                    // An empty server answer is ignored, so no retry is scheduled.
                    if( !TextUtils.isEmpty(string) )
                    {
                        AppPreferences pref = new AppPreferences(AppPreferences.commonDevice);
                        pref.putString("package_cert", string);

                        // Instead of calling initOaid from inside the HTTP callback, the retry
                        // goes through the handler thread.
                        handler.sendEmptyMessage(1);
                    }
                }

                @Override
                public void onFail(int code, String errorMsg) {

                }
            });
        }else{
            // With a cached OAID, no cert is fetched. The three saved ids are copied back into the
            // application fields, each only when non-empty.
            oaId = pref.getString(AppPreferences.userOaid);
            if(!StringUtils2.isEmpty(oaId)) {
                Logger.logDebug("oaid=" +oaId);
                MiChatApplication.oaid = oaId;
            }
            String vaId = pref.getString(AppPreferences.userVaid);
            if(!StringUtils2.isEmpty(vaId)) {
                MiChatApplication.vaid = vaId;
            }
            String aaId = pref.getString(AppPreferences.userAaid);
            if(!StringUtils2.isEmpty(aaId)) {
                MiChatApplication.aaid = aaId;
            }
        }
    }

    public void reportErrorCode(int code){
        // 1008610: sdk init succeeded synchronously
        if (code == 1008610){
            return ;
        }

        // Every other code, including unknown ones, is sent as its decimal string.
        new SettingApi().reportErrorCode(String.valueOf(code));
    }

    public void uploadIds(String oaId, String vaId, String aaId){
        // Nothing is uploaded without an OAID. VAID and AAID are encrypted as given, even when
        // empty.
        if (TextUtils.isEmpty(oaId)) return;

        // Each id is encrypted with MiChatApplication.rsaEncryptedKey and AppKeyConfig.hexDigits
        // before reportIds sends all three.
        String oaIdData = CryptoUtils.encrypt(oaId, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
        String vaIdData = CryptoUtils.encrypt(vaId, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
        String aaIdData = CryptoUtils.encrypt(aaId, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
        new UserApi().reportIds(oaIdData, vaIdData, aaIdData);
    }
}
