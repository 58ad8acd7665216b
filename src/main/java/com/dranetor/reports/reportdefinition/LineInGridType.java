/*
 * Enumerates twenty kinds of grid line: the borders and inner horizontal and vertical lines of the
 * cells, the column labels and the row labels, plus the grand total cell and label for rows and
 * columns.
 */
package com.dranetor.reports.reportdefinition;

public enum LineInGridType
{
    cellsBottomBorder,
    cellsHorizontalLines,
    cellsRightBorder,
    cellsVerticalLines,
    columnGrandTotalCell,
    columnGrandTotalLabel,
    columnLabelsBottomBorder,
    columnLabelsHorizontalLines,
    columnLabelsLeftBorder,
    columnLabelsRightBorder,
    columnLabelsTopBorder,
    columnLabelsVerticalLines,
    rowGrandTotalCell,
    rowGrandTotalLabel,
    rowLabelsBottomBorder,
    rowLabelsHorizontalLines,
    rowLabelsLeftBorder,
    rowLabelsRightBorder,
    rowLabelsTopBorder,
    rowLabelsVerticalLines;
}
