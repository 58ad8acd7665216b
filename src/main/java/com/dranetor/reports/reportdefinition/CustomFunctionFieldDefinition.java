/*
 * Represents a custom function that the report defines as a formula field of the
 * customFunctionFormula type, adding repository link state and an optional set of allowed result
 * value types. Null treatment is not kept in a field of its own. Both of its accessors read and
 * write the inherited formula info, so getFormulaInfo must return a non-null object before either
 * is called.
 */
package com.dranetor.reports.reportdefinition;

import com.priterio.reportformulacomponent.FormulaType;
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
    /**
     * Repository link state, set through the setters below; of these five, only the URI and the
     * connected flag can be read back through this class.
     */
    String repositoryObjectURI;
    boolean connectedToRepository;
    boolean exposedInExperts;
    boolean modifiedFromRepository;
    int version;

    /**
     * Stays null when the two-argument constructor is used; the three-argument one keeps the
     * caller's set itself, not a copy.
     */
    Set<FormulaValueType> allowedFormulaValueTypes;

    CustomFunctionFieldDefinition(FieldManagerBase fieldManager, String name)
    {
        super(fieldManager, name, FormulaType.customFunctionFormula);
    }

    /**
     * A custom function whose result must be one of the given formula value types.
     */
    CustomFunctionFieldDefinition(FieldManagerBase fieldManager, String name, Set<FormulaValueType> allowedFormulaValueTypes)
    {
        this(fieldManager, name);
        this.allowedFormulaValueTypes = allowedFormulaValueTypes;
    }

    public FormulaInfo.NullTreatment getNullTreatment()
    {
        return this.getFormulaInfo().getNullTreatment();
    }

    /**
     * Returns false without writing when the new value is the same as the current one by ==, and
     * otherwise stores it and returns true. Callers can therefore tell whether anything changed.
     */
    public boolean setNullTreatment(FormulaInfo.NullTreatment nullTreatment)
    {
        if (this.getFormulaInfo().getNullTreatment() == nullTreatment)
        {
            return false;
        }
        this.getFormulaInfo().setNullTreatment(nullTreatment);
        return true;
    }

    public String getRepositoryObjectURI()
    {
        return this.repositoryObjectURI;
    }

    public boolean isConnectedToRepository()
    {
        return this.connectedToRepository;
    }

    public void setConnectedToRepository(boolean connectedToRepository)
    {
        this.connectedToRepository = connectedToRepository;
    }

    public void setExposedInExperts(boolean exposedInExperts)
    {
        this.exposedInExperts = exposedInExperts;
    }

    public void setModifiedFromRepository(boolean modifiedFromRepository)
    {
        this.modifiedFromRepository = modifiedFromRepository;
    }

    public void setRepositoryObjectURI(String repositoryObjectURI)
    {
        this.repositoryObjectURI = repositoryObjectURI;
    }

    public void setVersion(int version)
    {
        this.version = version;
    }
}
