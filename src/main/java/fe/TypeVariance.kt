/*
 * Three variance kinds, each printed as its Kotlin modifier keyword.
 */
package fe

enum class TypeVariance(private val presentation: String) {
    IN("in"),
    OUT("out"),
    /**
     * Invariance has no keyword, so it prints as an empty string.
     */
    INV("");

    override fun toString() = presentation
}
