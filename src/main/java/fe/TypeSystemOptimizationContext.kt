package fe

/**
 * One comparison of two SimpleTypeMarker values, inherited by TypeSystemContext.
 */
interface TypeSystemOptimizationContext {
    /**
     * Both parameters are non-null; a missing SimpleTypeMarker cannot be passed.
     */
    fun identicalArguments(first: SimpleTypeMarker, second: SimpleTypeMarker): Boolean
}
