package com.faceunity.entity;

import com.faceunity.nama.entity.Sticker;

/**
 * A sticker's bundle finished downloading and can be applied.
 */
public interface EffectDownLoadCallback {

    void onEffect(Sticker effect);
}
