// Stand-in for the FaceUnity module's StickerEnum: the list of stickers on offer.
package com.faceunity.nama.entity;

import java.util.ArrayList;
import java.util.List;

public class StickerEnum {
    private static final List<Sticker> EFFECTS = new ArrayList<>();

    public static synchronized void clearEffects() {
        EFFECTS.clear();
    }

    public static synchronized void addEffect(String iconPath, String bundlePath, String fileName, String description) {
        EFFECTS.add(new Sticker(iconPath, bundlePath, fileName, description));
    }
}
