// Replacement for the maker's com.fineboost.utils.LocalUtils (library not served by any registry).
package com.fineboost.utils;

import java.util.Random;

public class LocalUtils {
    private static final Random RANDOM = new Random();

    /** A random index from 0 to bound - 1; 0 when bound is not positive. */
    public static int getRandomNumber(int bound) {
        return bound > 0 ? RANDOM.nextInt(bound) : 0;
    }
}
