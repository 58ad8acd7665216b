/*
 * Names the three set operators UNION, INTERSECT and MINUS.
 */
package com.torvevia.rebean.wi.model.data;

public enum SetOperator {
    UNION, INTERSECT, MINUS;
}
