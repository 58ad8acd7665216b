/*
 * A mutable holder of a table's column count, row count and last-row flag; each is set and read
 * independently, with no checks.
 */
package com.torvevia.rebean.wi.impl.viewing.views.html;

public class TableContext {

    private int nbCol;

    private int nbRow;

    private boolean isLastRow;

    public int getNbCol() {
        return nbCol;
    }

    public int getNbRow() {
        return nbRow;
    }

    public boolean isLastRow() {
        return isLastRow;
    }

    public void setIsLastRow(boolean isLastRow) {
        this.isLastRow = isLastRow;
    }

    /**
     * Stores the argument as the column count as it is; no range check is made.
     */
    public void setNbCol(int index) {
        this.nbCol = index;
    }

    public void setNbRow(int index) {
        this.nbRow = index;
    }
}
