/*
 * A report command that creates a text object whose new text definition holds one empty paragraph,
 * and inserts it as a "Text" object in a section. The returned reference is kept in objectRef.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.TwipRect;

/**
 * Puts a new, empty text object in a section: its text is one empty paragraph.
 */
public class InsertTextObjectCommand extends ReportCommand
{
    final Section section;
    final TwipRect rect;
    /**
     * Held as any object; apply uses its toString as the name, or passes no name when it is null.
     */
    final Object name;
    ReportObjectReference objectRef;

    InsertTextObjectCommand(ReportDocument document, Section section, TwipRect rect, Object name)
    {
        super(document, document, section, rect, name);
        this.section = section;
        this.rect = rect;
        this.name = name;
    }

    public static InsertTextObjectCommand CreateCommand(ReportDocument requestDocument, Section section, TwipRect rect, Object name)
    {
        return new InsertTextObjectCommand(requestDocument, section, rect, name);
    }

    protected void apply()
    {
        TextObject textObject = new TextObject(this.section);
        textObject.textDefinition = new TextDefinition();
        // The paragraph is built without a report definition.
        textObject.textDefinition.addParagraph(new Paragraph((ReportDefinition) null));
        this.objectRef = this.insertObject(this.section, textObject, this.name == null ? null : this.name.toString(), "Text", this.rect);
    }
}
