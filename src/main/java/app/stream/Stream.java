/*
 * A minimal pull-based sequence over an Iterator, built from arrays or Iterables through the
 * static factories and drained with toList. Iterables are wrapped in LazyIterator, so their
 * iterator() is not called until first use. Optional StreamParams carry a handler that runs on
 * close.
 */
package app.stream;

import app.stream.array.ArrayIterator;
import app.stream.iter.LazyIterator;
import app.stream.params.StreamParams;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class Stream<T> implements Closeable {
    public static final int MATCH_ANY = 0;
    public static final int MATCH_ALL = 1;
    public static final int MATCH_NONE = 2;



    public final StreamParams params;
    public final Iterator<? extends T> iterator;

    public Stream(Iterable<? extends T> iterable) {
        this(null, new LazyIterator<>(iterable));
    }

    public Stream(Iterator<? extends T> iterator) {
        this(null, iterator);
    }

    public Stream(StreamParams params, Iterator<? extends T> iterator) {
        this.params = params;
        this.iterator = iterator;
    }



    @Override
    public void close() {
        // Close runs at most once per handler, because the handler is cleared after running;
        // streams made by the factories have null params, so close does nothing for them.
        if (params == null) return;
        if (params.closeHandler == null) return;
        params.closeHandler.run();
        params.closeHandler = null;
    }

    public List<T> toList() {
        List<T> list = new ArrayList<>();
        // This consumes the shared iterator, so a second toList on the same stream returns an
        // empty list.
        while (iterator.hasNext()) {
            list.add(iterator.next());
        }
        return list;
    }

    public static <T> Stream<T> empty() {
        return fromIterable(Collections.<T>emptyList());
    }

    public static <T> Stream<T> fromArray(final T... array) {
        Preconditions.requireNonNull(array);
        if (array.length == 0) {
            return empty();
        }
        return new Stream<>(new ArrayIterator<>(array));
    }

    public static <T> Stream<T> fromIterable(Iterable<? extends T> iterable) {
        Preconditions.requireNonNull(iterable);
        return new Stream<>(iterable);
    }
}
