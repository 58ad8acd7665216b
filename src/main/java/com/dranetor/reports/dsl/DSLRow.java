package com.dranetor.reports.dsl;

import com.dranetor.reports.common.FieldFetchException;
import com.dranetor.reports.common.value.CrystalValue;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.datainterface.fields.FieldKey;
import com.torvevia.reports.datainterface.fields.IField;
import java.util.Collections;
import java.util.Map;

/**
 * A row of a DSL query's result: the values of its fields, by field key.
 */
public class DSLRow implements IRow
{
    public static final IRow EMPTY_ROW = new DSLRow(Collections.<FieldKey, CrystalValue>emptyMap());

    private final Map<FieldKey, CrystalValue> values;

    public DSLRow(Map<FieldKey, CrystalValue> values)
    {
        this.values = values;
    }

    /** The field's value in the row; null for a field the row has no value of. */
    public CrystalValue getValue(IField field) throws FieldFetchException
    {
        return values.get(field.getFieldKey());
    }
}
