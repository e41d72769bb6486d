// Replacement for the maker's com.fineboost.utils.http.Callback (library not served by any registry):
// the answer to Request.enqueue, given on the main thread.
package com.fineboost.utils.http;

import java.io.IOException;

public interface Callback {
    void onFailure(Request request, IOException exception);

    void onResponse(Response response);
}
