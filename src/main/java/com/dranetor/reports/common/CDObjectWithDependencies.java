package com.dranetor.reports.common;

import java.util.ArrayList;
import java.util.List;

/**
 * An object that other objects depend on: it keeps its dependents and tells them when it
 * changes.
 */
public abstract class CDObjectWithDependencies
{
    private final List<IDependeeChangedListener> dependents = new ArrayList<IDependeeChangedListener>();

    public void addDependent(IDependeeChangedListener dependent)
    {
        if (!this.dependents.contains(dependent))
        {
            this.dependents.add(dependent);
        }
    }

    public void removeDependent(IDependeeChangedListener dependent)
    {
        this.dependents.remove(dependent);
    }

    /** The dependents, in the order they were added. */
    public List<IDependeeChangedListener> getDependencyList()
    {
        return new ArrayList<IDependeeChangedListener>(this.dependents);
    }

    protected void changed(ChangeType changeType)
    {
        changed(changeType, null);
    }

    /** Tells each dependent of the change; a dependent may remove itself while it is told. */
    protected void changed(ChangeType changeType, Object changeInfo)
    {
        for (IDependeeChangedListener dependent : getDependencyList())
        {
            dependent.dependeeChanged(this, changeType, changeInfo);
        }
    }
}
