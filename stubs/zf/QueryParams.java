// Stands in for the Matomo SDK's QueryParams under a renamed name (the SDK is not served): the names of a hit's
// parameters.
package zf;

/**
 * Unlike Matomo's QueryParams, these carry no URL key, so toString gives the constant's name.
 */
public enum QueryParams {
    EVENT_CATEGORY, EVENT_ACTION, ACTION_NAME, URL_PATH, DOWNLOAD, REFERRER
}
