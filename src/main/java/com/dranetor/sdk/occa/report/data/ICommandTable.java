package com.dranetor.sdk.occa.report.data;

import com.dranetor.reports.queryengine.collections.Parameters;

public interface ICommandTable
{

    public String getCommandText();

    public Parameters getParameters();

    public void setCommandText(String value);
}
