/*
 * Names the two ways of joining conditions: AND and OR.
 */
package com.torvevia.rebean.wi.model.data;

public enum LogicalConjunction {
    AND, OR;
}
