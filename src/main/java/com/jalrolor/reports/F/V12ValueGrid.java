/*
 * Describes a value grid that callers read through counts of rows, columns and labels, cell values
 * by row, column and page, row and column labels, highlights per cell, row or column, and _A
 * entries looked up by plane and data index. Each method here returns null or zero and u does
 * nothing, so the class itself holds no grid data.
 */
package com.jalrolor.reports.F;

import com.dranetor.reports.common.value.CrystalValue;

/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public class V12ValueGrid {

    /**
     * Wraps one CrystalValue in the public field A, null until assigned.
     */
    public static class _A {
        public CrystalValue A;
    }

    /**
     * Pairs a color object with an int id; color starts null and id 0.
     */
    public static class Highlight {
        public Object color;

        public int id;
    }

    public _A A(int planeIndex, int v12DataIndex) {
        return null;
    }

    public CrystalValue getValue(int v12DataRow, int v12DataColumn, int v12DataPage) {
        return null;
    }

    public _A B(int planeIndex, int v12DataIndex) {
        return null;
    }

    public com.jalrolor.reports.F.V12ValueGrid.Highlight getCellHighlight(int row, int col) {
        return null;
    }

    public CrystalValue getColumnLabel(int v12DataIndex) {
        return null;
    }

    public com.jalrolor.reports.F.V12ValueGrid.Highlight getRowHighlight(int row) {
        return null;
    }

    public com.jalrolor.reports.F.V12ValueGrid.Highlight getColumnHighlight(int col) {
        return null;
    }

    public CrystalValue getRowLabel(int v12DataIndex) {
        return null;
    }

    public void u() {
    }

    public int getNRows() {
        return 0;
    }

    public int getNColumns() {
        return 0;
    }

    public int getNColumnLabels() {
        return 0;
    }

    public int getNRowLabels() {
        return 0;
    }
}
