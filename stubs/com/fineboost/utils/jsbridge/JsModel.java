// Replacement for the maker's com.fineboost.utils.jsbridge.JsModel (library not served by any registry):
// the side of a WebView page that its JS bridge talks to: the screen hosting the page (BaseModelView)
// and the module classes registered with JSBridge.getConfig().registerModule(...).
package com.fineboost.utils.jsbridge;

public interface JsModel {
}
