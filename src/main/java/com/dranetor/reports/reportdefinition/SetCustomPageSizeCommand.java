/*
 * Keeps a custom page size and a printer page-size code, fixed at construction. When applied, it
 * hands both unchanged to the document's report definition through setCustomPageSize.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.TwipSize;

/**
 * Gives the report a page size of its own, with the printer's code for it.
 */
public class SetCustomPageSizeCommand extends ReportCommand
{
    final TwipSize customSize;
    final int dmPageSize;

    SetCustomPageSizeCommand(ReportDocument document, TwipSize customSize, int dmPageSize)
    {
        super(document, customSize, dmPageSize);
        this.customSize = customSize;
        this.dmPageSize = dmPageSize;
    }

    public static SetCustomPageSizeCommand CreateCommand(ReportDocument doc, TwipSize customSize, int dmPageSize)
    {
        return new SetCustomPageSizeCommand(doc, customSize, dmPageSize);
    }

    /**
     * The definition is cast to ReportDefinition, so a document holding another kind of definition
     * fails here with ClassCastException.
     */
    protected void apply()
    {
        ((ReportDefinition) this.document.getReportDefinition()).setCustomPageSize(this.customSize, this.dmPageSize);
    }
}
