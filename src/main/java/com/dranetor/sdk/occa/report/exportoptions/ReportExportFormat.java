package com.dranetor.sdk.occa.report.exportoptions;

import java.util.HashMap;
import java.util.Map;

/**
 * A format that a report exports to, known by its canonical format ID.
 */
public final class ReportExportFormat
{
    private static final Map<String, ReportExportFormat> s_formats = new HashMap<String, ReportExportFormat>();

    private final String m_formatID;

    private ReportExportFormat(String formatID)
    {
        m_formatID = formatID;
        s_formats.put(formatID, this);
    }

    /**
     * The format with the canonical ID, or null when the ID names none of the formats here.
     */
    public static ReportExportFormat fromFormatID(String formatID)
    {
        return formatID == null ? null : s_formats.get(formatID);
    }

    public String toString()
    {
        return m_formatID;
    }
}
