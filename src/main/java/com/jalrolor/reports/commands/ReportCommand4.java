package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.InvalidRangeException;
import com.jalrolor.reports.common.ReportException;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.ReportSource;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;

public abstract class ReportCommand4 extends ReportCommand3
{
    public static class Checks
    {
        public static void validateIndex(int value)
        {
        }

        public static void validateTarget(ChartGroupContext chartGroupContext)
        {
        }

        public static void validateContext(ChartGroupContext chartGroupContext)
        {
        }
    }
    private Object object;
    /** where the object was in the report when the command was given it */
    private ObjectReference place;

    public ReportCommand4(ReportDocument2 reportDocument2, String text, Object object)
    {
        super(reportDocument2, text);
        bindTo(object);
    }

    /**
     * The object the command works on: where a section delete's undo has made it anew, the one at
     * its place.
     */
    private Object target()
    {
        if (this.object instanceof ReportObject2)
        {
            this.object = findAgain((ReportObject2) this.object, this.place);
        }
        return this.object;
    }

    public void initialize() throws InvalidRangeException
    {
    }

    protected void applyToDrawing(ChartPart chart, InputStreamReader2 reader) throws SerializationException2, FormatException
    {
    }

    protected void applyToOutput(ChartPart chart, DataWriter writer) throws SerializationException2, FormatException
    {
    }

    public void validate() throws com.jalrolor.reports.core.InvalidRangeException
    {
    }

    /**
     * A chart command makes its change in redo, which applies its changes unless the command has
     * its own; a command may make it in execute instead.
     */
    @Override
    protected void execute() throws ReportSource
    {
        redo();
    }

    @Override
    void redo() throws ReportSource
    {
        applyChanges();
    }

    /**
     * A redo after undo runs the command again.
     */
    @Override
    public void runRedo() throws ReportSource
    {
        run();
    }

    protected void applyChanges() throws ReportSource
    {
    }

    protected void restoreState() throws ReportSource
    {
    }

    /**
     * The chart's data before the command ran: the record of its section handler (its groups and
     * summaries), as the report file keeps it.
     */
    private byte[] savedData;

    /** The kind of section handler the chart had then, which the saved data is read back as. */
    private ObjectState savedType;

    /**
     * A command on a chart keeps the chart's data as it is before the change; undo puts it back.
     */
    @Override
    protected void prepare() throws ReportSource
    {
        super.prepare();
        ChartPart chart = getChartPart();
        this.savedData = null;
        this.savedType = null;
        if (chart != null && chart.getContainer() != null)
        {
            BinaryWriter writer = new BinaryWriter();
            chart.getContainer().writeRecord(writer, getReportDefinition());
            this.savedData = writer.toByteArray();
            this.savedType = chart.getContainer().getType();
        }
    }

    /**
     * The chart gets back the data it had before the command ran, read into a section handler of
     * the kind it had then.
     */
    @Override
    protected void undo() throws ReportSource
    {
        super.undo();
        restoreState();
        ChartPart chart = getChartPart();
        if (chart != null && this.savedData != null)
        {
            chart.setContainer(AbstractSectionHandler.read(new BinaryReader(this.savedData, 0), this.savedType, getReportDefinition()));
        }
    }

    private ChartPart getChartPart()
    {
        return target() instanceof ChartAreaPart ? ((ChartAreaPart) this.object).getChart() : null;
    }

    /**
     * The object the command works on (an object of the report, or a chart's context).
     */
    public Object getCommandTarget()
    {
        return target();
    }

    void bindTo(Object target)
    {
        this.object = target;
        this.place = target instanceof ReportObject2 && ((ReportObject2) target).getSection() != null ? referenceTo((ReportObject2) target) : null;
    }

    void attachTo(Object target)
    {
        bindTo(target);
    }

    public ReportDocument4 getReportModel()
    {
        return getReportDefinition();
    }

    public Object getContext()
    {
        return target();
    }


    public ReportObject2 getTarget()
    {
        return (ReportObject2) target();
    }
}
