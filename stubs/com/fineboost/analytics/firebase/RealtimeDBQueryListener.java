// Replacement for the maker's com.fineboost.analytics.firebase.RealtimeDBQueryListener (library not
// served by any registry): the outcome of a database read, given on the main thread.
package com.fineboost.analytics.firebase;

public interface RealtimeDBQueryListener {
    /**
     * The value at the path: an instance of the asked class, or without one a JSONObject, JSONArray,
     * String or number; null when nothing is stored there.
     */
    void onSuccess(Object data);

    void onFailure(String error);
}
