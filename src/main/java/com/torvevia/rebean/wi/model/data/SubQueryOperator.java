/*
 * Names eight comparison operators for subqueries, with no range or null tests.
 */
package com.torvevia.rebean.wi.model.data;

public enum SubQueryOperator {
    EQUAL, NOT_EQUAL, GREATER, GREATER_OR_EQUAL, LESS, LESS_OR_EQUAL, IN_LIST, NOT_IN_LIST;
}
