/*
 * Gives a text object's string for a record and draws it. Without a row, the string comes from the
 * superclass's text. With a row, the paragraphs of the text definition are joined by newlines:
 * literal text elements are appended as they are. Each field element is appended as the row's
 * value, formatted with that field's own properties in the report's locale. paintObject draws the
 * result with the text object's design font and the object's alignment and size.
 */
package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.formattedcontentmodel.IFCMTextualObject;
import com.dranetor.reports.reportdefinition.FieldElement;
import com.dranetor.reports.reportdefinition.FontColourProperties;
import com.dranetor.reports.reportdefinition.FormattedFieldValue;
import com.dranetor.reports.reportdefinition.IReportDefinition;
import com.dranetor.reports.reportdefinition.TextElement;
import com.dranetor.reports.reportdefinition.TextObject;
import com.priterio.sdk.enums.AlignmentType;
import com.torvevia.reports.datainterface.dataset.IRow;
import java.awt.Graphics2D;
import java.util.Locale;

/**
 * A formatted text object of the report definition: the text that formatting gave it, each
 * embedded field with its value of the record, formatted with the field's properties.
 */
public class FormattedTextObject extends AbstractFormattedTextualObject implements IFCMTextualObject
{
    /**
     * The row whose values fill the embedded fields; it is null when the object is built without
     * one.
     */
    private IRow row;

    /**
     * Leaves the report object, text definition and row unset.
     */
    public FormattedTextObject()
    {
    }

    public FormattedTextObject(TextObject textObject)
    {
        super(null, null, textObject, null);
        // The text definition is the text object's own, as designed.
        this.textDefinition = textObject.getTextDefinition();
    }

    public FormattedTextObject(TextObject textObject, IRow row)
    {
        // Chains to the one-argument constructor, so the report object and text definition are set
        // before the row.
        this(textObject);
        this.row = row;
    }

    public String getWholeString()
    {
        if (row == null)
        {
            return super.getWholeString();
        }
        IReportDefinition definition = reportObject.getIReportDefinition();
        Locale locale = definition == null ? Locale.getDefault() : definition.getLocale();
        StringBuilder text = new StringBuilder();
        // For example, paragraphs "Total: "+field and "Done", with the field formatted as 42, give
        // "Total: 42\nDone".
        for (int i = 0; i < textDefinition.getParagraphCount(); i++)
        {
            if (i > 0)
            {
                text.append('\n');
            }
            for (Object element : textDefinition.getNthParagraph(i).getElements())
            {
                // Text elements with null text add nothing; elements of any other kind are
                // skipped.
                if (element instanceof TextElement && ((TextElement) element).getText() != null)
                {
                    text.append(((TextElement) element).getText());
                }
                else if (element instanceof FieldElement)
                {
                    FieldElement field = (FieldElement) element;
                    // Each field is formatted with its own base value type and field properties,
                    // not the text object's.
                    FormattedFieldValue value = FormattedFieldValue.formatValue(row.getValue(field.getFieldDefinition()), field.getFieldDefinition().getBaseValueType(),
                                                                                field.getFieldProperties(), locale, true);
                    // A field that formats to null adds nothing, so the surrounding text stays
                    // joined.
                    text.append(value == null ? "" : value.getWholeString());
                }
            }
        }
        return text.toString();
    }

    public FontColourProperties getFontColour()
    {
        // The text object's design font; unlike field objects, no per-record font override is
        // consulted.
        return ((TextObject) reportObject).getFontColour();
    }

    public AlignmentType getHorizontalAlignment()
    {
        // Left alignment when no common properties are available.
        return getObjectProperties() == null ? AlignmentType.left : getObjectProperties().getHorAlignment();
    }

    protected void paintObject(Graphics2D g)
    {
        TextFormatter.paintText(g, getWholeString(), getFontColour(), getHorizontalAlignment(), getWidth(), getHeight());
    }
}
