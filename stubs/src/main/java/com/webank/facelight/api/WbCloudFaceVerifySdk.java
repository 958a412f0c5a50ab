// Stand-in for WeBank's cloud face verification SDK (obfuscated entry points a()): there is no
// face service here, so the SDK login fails and no face is ever verified.
package com.webank.facelight.api;

import android.content.Context;
import android.os.Bundle;

import com.webank.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.webank.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.webank.facelight.api.result.WbFaceError;
import com.webank.facelight.api.result.WbFaceVerifyResult;
import com.webank.facelight.process.FaceVerifyStatus;

import java.io.Serializable;

public class WbCloudFaceVerifySdk {
    private static final WbCloudFaceVerifySdk instance = new WbCloudFaceVerifySdk();

    public static WbCloudFaceVerifySdk a() {
        return instance;
    }

    /** Starts the SDK login with the given input data. */
    public void a(Context context, Bundle data, WbCloudFaceVerifyLoginListener listener) {
        // Login always fails at once, on the caller's thread, with the fixed error below; the
        // context and bundle are ignored.
        if (listener != null) {
            listener.onLoginFailed(notAvailable());
        }
    }

    /** Starts the face check; it reports not verified. */
    public void a(Context context, WbCloudFaceVerifyResultListener listener) {
        // No face screen is shown and the result is never a success.
        if (listener != null) {
            listener.onFinish(new WbFaceVerifyResult(false, notAvailable()));
        }
    }

    private static WbFaceError notAvailable() {
        return new WbFaceError("WBFaceErrorDomainNativeProcess", "-1",
                "face verification is not available", "no face verification service");
    }

    public static class InputData implements Serializable {
        public final String faceId;
        public final String orderNo;
        public final String appId;
        public final String version;
        public final String nonce;
        public final String userId;
        public final String sign;
        public final FaceVerifyStatus.Mode mode;
        public final String keyLicence;

        public InputData(String orderNo, String appId, String version, String nonce, String userId,
                String sign, FaceVerifyStatus.Mode mode, String keyLicence) {
            this(null, orderNo, appId, version, nonce, userId, sign, mode, keyLicence);
        }

        public InputData(String faceId, String orderNo, String appId, String version, String nonce,
                String userId, String sign, FaceVerifyStatus.Mode mode, String keyLicence) {
            this.faceId = faceId;
            this.orderNo = orderNo;
            this.appId = appId;
            this.version = version;
            this.nonce = nonce;
            this.userId = userId;
            this.sign = sign;
            this.mode = mode;
            this.keyLicence = keyLicence;
        }
    }
}
