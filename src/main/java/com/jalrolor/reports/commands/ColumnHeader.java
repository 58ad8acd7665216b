package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.io.StreamReader;
import com.jalrolor.reports.common.io.StreamWriter;
import java.awt.Color;

/**
 * A column header of a cross-tab grid: the section that shows the values of one column group.
 */
public interface ColumnHeader
{
    public String getName();

    public boolean isSuppressed();

    public FormulaField3 getGroupField();

    /**
     * The formula whose values the column shows.
     */
    public FormulaField3 getFormula();

    public FormatObject getFormat();

    public int getHeight();

    public Color getBackgroundColour();

    public void setBackgroundColour(Color colour);

    public void write(StreamWriter writer);

    public void read(StreamReader reader);
}
