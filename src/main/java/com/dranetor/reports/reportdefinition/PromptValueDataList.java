/*
 * Holds the default values that a prompt offers as two parallel lists: a value and its description
 * share an index. add appends to both together, so the lists stay aligned and the same index reads
 * a value and its text. Sort options can be attached, but nothing here reorders the entries.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.value.CrystalValue;
import java.util.ArrayList;
import java.util.List;
import com.dranetor.reports.common.value.ValueType;

public class PromptValueDataList
{
    ParameterValueSortOptions sortOptions;
    private final List<String> descriptionList = new ArrayList<String>();
    private final List<CrystalValue> valueList = new ArrayList<CrystalValue>();

    public String getNthDescription(int index)
    {
        return this.descriptionList.get(index);
    }

    public CrystalValue getNthValue(int index)
    {
        return this.valueList.get(index);
    }

    public void setSortOptions(ParameterValueSortOptions psOptions)
    {
        this.sortOptions = psOptions;
    }

    /**
     * Counts the values; since add appends to both lists at once, this is also the number of
     * descriptions.
     */
    public int size()
    {
        return this.valueList.size();
    }

    PromptValueDataList(ValueType baseValueType)
    {
    }

    /**
     * A null value or text is stored like any other, keeping the two lists the same length.
     */
    public void add(CrystalValue crystalValue, String text)
    {
        this.valueList.add(crystalValue);
        this.descriptionList.add(text);
    }
}
