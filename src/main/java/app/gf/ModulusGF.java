/*
 * Provides arithmetic modulo 929 through exponent and logarithm tables of the generator 3, plus
 * shared zero and one polynomials. multiply and inverse work on logarithms, while add and subtract
 * use plain modular sums. All four use the constant 929, so they match tables built with that
 * size.
 */
package app.gf;

public final class ModulusGF {

  public static final ModulusGF instance = new ModulusGF(929, 3);

  public final int[] expTable;
  public final int[] logTable;
  public final ModulusPoly zeroPoly;
  public final ModulusPoly onePoly;

  public ModulusGF(int expectedSize, int generator) {
    expTable = new int[expectedSize];
    logTable = new int[expectedSize];
    int x = 1;
    for (int i = 0; i < expectedSize; i++) {
      expTable[i] = x;
      x = (x * generator) % expectedSize;
    }
    for (int i = 0; i < (expectedSize - 1); i++) {
      logTable[expTable[i]] = i;
    }

    // logTable[0] == 0 but this should never be used
    zeroPoly = new ModulusPoly(this, new int[]{0});
    onePoly = new ModulusPoly(this, new int[]{1});
  }

  public ModulusPoly buildMonomial(int degree, int coefficient) {
    if (degree < 0) {
      throw new IllegalArgumentException();
    }
    if (coefficient == 0) {
      return zeroPoly;
    }
    int[] coefficients = new int[degree + 1];
    coefficients[0] = coefficient;
    return new ModulusPoly(this, coefficients);
  }

  public int add(int a, int b) {
    return (a + b) % 929;
  }

  public int subtract(int a, int b) {
    return (a + 929 - b) % 929;
  }

  public int inverse(int a) {
    if (a == 0) {
      throw new ArithmeticException();
    }
    // Because a^928 equals 1 modulo the prime 929, exponent 928 - log(a) gives the inverse. For
    // example, inverse(3) is expTable[927].
    return expTable[929 - logTable[a] - 1];
  }

  public int multiply(int a, int b) {
    if (a == 0 || b == 0) {
      return 0;
    }
    // Example: multiply(3, 9) adds the logarithms 1 and 2 to get 3, and expTable[3] is 27.
    return expTable[(logTable[a] + logTable[b]) % (929 - 1)];
  }
}
