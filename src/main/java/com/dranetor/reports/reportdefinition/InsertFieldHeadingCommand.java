/*
 * A report command that places a heading text object for a named field object in a section. apply
 * builds a one-element text from the header text in the heading's own font and colour, and aligns
 * both the first paragraph and the whole heading. It then inserts the heading as a "Text" object
 * under the heading name within the bounds. The returned reference is kept in objectRef, and
 * getObject resolves references against the document's report definition.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.TwipRect;
import com.priterio.sdk.enums.AlignmentType;

public class InsertFieldHeadingCommand extends ReportCommand
{
    final Section section;
    final String fieldObjectName;
    final TwipRect bounds;
    final String headerText;
    final AlignmentType alignment;
    final String headingName;

    InsertFieldHeadingCommand(ReportDocument document, Section section, String fieldObjectName, TwipRect bounds, String headerText, AlignmentType alignment, String headingName)
    {
        super(document, document, section, fieldObjectName, bounds, headerText, alignment, headingName);
        this.section = section;
        this.fieldObjectName = fieldObjectName;
        this.bounds = bounds;
        this.headerText = headerText;
        this.alignment = alignment;
        this.headingName = headingName;
    }

    /**
     * Null until apply runs; then it holds the reference that insertObject returned.
     */
    ReportObjectReference objectRef;

    /**
     * A heading of the named field object, showing the text in one paragraph of the alignment and
     * named as the last argument gives.
     */
    public static InsertFieldHeadingCommand CreateCommand(ReportDocument doc, Section section, String name, TwipRect bounds, String headerText, AlignmentType alignment, String text)
    {
        return new InsertFieldHeadingCommand(doc, section, name, bounds, headerText, alignment, text);
    }

    protected void apply()
    {
        FieldHeadingObject heading = new FieldHeadingObject(this.section, this.fieldObjectName);
        TextDefinitionBuilder builder = new TextDefinitionBuilder();
        // A null header text becomes an empty string, so there is still a paragraph 0 to align
        // below.
        builder.append(new TextElement(this.headerText == null ? "" : this.headerText, heading.fontColour, 0));
        heading.textDefinition = builder.detach();
        heading.textDefinition.getNthParagraph(0).setAlignment(this.alignment);
        heading.setWholeParagraphAlignment(this.alignment);
        this.objectRef = this.insertObject(this.section, heading, this.headingName, "Text", this.bounds);
    }

    /**
     * The object of the document's report that the reference names.
     */
    public ReportObject getObject(ReportObjectReference reportObjectReference)
    {
        // Casts the document's report definition to ReportDefinition to resolve the reference; any
        // reference can be passed, not only objectRef.
        return ((ReportDefinition) this.document.getReportDefinition()).referenceToObject(reportObjectReference);
    }
}
