/*
 * Names query sort orders, with NONE meaning no sort order.
 */
package com.torvevia.rebean.wi.model.data;

public enum QuerySortType {
    NONE, ASCENDING, DESCENDING;
}
