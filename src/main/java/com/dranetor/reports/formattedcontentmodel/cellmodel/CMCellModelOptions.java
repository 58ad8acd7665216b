package com.dranetor.reports.formattedcontentmodel.cellmodel;

/**
 * The cmcell model options of the report engine.
 */
public class CMCellModelOptions
{
}
