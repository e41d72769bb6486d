// Replacement for the maker's com.fineboost.analytics.firebase.RealtimeDBSaveListener (library not
// served by any registry): the outcome of a database write, given on the main thread.
package com.fineboost.analytics.firebase;

public interface RealtimeDBSaveListener {
    void onSuccess();

    void onFailure(String error);
}
