/*
 * A report command that creates a field object bound to a field definition and inserts it as a
 * "Field" object in a section within the bounds. apply sets the object's font, colour, can-grow
 * flag and height before insertion. The returned reference is kept in objectRef, and getObject
 * resolves references against the document's report definition.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.LogicalFont;
import com.dranetor.reports.common.TwipRect;
import java.awt.Color;

/**
 * Puts a new object showing the field's value in a section, in the font and colour.
 */
public class InsertFieldObjectCommand extends ReportCommand
{
    final FieldDefinition fieldDefinition;
    final LogicalFont font;
    final Section section;
    final TwipRect bounds;
    final boolean canGrow;
    final Color colour;

    InsertFieldObjectCommand(ReportDocument document, FieldDefinition fieldDefinition, LogicalFont font, Section section, TwipRect bounds, boolean canGrow, Color colour)
    {
        super(document, document, fieldDefinition, font, section, bounds, canGrow, colour);
        this.fieldDefinition = fieldDefinition;
        this.font = font;
        this.section = section;
        this.bounds = bounds;
        this.canGrow = canGrow;
        this.colour = colour;
    }

    /**
     * Null until apply runs.
     */
    ReportObjectReference objectRef;

    public static InsertFieldObjectCommand CreateCommand(ReportDocument doc, FieldDefinition fieldDef, LogicalFont lf, Section detailSection, TwipRect bounds, boolean flag, Color color)
    {
        return new InsertFieldObjectCommand(doc, fieldDef, lf, detailSection, bounds, flag, color);
    }

    /**
     * The object of the document's report that the reference names.
     */
    public ReportObject getObject(ReportObjectReference reportObjectReference)
    {
        return ((ReportDefinition) this.document.getReportDefinition()).referenceToObject(reportObjectReference);
    }

    protected void apply()
    {
        FieldObject fieldObject = new FieldObject(this.section, null, null);
        fieldObject.setFieldDefinition(this.fieldDefinition);
        fieldObject.getFontColour().setFont(this.font);
        fieldObject.getFontColour().setColour(this.colour);
        fieldObject.setCanGrow(this.canGrow);
        // Null bounds give a height of 0 instead of failing on the lookup.
        fieldObject.height = this.bounds == null ? 0 : this.bounds.getHeight();
        // No object name is passed here, unlike the heading and line commands, which pass theirs.
        this.objectRef = this.insertObject(this.section, fieldObject, null, "Field", this.bounds);
    }
}
