/*
 * A report object codec under its own type: it overrides the codec's write, copy and evaluate
 * steps and offers a static readId that takes an input stream reader and returns a codec. create
 * gives a formula field for a report document.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.SerializationException2;
import com.jalrolor.reports.common.SectionException;

public class SortBinding extends ReportObjectCodec
{
    public FormulaField3 create(ReportDocument4 reportDocument4)
    {
        return null;
    }

    public static ReportObjectCodec readId(InputStreamReader2 inputStreamReader2)
    {
        return null;
    }

    /**
     * Declares the same checked format, serialization and section exceptions as the codec's
     * writeTo, so callers must handle each of them.
     */
    @Override
    protected void writeTo(DataWriter dataWriter) throws FormatException, SerializationException2, SectionException
    {
    }

    @Override
    FormatType createCopy()
    {
        return null;
    }

    @Override
    public FormulaField3 evaluate(ReadContext readContext)
    {
        return null;
    }
}
