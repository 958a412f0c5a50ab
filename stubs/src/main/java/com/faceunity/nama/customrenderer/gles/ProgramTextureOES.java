// Stand-in for the FaceUnity module's OES texture GL program: draws nothing (renderer stand-in, no GL).
package com.faceunity.nama.customrenderer.gles;

public class ProgramTextureOES {
    public void drawFrame(int textureId, float[] texMatrix, float[] mvpMatrix) {
    }

    public void release() {
    }
}
