/*
 * Names content types: none, a constant, or a formula.
 */
package com.torvevia.rebean.wi.model.reportspec;

public enum ContentType {
    NONE, CONST, FORMULA;
}
