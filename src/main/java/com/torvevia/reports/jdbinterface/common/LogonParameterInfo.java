package com.torvevia.reports.jdbinterface.common;

import java.util.ArrayList;
import java.util.List;

/**
 * A logon property as a driver takes it, with the properties nested under it.
 */
public class LogonParameterInfo extends ParameterInfo
{
    public FieldKind fieldKind = null;
    public final List<LogonParameterInfo> childParameters = new ArrayList<LogonParameterInfo>();

    public void addChildParameter(LogonParameterInfo logonParameterInfo)
    {
        childParameters.add(logonParameterInfo);
    }
}
