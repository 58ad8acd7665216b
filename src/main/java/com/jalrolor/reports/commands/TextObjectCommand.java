package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.ReportSource;

public abstract class TextObjectCommand extends Command2
{
    private ReportDocument2 reportDocument2;
    private String text;
    private TextObject2 textObject2;

    public TextObjectCommand(ReportDocument2 reportDocument2, String text, TextObject2 textObject2)
    {
        this.reportDocument2 = reportDocument2;
        this.text = text;
        this.textObject2 = textObject2;
    }

    public boolean isUndoable()
    {
        return false;
    }

    protected void execute() throws ReportSource
    {
    }

    protected void redo() throws ReportSource
    {
    }

    protected void undo() throws ReportSource
    {
    }

    public void validate()
    {
    }
}
