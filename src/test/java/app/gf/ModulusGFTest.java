/*
 * Checks arithmetic in the field modulo 929 and polynomials over it: coefficients are given
 * highest degree first, leading zeros are dropped, and each result is reduced modulo 929.
 */
package app.gf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ModulusGFTest {
    private final ModulusGF gf = new FieldHolder().field;

    private ModulusPoly poly(int... coefficients) {
        return new ModulusPoly(gf, coefficients);
    }

    @Test
    public void fieldArithmeticWrapsModulo929() {
        assertSame(ModulusGF.instance, gf);
        // 900 + 50 = 950, less 929 gives 21; 2 − 5 = −3 wraps to 926; 3 × 310 = 930 ≡ 1, so 310 is
        // the inverse of 3, and zero has none.
        assertEquals(21, gf.add(900, 50));
        assertEquals(926, gf.subtract(2, 5));
        assertEquals(310, gf.inverse(3));
        assertEquals(1, gf.multiply(3, 310));
        assertEquals(0, gf.multiply(0, 7));
        assertThrows(ArithmeticException.class, () -> gf.inverse(0));
    }

    @Test
    public void polynomialsTrimEvaluateAndPrint() {
        assertEquals("5x + 7", poly(0, 0, 5, 7).toString());
        assertTrue(poly(0, 0, 0).isZero());
        assertEquals("5x^2", gf.buildMonomial(2, 5).toString());
        assertSame(gf.zeroPoly, gf.buildMonomial(3, 0));
        ModulusPoly p = poly(2, 3);
        assertEquals(13, p.evaluateAt(5));
        assertEquals(5, p.evaluateAt(1));
        assertEquals(3, p.evaluateAt(0));
        assertThrows(IllegalArgumentException.class, () -> poly());
    }

    @Test
    public void polynomialOperations() {
        // (x + 2) + (928x + 5) = 929x + 7, whose x term vanishes; (x + 1)(x + 928) = x² + 929x +
        // 928 leaves x² + 928.
        assertEquals("7", poly(1, 2).add(poly(928, 5)).toString());
        assertEquals("x^2 + 928", poly(1, 1).multiply(poly(1, 928)).toString());
        assertEquals("928", poly(1).negate().toString());
        assertTrue(poly(4, 1).subtract(poly(4, 1)).isZero());
        assertEquals("6x + 9", poly(2, 3).scale(3).toString());
        // A field built with other parameters is a different field, and mixing its polynomials is
        // rejected.
        ModulusPoly other = new ModulusPoly(new ModulusGF(929, 3), new int[] {1});
        assertThrows(IllegalArgumentException.class, () -> poly(1).add(other));
    }
}
