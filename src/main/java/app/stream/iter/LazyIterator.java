/*
 * Defers calling iterable.iterator() until the first hasNext, next or remove, then delegates every
 * call to that one cached iterator.
 */
package app.stream.iter;

import java.util.Iterator;

public class LazyIterator<T> implements Iterator<T> {
    public final Iterable<? extends T> iterable;
    public Iterator<? extends T> iterator;

    public LazyIterator(Iterable<? extends T> iterable) {
        this.iterable = iterable;
    }

    /**
     * Creates the delegate only once; later calls reuse the same iterator, so traversal state
     * carries across calls.
     */
    public final void ensureIterator() {
        if (iterator != null) {
            return;
        }
        iterator = iterable.iterator();
    }

    @Override
    public boolean hasNext() {
        ensureIterator();
        return iterator.hasNext();
    }

    @Override
    public T next() {
        ensureIterator();
        return iterator.next();
    }

    @Override
    public void remove() {
        ensureIterator();
        iterator.remove();
    }
}
