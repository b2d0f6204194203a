/*
 * Walks an array by index; next checks hasNext before calling computeNext, so reads stop at the
 * array end.
 */
package app.stream.array;

import app.stream.iter.ComputingIterator;

public class ArrayIterator<T> extends ComputingIterator<T> {
    public final T[] elements;
    public int index;

    public ArrayIterator(T[] elements) {
        this.elements = elements;
        this.index = 0;
    }

    @Override
    public T computeNext() {
        return elements[index++];
    }

    @Override
    public boolean hasNext() {
        return index < elements.length;
    }
}
