package com.dranetor.sdk.occa.report.exportoptions;

import com.dranetor.sdk.occa.report.lib.ClonableList;

public class XMLExportFormats extends ClonableList<XMLExportFormat>
{

    private int m_defaultExportSelection;

    public int getDefaultExportSelection()
    {
        return m_defaultExportSelection;
    }

    public void setDefaultExportSelection(int value)
    {
        m_defaultExportSelection = value;
    }
}
