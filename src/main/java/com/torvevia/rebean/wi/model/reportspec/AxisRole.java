/*
 * Names axis roles COLUMN and ROW; IDynamicBlock.AxisRole spells the column COL.
 */
package com.torvevia.rebean.wi.model.reportspec;

public enum AxisRole {
    COLUMN, ROW;
}
