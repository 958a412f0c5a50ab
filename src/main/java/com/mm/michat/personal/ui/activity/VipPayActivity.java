/*
 * Builds a PayProductsInfo from plain intent extras and stores it under EXTRA_PRODUCT_INFO before
 * PayOrderInfo2Activity.onCreate runs, so the parent reads its product from the intent as usual.
 * An intent that already carries a product is left unchanged.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.mm.michat.personal.entity.PayProductsInfo;

import java.util.ArrayList;

/**
 * Pays for a VIP package: the package (extras productid, name, validity, hint) goes through the
 * order screen as a product paid with Alipay or WeChat.
 */
public class VipPayActivity extends PayOrderInfo2Activity {

    public static final String EXTRA_PRODUCT_ID = "productid";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_VALIDITY = "validity";
    public static final String EXTRA_HINT = "hint";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A product supplied by the caller skips the build.
        if (intent.getParcelableExtra(EXTRA_PRODUCT_INFO) == null) {
            PayProductsInfo product = new PayProductsInfo();
            product.productid = intent.getStringExtra(EXTRA_PRODUCT_ID);
            product.maintitle = intent.getStringExtra(EXTRA_NAME);
            product.otherTitle = intent.getStringExtra(EXTRA_VALIDITY);
            // The hint extra fills the money field.
            product.money = intent.getStringExtra(EXTRA_HINT);
            // modes lists the accepted types as text; modeschong holds one entry per type with its
            // display name.
            product.modes = "alipay,wxpay";
            product.modeschong = new ArrayList<>();
            product.modeschong.add(mode("alipay", "支付宝"));
            product.modeschong.add(mode("wxpay", "微信支付"));
            intent.putExtra(EXTRA_PRODUCT_INFO, product);
        }
        // Has to come after putExtra so the parent finds the product in the intent.
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds one payment mode with the given type, display name and an empty image.
     */
    private static PayProductsInfo.Modeschong mode(String type, String name) {
        PayProductsInfo.Modeschong mode = new PayProductsInfo.Modeschong();
        mode.chongType = type;
        mode.chongName = name;
        mode.chongImg = "";
        return mode;
    }
}
