package com.dranetor.reports.dsl;

import com.dranetor.reports.common.value.CrystalValue;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.datainterface.fields.FieldKey;
import java.util.Map;

/**
 * The dslrow of the report engine.
 */
public class DSLRow implements IRow
{
    public DSLRow()
    {
    }

    public DSLRow(Map<FieldKey,CrystalValue> map)
    {
    }

    public static final IRow EMPTY_ROW = null;
}
