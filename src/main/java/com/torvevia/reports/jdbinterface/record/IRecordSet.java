/*
 * A query's result read field by field: FetchFields lists the fields, BindField and SetFieldOrder
 * say which are read and in what order, ReadBuffer gives values as CrystalValue arrays, and Close
 * ends it.
 */
package com.torvevia.reports.jdbinterface.record;

import com.torvevia.reports.jdbinterface.common.DBException;

import com.dranetor.reports.common.value.CrystalValue;
import com.torvevia.reports.jdbinterface.common.FieldBindingInfo;
import com.torvevia.reports.jdbinterface.common.FieldInfo;
import java.util.List;

public interface IRecordSet extends IRecord
{
    Object BindField(FieldBindingInfo fieldBindingInfo);
    void Close();
    List<FieldInfo> FetchFields();
    CrystalValue[] ReadBuffer() throws DBException;
    void SetFieldOrder(Object[] objects);
}
