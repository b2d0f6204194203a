/*
 * Base iterator in which subclasses supply hasNext and computeNext; next checks hasNext first, so
 * an exhausted iterator raises NoSuchElementException, and remove always throws.
 */
package app.stream.iter;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class ComputingIterator<T> implements Iterator<T> {
    public abstract T computeNext();

    @Override
    public final T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return computeNext();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("remove not supported");
    }
}
