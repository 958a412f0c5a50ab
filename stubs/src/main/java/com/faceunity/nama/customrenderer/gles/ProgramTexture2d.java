// Stand-in for the FaceUnity module's 2D texture GL program: draws nothing (renderer stand-in, no GL).
package com.faceunity.nama.customrenderer.gles;

public class ProgramTexture2d {
    public void drawFrame(int textureId, float[] texMatrix, float[] mvpMatrix) {
    }

    public void release() {
    }
}
