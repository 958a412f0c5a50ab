// Stand-in for the LiteAV SDK's TXBeautyManager: keeps the style and level; frames are not touched (RTC stand-in).
package com.tencent.liteav.beauty;

public class TXBeautyManager {
    public static final int BEAUTY_STYLE_NATURE = 1;

    private int beautyStyle;
    private float beautyLevel;

    public void setBeautyStyle(int style) {
        beautyStyle = style;
    }

    public void setBeautyLevel(float level) {
        beautyLevel = level;
    }
}
