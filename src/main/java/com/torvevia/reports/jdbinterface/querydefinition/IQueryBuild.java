package com.torvevia.reports.jdbinterface.querydefinition;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.ValueType;
import com.torvevia.reports.jdbinterface.common.DBException;
import com.torvevia.reports.jdbinterface.record.IRecord;

public interface IQueryBuild
{
    String BuildCommandText() throws DBException;
    IRecord Execute(String name) throws DBException;

    /**
     * The value as the database's command text writes it, quoted or not.
     */
    String ConvertValueToString(CrystalValue value, ValueType valueType, long attributes, boolean quoted) throws DBException;
}
