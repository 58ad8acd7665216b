package com.dranetor.reports.formatter.formatter;

import com.dranetor.reports.common.enums.SpecialVarFieldType;
import com.dranetor.reports.reportdefinition.FieldObject;
import com.dranetor.reports.reportdefinition.IReportDefinition;
import com.dranetor.reports.reportdefinition.ReportDefinition;
import com.dranetor.reports.reportdefinition.ReportObject;
import com.dranetor.reports.reportdefinition.Section;
import com.dranetor.reports.reportdefinition.SpecialVarFieldDefinition;

/**
 * What the formatter knows of the report it formats: its definition, and whether it prints the
 * total page count, which needs the whole report formatted before a page is complete.
 */
public class ReportFormatInfoBase
{
    private final IReportDefinition reportDefinition;

    public ReportFormatInfoBase()
    {
        this(null);
    }

    public ReportFormatInfoBase(IReportDefinition reportDefinition)
    {
        this.reportDefinition = reportDefinition;
    }

    public ReportDefinition getReportDefinition()
    {
        return (ReportDefinition) reportDefinition;
    }

    /** True when a field of the report shows the total page count, alone or as page N of M. */
    public boolean getReportUsesTotalPageCount()
    {
        if (reportDefinition == null) {
            return false;
        }
        for (Section section : getReportDefinition().getSections()) {
            for (ReportObject object : section.getReportObjects()) {
                if (object instanceof FieldObject && ((FieldObject) object).getFieldDefinition() instanceof SpecialVarFieldDefinition) {
                    SpecialVarFieldType type = ((SpecialVarFieldDefinition) ((FieldObject) object).getFieldDefinition()).getSpecialVarFieldType();
                    if (type == SpecialVarFieldType.totalPageCount || type == SpecialVarFieldType.pageNofM) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
