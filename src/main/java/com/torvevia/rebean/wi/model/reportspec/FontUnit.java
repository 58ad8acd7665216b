/*
 * Wraps an int font size as an immutable, serializable value that is compared by that int alone.
 */
package com.torvevia.rebean.wi.model.reportspec;

import java.io.Serializable;

/**
 * A font size, as a style stores it.
 */
public class FontUnit implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int value;

    public FontUnit(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * A null or non-FontUnit argument fails the instanceof test and gives false; hashCode returns
     * the same int, so equal units hash alike.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof FontUnit && ((FontUnit) other).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }
}
