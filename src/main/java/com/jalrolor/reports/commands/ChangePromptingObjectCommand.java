/*
 * Command that adds a parameter to the report whose prompt comes from a list-of-values network
 * registered in the document. create asserts that a parameter name and network id are given,
 * builds the command and validates it at once, so an invalid request fails before the command is
 * returned. registerParameter later asks the report definition to create the parameter and keeps
 * the resulting codec in parameterField.
 */
package com.jalrolor.reports.commands;

import com.businessobjects12.prompting.objectmodel.common.ILOVNetwork;
import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportSource;

import java.util.UUID;

public class ChangePromptingObjectCommand extends Command2
{
    private static String commandName;
    private final String parameterName;
    private final String promptText;
    private final UUID networkId;
    private final UUID promptId;
    private ReportObjectCodec parameterField;
    private final ParameterDefinition.Options promptInfo;
    private boolean disallowEditing;
    
    public static ChangePromptingObjectCommand create(final ReportDocument2 report, final String parameterName, final String promptText, final boolean disallowEditing, final UUID networkId, final UUID promptId, final ParameterDefinition.Options promptInfo) throws ReportSource {
        // Java assertions run only when they are enabled, so with them off a null name or network
        // id goes on to validateLovNetwork unchecked.
        assert parameterName != null && networkId != null;
        final ChangePromptingObjectCommand command = new ChangePromptingObjectCommand(report, parameterName, promptText, disallowEditing, networkId, promptId, promptInfo);
        command.validateLovNetwork();
        return command;
    }
    
    private ChangePromptingObjectCommand(final ReportDocument2 report, final String parameterName, final String promptText, final boolean disallowEditing, final UUID networkId, final UUID promptId, final ParameterDefinition.Options promptInfo) {
        super(report, ChangePromptingObjectCommand.commandName);
        this.parameterName = parameterName;
        this.promptText = promptText;
        this.networkId = networkId;
        this.promptId = promptId;
        this.disallowEditing = disallowEditing;
        this.promptInfo = promptInfo;
    }
    
    /**
     * The checks run in this order and the first failure wins: first a field already using the
     * parameter name, then an unknown network id, then a prompt id the network does not contain.
     * Each throws InvalidRangeException with its own message key.
     */
    protected void validateLovNetwork() throws InvalidRangeException {
        if (this.getDocument().getFieldRegistry().findField(this.parameterName) != null) {
            throw new InvalidRangeException(ResourceMessages.getMessages(), "ParameterFieldNameIsDuplicate");
        }
        final ILOVNetwork network = this.getDocument().getLovNetworks().get(this.networkId);
        if (network == null) {
            throw new InvalidRangeException(ResourceMessages.getMessages(), "LOVNetworkNotFound");
        }
        if (network.getPrompt(this.promptId) == null) {
            throw new InvalidRangeException(ResourceMessages.getMessages(), "PromptNotFoundInLOVNetwork");
        }
    }
    
    @Override
    public boolean isUndoable() {
        return true;
    }
    
    @Override
    protected void registerParameter() throws ReportSource {
        // The report definition is fetched when the command runs, not at construction, so the
        // parameter goes into whatever definition the report holds at that moment.
        final ReportDocument4 reportDefinition = this.getReport().getReportDefinition();
        this.parameterField = reportDefinition.createParameter(this.parameterName, this.promptText, this.disallowEditing, this.promptId, this.networkId, this.promptInfo).getCodec();
    }
    
    static {
        ChangePromptingObjectCommand.commandName = "ChangePromptingObjectCommand";
    }
}
