package com.torvevia.semanticlayer.qt;

/**
 * Plain stand-in for the semantic layer query technique, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class QTException extends Exception {
    private static final long serialVersionUID = 1L;

    public Object getStatus() { return null; }
}
