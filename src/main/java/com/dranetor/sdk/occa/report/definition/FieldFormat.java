/*
 * Describes how a field's value is shown through its date format, and copies and compares that
 * format. Cloning builds an empty FieldFormat and fills it through copyTo, and both copyTo
 * overloads end in the Object one.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * How a field's value is shown. It holds the date format that date, time and date-time values
 * use.
 */
public class FieldFormat implements IFieldFormat, IClone
{
    private IDateFieldFormat m_dateFormat;

    public IDateFieldFormat getDateFormat()
    {
        return m_dateFormat;
    }

    public void setDateFormat(IDateFieldFormat dateFormat)
    {
        m_dateFormat = dateFormat;
    }

    public Object clone(boolean deepCopy)
    {
        FieldFormat copy = new FieldFormat();
        copyTo(copy, deepCopy);
        return copy;
    }

    public void copyTo(Object destObject, boolean deepCopy)
    {
        // A destination that is not a FieldFormat makes this cast throw ClassCastException.
        FieldFormat dest = (FieldFormat) destObject;
        // A null format, or a shallow copy, shares the same reference; a deep copy clones it
        // through IClone, so the format must implement IClone.
        if (m_dateFormat == null || !deepCopy)
            dest.setDateFormat(m_dateFormat);
        else
            dest.setDateFormat((IDateFieldFormat) ((IClone) m_dateFormat).clone(true));
    }

    public void copyTo(IFieldFormat destObject, boolean deepCopy)
    {
        // The cast to Object picks the other overload; without it this call would pick this method
        // again and recurse.
        copyTo((Object) destObject, deepCopy);
    }

    public boolean hasContent(Object obj)
    {
        if (!(obj instanceof FieldFormat))
            return false;
        IDateFieldFormat other = ((FieldFormat) obj).getDateFormat();
        // Two null formats count as equal, and one null against a non-null counts as different.
        if (m_dateFormat == null || other == null)
            return m_dateFormat == other;
        return ((IClone) m_dateFormat).hasContent(other);
    }
}
