package fe

/**
 * Passed as the mode argument of o_2.T.
 */
enum class b_2 {
    FOR_SUBTYPING,
    FOR_INCORPORATION,
    FROM_EXPRESSION
}
