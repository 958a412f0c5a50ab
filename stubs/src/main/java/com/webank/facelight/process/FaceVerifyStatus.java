// Stand-in for WeBank face SDK's FaceVerifyStatus (verification modes).
package com.webank.facelight.process;

public class FaceVerifyStatus {
    public enum Mode {
        GRADE
    }
}
