package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.EvaluationHandler;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.SerializationException2;

public class ColourItem extends HighlightingItem2
{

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
