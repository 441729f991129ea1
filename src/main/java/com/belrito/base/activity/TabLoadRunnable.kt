package com.belrito.base.activity

class TabLoadRunnable(
    val target: DetailTabDescriptionActivity,
    val ft: String?,
    val extra: String?
) : Runnable {
    override fun run() {
        target.apply {
            // The trailing 0 is passed as is to loadDescription.
            loadDescription(ft, extra, 0)
        }
    }
}
