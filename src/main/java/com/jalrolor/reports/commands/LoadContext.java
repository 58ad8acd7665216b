package com.jalrolor.reports.commands;

/**
 * What an object loading from a stream needs besides the stream: the context that resolves the
 * fields its formulas name.
 */
public class LoadContext
{
    private final ReadContext readContext;

    public LoadContext(ReadContext readContext)
    {
        this.readContext = readContext;
    }

    public ReadContext getReadContext()
    {
        return this.readContext;
    }
}
