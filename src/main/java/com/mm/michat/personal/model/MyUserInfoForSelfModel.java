package com.mm.michat.personal.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A cached answer about the user's own content, one row per type (the URL constant of the list:
 * photos, trends), with the raw response in responsejson.
 */
public class MyUserInfoForSelfModel extends BaseModel {
    public String type;
    public String responsejson;
}
