/*
 * Fails fast with a NullPointerException when a required reference is null.
 */
package app.stream;

public final class Preconditions {
    public static <T> T requireNonNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
