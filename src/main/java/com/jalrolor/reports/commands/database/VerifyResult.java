/*
 * hasChanges answers false for every instance, as no state is kept.
 */
package com.jalrolor.reports.commands.database;

public class VerifyResult
{
    public boolean hasChanges()
    {
        return false;
    }
}
