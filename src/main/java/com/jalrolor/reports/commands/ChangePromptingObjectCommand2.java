/*
 * Changes which list-of-values network, prompt and prompting option a parameter field uses, as an
 * undoable command. create checks that the network exists among the report definition's options
 * and holds the prompt before it hands out the command. prepare records the field's current
 * network ID, prompt ID and option in fieldId, ownerId and oldValue. execute and undo both go
 * through applyChange, one with the new values and one with the recorded ones. Because undo only
 * reapplies what prepare recorded, prepare has to run before execute changes the field.
 */
package com.jalrolor.reports.commands;

import com.businessobjects12.prompting.objectmodel.common.ILOVNetwork;
import com.businessobjects12.reports.crprompting.CRPromptingException;
import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportSource;

import java.util.UUID;

/**
 * Command that changes the list-of-values network, prompt and prompting option
 * of a parameter field.
 */
public class ChangePromptingObjectCommand2 extends Command2
{
    /**
     * Passed to the Command2 constructor as this command's name.
     */
    private static String COMMAND_NAME = "ChangePromptingObjectCommand";

    /**
     * Locates the parameter field; findParameterField resolves it again on each prepare, execute
     * and undo, so no field reference is held between calls.
     */
    private ReportObjectCodec parameterField;

    private final UUID networkId;
    
    private final UUID promptId;
    
    /** Network ID before the change, restored on undo. */
    private UUID fieldId;
    
    /** Prompt ID before the change, restored on undo. */
    private UUID ownerId;
    
    /** Prompting option before the change, restored on undo. */
    private ParameterDefinition.PromptingOption oldValue;

    /**
     * Option applied on execute; may be null as far as create's checks go.
     */
    private ParameterDefinition.PromptingOption newValue;

    /**
     * Creates the command and checks that the prompt exists in the network.
     */
    public static ChangePromptingObjectCommand2 create(ReportDocument2 document,
            ReportObjectCodec parameterField, UUID networkId,
            UUID promptId, ParameterDefinition.PromptingOption newValue) throws InvalidRangeException
    {
        // Only an assertion, active when assertions are enabled; promptId and newValue are not
        // checked here.
        assert parameterField != null && networkId != null;
        ChangePromptingObjectCommand2 command = new ChangePromptingObjectCommand2(document, parameterField, networkId, promptId, newValue);
        // Runs before the command is returned, so a caller never holds a command whose network or
        // prompt is missing.
        command.validate();
        return command;
    }

    private void validate() throws InvalidRangeException
    {
        // The object found by ID is cast to ILOVNetwork; an object of another type under that ID
        // would throw ClassCastException.
        ILOVNetwork network = (ILOVNetwork)getReportDocument().getReportDefinition().getOptions().findById(networkId);
        
        if(network == null)
        {
            throw new InvalidRangeException(ResourceMessages.getBundle(),
                    "LOVNetworkNotFound");
        }
        
        // The prompt must belong to this particular network, not just exist somewhere in the
        // report.
        if (network.getPrompt(promptId) == null)
        {
            throw new InvalidRangeException(ResourceMessages.getBundle(),
            "PromptNotFoundInLOVNetwork");
        }
        
    }
    
    private ChangePromptingObjectCommand2(ReportDocument2 doc, ReportObjectCodec parameterField, UUID networkId, UUID promptId, ParameterDefinition.PromptingOption newValue)
    {
        super(doc, COMMAND_NAME);

        this.parameterField = parameterField;
        this.networkId = networkId;
        this.promptId = promptId;
        this.newValue = newValue;
    }

    @Override
    protected void execute() throws ReportSource
    {
        applyChange(networkId, promptId, newValue);
    }
    
    @Override
    protected void undo() throws ReportModificationException2
    {
        // Reapplies the network ID, prompt ID and option that prepare read from the field.
        applyChange(fieldId,ownerId,oldValue);
 
    }

    @Override
    public boolean isUndoable()
    {
        return true;
    }
    
    /**
     * field is written as the network ID and owner as the prompt ID, matching how prepare fills
     * fieldId and ownerId.
     */
    private void applyChange(UUID field, UUID owner, ParameterDefinition.PromptingOption value) throws ReportModificationException2
    {
        ParameterDefinition param = findParameterField();
        
        try 
        {
            // All three values are set before updatePrompting, so it runs against the complete new
            // combination.
            param.setPromptingOption(value);
            param.setPromptId(owner);
            param.setNetworkId(field);
            param.updatePrompting();
        }
        catch (CRPromptingException e)
        {
            // On failure the setters that already ran have changed the field, and the notification
            // and modified flag below are skipped.
            throw new ReportModificationException2(ResourceMessages.getBundle(), "ReportModificationException", e);
        }
        
        // Listeners hear of the change only after updatePrompting has succeeded.
        getReportDocument().notifyChange(com.jalrolor.reports.core.ReportChange.PARAMETER_CHANGED, null);
        getReportDocument().setModified(true);
    }
    
    private ParameterDefinition findParameterField() throws ReportModificationException2
    {
        FormulaField3 formulaField = (getReportDocument().getReportDefinition()).getDocument().findField(parameterField);
        
        if (formulaField == null) 
        {
            throw new ReportModificationException2(ResourceMessages.getBundle(),
                    "ParameterFieldDoesNotExist");
        }
        
        // The found field is cast to ParameterDefinition; a field of another kind would throw
        // ClassCastException.
        return (ParameterDefinition)formulaField;
    }

    @Override
    protected void prepare() throws ReportModificationException2
    {
        ParameterDefinition param = findParameterField();
        // The network's ID is read through getLOVNetwork, so the field must have a network when
        // the command is prepared.
        fieldId = param.getLOVNetwork().getID();
        ownerId = param.getPromptId();
        oldValue = param.getPromptingOption();
    }

  
}
