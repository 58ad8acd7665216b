package com.dranetor.reports.reportdefinition;

import java.util.HashSet;
import java.util.Iterator;

/**
 * The fields that a client of a field manager refers to.
 */
public class ManagedFieldSet extends HashSet<FieldDefinition>
{
    IFieldManager fieldManager;

    /**
     * Drops the fields that the manager no longer holds; true while the set has a manager.
     */
    public boolean validateManagedSet()
    {
        if (this.fieldManager == null)
        {
            return false;
        }
        for (Iterator<FieldDefinition> i = this.iterator(); i.hasNext(); )
        {
            FieldDefinition field = i.next();
            if (field == null || field.getFieldManager() != this.fieldManager)
            {
                i.remove();
            }
        }
        return true;
    }
}
