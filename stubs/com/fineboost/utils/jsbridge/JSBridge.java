// Replacement for the maker's com.fineboost.utils.jsbridge.JSBridge (library not served by any registry):
// the bridge's one configuration (protocol and registered modules) and the dispatch of a page's call
// "protocol://Module/method?key=value&..." to that module's public static method.
package com.fineboost.utils.jsbridge;

import android.net.Uri;

import com.fineboost.utils.DLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class JSBridge {
    private static final JSBridge CONFIG = new JSBridge();
    private String protocol;
    private final Map<String, Class<? extends JsModel>> modules = new HashMap<>();

    public static JSBridge getConfig() {
        return CONFIG;
    }

    public synchronized JSBridge clear() {
        protocol = null;
        modules.clear();
        return this;
    }

    public synchronized JSBridge setProtocol(String protocol) {
        this.protocol = protocol;
        return this;
    }

    /** Registers module classes under their simple names (matched without regard to case). */
    @SafeVarargs
    public final synchronized JSBridge registerModule(Class<? extends JsModel>... classes) {
        for (Class<? extends JsModel> clazz : classes) {
            modules.put(clazz.getSimpleName().toLowerCase(Locale.ROOT), clazz);
        }
        return this;
    }

    /**
     * Runs a page's call, e.g. the text of a JS prompt(), on the registered module: its public static
     * method of that name gets the host (for a parameter the host is an instance of) and the query
     * arguments as a JSONObject (for a JSONObject parameter). Returns the method's result as text
     * ("" when it returns nothing), or null when the call is not one for this bridge or fails.
     */
    public static String call(JsModel host, String message) {
        Uri uri = Uri.parse(message);
        Class<? extends JsModel> module;
        synchronized (CONFIG) {
            if (CONFIG.protocol == null || !CONFIG.protocol.equalsIgnoreCase(uri.getScheme())) return null;
            module = CONFIG.modules.get(String.valueOf(uri.getHost()).toLowerCase(Locale.ROOT));
        }
        String name = uri.getPath() == null ? "" : uri.getPath().replace("/", "");
        try {
            JSONObject args = new JSONObject();
            for (String key : uri.getQueryParameterNames()) {
                args.put(key, uri.getQueryParameter(key));
            }
            for (Method method : module == null ? new Method[0] : module.getMethods()) {
                if (!method.getName().equals(name) || !Modifier.isStatic(method.getModifiers())) continue;
                Class<?>[] types = method.getParameterTypes();
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    values[i] = types[i] == JSONObject.class ? args : types[i].isInstance(host) ? host : null;
                }
                Object result = method.invoke(null, values);
                return result == null ? "" : result.toString();
            }
            DLog.e("JSBridge: no method " + uri.getHost() + "." + name);
        } catch (JSONException | IllegalAccessException e) {
            DLog.e(message, e);
        } catch (InvocationTargetException e) {
            DLog.e(message, e.getCause());
        }
        return null;
    }
}
