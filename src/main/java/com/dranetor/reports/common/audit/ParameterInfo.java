/*
 * Records the values each parameter had during a refresh. Names are kept in the order they were
 * first added, and callers receive only read-only views.
 */
package com.dranetor.reports.common.audit;

import com.dranetor.reports.common.value.CrystalValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The parameter values that a refresh used, by parameter name.
 */
public class ParameterInfo implements IParameterInfo
{
    private final Map<String, List<CrystalValue>> values = new LinkedHashMap<String, List<CrystalValue>>();

    private ParameterInfo()
    {
    }

    public static ParameterInfo create()
    {
        return new ParameterInfo();
    }

    public void addParameter(String parameterName, List<? extends CrystalValue> currentValues)
    {
        // Copies the values so later changes to the caller's list are not seen. Adding a name
        // again replaces its values but keeps the name in its first position.
        this.values.put(parameterName, Collections.unmodifiableList(new ArrayList<CrystalValue>(currentValues)));
    }

    public Set<String> getParameterNames()
    {
        return Collections.unmodifiableSet(this.values.keySet());
    }

    public List<CrystalValue> getCurrentValues(String parameterName)
    {
        List<CrystalValue> list = this.values.get(parameterName);
        // An unknown name yields an empty list, never null.
        return list == null ? Collections.<CrystalValue>emptyList() : list;
    }
}
