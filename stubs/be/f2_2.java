// Stand-in for kotlin-reflect's Variance (renamed), which fe.p_2 maps to fe.s_2.
package be;

public enum f2_2 {
    INVARIANT,
    IN_VARIANCE,
    OUT_VARIANCE
}
