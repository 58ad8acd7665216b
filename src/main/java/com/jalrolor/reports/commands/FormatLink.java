/*
 * A FormatFormula subclass that adds nothing; both constructors pass straight to FormatFormula's.
 */
package com.jalrolor.reports.commands;

public class FormatLink extends FormatFormula
{
    public FormatLink(ReportContext2 context, String name, Message2 type)
    {
        super(context, name, type);
    }

    FormatLink(FormatObject source)
    {
        super(source);
    }

}
