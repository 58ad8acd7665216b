/*
 * Defines two locale kinds, LOCALE and BASELOCALE, with codes 0 and 1. Each is registered in a
 * shared array so from_int can index straight into it.
 */
package com.torvevia.rebean.wi;

public class DocumentLocaleType {
    private static DocumentLocaleType values_[];
    private int value_;
    public static final int _LOCALE = 0;
    public static final DocumentLocaleType LOCALE;
    public static final int _BASELOCALE = 1;
    public static final DocumentLocaleType BASELOCALE;

    /**
     * Stores itself at values_[value], so the array must exist before any instance is built and
     * value must lie within its length of 2.
     */
    protected DocumentLocaleType(int value) {
        values_[value] = this;
        value_ = value;
    }

    public int value() {
        return value_;
    }

    /**
     * Indexes directly, for example from_int(1) returns BASELOCALE. A code outside 0 to 1 throws
     * ArrayIndexOutOfBoundsException instead of returning null.
     */
    public static DocumentLocaleType from_int(int value) {
        return values_[value];
    }

    @Override
    public String toString() {
        {
            switch (value_) {
                case _LOCALE:
                    return "LOCALE";

                case _BASELOCALE:
                    return "BASELOCALE";
            }
            return null;
        }
    }

    static {
        values_ = new DocumentLocaleType[2];
        LOCALE = new DocumentLocaleType(_LOCALE);
        BASELOCALE = new DocumentLocaleType(_BASELOCALE);
    }
}
