/*
 * Forwards content and type to DetailTabDescriptionActivity.loadDescription with a fixed third
 * argument of 0.
 */
package com.belrito.base.activity

class TabLoadRunnable(
    val target: DetailTabDescriptionActivity,
    val content: String?,
    val type: String?
) : Runnable {
    override fun run() {
        target.apply {
            loadDescription(content, type, 0)
        }
    }
}
