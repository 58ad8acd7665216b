package com.jalrolor.sdk.occa.report.application;

import com.jalrolor.sdk.occa.report.data.IDataDefinition;
import com.jalrolor.sdk.occa.report.data.IField;
import com.jalrolor.sdk.occa.report.data.IGroupPath;

public class GroupLevelFieldFilter
{
    private IDataDefinition iDataDefinition;
    private IGroupPath iGroupPath;

    public GroupLevelFieldFilter(IDataDefinition iDataDefinition, IGroupPath iGroupPath)
    {
        this.iDataDefinition = iDataDefinition;
        this.iGroupPath = iGroupPath;
    }

    public boolean accept(IField iField)
    {
        return false;
    }
}
