/*
 * Names border sizes, from NONE through THIN and MEDIUM to THICK.
 */
package com.torvevia.rebean.wi.model.reportspec;

public enum BorderSize {
    NONE, THIN, MEDIUM, THICK;
}
