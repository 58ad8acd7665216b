package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.io.StreamReader;
import com.jalrolor.reports.common.io.StreamWriter;
import java.awt.Color;

/**
 * A row header of a cross-tab grid: the section that shows the values of one row group.
 */
public interface RowHeader
{
    public String getName();

    public boolean isSuppressed();

    public FormulaField3 getGroupField();

    /**
     * A cell of the grid the header belongs to.
     */
    public CrossTabGrid2 getCell(int index);

    public FormatObject getFormat();

    public int getWidth();

    public int getLeadingWidth();

    public Color getBackgroundColour();

    public void setBackgroundColour(Color colour);

    public void write(StreamWriter writer);

    public void read(StreamReader reader);
}
