// Stand-in for Play services' argument checks that the sign-out calls.
package e.c.b.b.f.l;

public final class p {
    /** The text; throws when it is null or empty. */
    public static String f(String text) {
        if (text == null || text.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return text;
    }

    public static void b(boolean condition, Object message) {
        if (!condition) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }
}
