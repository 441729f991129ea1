/*
 * Holds install-referrer data: store name, raw referrer, and install and click timestamps.
 */
package app.referrer

data class InstallReferrerResult(
    var appStore: String?,
    var latestInstallTimestamp: Long,
    var latestRawReferrer: String?,
    var latestClickTimestamp: Long
)
