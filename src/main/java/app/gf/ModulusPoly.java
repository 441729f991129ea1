/*
 * When kind is 0, represents a polynomial over a ModulusGF. Its coefficients array runs from the
 * highest degree down to the constant term, and leading zeros are trimmed on construction, so only
 * the zero polynomial starts with 0. The arithmetic methods cast field and coefficients, so they
 * apply only to kind 0. The kind 1 constructor stores the current thread instead, and toString
 * then falls back to Object's version. add, subtract, multiply, negate and scale either reuse an
 * operand or build a new result through the trimming constructor.
 */
package app.gf;

public class ModulusPoly {

    // 0: a polynomial over a ModulusGF; 1: an object tagged with the thread that created it
    public final int kind;
    public final Object field;
    public final Object coefficients;

    public ModulusPoly(Object field) {
        kind = 1;
        this.field = field;
        coefficients = Thread.currentThread();
    }

    public ModulusPoly(ModulusGF field, int[] coefficients) {
        kind = 0;
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int coefficientsLength = coefficients.length;
        // Example: for {0, 0, 5, 7} the first non-zero is at index 2, so {5, 7} is kept, which is
        // 5x + 7. An all-zero array such as {0, 0} becomes {0}.
        if (coefficientsLength > 1 && coefficients[0] == 0) {
            // Leading term must be non-zero for anything except the constant polynomial "0"
            int firstNonZero = 1;
            while (firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == coefficientsLength) {
                this.coefficients = new int[]{0};
            } else {
                int[] trimmed = new int[coefficientsLength - firstNonZero];
                System.arraycopy(coefficients,
                        firstNonZero,
                        trimmed,
                        0,
                        trimmed.length);
                this.coefficients = trimmed;
            }
        } else {
            // Otherwise the caller's array is kept without copying, so later writes to that array
            // change this polynomial.
            this.coefficients = coefficients;
        }
    }

    public int getCoefficient(int degree) {
        int[] coefficients = (int[]) this.coefficients;
        // degree counts back from the end of the array, so for {5, 7} degree 0 gives 7 and degree
        // 1 gives 5. A degree beyond getDegree() throws ArrayIndexOutOfBoundsException.
        return coefficients[coefficients.length - 1 - degree];
    }

    public int getDegree() {
        return ((int[]) coefficients).length - 1;
    }

    public boolean isZero() {
        // This relies on the trimming invariant that only the zero polynomial has 0 as its first
        // coefficient.
        return ((int[]) coefficients)[0] == 0;
    }

    public int evaluateAt(int a) {
        if (a == 0) {
            return getCoefficient(0);
        }
        int[] coefficients = (int[]) this.coefficients;
        if (a == 1) {
            // at x = 1 the value is the sum of all coefficients
            int result = 0;
            for (int coefficient : coefficients) {
                result = ((ModulusGF) field).add(result, coefficient);
            }
            return result;
        }
        // Uses Horner's rule starting from the highest coefficient. For {5, 7} at a = 2, the
        // result goes 5, then 2·5 + 7 = 17.
        int result = coefficients[0];
        int size = coefficients.length;
        for (int i = 1; i < size; i++) {
            ModulusGF field = (ModulusGF) this.field;
            result = field.add(field.multiply(a, result), coefficients[i]);
        }
        return result;
    }

    public ModulusPoly add(ModulusPoly other) {
        ModulusGF field = (ModulusGF) this.field;
        if (!field.equals((ModulusGF) other.field)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        // A zero operand returns the other polynomial object itself rather than a copy.
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }

        int[] smallerCoefficients = (int[]) this.coefficients;
        int[] largerCoefficients = (int[]) other.coefficients;
        if (smallerCoefficients.length > largerCoefficients.length) {
            int[] temp = smallerCoefficients;
            smallerCoefficients = largerCoefficients;
            largerCoefficients = temp;
        }
        int[] sumDiff = new int[largerCoefficients.length];
        // The shorter array is aligned to the low-degree end. For {1, 2, 3} + {4, 5}, the 1 is
        // copied, then 2+4 and 3+5 are added, giving x^2 + 6x + 8.
        int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
        System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);
        for (int i = lengthDiff; i < largerCoefficients.length; i++) {
            sumDiff[i] = field.add(smallerCoefficients[i - lengthDiff], largerCoefficients[i]);
        }

        // The constructor trims any leading zeros left when the top terms cancel.
        return new ModulusPoly(field, sumDiff);
    }

    public ModulusPoly subtract(ModulusPoly other) {
        if (!((ModulusGF) field).equals((ModulusGF) other.field)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        if (other.isZero()) {
            return this;
        }
        return add(other.negate());
    }

    public ModulusPoly multiply(ModulusPoly other) {
        ModulusGF field = (ModulusGF) this.field;
        if (!field.equals((ModulusGF) other.field)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        if (isZero() || other.isZero()) {
            return field.zeroPoly;
        }
        int[] aCoefficients = (int[]) this.coefficients;
        int aLength = aCoefficients.length;
        int[] bCoefficients = (int[]) other.coefficients;
        int bLength = bCoefficients.length;
        // Degrees add, so the product array has length aLength + bLength - 1. For example, (x +
        // 2)(x + 3) gives {1, 5, 6}.
        int[] product = new int[aLength + bLength - 1];
        for (int i = 0; i < aLength; i++) {
            int aCoeff = aCoefficients[i];
            for (int j = 0; j < bLength; j++) {
                product[i + j] = field.add(product[i + j],
                        field.multiply(aCoeff, bCoefficients[j]));
            }
        }
        return new ModulusPoly(field, product);
    }

    public ModulusPoly negate() {
        int size = ((int[]) coefficients).length;
        int[] negativeCoefficients = new int[size];
        for (int i = 0; i < size; i++) {
            // Each coefficient c becomes (929 - c) mod 929, so 0 stays 0 and 5 becomes 924.
            negativeCoefficients[i] = ((ModulusGF) field).subtract(0, ((int[]) coefficients)[i]);
        }
        return new ModulusPoly((ModulusGF) field, negativeCoefficients);
    }

    public ModulusPoly scale(int scalar) {
        // A scalar of 0 short-circuits to the shared zero polynomial, and a scalar of 1 returns
        // this object.
        if (scalar == 0) {
            return ((ModulusGF) field).zeroPoly;
        }
        if (scalar == 1) {
            return this;
        }
        int size = ((int[]) coefficients).length;
        int[] product = new int[size];
        for (int i = 0; i < size; i++) {
            product[i] = ((ModulusGF) field).multiply(((int[]) coefficients)[i], scalar);
        }
        return new ModulusPoly((ModulusGF) field, product);
    }

    @Override
    public String toString() {
        if (kind != 0) {
            return super.toString();
        }
        // Terms are written from the highest degree down, skipping zero coefficients and omitting
        // a coefficient of 1 on non-constant terms. {1, 5, 6} prints x^2 + 5x + 6, and the zero
        // polynomial prints an empty string.
        StringBuilder result = new StringBuilder(8 * getDegree());
        for (int degree = getDegree(); degree >= 0; degree--) {
            int coefficient = getCoefficient(degree);
            if (coefficient != 0) {
                if (coefficient < 0) {
                    result.append(" - ");
                    coefficient = -coefficient;
                } else {
                    if (result.length() > 0) {
                        result.append(" + ");
                    }
                }
                if (degree == 0 || coefficient != 1) {
                    result.append(coefficient);
                }
                if (degree != 0) {
                    if (degree == 1) {
                        result.append('x');
                    } else {
                        result.append("x^");
                        result.append(degree);
                    }
                }
            }
        }
        return result.toString();
    }

}
