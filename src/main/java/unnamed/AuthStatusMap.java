/*
 * Builds a lookup table indexed by each a_2 constant minus one: b maps to 1, c to 2 and d to 3,
 * and other slots stay 0; a NoSuchFieldError skips that entry.
 */
package unnamed;

import com.alipay.sdk.authjs.a.a_2;

public final class AuthStatusMap
{
  public static final int[] authStatusOrdinals = new int[a_2.a().length];
  static
  {
    try
    {
      authStatusOrdinals[(a_2.b - 1)] = 1;
    } catch (NoSuchFieldError localNoSuchFieldError1) {
    }
    try {
      authStatusOrdinals[(a_2.c - 1)] = 2;
    } catch (NoSuchFieldError localNoSuchFieldError2) {
    }
    try {
      authStatusOrdinals[(a_2.d - 1)] = 3;
    } catch (NoSuchFieldError localNoSuchFieldError3) {
    }
  }
}
