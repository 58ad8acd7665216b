package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.ReportSource;
import org.apache.log4j.Level;
import com.jalrolor.reports.core.DataRecord;
import com.jalrolor.reports.core.Rectangle2;
import com.jalrolor.reports.core.TextFormat;
import java.awt.Color;

/**
 * The insert of a field object: a field (a summary, a group name, a blob field) shown by a new
 * object in a section, in the bounds and under the name given.
 */
public class SummaryField3 extends BaseCommand2
{
    public static final Level LOGGING_LEVEL = Level.DEBUG;
    public String newObjectName;
    public Object parentKey;
    public Object objectKey;
    public com.jalrolor.reports.common.Rect placement;

    /**
     * The object that shows the field: a field object in the section, in the default field format,
     * named after its field where the insert names it not.
     */
    protected ReportObject2 createReportObject() throws ReportSource
    {
        FieldObject4 fieldObject = FieldObject4.createEmpty((AbstractSection) resolve(this.parentKey));
        fieldObject.setFieldObject((FormulaField3) getInsertedField());
        fieldObject.setFieldFormat(new FieldProperties2());
        if (this.newObjectName == null || this.newObjectName.length() == 0)
        {
            fieldObject.setName(fieldObject.getReport().makeUniqueName(fieldObject.computeName(), true));
        }
        return fieldObject;
    }

    /**
     * The insert makes its object by createReportObject and keeps it as objectKey.
     */
    @Override
    protected ReportObject2 createField() throws ReportSource
    {
        ReportObject2 object = createReportObject();
        this.objectKey = object;
        return object;
    }

    /**
     * The field the insert shows.
     */
    public Object getInsertedField()
    {
        return this.blobFormulaField != null ? this.blobFormulaField : this.object;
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
        super(reportDocument2, "InsertFieldObjectCommand", abstractSection, rectangle2, text);
        this.parentKey = abstractSection;
        this.newObjectName = text;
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
        return new SummaryField3(reportDocument2, null, formulaField2, (AbstractSection) section2, rectangle2, flag, color, null);
    }

    public static ReportCommand3 createInsertCommand(ReportDocument4 report, FormulaField2 formulaField2, TextFormat textFormat, Section2 section2, Rectangle2 rectangle2, boolean flag, Color color)
    {
        return createInsertCommand(report.getDocument(), formulaField2, textFormat, section2, rectangle2, flag, color);
    }

    public static SummaryField3 create(ReportDocument4 reportDocument4, SummaryField2 summaryField2, DataRecord dataRecord, AbstractSection abstractSection, Rectangle2 rectangle2, boolean flag, Color color, String text)
    {
        return new SummaryField3(reportDocument4.getDocument(), null, summaryField2, abstractSection, rectangle2, flag, color, text);
    }
}
