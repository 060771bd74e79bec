// Stand-in for Play services' argument checks that the sign-out calls.
package com.google.android.gms.common.internal;

public final class Preconditions {
    /** The text; throws when it is null or empty. */
    public static String checkNotEmpty(String text) {
        if (text == null || text.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return text;
    }

    public static void checkArgument(boolean condition, Object message) {
        if (!condition) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }
}
