/*
 * Layout of a grid that, in this class, holds nothing. Every count is zero, lookups and read
 * return null, and containment checks fail. Reset, finish, collectDependencies and writeBody do
 * nothing.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.Rectangle2;
import java.util.Set;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;

/**
 * The layout of a grid (OlapGridObject): its rows of report objects. The grid hands it out as one
 * of its own report objects.
 */
public class LayoutContext extends ReportObject2
{
    LayoutContext()
    {
        // The cast picks the ReportSource overload of the superclass constructor for the null
        // argument.
        super((ReportSource) null);
    }

    @Override
    public FontColourProperties2 getFontColourProperties()
    {
        return null;
    }

    public boolean containsObject(ReportObject2 reportObject2)
    {
        return false;
    }

    public boolean canContainIn(ReportObject2 reportObject2, ReportObjectReference2 reportObjectReference2)
    {
        return false;
    }

    public ReportObject2 findObjectFor(ReportObjectReference2 reportObjectReference2)
    {
        return null;
    }

    /**
     * Adds no entries, so the caller's set is left unchanged.
     */
    public void collectDependencies(Set set, DependencyFlags dependencyFlags)
    {
    }

    public int getColumnCount()
    {
        return 0;
    }

    public LayoutColumn getColumn(int value)
    {
        return null;
    }

    public void reset()
    {
    }

    public Rectangle2 getLayoutPart()
    {
        return null;
    }

    public OrientationType getAlignment()
    {
        return null;
    }

    public void finish()
    {
    }

    public CrossTabObject2 getContainer()
    {
        return null;
    }

    public int getRowCount()
    {
        return 0;
    }

    public ObjectRow getRow(int value)
    {
        return null;
    }

    /**
     * Consumes nothing from the reader and returns null, so a caller gets no layout object back.
     */
    public static LayoutContext read(BinaryReader binaryReader, ReportDocument4 reportDocument4, OlapGridObject olapGridObject, int value)
    {
        return null;
    }

    /**
     * Writes no bytes, matching read, which reads none.
     */
    public void writeBody(BinaryWriter binaryWriter, ReportDocument4 reportDocument4)
    {
    }
}
