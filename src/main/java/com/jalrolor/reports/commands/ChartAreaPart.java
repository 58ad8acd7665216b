/*
 * A report object that is a part of a chart, placed in a section. It keeps the chart it belongs
 * to, a parent set through attach, an area pair set through setParent, an up-to-date flag and an
 * object state. Each of these is set by its own method, and each starts as null or false, except
 * the chart, which the two-argument constructor can set.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;

public abstract class ChartAreaPart extends ReportObject2
{
    private Section2 section2;
    private ChartPart chartPart;
    private ChartPart parent;
    private boolean upToDate;

    public ChartAreaPart(Section2 section2)
    {
        super(section2);
        this.section2 = section2;
    }

    public ChartAreaPart(Section2 section2, ChartPart chartPart)
    {
        // Runs the one-argument constructor first, so the section is set before the chart.
        this(section2);
        this.chartPart = chartPart;
    }

    public boolean isMap()
    {
        return false;
    }

    protected String computeKindName()
    {
        return null;
    }

    protected int getBaseOffset()
    {
        return 0;
    }

    void readOuter(BinaryReader br, ReportDocument4 report, Section2 section) throws FormatException, SerializationException2
    {
    }

    void afterLoad()
    {
    }

    public ChartPart getParent()
    {
        return this.parent;
    }

    public void attach(SectionData sectionData)
    {
        // The parent that getParent returns comes only from here; it stays null until attach is
        // called.
        this.parent = sectionData;
    }

    private AreaPair2 areaPair;

    /**
     * The area pair the part is placed in.
     */
    public void setParent(AreaPair2 parent)
    {
        // Stores the area pair in its own field; this does not change what getParent returns.
        this.areaPair = parent;
    }

    public AbstractSectionHandler getParentContainer()
    {
        return null;
    }

    public ObjectState getParentInfo()
    {
        return null;
    }

    public DataDefinition getDataDefinition()
    {
        return null;
    }

    public ObjectState getObjectState()
    {
        return null;
    }

    public boolean isLinked()
    {
        return false;
    }

    public void setUpToDate(boolean upToDate)
    {
        this.upToDate = upToDate;
    }

    public boolean isParentValid()
    {
        return false;
    }

    public ChartPart getChart()
    {
        return this.chartPart;
    }

    void setChart(ChartPart chartPart)
    {
        // Replaces any chart given to the constructor.
        this.chartPart = chartPart;
    }

    /**
     * A chart's part has no text of its own, so no font; a part that shows text overrides this.
     */
    public FontColourProperties2 getFontColourProperties()
    {
        return null;
    }

    public ReportDocument4 getReferenceFactory()
    {
        return null;
    }

    private ObjectState state;

    public ObjectState getState()
    {
        // Null until setState is called.
        return this.state;
    }

    void setState(ObjectState state)
    {
        this.state = state;
    }
}
