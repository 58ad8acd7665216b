package com.dranetor.reports.reportdefinition;

import java.util.HashSet;
public class ManagedFieldSet extends HashSet<FieldDefinition>
{
    IFieldManager fieldManager;

    public boolean validateManagedSet()
    {
        // TODO: behaviour
        return false;
    }
}
