package com.jalrolor.reports.commands;

import java.util.HashSet;

/**
 * The fields a listener refers to; it is active while the listener wants to be told of them.
 */
public class FieldReferenceSet extends HashSet
{
    private boolean active = true;

    /**
     * The field manager the listener asked.
     */
    FieldManagerBase owner;

    public FieldReferenceSet()
    {
    }

    public FieldReferenceSet(FieldManagerBase owner)
    {
        this.owner = owner;
    }

    public boolean isActive()
    {
        return this.active;
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }
}
