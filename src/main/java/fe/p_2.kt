@file:JvmName("p_2")

package fe

import be.f2_2

/**
 * The when has no else, so adding an f2_2 constant breaks compilation here until mapped.
 */
fun f2_2.a(): s_2 = when (this) {
    f2_2.INVARIANT -> s_2.INV
    f2_2.IN_VARIANCE -> s_2.IN
    f2_2.OUT_VARIANCE -> s_2.OUT
}
