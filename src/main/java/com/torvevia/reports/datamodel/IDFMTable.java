package com.torvevia.reports.datamodel;

import com.dranetor.reports.common.value.ValueType;
import com.priterio.sdk.enums.ResyncChanges;
import java.util.List;

public interface IDFMTable extends IDFTable
{
    IDFMTable clone();
    IDFMConnection getConnection();
    ResyncChanges resync();
    void setAlias(String alias);
    void setPushedDataConnection(IDFMConnection iDFMConnection, String name);
    void updateConnectionDescriptor(IDFMProperty iDFMProperty);
    IDFField addField(String name, String name2, ValueType valueType, int value, int value2, int value3);
}
