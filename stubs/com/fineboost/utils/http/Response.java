// Replacement for the maker's com.fineboost.utils.http.Response (library not served by any registry):
// the body of a successful HTTP answer.
package com.fineboost.utils.http;

public class Response {
    public final byte[] responseContent;

    public Response(byte[] responseContent) {
        this.responseContent = responseContent;
    }
}
