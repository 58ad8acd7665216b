/*
 * Adds one flag to the area format, for reserving a minimum page footer, which is set through
 * setEnableReserveMinimumPageFooter.
 */
package com.dranetor.sdk.occa.report.definition;

public class PageAreaFormat extends AreaFormat
{

    private boolean m_enableReserveMinimumPageFooter;

    public void setEnableReserveMinimumPageFooter(boolean value)
    {
        m_enableReserveMinimumPageFooter = value;
    }
}
