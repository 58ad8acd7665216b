/*
 * Names four LovType constants, from LOV_OBJECT through CUBE.
 */
package com.torvevia.rebean.wi.model.data;

public enum LovType {
    LOV_OBJECT, LOV_DRILL, DATA_SOURCE, CUBE;
}
