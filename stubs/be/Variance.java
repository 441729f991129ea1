// Stand-in for kotlin-reflect's Variance, which fe.Variances.convertVariance maps to fe.TypeVariance.
package be;

public enum Variance {
    INVARIANT,
    IN_VARIANCE,
    OUT_VARIANCE
}
