package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.formulas.CustomFunctionDefinition;
import com.dranetor.reports.formulas.FormulaContext;
import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.common.value.FormulaValueType;
import java.util.Set;

/**
 * A custom function that the report defines.
 */
public class CustomFunctionFieldDefinition extends FormulaFieldDefinitionBase implements CustomFunctionDefinition
{
    private String repositoryObjectURI;
    private boolean connectedToRepository;
    private FormulaInfo formulaInfo;
    private boolean exposedInExperts;
    private boolean modifiedFromRepository;
    private int version;

    CustomFunctionFieldDefinition(FieldManagerBase fieldManager, String name)
    {
        this.repositoryObjectURI = name;
    }

    public String getRepositoryObjectURI()
    {
        return this.repositoryObjectURI;
    }

    boolean isConnectedToRepository()
    {
        return this.connectedToRepository;
    }

    void setConnectedToRepository(boolean connectedToRepository)
    {
        this.connectedToRepository = connectedToRepository;
    }

    void setExposedInExperts(boolean exposedInExperts)
    {
        this.exposedInExperts = exposedInExperts;
    }

    void setModifiedFromRepository(boolean modifiedFromRepository)
    {
        this.modifiedFromRepository = modifiedFromRepository;
    }

    void setRepositoryObjectURI(String repositoryObjectURI)
    {
        this.repositoryObjectURI = repositoryObjectURI;
    }

    void setVersion(int version)
    {
        this.version = version;
    }

    public void compile(FormulaContext context)
    {
        // TODO: behaviour
    }

    public FormulaInfo getFormulaInfo()
    {
        return this.formulaInfo;
    }

    CustomFunctionFieldDefinition(FieldManagerBase fieldManager, String text, Set<FormulaValueType> allowedFormulaValueTypesForCustomFunction)
    {
    }
}
