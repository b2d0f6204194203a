/*
 * Mutable options for a Stream, holding the handler run on close.
 */
package app.stream.params;

public final class StreamParams {
    public Runnable closeHandler;
}
