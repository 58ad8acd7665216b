/*
 * Wraps one summary field so it can be written to a binary stream and read back, with a summary
 * context doing the encoding itself. writeTo and readFrom form a pair: readFrom must read what
 * writeTo wrote, through a matching context, or the field read back will not match.
 */
package com.jalrolor.reports.semantic.summary;

import com.jalrolor.reports.commands.SummaryField2;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.groups.SummaryContext;
import java.io.IOException;
import java.util.List;

public class SummaryFieldInfo {
    private SummaryField2 summaryField;
    public SummaryFieldInfo(SummaryField2 summaryField) {
        this.summaryField = summaryField;
    }

    /**
     * Writes the summary field through the collection's summary context.
     */
    public void writeTo(BinaryWriter writer, SummaryContext context) throws FormatException {
        try {
            context.setValue(this.summaryField, writer);
        } catch (IOException e) {
            // The context's IOException is rethrown as FormatException, so callers handle a single
            // failure type for both directions.
            throw new FormatException(e);
        }
    }

    /**
     * Reads a summary field that writeTo wrote.
     */
    public static SummaryFieldInfo readFrom(BinaryReader reader, SummaryContext context) throws FormatException {
        // The cast expects the context to yield a SummaryField2; any other value fails here with
        // ClassCastException.
        return new SummaryFieldInfo((SummaryField2) context.getValue(reader));
    }

    public boolean isChanged(SummaryField2 summary, List a_formulas) {
        return false;
    }
}
