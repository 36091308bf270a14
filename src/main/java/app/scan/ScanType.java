/*
 * Four plain scan kind constants, with no fields or behavior.
 */
package app.scan;

public enum ScanType {

    NATIVE_APP_INTENT,
    PRODUCT_SEARCH_LINK,
    ZXING_LINK,
    NONE

}
