// PictureSelector fork's watermark helper: copyFromIntArray copies pixel values into doubles.
package com.luck.picture.lib.watermark.androidwm.utils;

public class StringUtils {
    public static double[] copyFromIntArray(int[] source) {
        double[] result = new double[source.length];
        for (int i = 0; i < source.length; i++) {
            result[i] = source[i];
        }
        return result;
    }
}
