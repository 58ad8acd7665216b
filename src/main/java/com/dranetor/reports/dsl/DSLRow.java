package com.dranetor.reports.dsl;

import com.dranetor.reports.common.FieldFetchException;
import com.dranetor.reports.common.value.CrystalValue;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.datainterface.fields.FieldKey;
import com.torvevia.reports.datainterface.fields.IField;
import java.util.Map;

/**
 * The dslrow of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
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

    public CrystalValue getValue(IField field) throws FieldFetchException
    {
        return null;
    }
}
