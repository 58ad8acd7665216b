/*
 * Declares what a grid-row object offers its layout and owner: geometry through bounding box,
 * margin, x and y offsets and size, with setters for width and position; bindings to a cell, field
 * reference and data binding; its property sets; writing through a FieldWriter; and after-load and
 * dependency calls.
 */
package com.jalrolor.reports.commands;

import java.util.Set;
import com.jalrolor.reports.core.io.FieldWriter;
import com.jalrolor.reports.core.Location;

/**
 * A report object laid out in a row of a grid layout (ObjectRow); ReportObject2.load creates them.
 */
public interface ObjectRowItem
{
    public void applyChanges(Set set, DependencyFlags dependencyFlags);

    public com.jalrolor.reports.core.Rectangle2 getBoundingBox();

    public int getMargin();

    public int getOffsetX();

    public int getOffsetY();

    public void afterLoad();

    public GridObjectCell getCell();

    public FieldRef2 getFieldRef();

    public FieldObject2 getDataBinding();

    public com.jalrolor.reports.core.CornerEllipse getSize();

    public FormatProperties getFormatProperties();

    public FontColourProperties2 getFontColourProperties();

    /**
     * Despite its name this returns AdornmentProperties2; font and colour come from
     * getFontColourProperties.
     */
    public AdornmentProperties2 getFontProperties();

    public void write(FieldWriter fieldWriter, ReportDocument4 reportDefinition);

    public void setWidth(int width);

    public void setPosition(Location position);
}
