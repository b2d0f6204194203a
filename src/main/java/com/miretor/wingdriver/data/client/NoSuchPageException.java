/*
 * Lets a page load failure escape an iterator, whose methods cannot throw checked exceptions.
 */
package com.miretor.wingdriver.data.client;

/**
 * Unchecked wrapper for the failure of loading a page while its items are iterated; the pager
 * rethrows the cause.
 */
public class NoSuchPageException extends RuntimeException {

    public NoSuchPageException(Exception cause) {
        super(cause);
    }
}
