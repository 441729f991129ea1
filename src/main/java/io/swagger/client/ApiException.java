/*
 * Carries what a failed backend call left behind: either a message alone for transport errors, or
 * the status code, headers and body of an HTTP response that ApiClient did not accept.
 */
package io.swagger.client;

import java.util.List;
import java.util.Map;

/** An HTTP call to the app's backend that failed: status code, response headers and body. */
public class ApiException extends Exception {
    /**
     * Stays 0, with null headers and body, when the message-only constructor is used.
     */
    private int code = 0;
    private Map<String, List<String>> responseHeaders = null;
    private String responseBody = null;

    public ApiException(String message) {
        super(message);
    }

    public ApiException(int code, String message, Map<String, List<String>> responseHeaders, String responseBody) {
        super(message);
        this.code = code;
        this.responseHeaders = responseHeaders;
        this.responseBody = responseBody;
    }

    public int getCode() {
        return code;
    }

    public Map<String, List<String>> getResponseHeaders() {
        return responseHeaders;
    }

    public String getResponseBody() {
        return responseBody;
    }
}
