package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.QueryEngineException;
import com.dranetor.reports.common.value.CrystalValue;

/**
 * The irowset column of the report engine.
 */
public interface IRowsetColumn
{
    com.torvevia.reports.datainterface.fields.IField getField();

    CrystalValue getValue() throws QueryEngineException;
}
