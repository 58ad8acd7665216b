package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportSource;

/**
 * A command on a text object of the report: the text object is its target.
 */
public abstract class TextObjectCommand extends Command2
{
    private TextObject2 textObject2;

    public TextObjectCommand(ReportDocument2 reportDocument2, String name, TextObject2 textObject2)
    {
        super(reportDocument2, name);
        this.textObject2 = textObject2;
    }

    public TextObject2 getTarget()
    {
        return this.textObject2;
    }

    public boolean isUndoable()
    {
        return true;
    }

    /**
     * The text object must still be in a section of the report.
     */
    public void validate() throws InvalidRangeException
    {
        if (this.textObject2 == null || this.textObject2.getSection() == null)
        {
            throw new InvalidRangeException();
        }
    }
}
