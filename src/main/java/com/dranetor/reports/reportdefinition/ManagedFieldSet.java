package com.dranetor.reports.reportdefinition;

public class ManagedFieldSet
{
    IFieldManager fieldManager;

    boolean validateManagedSet()
    {
        // TODO: behaviour
        return false;
    }
}
