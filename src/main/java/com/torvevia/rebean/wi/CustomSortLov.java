/*
 * Declares a list of values whose getAllValues returns them as CustomSortValues.
 */
package com.torvevia.rebean.wi;

public interface CustomSortLov {
    public abstract CustomSortValues getAllValues();
}
