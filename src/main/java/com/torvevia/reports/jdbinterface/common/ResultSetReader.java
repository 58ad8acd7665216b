package com.torvevia.reports.jdbinterface.common;

import com.dranetor.reports.common.data.CrystalResultSet;
import com.dranetor.reports.common.value.CrystalValue;
import java.sql.ResultSetMetaData;
import java.util.List;

public class ResultSetReader
{
    public static List<FieldInfo> GetFieldsFromResultSetMetaData(ResultSetMetaData resultSetMetaData, Object object) { return null; }
    public static Object bindToField(Object object, CrystalResultSet crystalResultSet, FieldBindingInfo fieldBindingInfo) { return null; }
    public static CrystalValue readColumnValue(Object object, CrystalResultSet crystalResultSet, Object object2) { return null; }
}
