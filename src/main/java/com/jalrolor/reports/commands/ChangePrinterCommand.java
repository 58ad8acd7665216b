/*
 * Replaces the document's printer as an undoable command. create rejects a null document or
 * printer and a document whose canChangePrinter is false, then validate rejects the printer
 * already in use. capturePrevious stores the current printer, and apply installs the new one.
 * revert reinstalls the stored one; both apply and revert go through setPrinter with true as the
 * second argument.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.Command;
import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportSource;

public class ChangePrinterCommand extends ReportCommand3
{

    private com.jalrolor.reports.core.PrinterInfo newPrinter;

    private com.jalrolor.reports.core.PrinterInfo previousPrinter;

    private ChangePrinterCommand( final ReportDocument2 target, final com.jalrolor.reports.core.PrinterInfo printer)
    {
        super(target, "ChangePrinterCommand");
        this.newPrinter = printer;
    }

    public static Command create( final ReportDocument2 target, final com.jalrolor.reports.core.PrinterInfo printer) throws InvalidRangeException
    {
        if (target == null || printer == null)
        {
            throw new InvalidRangeException();
        }
        // This refusal and the one in validate use the same ChangePrinterError message key.
        if (!target.canChangePrinter())
        {
            throw new InvalidRangeException(ResourceMessages.getInstance(), "ChangePrinterError");
        }
        final ChangePrinterCommand command = new ChangePrinterCommand(target, printer);
        command.validate();
        return command;
    }
    
    // Rejects a change to the printer that is already in use.
    public void validate() throws InvalidRangeException
    {
        // Compares references, so a distinct PrinterInfo object describing the same printer
        // passes.
        if (this.getDocument().getPrinter() == this.newPrinter)
        {
            throw new InvalidRangeException(ResourceMessages.getInstance(), "ChangePrinterError");
        }
    }

    /**
     * revert depends on this having run before apply; previousPrinter is null until then.
     */
    @Override
    protected void capturePrevious() throws ReportSource
    {
        this.previousPrinter = this.getDocument().getPrinter();
    }

    @Override
    protected void apply() throws ReportSource
    {
        this.getDocument().setPrinter(this.newPrinter, true);
    }

    @Override
    public boolean isUndoable()
    {
        return true;
    }

    @Override
    protected void revert() throws ReportSource
    {
        this.getDocument().setPrinter(this.previousPrinter, true);
    }

}
