// Replacement for the maker's core library interface com.fineboost.core.plugin.InfoUpdateCallback (not served by
// any registry): called on the main thread once BaseAgent has stored the online info in AppStart.cache.
package com.fineboost.core.plugin;

public interface InfoUpdateCallback {
    void onCall();
}
