package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.ReportSource;
import org.apache.log4j.Level;
import com.jalrolor.reports.core.DataRecord;
import com.jalrolor.reports.core.Rectangle2;
import com.jalrolor.reports.core.TextFormat;
import java.awt.Color;

public abstract class SummaryField3 extends BaseCommand2
{
    public static final Level LOGGING_LEVEL = null;
    public String newObjectName;
    public Object parentKey;
    public Object objectKey;
    public com.jalrolor.reports.common.Rect placement;

    protected ReportObject2 createReportObject() throws ReportSource
    {
        return null;
    }

    protected void execute() throws ReportSource
    {
    }

    public Object getInsertedField()
    {
        return null;
    }


    /**
     * The section or object a kept reference stands for: the insert commands keep them as they
     * are, as resolveSection does.
     */
    @SuppressWarnings("unchecked")
    public <T> T resolve(Object reference)
    {
        return (T) reference;
    }

    private ReportDocument2 reportDocument2;
    private BlobFormulaField blobFormulaField;
    private Object object;
    private AbstractSection abstractSection;
    private Rectangle2 rectangle2;
    private boolean flag;
    private Object object2;
    private String text;

    public SummaryField3(ReportDocument2 reportDocument2, BlobFormulaField blobFormulaField, Object object, AbstractSection abstractSection, Rectangle2 rectangle2, boolean flag, Object object2, String text)
    {
        this.reportDocument2 = reportDocument2;
        this.blobFormulaField = blobFormulaField;
        this.object = object;
        this.abstractSection = abstractSection;
        this.rectangle2 = rectangle2;
        this.flag = flag;
        this.object2 = object2;
        this.text = text;
    }

    public static ReportCommand3 createInsertCommand(ReportDocument2 reportDocument2, FormulaField2 formulaField2, TextFormat textFormat, Section2 section2, Rectangle2 rectangle2, boolean flag, Color color)
    {
        return null;
    }

    public static ReportCommand3 createInsertCommand(ReportDocument4 report, FormulaField2 formulaField2, TextFormat textFormat, Section2 section2, Rectangle2 rectangle2, boolean flag, Color color)
    {
        return createInsertCommand(report.getDocument(), formulaField2, textFormat, section2, rectangle2, flag, color);
    }

    public static SummaryField3 create(ReportDocument4 reportDocument4, SummaryField2 summaryField2, DataRecord dataRecord, AbstractSection abstractSection, Rectangle2 rectangle2, boolean flag, Color color, String text)
    {
        return null;
    }
}
