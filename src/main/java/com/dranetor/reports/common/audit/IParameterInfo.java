package com.dranetor.reports.common.audit;

import com.dranetor.reports.common.value.CrystalValue;

import java.util.List;
import java.util.Set;

/**
 * The parameter values that a refresh used, by parameter name.
 */
public interface IParameterInfo
{
    Set<String> getParameterNames();

    List<CrystalValue> getCurrentValues(String parameterName);
}
