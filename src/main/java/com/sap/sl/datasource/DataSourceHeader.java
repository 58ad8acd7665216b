package com.sap.sl.datasource;

import com.sap.sl.parameter.Parameter;
import java.util.List;

public interface DataSourceHeader
{
    Object getCapability();
    Object getIdentifier();
    List<Parameter> getParameters();
}
