package com.dranetor.reports.valuegrid;

import com.dranetor.reports.common.filemanagement.DataRandomAccessStorage;
import java.io.IOException;

/**
 * Keeps value grids. The attributes of a grid's cells, rows and columns are kept by the stores
 * that know their model (such as the highlights of a visualization); this base store keeps
 * none: it writes nothing for an attribute and reads none back.
 */
public class ValueGridStore
{
    protected Object loadCellAttribute(DataRandomAccessStorage in) throws IOException
    {
        return null;
    }

    protected Object loadNthRowColumnAttribute(DataRandomAccessStorage in, int idx, boolean isRow) throws IOException
    {
        return null;
    }

    protected void storeCellAttribute(DataRandomAccessStorage out, Object attribute) throws IOException
    {
    }

    protected void storeNthRowColumnAttribute(DataRandomAccessStorage out, Object attribute, int idx, boolean isRow) throws IOException
    {
    }
}
