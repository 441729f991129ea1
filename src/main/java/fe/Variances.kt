@file:JvmName("Variances")

package fe

import be.Variance

/**
 * The when has no else, so adding a Variance constant breaks compilation here until mapped.
 */
fun Variance.convertVariance(): TypeVariance = when (this) {
    // Each of the three constants maps one to one; none is merged.
    Variance.INVARIANT -> TypeVariance.INV
    Variance.IN_VARIANCE -> TypeVariance.IN
    Variance.OUT_VARIANCE -> TypeVariance.OUT
}
