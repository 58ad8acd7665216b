package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.CommandResult;
import com.jalrolor.reports.core.EventType;
import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportSource;

import org.apache.log4j.Logger;

/** 
  * This class implements the 'delete parameter field' command.
  * 
   */

public class DeleteParameterFieldCommand extends ReportCommand2
{    

	/**
    *  Create and validate the delete parameter field command.
    *
    *  @param document A 'document2'. (cannot be null)
    *  @param parameterFieldName The name of the parameter that is being deleted.
    *         (cannot be null)
    *  @return the command
    * @throws InvalidRangeException if an argument is null or validation fails,
    * e.g. if the parameter field is in use.
	 */  
	public static CommandResult create(ReportDocument2 document, String parameterFieldName) throws InvalidRangeException
	{
		if (logger.isEnabledFor(LOG_LEVEL))
		{
			Object[] params = new Object[]{"parameterFieldName=" + parameterFieldName};
			CommandLogger.logPerform(logger, LOG_LEVEL, COMMAND_NAME, null, true, document, params);
		}

		// Both arguments are required; otherwise an InvalidRangeException with no message is
		// thrown. The command is validated before it is returned, so callers never receive one
		// that fails validation.
		if (document != null && parameterFieldName != null)
		{
			ReportCommand2 cmd = new DeleteParameterFieldCommand(document, parameterFieldName);
			cmd.validate();  // this will throw an InvalidRangeException if it fails validation...
			if (logger.isEnabledFor(LOG_LEVEL))
			{
				CommandLogger.logPerform(logger, LOG_LEVEL, COMMAND_NAME, cmd, false, document, null);
			}
			return cmd;
		}
		else
		{
		    throw new InvalidRangeException();
		}
	}

	private static String COMMAND_NAME = "DeleteParameterCommand";

	//  Setup a logger...
	private static Logger logger = Logger.getLogger("com.jalrolor.reports.F.EB");
    
	private DeleteParameterFieldCommand(ReportDocument2 document, String parameterFieldName)
    {
        super(document, COMMAND_NAME);
        // The field is kept by name and resolved at validation time, so the check uses the current
        // field manager.
        this.fieldSpec = FieldSpec.fromName(parameterFieldName);
    }

    /**
     * Override the validate() function already defined in the base class.
     * This is where we check and make sure the parameter field is not in
     * use.
     */
	@Override
	public void validate() throws InvalidRangeException
    {
    	// The resolved field is cast to ParameterDefinition, so the name must refer to a parameter
    	// field.
    	super.validate();
        FieldManager fieldManager = getFieldManager();
    	FormulaField3 parameter = fieldSpec.resolve(fieldManager);
		if (((ParameterDefinition) parameter).isInUse())
		{
			String[] args = new String[]{ parameter.getName() };
            throw new InvalidRangeException(ResourceMessages.getResources(), "FieldIsInUseError", args);
		}
    }
    
	/**
    * Override the "execute()" function already defined in the
    * base class.
    */
    @Override
    protected void execute() throws ReportSource
    {    
    	if (logger.isEnabledFor(LOG_LEVEL))
		{
			CommandLogger.logPerform(logger, LOG_LEVEL, COMMAND_NAME, this, true, getDocument());
		}

       	super.execute();    
        // The event and the modified flag follow the base step, so listeners see the state after
        // it.
        getDocument().fireEvent(EventType.FIELD_REMOVED, null);
       	getDocument().setModified(true);

    	if (logger.isEnabledFor(LOG_LEVEL))
    	{
    		CommandLogger.logPerform(logger, LOG_LEVEL, COMMAND_NAME, this, false, getDocument());
    	}
	}
    
	/**
    * Override the "undo()" function already defined in the
    * base class.
    */
    @Override
    protected void undo() throws ReportSource
    {    
    	if (logger.isEnabledFor(LOG_LEVEL))
    	{
    		CommandLogger.logUndo(logger, LOG_LEVEL, COMMAND_NAME, this, true, getDocument());
    	}

       	super.undo();

        // Undo mirrors execute, firing FIELD_ADDED instead of FIELD_REMOVED.
        getDocument().fireEvent(EventType.FIELD_ADDED, null);
       	getDocument().setModified(true);

    	if (logger.isEnabledFor(LOG_LEVEL))
    	{
    		CommandLogger.logUndo(logger, LOG_LEVEL, COMMAND_NAME, this, false, getDocument());
    	}
	}

    /**
     * Variant that checks only that the parameter exists at creation, and defers the in-use check
     * to execute.
     */
    static class CheckedDeleteParameterCommand extends DeleteParameterFieldCommand
    {
	    public static CommandResult create(ReportDocument2 document, String parameterFieldName) throws InvalidRangeException
	    {
		    if (document != null && parameterFieldName != null)
		    {
			    ReportCommand2 cmd = new CheckedDeleteParameterCommand(document, parameterFieldName);
			    cmd.validate();  // this will throw an InvalidRangeException if it fails validation...
			    return cmd;
		    }
		    else
		    {
			    throw new InvalidRangeException();
		    }
	    }

        /**
         * @param document
         * @param parameterFieldName
         */
        public CheckedDeleteParameterCommand(ReportDocument2 document, String parameterFieldName)
        {
            super(document, parameterFieldName);
        }        
        /**
         * This override checks to make sure that a parameter field with the given name
         * actually exists.
         */
        @Override
        public void validate() throws InvalidRangeException
        {
		    // super.validate is not called here, so creating this command succeeds for a parameter
		    // that is still in use.
		    FieldManager fieldManager = getFieldManager();
		    FormulaField3 parameter = fieldSpec.resolve(fieldManager);
		    if (parameter == null)
		    {   
			    throw new InvalidRangeException(ResourceMessages.getResources(), "FieldDoesNotExist");
            }
        }
    
	    /**
        * Override the "execute()" function already defined in the
        * base class.
        */
        @Override
        protected void execute() throws ReportSource
        {    

            // now call super's validate() so we can do the "in use" checks...
            super.validate();
       	    // Reached only if the in-use check above did not throw. It then runs the parent's
       	    // execute, including its logging and events.
       	    super.execute();    
       	}
        

    }



}
