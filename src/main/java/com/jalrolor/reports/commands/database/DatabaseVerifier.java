package com.jalrolor.reports.commands.database;

import com.jalrolor.reports.commands.database.mapping.FieldMapping;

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
}
