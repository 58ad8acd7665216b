package com.dranetor.reports.reportdefinition;

/**
 * Identifies a field independently of its index in the field manager. Two IDs are equal when they
 * are of the same kind and have equal keys: a name, or the formula that the ID stands for.
 */
public abstract class FieldID
{
    private final Object key;

    FieldID(Object key)
    {
        this.key = key;
    }

    public boolean equals(Object other)
    {
        if (other == null || other.getClass() != this.getClass())
        {
            return false;
        }
        Object otherKey = ((FieldID)other).key;
        return this.key == null ? otherKey == null : this.key.equals(otherKey);
    }

    public int hashCode()
    {
        return this.getClass().hashCode() * 31 + (this.key == null ? 0 : this.key.hashCode());
    }

    public String toString()
    {
        return this.getClass().getSimpleName() + "[" + this.key + "]";
    }
}
