package categories

/** The product list's sort choice listener, under the name CategoryLoadRunnable uses. */
typealias CategorySelectionListener = categorylisteners.SortSelectHandler
