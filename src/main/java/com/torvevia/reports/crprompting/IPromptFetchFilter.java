/*
 * Reads every prompt exclusion option but offers setters for only two: parameters not to be shown
 * and parameters with values.
 */
package com.torvevia.reports.crprompting;

public interface IPromptFetchFilter
{
    boolean isExcludeAllSubreports();
    boolean isExcludeDBConnectionInfo();
    boolean isExcludeDoNotShowParameters();
    boolean isExcludeEditableParameters();
    boolean isExcludeOnDemandSubreports();
    boolean isExcludeParametersWithOutValues();
    boolean isExcludeParametersWithValues();
    boolean isExcludeReadOnlyParameters();
    void setExcludeDoNotShowParameters(boolean excludeDoNotShowParameters);
    void setExcludeParametersWithValues(boolean excludeParametersWithValues);
}
