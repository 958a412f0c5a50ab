// Stand-in for the FaceUnity module's StickerModule: the sticker component a renderer is given; no bundle is loaded.
package com.faceunity.nama.module;

public class StickerModule {
}
