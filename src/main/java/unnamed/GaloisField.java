package unnamed;

/**
 * <p> This class contains utility methods for performing mathematical operations over the
 * <p> Galois Fields. Operations use a given primitive polynomial in calculations.
 */
public final class GaloisField {

  public static final GaloisField GF_4201 = new GaloisField(4201, 4096, 1);
  public static final GaloisField GF_1033 = new GaloisField(1033, 1024, 1);
  public static final GaloisField GF_67 = new GaloisField(67, 64, 1);
  public static final GaloisField GF_19 = new GaloisField(19, 16, 1);
  public static final GaloisField GF_285 = new GaloisField(285, 256, 0);
  public static final GaloisField GF_301 = new GaloisField(301, 256, 1);
  public static final GaloisField DEFAULT_GF_67 = GF_67;
  public static final GaloisField DEFAULT_GF_301 = GF_301;

  public final int size;
  public final int primitive;
  public final int[] expTable;
  public final int[] logTable;
  public final GfPoly zero;
  public final GfPoly one;
  public final int generatorBase;

  /**
   * size must be a power of two because it is masked with size-1. primitive must reduce the
   * overflow bit so all size-1 nonzero elements appear.
   */
  public GaloisField(int primitive, int size, int GeneratorBase) {
    this.primitive = primitive;
    this.size = size;
    this.generatorBase = GeneratorBase;
    expTable = new int[size];
    logTable = new int[size];
    int x = 1;
    for (int i = 0; i < size; i++) {
      expTable[i] = x;
      x <<= 1; // multiply by 2
      // Overflow past the top bit is reduced by XOR with primitive. For GF_19: 8<<1=16, then
      // 16^19=3.
      if (x >= size) {
        x ^= primitive;
        x &= size - 1;
      }
    }
    // Stops before size-1 because that entry wraps back to 1 and would overwrite log(1)=0.
    for (int i = 0; i < size - 1; i++) {
      logTable[expTable[i]] = i;
    }
    // logTable[0] is meaningless
    zero = new GfPoly(this, new int[]{0});
    one = new GfPoly(this, new int[]{1});
  }

  public GfPoly getZero() {
    return zero;
  }

  public GfPoly getOne() {
    return one;
  }

  /**
   * Builds a monomial, i.e. coefficient * x^degree.
   * @return the monomial coefficient * x^degree
   */
  public GfPoly buildMonomial(int degree, int coefficient) {
    if (degree < 0) {
      throw new IllegalArgumentException();
    }
    // A zero coefficient always yields the shared zero, whatever the degree.
    if (coefficient == 0) {
      return zero;
    }
    // The coefficient goes first, followed by degree zeros, so the arrays here run highest degree
    // first.
    int[] coefficients = new int[degree + 1];
    coefficients[0] = coefficient;
    return new GfPoly(this, coefficients);
  }

  /**
   * Exp
   * @return 2 to the power of a
   */
  public int exp(int a) {
    // a must lie in 0..size-1. It is not reduced.
    return expTable[a];
  }

  /**
   * LOG
   * @return base 2 log of a
   */
  public int log(int a) {
    if (a == 0) {
      throw new IllegalArgumentException();
    }
    return logTable[a];
  }

  /**
   * INVERSE
   * @return multiplicative inverse of a
   */
  public int inverse(int a) {
    if (a == 0) {
      throw new ArithmeticException();
    }
    // a⁻¹ = 2^(size-1-log a), because the nonzero elements cycle with period size-1.
    return expTable[size - logTable[a] - 1];
  }

  /**
   * Multiply
   * @return product of a and b
   */
  public int multiply(int a, int b) {
    if (a == 0 || b == 0) {
      return 0;
    }
    // Exponents are summed modulo size-1, the order of the nonzero group.
    return expTable[(logTable[a] + logTable[b]) % (size - 1)];
  }

  public int getSize() {
    return size;
  }

  public int getGeneratorBase() {
    return generatorBase;
  }

  @Override
  public String toString() {
    return "GF(0x" + Integer.toHexString(primitive) + ',' + size + ')';
  }

/**
 * In characteristic 2, addition and subtraction are both XOR.
 */
public static int addOrSubtract(int a, int b) {
    return a ^ b;
  }

}
