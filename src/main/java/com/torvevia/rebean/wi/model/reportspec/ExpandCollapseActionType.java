package com.torvevia.rebean.wi.model.reportspec;

public enum ExpandCollapseActionType {
    COLLAPSE_ALL, RESET_COLLAPSE, RESET_EXPAND;
}
