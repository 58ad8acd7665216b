/*
 * Base for references that find a formula field again in a read context and can be written to and
 * read from a stream. The three lookup methods all delegate to evaluate. save writes a type code
 * taken from createCopy, followed by the subclass's own data, and read picks the subclass from
 * that code.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.common.SectionException;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;

public abstract class ReportObjectCodec
{
    /**
     * resolveFormula, decode and getFieldById differ only in name; each returns what evaluate
     * gives.
     */
    public FormulaField3 resolveFormula(final ReadContext readContext) {
        return evaluate(readContext);
    }

    public FormulaField3 decode(final ReadContext readContext) {
        return evaluate(readContext);
    }

    public FormulaField3 getFieldById(final ReadContext readContext) {
        return evaluate(readContext);
    }
    
    /**
     * Subclasses define how the reference resolves to a field in the given context.
     */
    public abstract FormulaField3 evaluate(final ReadContext readContext);
    
    // Each kind of reference overrides one of these two: createCopy or getKind.
    FormatType createCopy() {
        return getKind();
    }
    
    FormatType getKind() {
        return createCopy();
    }
    
    protected abstract void writeTo(final DataWriter dataWriter) throws FormatException, SerializationException2, SectionException;
    
    public static void save(final ReportObjectCodec reportObjectCodec, final DataWriter dataWriter) throws FormatException, SerializationException2, SectionException {
        // The type code must come first, since read decides on it before any of the subclass's
        // data.
        dataWriter.writeTypeCode(reportObjectCodec.createCopy().getCode());
        reportObjectCodec.writeTo(dataWriter);
    }
    
    // dispatches on the type code written by save
    public static ReportObjectCodec read(final InputStreamReader2 inputStreamReader2) throws FormatException, SerializationException2 {
        switch (inputStreamReader2.readTypeCode()) {
            case 0: {
                return FieldIdKind0.readId(inputStreamReader2);
            }
            case 1: {
                // Code 1 and any code not listed, such as 6 to 8, give null.
                return null;
            }
            case 2: {
                return SortBinding.readId(inputStreamReader2);
            }
            case 3: {
                return SpecialVarFieldID.readId(inputStreamReader2);
            }
            case 4: {
                return FieldIdKind4.readId(inputStreamReader2);
            }
            case 5: {
                return FieldIdKind5.readId(inputStreamReader2);
            }
            case 9: {
                return FieldIdKind9.readId(inputStreamReader2);
            }
            case 10: {
                return FieldIdKind10.readId(inputStreamReader2);
            }
            case 11: {
                return FieldIdKind11.readId(inputStreamReader2);
            }
            default: {
                return null;
            }
        }
    }
}
