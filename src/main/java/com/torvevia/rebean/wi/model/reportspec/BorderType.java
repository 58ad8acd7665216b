/*
 * Names border types; NONE is the only constant.
 */
package com.torvevia.rebean.wi.model.reportspec;

public enum BorderType {
    NONE;
}
