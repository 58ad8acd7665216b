package com.dranetor.reports.reportdefinition;

/**
 * Stands for an object of a kind that this version cannot load.
 */
public class UnsupportedReportObject extends ReportObject
{
    String message;

    /**
     * A placeholder in the old object's section, which the old object leaves; the caller adds
     * the placeholder.
     */
    public static ReportObject MakeUnsupportedObjectPlaceholder(ReportObject oldRepObj, String message)
    {
        UnsupportedReportObject placeholder = new UnsupportedReportObject();
        placeholder.message = message;
        placeholder.section = oldRepObj.section;
        placeholder.reportDefinition = oldRepObj.reportDefinition;
        if (oldRepObj.section != null)
        {
            oldRepObj.section.removeReportObject(oldRepObj);
        }
        return placeholder;
    }

    public static UnsupportedReportObject MakeUnsupportedObject(Section section, String text)
    {
        UnsupportedReportObject unsupported = new UnsupportedReportObject();
        unsupported.message = text;
        unsupported.section = section;
        return unsupported;
    }
}
