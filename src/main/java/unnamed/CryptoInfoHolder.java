/*
 * Holds the sample-encryption parameters used with MediaCodec and, on API 16 and above, mirrors
 * them into one reusable MediaCodec.CryptoInfo. Below 16, only the plain fields are kept and
 * cryptoInfo is null.
 */
package unnamed;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaExtractor;

public final class CryptoInfoHolder {

  public int subSampleCount;
  public int[] clearBytes;
  public int[] encryptedBytes;
  public byte[] key;
  public byte[] iv;
  public int mode;

  public final MediaCodec.CryptoInfo cryptoInfo =
      ArrayUtil.sdkInt >= 16 ? createCryptoInfo() : null;

  /**
   * Stores the caller's array references as given; the mirror step into cryptoInfo runs only on
   * API 16 and above, where it exists.
   */
  public void set(int subSampleCount, int[] clearBytes, int[] encryptedBytes, byte[] key,
      byte[] iv, int mode) {
    this.subSampleCount = subSampleCount;
    this.clearBytes = clearBytes;
    this.encryptedBytes = encryptedBytes;
    this.key = key;
    this.iv = iv;
    this.mode = mode;

    if (ArrayUtil.sdkInt >= 16) {
      applyToCryptoInfo();
    }
  }

  /**
   * Fills the shared CryptoInfo from the extractor's current sample, then copies its fields back
   * so both views agree; call only on API 16 and above, since cryptoInfo is null below.
   */
  @TargetApi(16)
  public void readFrom(MediaExtractor mediaExtractor) {
    mediaExtractor.getSampleCryptoInfo(cryptoInfo);

    subSampleCount = cryptoInfo.numSubSamples;
    clearBytes = cryptoInfo.numBytesOfClearData;
    encryptedBytes = cryptoInfo.numBytesOfEncryptedData;
    key = cryptoInfo.key;
    iv = cryptoInfo.iv;
    mode = cryptoInfo.mode;
  }

  @TargetApi(16)
  public MediaCodec.CryptoInfo getCryptoInfo() {
    return cryptoInfo;
  }

  @TargetApi(16)
  private void applyToCryptoInfo() {
    cryptoInfo.set(subSampleCount, clearBytes, encryptedBytes, key, iv, mode);
  }

  @TargetApi(16)
  private MediaCodec.CryptoInfo createCryptoInfo() {
    return new MediaCodec.CryptoInfo();
  }
}
