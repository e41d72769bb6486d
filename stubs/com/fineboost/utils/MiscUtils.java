// Replacement for the maker's com.fineboost.utils.MiscUtils (library not served by any registry).
package com.fineboost.utils;

public class MiscUtils {

    /** Whether a class of this name can be loaded. */
    public static boolean checkClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
