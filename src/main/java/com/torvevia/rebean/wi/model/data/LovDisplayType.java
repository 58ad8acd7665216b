/*
 * Names one standard display type and two hierarchical ones.
 */
package com.torvevia.rebean.wi.model.data;

public enum LovDisplayType {
    STANDARD, HIERARCHICAL, HIERARCHICAL_ANY_LEVEL;
}
