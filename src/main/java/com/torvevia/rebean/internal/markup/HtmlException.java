package com.torvevia.rebean.internal.markup;

import java.io.IOException;

/**
 * Thrown when HTML cannot be written.
 */
public class HtmlException extends MarkupException {

    public HtmlException(IOException iOException) {
    }
}
