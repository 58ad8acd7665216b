package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.CommandResult;
import com.jalrolor.reports.common.InvalidRangeException;
import com.jalrolor.reports.common.ModificationCanceledException;
import com.jalrolor.reports.common.debug.Assertions;
import com.jalrolor.reports.formulas.Formula.FormulaSyntax;

/**
 * Removes a subreport link from the main report.
 */
public class DeleteSubreportLinkCommand extends SubreportLinkCommand
{

	private DeleteParameterFieldCommand subreportLinkOptions = null;
	
	/**
	 * @param report
	 * @param subreportLinkId
	 * @param subreport       not null
	 * @return the new command
	 * @throws InvalidRangeException if an argument is null or the link
	 *         does not pass the checks
	 */
	public static CommandResult create(ReportDocument2 report,
		String subreportLinkId, ReportDocument2 subreport)
	throws InvalidRangeException
	{
		// All three arguments are required. Any null is rejected before a command is built.
		if (report == null || subreportLinkId == null || subreport == null)
		{
			throw new InvalidRangeException();
		}
		
		DeleteSubreportLinkCommand command = new DeleteSubreportLinkCommand(report, subreportLinkId, subreport);
		// The link is validated at creation, and again in prepare and apply.
		command.checkSubreport();
		return command;
	}


	/**
	 * @param report
	 * @param subreportLinkId
	 * @param subreport
	 */
	private DeleteSubreportLinkCommand(ReportDocument2 report, String subreportLinkId, ReportDocument2 subreport)
	{
		super(report, "DeleteSubreportLinkCommand", subreportLinkId, null, null, subreport );
	}

	
    @Override
    protected void release()
    {
        // The nested delete command is released with this one and then dropped.
        if (subreportLinkOptions != null)
        {
            subreportLinkOptions.release();
            subreportLinkOptions = null;
        }

        super.release();
    }


	/**
     * Creates a command that changes the text of the formula holding the field.
     * 
	 * @param formulaField3 field from subreport parameter (cannot be null)
	 * @return   the new command, or null if the formula text
	 *           does not change
	 * @throws InvalidRangeException
	 */
	private Subreport createFieldReference(FormulaField3 formulaField3)
	throws InvalidRangeException
	{
		ReportDocument4 formulaHolderDoc = report.getReportDefinition();
		Assertions.check(formulaHolderDoc != null);
	    
		// A group-based field is looked for in the group selection formula, any other field in the
		// record selection formula.
		FormatObject formula = (formulaField3.isGroupBased()
				 				? formulaHolderDoc.getGroupSelectionHolder()
								: formulaHolderDoc.getRecordSelectionHolder());
		
		String parameterFieldFormulaText 
					= formatField(formula, formulaField3);

		// Unchanged text means the field does not appear in the formula, so no formula change is
		// needed.
		if (parameterFieldFormulaText.equals(formula.getFormulaText()))
		{
			// No change, so the field is not referenced in the formula
			return null;
		}
		
		return (Subreport)Subreport.changeFormulaText(report, formula, parameterFieldFormulaText, FormulaSyntax.DEFAULT, formula.getOptions());
	}
    
	
    @Override
    public void checkSubreport()
    throws InvalidRangeException
    {
        super.checkSubreport();
        SubreportLinkCommand.SubreportLinkValidator.checkLinkExists(
                    report.getReportDefinition(), getSubreportObject().getLinks(), linkName);
        
        // The nested command exists only after prepare, so before that only the link itself is
        // checked.
        if (subreportLinkOptions != null)
        {
            subreportLinkOptions.validate();
        }
    }


	@Override
	protected void prepare() throws ModificationCanceledException
	{
		checkSubreport();
		
        ParameterDefinition subreportLinkParameter = getLinkParameter();
        if (subreportLinkParameter.hasParameterField())
        {
        	// The parameter is deleted only when the link parameter has a parameter field.
        	subreportLinkOptions
                = (DeleteParameterFieldCommand)DeleteParameterFieldCommand.CheckedDeleteParameterCommand
                                                          .create(report, linkName);

        	FormulaField3 parameterField
        			= getSubreportObject().getLinks().findLink(subreportLinkParameter.getParameterName()).getLinkedField();
        	if (parameterField != null)
        	{
        		// This replaces subreport with the formula-change command, or with null when the
        		// formula does not use the field.
        		subreport = this.createFieldReference(parameterField);
        	}
        }

		// The nested command and the formula change must be set before the base class prepares.
		super.prepare();
	}


	@Override
	protected void apply() throws ModificationCanceledException
	{
		checkSubreport();
		
		super.apply();
		
		if (subreportLinkOptions != null)
		{
            // The nested command is prepared and applied only after the link itself is removed.
            subreportLinkOptions.prepare();
            subreportLinkOptions.apply();
		}
	}


	@Override
	protected void undo() throws ModificationCanceledException
	{
        // Undo runs in reverse order of apply: the nested command first, then the link. Redo
        // restores the link first.
        if (subreportLinkOptions != null)
        {
        	subreportLinkOptions.undo();
        }

        super.undo();
	}


	@Override
	protected void redo() throws ModificationCanceledException
	{
		super.redo();
		
        if (subreportLinkOptions != null)
        {
        	subreportLinkOptions.redo();
        }

	}
}
