/*
 * A report command that gets a summary field definition from the field manager for the area pair
 * of the section with the given code, then inserts a field object showing it. The object's
 * horizontal span comes from the first field object in a detail section that shows the summarized
 * field. Without such an object, a default box one inch wide is used. The new object is kept in
 * fieldObject, so getFieldObject returns it once apply has run.
 */
package com.dranetor.reports.reportdefinition;

import java.util.ArrayList;
import java.awt.Color;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.Twip;
import com.dranetor.reports.common.LogicalFont;
import com.torvevia.reports.datainterface.SummaryOperation;

/**
 * Adds the summary of a field for the area pair of a section, and an object showing it in that
 * section, under the summarized field's object in the detail where there is one.
 */
public class InsertSummaryCommand extends ReportCommand
{
    /**
     * Null until apply runs; then it is the inserted summary object.
     */
    FieldObject fieldObject;
    final SectionCode sectionCode;
    final FieldDefinition summarizedField;
    final SummaryOperation summaryOperation;
    final FieldDefinition secondSummarizedField;
    final int summaryOperationParameter;
    final boolean percentageSummary;
    final LogicalFont font;
    /**
     * Only a java.awt.Color value is applied; any other object, or null, leaves the object's
     * default colour.
     */
    final Object colour;

    InsertSummaryCommand(ReportDocument document, SectionCode sectionCode, FieldDefinition summarizedField, SummaryOperation summaryOperation, FieldDefinition secondSummarizedField, int summaryOperationParameter, int index, boolean percentageSummary, boolean flag, LogicalFont font, Object colour)
    {
        super(document, sectionCode, summarizedField, summaryOperation, secondSummarizedField, summaryOperationParameter, index, percentageSummary, flag, font, colour);
        this.sectionCode = sectionCode;
        this.summarizedField = summarizedField;
        this.summaryOperation = summaryOperation;
        this.secondSummarizedField = secondSummarizedField;
        this.summaryOperationParameter = summaryOperationParameter;
        this.percentageSummary = percentageSummary;
        this.font = font;
        this.colour = colour;
    }

    public static InsertSummaryCommand CreateCommand(ReportDocument doc, SectionCode sectionCode, FieldDefinition summarizedField, SummaryOperation summaryOperation, FieldDefinition secondSummarizedField, int summaryOperationParameter, int index, boolean percentageSummary, boolean flag, LogicalFont font, Object colour)
    {
        return new InsertSummaryCommand(doc, sectionCode, summarizedField, summaryOperation, secondSummarizedField, summaryOperationParameter, index, percentageSummary, flag, font, colour);
    }

    public FieldObject getFieldObject()
    {
        return this.fieldObject;
    }

    protected void apply()
    {
        ReportDefinition reportDefinition = (ReportDefinition) this.document.getReportDefinition();
        Section section = reportDefinition.getSection(this.sectionCode);
        // A section must exist for the code, since its area pair is read without a null check.
        SummaryFieldDefinition summary = ((FieldManagerBase) reportDefinition.getFieldManager()).getSummaryField(this.summaryOperation, this.percentageSummary, this.summaryOperationParameter, this.summarizedField, this.secondSummarizedField, section.getAreaPair(), null);
        TwipRect bounds = null;
        for (Section reportSection : reportDefinition.getSections())
        {
            // Only detail sections are scanned; every other section iterates an empty list.
            for (ReportObject object : reportSection.isDetailSection() && reportSection.reportObjects != null ? reportSection.reportObjects : new ArrayList<ReportObject>())
            {
                // Matching compares field definitions by identity, and only the first match sets
                // the bounds.
                if (bounds == null && object instanceof FieldObject && ((FieldObject) object).getFieldDefinition() == this.summarizedField && object.getContentRect() != null)
                {
                    // Only the horizontal extent of the match is kept; the vertical start is reset
                    // to 0 and the match's content height is reused.
                    bounds = new TwipRect(object.getContentRect().left, 0, object.getContentRect().right, object.getContentRect().getHeight());
                }
            }
        }
        if (bounds == null)
        {
            // The fallback is one inch wide and as tall as the font's largest character, or 12
            // points when there is no font.
            bounds = new TwipRect(0, 0, Twip.TWIPS_PER_INCH, this.font == null ? Twip.TWIPS_PER_POINT * 12 : this.font.getMaxCharSize().cy);
        }
        this.fieldObject = new FieldObject(section, null, null);
        this.fieldObject.setFieldDefinition(summary);
        this.fieldObject.getFontColour().setFont(this.font);
        if (this.colour instanceof Color)
        {
            this.fieldObject.getFontColour().setColour((Color) this.colour);
        }
        // The height is copied from whichever bounds were chosen above.
        this.fieldObject.height = bounds.getHeight();
        this.insertObject(section, this.fieldObject, null, "Field", bounds);
    }
}
