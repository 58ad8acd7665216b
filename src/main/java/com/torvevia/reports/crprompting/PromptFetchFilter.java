/*
 * Eight flags, all false in a new filter. Only the do-not-show and with-values flags have setters,
 * and the fields are private, so the other six stay false in every instance of this class.
 */
package com.torvevia.reports.crprompting;

/**
 * Which prompts a request for prompting information leaves out; a new filter leaves out none.
 */
public class PromptFetchFilter implements IPromptFetchFilter
{
    private boolean excludeAllSubreports;
    private boolean excludeDBConnectionInfo;
    private boolean excludeDoNotShowParameters;
    private boolean excludeEditableParameters;
    private boolean excludeOnDemandSubreports;
    /**
     * Always false here, as nothing in the class sets it. The same holds for the other flags
     * without a setter.
     */
    private boolean excludeParametersWithOutValues;
    private boolean excludeParametersWithValues;
    private boolean excludeReadOnlyParameters;

    public boolean isExcludeAllSubreports()
    {
        return excludeAllSubreports;
    }

    public boolean isExcludeDBConnectionInfo()
    {
        return excludeDBConnectionInfo;
    }

    public boolean isExcludeDoNotShowParameters()
    {
        return excludeDoNotShowParameters;
    }

    /**
     * Stores the value as given, so the flag can be switched on and back off.
     */
    public void setExcludeDoNotShowParameters(boolean excludeDoNotShowParameters)
    {
        this.excludeDoNotShowParameters = excludeDoNotShowParameters;
    }

    public boolean isExcludeEditableParameters()
    {
        return excludeEditableParameters;
    }

    public boolean isExcludeOnDemandSubreports()
    {
        return excludeOnDemandSubreports;
    }

    public boolean isExcludeParametersWithOutValues()
    {
        return excludeParametersWithOutValues;
    }

    public boolean isExcludeParametersWithValues()
    {
        return excludeParametersWithValues;
    }

    /**
     * Independent of the without-values flag, which stays false in this class.
     */
    public void setExcludeParametersWithValues(boolean excludeParametersWithValues)
    {
        this.excludeParametersWithValues = excludeParametersWithValues;
    }

    public boolean isExcludeReadOnlyParameters()
    {
        return excludeReadOnlyParameters;
    }
}
