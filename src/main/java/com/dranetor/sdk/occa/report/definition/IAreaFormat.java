package com.dranetor.sdk.occa.report.definition;

public interface IAreaFormat
{

    public SectionAreaFormatConditionFormulas getConditionFormulas();

    public void setEnableClampPageFooter(boolean value);

    public void setEnableHideForDrillDown(boolean value);

    public void setEnableKeepTogether(boolean value);

    public void setEnableNewPageAfter(boolean value);

    public void setEnableNewPageBefore(boolean value);

    public void setEnablePrintAtBottomOfPage(boolean value);

    public void setEnableResetPageNumberAfter(boolean value);

    public void setEnableSuppress(boolean value);

    public void setVisibleRecordNumberPerPage(int value);
}
