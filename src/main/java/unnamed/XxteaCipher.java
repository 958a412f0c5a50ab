/*
 * Pads data and encrypts it with an XXTEA-style mixing loop over little-endian 32-bit words, then
 * returns the words as bytes. toIntArray packs both data and key into words. Keys shorter than
 * four words are zero-extended.
 */
package unnamed;

public final class XxteaCipher {

    /**
     * 块大小
     */
    public static int blockSize = 4;


    /**
     * XxteaCipher 加密算法
     *
     * @param data 二进制数据
     * @param key 密钥
     * @return byte[]
     */
    public static byte[] encrypt(byte[] data, byte[] key) {
        int length = data.length;
        if (length == 0) {
            return data;
        }

        int datalen = data.length;
        int keysize = XxteaCipher.blockSize;
        // Padding adds k bytes of value k, from 1 to 4: 5 bytes become 8 with three bytes of 3,
        // and 8 bytes become 12 with four bytes of 4.
        int k = keysize - (datalen % keysize);
        byte[] lData = new byte[(datalen / keysize + 1) * keysize];
        System.arraycopy(data, 0, lData, 0, data.length);
        for (int index = data.length; index < lData.length; index++) {

            lData[index] = (byte) k;
        }

        int[] lV = toIntArray(lData);
        int[] lKey = toIntArray(key);

        int z, y, delta, limit, sum;
        int p, index;
        // Mixing runs only with at least two words; inputs of 1 to 3 bytes pad to a single word
        // and come back padded but unmixed.
        if ((index = lV.length - 1) > 0) {
            if (lKey.length < 4) {
                // Extra words in a longer key are never read, because key indices are masked to
                // 0..3.
                int[] l_key = new int[4];
                System.arraycopy(lKey, 0, l_key, 0, lKey.length);
                lKey = l_key;
            }
            z = lV[index];
            delta = 0x61c88647;

            // Round count depends on word count: two words give 6 + 52/2 = 32 rounds, three give 6
            // + 17 = 23.
            limit = 6 + 52 / (index + 1);

            sum = 0;
            while (limit-- > 0) {
                sum -= delta;
                // p is bits 2-3 of sum; together with (i & 3) it picks which key word each step
                // uses.
                p = sum >>> 2 & 3;
                for (int i = 0; i < index; i++) {
                    y = lV[i + 1];
                    z = lV[i] = lV[i]
                            + ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y)
                            + (lKey[(i & 3 ^ p)] ^ z));
                }
                y = lV[0];
                z = lV[index] = lV[index]
                        + ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y)
                        + (lKey[(index & 3 ^ p)] ^ z));
            }

        }
        // Unpacks each word little-endian: byte i comes from bits 8*(i & 3) of word i/4.
        byte[] bs = new byte[lV.length << 2];
        for (int i = 0; i < bs.length; i ++) {
            bs[i] = (byte) ((lV[i >>> 2] >>> ((i & 3) << 3)) & 0xff);
        }

        return bs;

    }

	public static int[] toIntArray(byte[] v) {
		// Rounds up to whole words; byte i fills bits 8*(i & 3) of word i/4, so a trailing partial
		// word keeps zero high bytes.
		int[] d = new int[(v.length + 3) >>> 2];
		for (int i = 0, viewLen = v.length; i < viewLen; i++) {
            d[(i >>> 2)] |= (v[i] & 0xff) << ((i & 3) << 3);
        }
		return d;
	}

}
