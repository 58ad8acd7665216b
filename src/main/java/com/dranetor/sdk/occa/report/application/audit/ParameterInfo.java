package com.dranetor.sdk.occa.report.application.audit;

import com.dranetor.sdk.occa.report.data.Values;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The values that the parameters of a report had at a refresh, by parameter name.
 */
public class ParameterInfo
{
    private final Map<String, Values> m_currentValues = new LinkedHashMap<String, Values>();

    public void setCurrentValues(String parameterName, Values values)
    {
        m_currentValues.put(parameterName, values);
    }

    public Values getCurrentValues(String parameterName)
    {
        return m_currentValues.get(parameterName);
    }
}
