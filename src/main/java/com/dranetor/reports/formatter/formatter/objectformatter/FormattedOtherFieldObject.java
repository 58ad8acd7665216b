/*
 * Shows one field value of a data row as a single line of text. The constructor reads the value
 * from the row once, and picks the field properties and font for the record from the field
 * context. Where the context has none, it uses the field object's own. getWholeString formats the
 * stored value in the report's locale. paintObject hands that string, the font, the alignment and
 * the object's width and height to TextFormatter.paintText.
 */
package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.formattedcontentmodel.IFCMTextualObject;
import com.dranetor.reports.reportdefinition.FontColourProperties;
import com.priterio.sdk.enums.AlignmentType;
import java.awt.Graphics2D;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.reportdefinition.FieldObject;
import com.dranetor.reports.reportdefinition.FieldProperties;
import com.dranetor.reports.reportdefinition.FormattedFieldValue;
import com.dranetor.reports.reportdefinition.IReportDefinition;
import com.torvevia.reports.datainterface.dataset.IRow;
import java.util.Locale;

/**
 * A field object whose value fits on one line: it shows the row's value of the field, formatted
 * with the field's properties in the report's locale.
 */
public class FormattedOtherFieldObject extends FormattedReportObject implements IFCMTextualObject
{
    private final CrystalValue fieldValue;

    private final FieldProperties fieldProperties;

    private final FontColourProperties fontColourProperties;

    public FormattedOtherFieldObject(FormattedObjectState formattingState, FormattedObjectState renderingState, FieldObject fieldObject, IRow row, FormattingContext.FieldContext fieldContext)
    {
        super(formattingState, renderingState, fieldObject, fieldContext);
        // The value is read from the row only when the field definition is valid. Otherwise it
        // comes from getDefaultUnknownFieldValue, using the definition's base type, or
        // ValueType.unknown when there is no definition; that value is null, so the object shows
        // an empty string.
        this.fieldValue = fieldObject.hasValidFieldDefinition()
            ? row.getValue(fieldObject.getFieldDefinition())
            : getDefaultUnknownFieldValue(fieldObject.getFieldDefinition() == null ? ValueType.unknown : fieldObject.getFieldDefinition().getBaseValueType());
        // Field properties from the context, evaluated for the record, take precedence over the
        // field object's design properties.
        this.fieldProperties = fieldContext.getFieldProperties() != null ? fieldContext.getFieldProperties() : fieldObject.getFieldProperties();
        // This may be null; getFontColour then falls back to the field object's own font.
        this.fontColourProperties = fieldContext.getFontColourProperties();
    }

    /**
     * The value shown for a field whose definition is not valid: none, whatever the type, so the
     * object shows nothing.
     */
    public static CrystalValue getDefaultUnknownFieldValue(ValueType valueType)
    {
        // Returns null for every type; getWholeString turns null into an empty string, so the
        // paint shows nothing.
        return null;
    }

    public FontColourProperties getFontColour()
    {
        return fontColourProperties != null ? fontColourProperties : ((FieldObject) getInternalFormattedObject()).getFontColour();
    }

    public AlignmentType getHorizontalAlignment()
    {
        // Falls back to left alignment when neither the context nor the report object supplies
        // common properties.
        return getObjectProperties() == null ? AlignmentType.left : getObjectProperties().getHorAlignment();
    }

    protected void paintObject(Graphics2D g)
    {
        TextFormatter.paintText(g, getWholeString(), getFontColour(), getHorizontalAlignment(), getWidth(), getHeight());
    }

    /** The field's value as it is shown: empty for no value. */
    public String getWholeString()
    {
        // Returning early here also skips formatting, so a field without a valid definition never
        // reaches getFieldDefinition below.
        if (fieldValue == null) {
            return "";
        }
        FieldObject fieldObject = (FieldObject) getInternalFormattedObject();
        IReportDefinition definition = fieldObject.getIReportDefinition();
        // Uses the JVM default locale only when the field object has no report definition.
        Locale locale = definition == null ? Locale.getDefault() : definition.getLocale();
        FormattedFieldValue formatted = FormattedFieldValue.formatValue(fieldValue, fieldObject.getFieldDefinition().getBaseValueType(), fieldProperties, locale, true);
        // A null formatting result also yields an empty string rather than null.
        return formatted == null ? "" : formatted.getWholeString();
    }
}
