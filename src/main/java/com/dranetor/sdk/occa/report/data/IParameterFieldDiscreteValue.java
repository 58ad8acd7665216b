package com.dranetor.sdk.occa.report.data;

import java.util.List;

/**
 * One parameter value, with the text shown for it and, in a hierarchy, the values above it.
 */
public interface IParameterFieldDiscreteValue extends IParameterFieldValue
{

    public List<IParameterFieldDiscreteValue> getAncestors();

    public Object getDisplayValue();

    public Object getValue();
}
