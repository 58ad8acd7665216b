/*
 * Extends Values with a per-index flag telling whether a value is user defined.
 */
package com.torvevia.rebean.wi;

public interface CustomSortValues extends Values {
    public abstract boolean isValueUserDefined(int index);
}
