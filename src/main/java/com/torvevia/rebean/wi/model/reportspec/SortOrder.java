/*
 * Direction of a sort, as two constants: ascending or descending.
 */
package com.torvevia.rebean.wi.model.reportspec;

public enum SortOrder {
    ASC, DESC;
}
