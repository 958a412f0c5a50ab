/*
 * Computes the root-mean-square amplitude of PCM short samples through a lazily created shared
 * instance.
 */
package unnamed;

public class VolumeCalculator {

    public static VolumeCalculator instance;

    public static VolumeCalculator getInstance() {
        if (instance == null) {
            instance = new VolumeCalculator();
        }
        return instance;
    }

    /**
     * 计算pcm音频流的音量
     */
    public int calculateVolume(byte[] buffer, int readSize) {
        double v = 0;
        short[] shortArray = PcmConverter.getInstance().toShortArray(buffer);
        // readSize counts short samples, not bytes, and must not exceed the converted array
        // length. Example: samples 3 and -4 give sqrt((9+16)/2) ≈ 3.5, returned as 3.
        for (int i = 0; i < readSize; i++) {
            v += shortArray[i] * shortArray[i];
        }
        return readSize > 0 ? (int) Math.sqrt(v / (double) readSize) : 0;
    }
}
