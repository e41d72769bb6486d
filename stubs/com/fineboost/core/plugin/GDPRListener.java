// Replacement for the maker's core library interface com.fineboost.core.plugin.GDPRListener (not served by any
// registry): the user's answer in BaseAgent's privacy policy dialog.
package com.fineboost.core.plugin;

public interface GDPRListener {
    void agree();

    void disagree();
}
