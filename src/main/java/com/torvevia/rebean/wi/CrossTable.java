/*
 * Declares a cross table on top of Table. Cell matrices are fetched per vertical and horizontal
 * zone, optionally narrowed by two break elements. Paired getters and setters control which
 * headers show and whether empty rows, columns and dimension cells show.
 */
package com.torvevia.rebean.wi;

public interface CrossTable extends Table {
    public abstract CellMatrix getCellMatrix(VZoneType verticalZone, HZoneType horizontalZone);

    /**
     * Overload of the two-argument form that also takes a first and a second BreakElement.
     */
    public abstract CellMatrix getCellMatrix(VZoneType verticalZone, HZoneType horizontalZone,
            BreakElement firstBreak, BreakElement secondBreak);

    public abstract boolean isExtraHeaderVisible();

    public abstract void setExtraHeaderVisible(boolean visible);

    public abstract boolean isHeaderVisible();

    public abstract void setHeaderVisible(boolean visible);

    public abstract Decoration getExtraHeaderDecoration();

    public abstract void setShowEmptyRows(boolean show);

    public abstract boolean isShowEmptyRows();

    public abstract void setShowEmptyColumns(boolean show);

    public abstract boolean isShowEmptyColumns();

    public abstract boolean isTopHeaderVisible();

    public abstract void setTopHeaderVisible(boolean visible);

    public abstract boolean isLeftHeaderVisible();

    public abstract void setLeftHeaderVisible(boolean visible);

    public abstract void setShowEmptyDimensionCells(boolean show);

    public abstract boolean isShowEmptyDimensionCells();
}
