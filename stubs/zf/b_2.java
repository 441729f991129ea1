// Stands in for the Matomo SDK's QueryParams under its renamed name zf.b_2 (the SDK is not served): the names of a
// hit's parameters.
package zf;

public enum b_2 {
    EVENT_CATEGORY, EVENT_ACTION, ACTION_NAME, URL_PATH, DOWNLOAD, REFERRER
}
