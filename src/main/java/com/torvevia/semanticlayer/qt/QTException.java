package com.torvevia.semanticlayer.qt;

public class QTException extends Exception {
    private static final long serialVersionUID = 1L;

    public Object getStatus() { return null; } // TODO(?CHAIN:getCode)
}
