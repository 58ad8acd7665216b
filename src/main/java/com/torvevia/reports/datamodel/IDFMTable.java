/*
 * Editable table: it can be cloned, re-aliased, resynced, pointed at a pushed-data connection, and
 * given new fields with type, width, precision and decimals.
 */
package com.torvevia.reports.datamodel;

import com.dranetor.reports.common.LogonFailureException;

import com.dranetor.reports.common.value.ValueType;
import com.priterio.sdk.enums.ResyncChanges;
import java.util.List;

public interface IDFMTable extends IDFTable
{
    IDFMTable clone();
    IDFMConnection getConnection();
    ResyncChanges resync() throws LogonFailureException;
    void setAlias(String alias);
    void setPushedDataConnection(IDFMConnection dfmConnection, String string);
    void updateConnectionDescriptor(IDFMProperty idfmProperty);
    IDFField addField(String name, String description, ValueType value, int width, int precision, int decimals);
}
