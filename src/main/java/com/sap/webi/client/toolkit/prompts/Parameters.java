package com.sap.webi.client.toolkit.prompts;

import com.sap.sl.parameter.ContextParameter;
import com.sap.sl.parameter.Parameter;
import java.util.List;

public class Parameters
{
    public static List<ContextParameter> getContextParameters(List<Parameter> list) { return null; }
    public static List<Parameter> getNonContextParameters(List<Parameter> list) { return null; }
}
