/*
 * A MarkupException for HTML that cannot be written, built from either a message or a causing
 * throwable.
 */
package com.torvevia.rebean.internal.markup;

/**
 * Thrown when HTML cannot be written.
 */
public class HtmlException extends MarkupException {

    private static final long serialVersionUID = 1L;

    public HtmlException(String message) {
        super(message);
    }

    public HtmlException(Throwable cause) {
        super(cause);
    }
}
