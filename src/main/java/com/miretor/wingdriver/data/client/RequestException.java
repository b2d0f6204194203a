/*
 * Carries an API failure as an IOException. It holds the HTTP status, an error text that
 * getMessage returns, an optional code and, when built from a list, the individual messages, which
 * are also joined by newlines into the error text.
 */
package com.miretor.wingdriver.data.client;

import java.io.IOException;
import java.util.List;

public class RequestException extends IOException {

    public static final long serialVersionUID = 1197051396535284852L;

    public final int status;
    public final String error;
    public final String code;
    /**
     * Left null except by the list constructor.
     */
    public List<String> errors;

    public String getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    public List<String> getErrors() {
        return errors;
    }

    /**
     * Returns error because the constructors never pass a message to IOException.
     */
    @Override
    public String getMessage() {
        return error;
    }

    public int getStatus() {
        return status;
    }

    public RequestException(String error, int status) {
        this.code = null;
        this.error = error;
        this.status = status;
    }

    public RequestException(String error, int status, String code) {
        this.error = error;
        this.status = status;
        this.code = code;
    }

    /**
     * Joins the messages with "\n", so a list of "a" and "b" gives "a\nb". An empty list gives an
     * empty text, and a null list throws NullPointerException.
     */
    public RequestException(List<String> errors, int status) {
        this.errors = errors;
        this.status = status;
        this.code = null;
        StringBuilder error = new StringBuilder();
        boolean isFirst = true;

        for (String s : errors) {
            if (!isFirst) {
                error.append("\n");
            }
            error.append(s);
            isFirst = false;
        }

        this.error = error.toString();
    }
}
