/*
 * Names sixteen query filter operators, most of them in positive and NOT_ pairs.
 */
package com.torvevia.rebean.wi.model.data;

public enum QueryFilterOperator {
    EQUAL, NOT_EQUAL, GREATER, GREATER_OR_EQUAL, LESS, LESS_OR_EQUAL, BETWEEN, NOT_BETWEEN, IN_LIST, NOT_IN_LIST, IS_NULL, NOT_IS_NULL, LIKE, NOT_LIKE, BOTH, EXCEPT;
}
