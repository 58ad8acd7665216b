/*
 * Declares an indexed collection of Context items, where getItem declares
 * IndexOutOfBoundsException for a bad index.
 */
package com.torvevia.rebean.wi;

public interface Contexts {
    public abstract int getCount();

    public abstract Context getItem(int index) throws IndexOutOfBoundsException;
}
