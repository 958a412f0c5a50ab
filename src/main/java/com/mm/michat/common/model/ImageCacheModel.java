package com.mm.michat.common.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A downloaded image kept on disk: its URL (the key), kind, time, version and file path.
 */
public class ImageCacheModel extends BaseModel {
    public String url;
    public int type;
    public long timestamp;
    public int version;
    public String savePath;
}
