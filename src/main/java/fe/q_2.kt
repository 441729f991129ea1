package fe

/**
 * One comparison of two j_2 values, inherited by o_2.
 */
interface q_2 {
    fun q(first: j_2, second: j_2): Boolean
}
