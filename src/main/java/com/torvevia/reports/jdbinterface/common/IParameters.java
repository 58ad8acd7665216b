package com.torvevia.reports.jdbinterface.common;

import java.util.ArrayList;
import java.util.List;

public interface IParameters
{
    List getParameters();
    void setParameters(List<ParameterInfo> parameters);
    void setParameters(ArrayList<ParameterInfo> parameters);
}
