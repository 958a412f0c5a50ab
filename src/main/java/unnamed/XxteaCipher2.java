/*
 * Encrypts a byte array: pads it to a multiple of four bytes, packs it into little-endian ints,
 * runs keyed mixing rounds and unpacks the ints back to bytes.
 */
package unnamed;

public final class XxteaCipher2 {
  /**
   * 数据空缺填充单元
   * */
  public static int padUnit = 4;
  
  public static byte[] encrypt(byte[] dat, byte[] key) {
    if (dat.length == 0) return dat;
    
    //计算填充数据，并复制填充过的数据
    byte rst[] = null;
    byte fin[] = null;
    // Always adds 1 to 4 pad bytes, each equal to their count: 5 bytes get three bytes of 3, and 8
    // bytes get four bytes of 4.
    int fillen = dat.length % padUnit;
    fin = new byte[(dat.length / padUnit + 1) * padUnit];
    System.arraycopy(dat, 0, fin, 0, dat.length);
    for (int i = dat.length; i < fin.length; i++) {
    	fin[i] = (byte)(padUnit - fillen);
    }
    
    int[] v = toIntArray(fin);
    int[] k = toIntArray(key);
    
    final int DELTA = 0x9e3779b9;	//常量
    int n = v.length - 1;	//总大小-1
    // The round count falls as the data grows: 8 padded bytes give n = 1 and q = 6 + 52 / 2 = 32.
    int z = v[n], y, mx, e, p, q = 6 + 52 / (n + 1), sum = 0;
    if (n > 0) {
    	// Fewer than four key ints are extended with zero ints; indexes p & 3 ^ e stay in 0..3, so
    	// only the first four key ints are used.
    	if (k.length < 4) {
    		int[] _k = new int[4];
    		System.arraycopy(k, 0, _k, 0, k.length);
    		k = _k;
    	}
    	while (q-- > 0) {
    		sum += DELTA;
    		e = sum >>> 2 & 3;
    		for (p = 0; p < n; p++) {
        		y = v[p + 1];
        		mx = (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (k[p & 3 ^ e] ^ z);
        		z = v[p] += mx;
    		}
    		y = v[0];
    		mx = (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (k[p & 3 ^ e] ^ z);
    		//保存
    		z = v[n] += mx;
    	}
    }
    
    rst = new byte[v.length << 2];
    for (int i = 0; i < rst.length; i++) {
    	rst[i] = (byte)((v[i >>> 2] >>> ((i & 3) << 3)) & 0xFF);
    }
    return rst;
    }
  
  /**
   * Packs bytes into little-endian ints. A length that is not a multiple of 4 leaves the last
   * int's high bytes zero.
   */
  public static int[] toIntArray(byte[] bs) {
    int[] rts = new int[(bs.length + 3) >>> 2];
    int i = 0;
    for (byte x:bs) rts[i >>> 2] |= ((int)x & 0xFF) << ((i++ & 3) << 3);
    return rts;
  }
}
