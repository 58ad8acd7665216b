/*
 * Reads a parameter's current value by name, as a raw list, as ParameterValues, or from the main
 * view state.
 */
package com.dranetor.reports.reportdefinition;

import java.util.List;

/**
 * The parameters of a report.
 */
public interface IParameterManager
{
    List getParameterCurrentValue(String parameterName);

    ParameterValues getParameterCurrentValueAsParameterValues(String name);

    List getParameterCurrentValueFromMainViewState(String parameterName);
}
