package com.dranetor.reports.datafoundation.fieldmapping;

/**
 * A field named by its full name, "Table.Field" (the table's alias, a dot, the field's name), or
 * by a name with no table, such as a formula's. Two references to one field are equal, in any
 * case of letters.
 */
public class FieldRef
{
    private final String fullName;

    public FieldRef()
    {
        this(null);
    }

    public FieldRef(String fullName)
    {
        this.fullName = fullName;
    }

    /** The name after the table's alias; the full name when there is no table. */
    public String getFieldName()
    {
        int dot = this.fullName == null ? -1 : this.fullName.indexOf('.');
        return dot < 0 ? this.fullName : this.fullName.substring(dot + 1);
    }

    /** The table's alias; null when the name has no table. */
    public String getTableName()
    {
        int dot = this.fullName == null ? -1 : this.fullName.indexOf('.');
        return dot < 0 ? null : this.fullName.substring(0, dot);
    }

    public String getFullName()
    {
        return this.fullName;
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof FieldRef))
        {
            return false;
        }
        String other = ((FieldRef) o).fullName;
        return this.fullName == null ? other == null : this.fullName.equalsIgnoreCase(other);
    }

    @Override
    public int hashCode()
    {
        return this.fullName == null ? 0 : this.fullName.toLowerCase(java.util.Locale.ENGLISH).hashCode();
    }

    @Override
    public String toString()
    {
        return String.valueOf(this.fullName);
    }
}
