package fe

enum class s_2(private val presentation: String) {
    IN("in"),
    OUT("out"),
    INV("");

    /**
     * Prints the presentation text, so OUT prints as out.
     */
    override fun toString() = presentation
}
