/*
 * A base field definition that implements the report definition's field interface with default
 * answers: its queries return false, null or zero until a subclass overrides them. It stores two
 * properties, the value type and the server-aggregatable flag, and only the flag has a getter
 * here. Dependency collection is handed to FormulaField3's static method.
 */
package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.common.EvaluationTime;
import java.util.List;
import java.util.Set;
import com.jalrolor.reports.core.io.InputStreamReader2;

public abstract class FieldDefinition implements com.jalrolor.reports.reportdefinition.FieldDefinition
{
    /**
     * Sentinel for no index; -1 lies below every valid list index.
     */
    public static final int NO_INDEX = -1;

    public boolean isDatabaseField()
    {
        return false;
    }

    public ValueType getBaseValueType()
    {
        return null;
    }

    public FieldDefinitionType getFieldType()
    {
        return null;
    }

    public static void collectDependencies(Object field, Set set, Object flags)
    {
        // The set is passed as Object to match FormulaField3.collectDependencies, and the flags
        // pass through unchanged.
        FormulaField3.collectDependencies(field, (Object) set, flags);
    }

    public String getLongName()
    {
        return null;
    }

    public String getDisplayName()
    {
        return null;
    }

    public int getLength()
    {
        return 0;
    }

    public ValueType getValueType()
    {
        return null;
    }

    public void resolveReferences(List list)
    {
    }

    public boolean isSummary()
    {
        return false;
    }

    public String getFormulaForm()
    {
        return null;
    }

    public String getName()
    {
        return null;
    }

    public EvaluationTime getEvaluationTime()
    {
        return null;
    }

    public boolean isMemo()
    {
        return false;
    }

    public boolean isBlob()
    {
        return false;
    }

    /**
     * A field's values sort by the values themselves, which no sort key kind marks; only the
     * original record order has one.
     */
    public SortKeyKind getSortKeyKind()
    {
        return null;
    }

    public boolean isActive()
    {
        return false;
    }

    public boolean isFormula()
    {
        return false;
    }

    public boolean isConstant()
    {
        return false;
    }

    private ValueType valueType;

    public void setValueType(ValueType valueType)
    {
        this.valueType = valueType;
    }

    public void recalculate()
    {
    }

    /**
     * Returns null for every reader, type and flag, and reads nothing from the stream.
     */
    public static Object readValue(InputStreamReader2 inputStreamReader2, ValueType valueType, boolean flag)
    {
        return null;
    }

    /**
     * False until setServerAggregatable changes it; each definition keeps its own flag.
     */
    private boolean serverAggregatable;

    public void setServerAggregatable(boolean serverAggregatable)
    {
        this.serverAggregatable = serverAggregatable;
    }

    public boolean isServerAggregatable()
    {
        return this.serverAggregatable;
    }
}
