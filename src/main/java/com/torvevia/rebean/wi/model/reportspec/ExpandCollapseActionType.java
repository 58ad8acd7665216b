package com.torvevia.rebean.wi.model.reportspec;

/**
 * Expand and collapse actions on the axis of a block.
 */
public enum ExpandCollapseActionType {
    EXPAND, EXPAND_ALL, EXPAND_SYMMETRIC, EXPAND_ALL_SYMMETRIC, COLLAPSE_ALL, COLLAPSE_ALL_SYMMETRIC, EXCEPT, FOCUSIN, FOCUSOUT,
    FOCUSIN_SYMMETRIC, FOCUSOUT_SYMMETRIC, RESET_COLLAPSE, RESET_EXPAND;
}
