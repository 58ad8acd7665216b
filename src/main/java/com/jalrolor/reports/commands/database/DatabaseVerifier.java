package com.jalrolor.reports.commands.database;

import com.jalrolor.reports.commands.database.mapping.FieldMapping;
import com.dranetor.reports.common.value.CrystalValue;
import com.jalrolor.reports.commands.ParameterDefinition;
import com.jalrolor.reports.queryengine.ParameterBinding;
import com.jalrolor.reports.core.collections.ValueList;

public class DatabaseVerifier
{
    public static class VerifyStatus
    {
        public boolean changeCount;
        public boolean structureChanged;
    }

    public VerifyResult verifyWithMapping(FieldMapping fieldMapping, Object object, boolean flag)
    {
        return null;
    }

    public boolean isDisconnected()
    {
        return false;
    }

    public ParameterBinding createBinding(ParameterDefinition parameterDefinition, CrystalValue crystalValue)
    {
        return null;
    }

    public void applyBindings(ValueList valueList)
    {
    }

    public void verify(boolean flag, DatabaseVerifier.VerifyStatus verifyStatus, ValueList valueList, int value, boolean flag2, boolean flag3, boolean flag4)
    {
    }
}
