package com.jalrolor.sdk.occa.report.data;

public class IFilter
{
    public String computeText()
    {
        return null;
    }
}
