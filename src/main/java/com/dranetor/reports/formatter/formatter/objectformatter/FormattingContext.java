package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.reportdefinition.AdornmentProperties;
import com.dranetor.reports.reportdefinition.FieldProperties;
import com.dranetor.reports.reportdefinition.FontColourProperties;
import com.dranetor.reports.reportdefinition.ReportObjectProperties;
import com.dranetor.reports.reportdefinition.SubreportProperties;

/**
 * What the object formatter hands to a formatted object when it creates it: the properties, as
 * evaluated for the current record, that the object formats itself with. Field and subreport
 * objects get the nested contexts.
 */
public class FormattingContext
{
    /**
     * The context of a field being formatted: the field object's common properties and its field
     * properties.
     */
    public static class FieldContext extends FormattingContext
    {
        private final ReportObjectProperties commonFieldProperties;

        private final FieldProperties fieldProperties;

        private FontColourProperties fontColourProperties;

        private AdornmentProperties adornment;

        public FieldContext(ReportObjectProperties commonFieldProperties, FieldProperties fieldProperties)
        {
            this.commonFieldProperties = commonFieldProperties;
            this.fieldProperties = fieldProperties;
        }

        /**
         * The context of a field whose font and border are as its format formulas make them for
         * the record.
         */
        public FieldContext(ReportObjectProperties commonFieldProperties, FieldProperties fieldProperties, FontColourProperties fontColourProperties, AdornmentProperties adornment)
        {
            this(commonFieldProperties, fieldProperties);
            this.fontColourProperties = fontColourProperties;
            this.adornment = adornment;
        }

        /** The field's font and colour for the record; null for the field object's own. */
        public FontColourProperties getFontColourProperties()
        {
            return fontColourProperties;
        }

        /** The field's border for the record; null for the field object's own. */
        public AdornmentProperties getAdornment()
        {
            return adornment;
        }

        public ReportObjectProperties getCommonFieldProperties()
        {
            return commonFieldProperties;
        }

        public FieldProperties getFieldProperties()
        {
            return fieldProperties;
        }
    }

    /**
     * The context of a subreport being formatted: its font and its subreport properties.
     */
    public static class SubreportContext extends FormattingContext
    {
        private final FontColourProperties fontColourProperties;

        private final SubreportProperties subreportProperties;

        public SubreportContext(FontColourProperties fontColourProperties, SubreportProperties subreportProperties)
        {
            this.fontColourProperties = fontColourProperties;
            this.subreportProperties = subreportProperties;
        }

        public FontColourProperties getFontColourProperties()
        {
            return fontColourProperties;
        }

        public SubreportProperties getSubreportProperties()
        {
            return subreportProperties;
        }
    }
}
