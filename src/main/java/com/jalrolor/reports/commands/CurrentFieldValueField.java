package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.EvaluationHandler;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.SerializationException2;

public class CurrentFieldValueField extends HighlightingItem2
{
    public CurrentFieldValueField()
    {
    }

    CurrentFieldValueField(CurrentFieldValueField original)
    {
        super(original);
    }

    @Override
    HighlightingItem2 copy()
    {
        return new CurrentFieldValueField(this);
    }

    @Override
    public ItemKind getKind()
    {
        return ItemKind.PLAIN_INSTANCE;
    }

    // The current field value item has no fields of its own beyond the common ones (readBody reads none).
    @Override
    void writeVariant(com.jalrolor.reports.core.io.BinaryWriter bw, CrossTabCollection cc) throws FormatException, SerializationException2
    {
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
    }
}
