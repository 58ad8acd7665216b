package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.EvaluationHandler;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.SerializationException2;

/**
 * A highlighting item with no fields of its own beyond the common ones: its body is their record, and it has no name
 * and no result of its own.
 */
abstract class BodilessHighlightingItem extends HighlightingItem2
{
    BodilessHighlightingItem()
    {
    }

    BodilessHighlightingItem(HighlightingItem2 original)
    {
        super(original);
    }

    /**
     * The item's record holds the common fields' record: its condition, alignment, colours, edge
     * style and endpoints.
     */
    @Override
    void writeVariant(com.jalrolor.reports.core.io.BinaryWriter bw, CrossTabCollection cc) throws FormatException, SerializationException2
    {
        writeRecord(bw, false);
    }

    @Override
    public String getName()
    {
        return null;
    }

    @Override
    HighlightingItem2.ResultKind evaluate(Object orderGroup, EvaluationHandler handler, FormulaField3 contextFacade)
    {
        return null;
    }

    @Override
    void readBody(BinaryReader br, CrossTabCollection cc) throws FormatException, SerializationException2
    {
        readRecord(br);
        br.endRecord();
    }
}
