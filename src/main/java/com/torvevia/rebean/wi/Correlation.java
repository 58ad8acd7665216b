/*
 * Models three correlation kinds as singleton objects with int codes 0, 1 and 2, converting
 * between the two through value() and fromInt.
 */
package com.torvevia.rebean.wi;

public final class Correlation {
    public static final int _CORRELATION_NULL = 0;
    public static final int _CORRELATION_ALL = 1;
    public static final int _CORRELATION_ANY = 2;
    public static final Correlation CORRELATION_NULL = new Correlation(_CORRELATION_NULL);
    public static final Correlation CORRELATION_ALL = new Correlation(_CORRELATION_ALL);
    public static final Correlation CORRELATION_ANY = new Correlation(_CORRELATION_ANY);
    private final int _value;

    /**
     * The constructor is private, so the three constants are the only instances and can be
     * compared with ==.
     */
    private Correlation(int value) {
        _value = value;
    }

    public int value() {
        return _value;
    }

    /**
     * Maps a code to its shared constant, for example 2 gives CORRELATION_ANY. Any other code,
     * such as 3 or -1, gives null rather than throwing an exception.
     */
    public static Correlation fromInt(int value) {
        switch (value) {
            case _CORRELATION_NULL:
                return CORRELATION_NULL;

            case _CORRELATION_ALL:
                return CORRELATION_ALL;

            case _CORRELATION_ANY:
                return CORRELATION_ANY;
        }
        return null;
    }
}
