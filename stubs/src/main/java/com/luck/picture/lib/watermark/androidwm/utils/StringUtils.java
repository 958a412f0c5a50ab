// PictureSelector fork's watermark helper: a_5 (obfuscated) copies pixel values into doubles.
package com.luck.picture.lib.watermark.androidwm.utils;

public class StringUtils {
    public static double[] a_5(int[] source) {
        double[] result = new double[source.length];
        for (int i = 0; i < source.length; i++) {
            result[i] = source[i];
        }
        return result;
    }
}
