package com.dranetor.reports.formattedcontentmodel.cellmodel;

/**
 * The cmcell type enum of the report engine.
 */
public enum CMCellTypeEnum
{
    DataPageCell,
    EmptyPageCell,
    AlignmentPageCell,
    VirtualPageCell
}
