/*
 * Base activity that, after the parent onCreate, creates and initialises a system-bar helper kept
 * in a public field for subclasses, then calls ActivityHelper.setup.
 */
package com.mitera.lvzhou.activity;

import android.os.Bundle;

import com.mm.michat.common.base.GiftBaseActivity;

import unnamed.ActivityHelper;
import unnamed.SystemBarHelper;

public class LvzhouBaseActivity extends GiftBaseActivity {


    public SystemBarHelper helper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = SystemBarHelper.with(this);
        helper.init();
        ActivityHelper.setup(this, true);

    }
}
