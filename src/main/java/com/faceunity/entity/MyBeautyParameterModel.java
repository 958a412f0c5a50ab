package com.faceunity.entity;

import unnamed.HttpCallback2;
import unnamed.UserApi;

/**
 * The beauty parameters in use, and the user's saved ones loaded from the server.
 */
public class MyBeautyParameterModel {

    /** The parameters the renderer is given. */
    public static final BeautyParameter current = new BeautyParameter();
    /** The user's saved parameters, once loaded. */
    private static BeautyParameter userParameter;

    /**
     * Loads the user's saved parameters. A failure keeps what was loaded before.
     */
    public static void getBeautyParam() {
        new UserApi().getBeautyParameter(new HttpCallback2<BeautyParameter>() {
            @Override
            public void onSuccess(BeautyParameter data) {
                if (data != null) {
                    userParameter = data;
                }
            }

            @Override
            public void onFail(int code, String message) {
            }
        });
    }

    /**
     * Puts the user's saved parameters in use, over the current ones of the same name.
     */
    public static void setUserParameter() {
        if (userParameter != null) {
            current.putAll(userParameter);
        }
    }
}
