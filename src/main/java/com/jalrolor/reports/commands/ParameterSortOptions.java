/*
 * Immutable value that pairs a SortMethod, a descending flag and an optional Comparator, built
 * only through the two static factories. equals and hashCode both cover all three parts, and the
 * comparator is compared null-safely, so equal instances hash alike. isValidFor reports whether
 * the chosen sort method suits a given value type.
 */
package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.ValueType;

import java.util.Comparator;

class ParameterSortOptions
{
    private final SortMethod sortMethod;
    private final boolean sortBasedOnDesc;
    private final Comparator comparator;

    private ParameterSortOptions(SortMethod sortMethod, boolean sortBasedOnDesc, Comparator comparator)
    {
        this.sortMethod = sortMethod;
        this.sortBasedOnDesc = sortBasedOnDesc;
        this.comparator = comparator;
    }

    static ParameterSortOptions createDefault(SortMethod sortMethod, boolean sortBasedOnDesc)
    {
        // The comparator stays null, which equals and hashCode treat as a state distinct from any
        // comparator.
        return new ParameterSortOptions(sortMethod, sortBasedOnDesc, null);
    }

    static ParameterSortOptions createWithComparator(SortMethod sortMethod, boolean sortBasedOnDesc, Comparator comparator)
    {
        return new ParameterSortOptions(sortMethod, sortBasedOnDesc, comparator);
    }

    @Override
    public boolean equals(Object obj)
    {
        boolean result = true;

        if (!(obj instanceof ParameterSortOptions))
        {
            result = false;
        }
        else
        {
            ParameterSortOptions entry = (ParameterSortOptions) obj;
            // Comparators are matched with their own equals, so two distinct comparator objects
            // match only if their class defines equality that way.
            result = sortMethod == entry.sortMethod && sortBasedOnDesc == entry.sortBasedOnDesc
                     && (comparator == null ? entry.comparator == null : comparator.equals(entry.comparator));
        }

        return result;
    }

    @Override
    public int hashCode()
    {
        int result = 17;
        // Uses the usual 17/37 hash mixing. A null part adds 0, which keeps hashCode in step with
        // equals.
        result = 37 * result + (sortMethod != null ? sortMethod.hashCode() : 0);
        result = 37 * result + (sortBasedOnDesc ? 1 : 0);
        result = 37 * result + (comparator != null ? comparator.hashCode() : 0);
        return result;
    }

    SortMethod getSortMethod()
    {
        return sortMethod;
    }

    boolean isSortBasedOnDesc()
    {
        return sortBasedOnDesc;
    }

    Comparator getComparator()
    {
        return comparator;
    }

    boolean isValidFor(ValueType valueType)
    {
        // Each check rejects a type only for the methods it lists, and anything else falls through
        // to true. For example, DATE_ORDER with string fails the second check, DEFAULT_ORDER with
        // currency passes all three, and an unlisted method is valid for every type.
        if ((sortMethod == SortMethod.DEFAULT_ORDER ||
                sortMethod == SortMethod.INDEX_ORDER) &&
                !(valueType == ValueType.number ||
                valueType == ValueType.currency))
        {
            return false;
        }
        if ((sortMethod == SortMethod.DATE_ORDER ||
                sortMethod == SortMethod.TIME_ORDER) &&
                !(valueType == ValueType.date ||
                valueType == ValueType.time ||
                valueType == ValueType.dateTime))
        {
            return false;
        }
        if ((sortMethod == SortMethod.STRING_ORDER ||
                sortMethod == SortMethod.CASE_INSENSITIVE_STRING) &&
                valueType != ValueType.string)
        {
            return false;
        }

        return true;
    }

    @Override
    public String toString()
    {
        // The comparator is left out of the text, so two options that differ only by comparator
        // print the same.
        StringBuilder sb = new StringBuilder("ParameterValueSortOptions:");
        sb.append("<sortMethod=");
        sb.append(sortMethod);
        sb.append(">");
        sb.append("<sortBasedOnDesc=");
        sb.append(sortBasedOnDesc);
        sb.append(">");
        return sb.toString();
    }
}
