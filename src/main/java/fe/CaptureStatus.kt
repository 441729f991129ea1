package fe

/**
 * Passed as the mode argument of TypeSystemContext.T.
 */
enum class CaptureStatus {
    /**
     * Adding a constant widens the modes every implementation of T must accept.
     */
    FOR_SUBTYPING,
    FOR_INCORPORATION,
    FROM_EXPRESSION
}
