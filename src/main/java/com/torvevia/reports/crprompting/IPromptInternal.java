/*
 * Extends IPromptInfo with a getter and setter for prompt settings plus a copying method, so code
 * can build and edit prompts through this type alone. CRPrompt implements it and the factory
 * returns it.
 */
package com.torvevia.reports.crprompting;

import com.torvevia.prompting.objectmodel.common.IPromptInfo;
import com.torvevia.prompting.objectmodel.common.IPromptValue;
import com.torvevia.prompting.objectmodel.common.PromptValueType;
import java.util.Set;
import java.util.UUID;

/**
 * A prompt of the report as the engine keeps it: what values it allows, its current and initial
 * values, its limits and its list of values.
 */
public interface IPromptInternal extends IPromptInfo
{
    boolean allowCustomValues();
    boolean allowDiscreteValues();
    boolean allowHierarchyValues();
    boolean allowMultipleValues();
    boolean allowNoValues();
    boolean allowNullValues();
    boolean allowRangeValues();
    /**
     * With true, the copy's value lists and prerequisite set can change without touching the
     * original. In CRPrompt, false leaves all three shared.
     */
    IPromptInternal clone(boolean deepCopy);
    IPromptValue.IPromptValueList getConstantInitialValues();
    IPromptValue.IPromptValueList getCurrentValues();
    /**
     * CRPrompt returns its live set, so edits made through it change the prompt.
     */
    Set<UUID> getDirectPrerequisitePromptUUIDs();
    String getEditMask();
    boolean getIsPrerequisiteInfoAvailable();
    IPromptValue.IDiscrete getMax();
    IPromptValue.IDiscrete getMin();
    String getPromptText();
    IPromptInfo.IRangeInfo getRangeInfo();
    UUID getUUID();
    PromptValueType getValueType();
    boolean isMember();
    boolean isPassword();
    boolean keepLastValueSelected();
    void setAllowCustomValues(boolean allowCustomValues);
    void setAllowDiscreteValues(boolean allowDiscreteValues);
    void setAllowHierarchyValues(boolean allowHierarchyValues);
    void setAllowMultipleValues(boolean allowMultipleValues);
    void setAllowNoValues(boolean allowNoValues);
    void setAllowNullValues(boolean allowNullValues);
    void setAllowRangeValues(boolean allowRangeValues);
    /**
     * CRPrompt stores the list as given, without copying it.
     */
    void setConstantInitialValues(IPromptValue.IPromptValueList constantInitialValues);
    void setCurrentValues(IPromptValue.IPromptValueList currentValues);
    void setDirectPrerequisitePromptUUIDs(Set<UUID> directPrerequisitePromptUUIDs);
    void setEditMask(String editMask);
    void setFunctionInitialValues(IPromptValue.IPromptValueList functionInitialValues);
    void setIsMember(boolean isMember);
    void setIsPrerequisiteInfoAvailable(boolean isPrerequisiteInfoAvailable);
    void setKeepLastValueSelected(boolean keepLastValueSelected);
    /**
     * CRPrompt keeps the list of values only to hand out its metadata.
     */
    void setLOV(ICursorLOV lov);
    void setMax(IPromptValue.IDiscrete max);
    void setMin(IPromptValue.IDiscrete min);
    void setParameterName(String parameterName);
    void setPersonalizationStatus(IPromptInfo.PersonalizationStatus personalizationStatus);
    void setPromptText(String promptText);
    void setRangeInfo(IPromptInfo.IRangeInfo rangeInfo);
    void setReadOnly(boolean readOnly);
    /**
     * CRPrompt keeps the same UUID in every clone.
     */
    void setUUID(UUID uuid);
    void setValueType(PromptValueType valueType);
    void setIsPassword(boolean isPassword);
    void setReportName(String reportName);
}
