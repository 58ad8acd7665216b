/*
 * Holds one prompt's settings as plain fields, each set through its own setter and most read back
 * through a getter, with no checks or links between fields. clone builds a fresh prompt and copies
 * every field into it. The flag decides whether the current values, the constant initial values
 * and the prerequisite set are shared with the original or copied. The list of values is kept only
 * as an ICursorLOV, and the prompt shows just its metadata. A new prompt has an empty prerequisite
 * set, prerequisite info marked available, text values and every allow flag false.
 */
package com.torvevia.reports.crprompting;

import com.torvevia.lov.ILOVInfo;
import com.torvevia.prompting.objectmodel.common.IPromptInfo;
import com.torvevia.prompting.objectmodel.common.IPromptValue;
import com.torvevia.prompting.objectmodel.common.PromptValueType;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * A prompt of a report: what values it allows, its current and constant initial values, its
 * limits, the prompts it depends on and its list of values.
 */
public class CRPrompt implements IPromptInternal
{
    /**
     * The seven allow flags start false and are set one by one. Nothing here keeps them in line
     * with each other or with the values held: allowMultipleValues false does not stop a current
     * value list of two entries.
     */
    private boolean allowCustomValues;
    private boolean allowDiscreteValues;
    private boolean allowHierarchyValues;
    private boolean allowMultipleValues;
    private boolean allowNoValues;
    private boolean allowNullValues;
    private boolean allowRangeValues;
    /**
     * A shallow clone shares this list with the original. A deep clone gets its own copy from the
     * list's clone(true).
     */
    private IPromptValue.IPromptValueList constantInitialValues;
    /**
     * The values the prompt is answered with now. Under clone they follow the same sharing rule as
     * the constant initial values.
     */
    private IPromptValue.IPromptValueList currentValues;
    /**
     * Starts as an empty set, not null. setDirectPrerequisitePromptUUIDs may store null, and clone
     * then passes that null on even for a deep copy.
     */
    private Set<UUID> directPrerequisitePromptUUIDs = new HashSet<UUID>();
    private String editMask;
    /**
     * Copied by reference even in a deep clone, unlike the other two value lists.
     */
    private IPromptValue.IPromptValueList functionInitialValues;
    private boolean isMember;
    /**
     * Starts true, so a new prompt reports its prerequisite set as known until this is set false.
     */
    private boolean isPrerequisiteInfoAvailable = true;
    private boolean keepLastValueSelected;
    /**
     * Used only to reach its metadata through getLOVMetadata. A clone shares the same object.
     */
    private ICursorLOV lov;
    /**
     * The limits are discrete values; null while unset. clone shares them in both modes.
     */
    private IPromptValue.IDiscrete max;
    private IPromptValue.IDiscrete min;
    private String parameterName;
    private IPromptInfo.PersonalizationStatus personalizationStatus;
    private String promptText;
    private IPromptInfo.IRangeInfo rangeInfo;
    private boolean readOnly;
    /**
     * clone copies the same UUID, so a copy and its original carry one identity.
     */
    private UUID uuid;
    /**
     * A new prompt takes text values until its parameter gives it another type, as an SDK field type
     * with no prompt type of its own does (ValueConverter.getPromptValueType).
     */
    private PromptValueType valueType = PromptValueType.string;
    private boolean isPassword;
    private String reportName;

    /**
     * A copy of the prompt; a deep copy has its own value lists and prerequisite set.
     */
    public IPromptInternal clone(boolean deepCopy)
    {
        // Flags, strings, the UUID, the limits, range info and the list of values are copied by
        // reference in both modes. Only the three collections at the end depend on deepCopy.
        CRPrompt copy = new CRPrompt();
        copy.allowCustomValues = allowCustomValues;
        copy.allowDiscreteValues = allowDiscreteValues;
        copy.allowHierarchyValues = allowHierarchyValues;
        copy.allowMultipleValues = allowMultipleValues;
        copy.allowNoValues = allowNoValues;
        copy.allowNullValues = allowNullValues;
        copy.allowRangeValues = allowRangeValues;
        copy.editMask = editMask;
        copy.functionInitialValues = functionInitialValues;
        copy.isMember = isMember;
        copy.isPrerequisiteInfoAvailable = isPrerequisiteInfoAvailable;
        copy.keepLastValueSelected = keepLastValueSelected;
        copy.lov = lov;
        copy.max = max;
        copy.min = min;
        copy.parameterName = parameterName;
        copy.personalizationStatus = personalizationStatus;
        copy.promptText = promptText;
        copy.rangeInfo = rangeInfo;
        copy.readOnly = readOnly;
        copy.uuid = uuid;
        copy.valueType = valueType;
        copy.isPassword = isPassword;
        copy.reportName = reportName;
        // The null check lets a prompt without constant initial values be deep-copied: the copy
        // keeps null instead of failing. The result of the list's clone(true) is cast back to the
        // list type.
        copy.constantInitialValues = deepCopy && constantInitialValues != null ? (IPromptValue.IPromptValueList) constantInitialValues.clone(true) : constantInitialValues;
        copy.currentValues = deepCopy && currentValues != null ? (IPromptValue.IPromptValueList) currentValues.clone(true) : currentValues;
        // A deep copy gets a new HashSet holding the same immutable UUIDs. Adding a UUID to the
        // copy's set then leaves the original's set as it was. After a shallow copy the same add
        // changes both prompts.
        copy.directPrerequisitePromptUUIDs = deepCopy && directPrerequisitePromptUUIDs != null ? new HashSet<UUID>(directPrerequisitePromptUUIDs) : directPrerequisitePromptUUIDs;
        return copy;
    }

    /**
     * The metadata of the prompt's list of values; null where it has none.
     */
    public ILOVInfo.ILOVMetadata getLOVMetadata()
    {
        // A prompt with no list of values gives null here rather than a NullPointerException.
        return lov == null ? null : lov.getLOVMetadata();
    }

    public boolean allowCustomValues()
    {
        return allowCustomValues;
    }

    public boolean allowDiscreteValues()
    {
        return allowDiscreteValues;
    }

    public boolean allowHierarchyValues()
    {
        return allowHierarchyValues;
    }

    public boolean allowMultipleValues()
    {
        return allowMultipleValues;
    }

    public boolean allowNoValues()
    {
        return allowNoValues;
    }

    public boolean allowNullValues()
    {
        return allowNullValues;
    }

    public boolean allowRangeValues()
    {
        return allowRangeValues;
    }

    public IPromptValue.IPromptValueList getConstantInitialValues()
    {
        return constantInitialValues;
    }

    public IPromptValue.IPromptValueList getCurrentValues()
    {
        // Returns the held list itself, which a shallow clone may share.
        return currentValues;
    }

    public Set<UUID> getDirectPrerequisitePromptUUIDs()
    {
        // Returns the live set, not a copy. Changes made through it alter this prompt and, after a
        // shallow clone, the clone as well.
        return directPrerequisitePromptUUIDs;
    }

    public String getEditMask()
    {
        return editMask;
    }

    public boolean getIsPrerequisiteInfoAvailable()
    {
        return isPrerequisiteInfoAvailable;
    }

    public IPromptValue.IDiscrete getMax()
    {
        return max;
    }

    public IPromptValue.IDiscrete getMin()
    {
        return min;
    }

    public String getPromptText()
    {
        return promptText;
    }

    public IPromptInfo.IRangeInfo getRangeInfo()
    {
        return rangeInfo;
    }

    public UUID getUUID()
    {
        return uuid;
    }

    public PromptValueType getValueType()
    {
        return valueType;
    }

    public boolean isMember()
    {
        return isMember;
    }

    public boolean isPassword()
    {
        return isPassword;
    }

    public boolean keepLastValueSelected()
    {
        return keepLastValueSelected;
    }

    public void setAllowCustomValues(boolean allowCustomValues)
    {
        this.allowCustomValues = allowCustomValues;
    }

    public void setAllowDiscreteValues(boolean allowDiscreteValues)
    {
        this.allowDiscreteValues = allowDiscreteValues;
    }

    public void setAllowHierarchyValues(boolean allowHierarchyValues)
    {
        this.allowHierarchyValues = allowHierarchyValues;
    }

    public void setAllowMultipleValues(boolean allowMultipleValues)
    {
        this.allowMultipleValues = allowMultipleValues;
    }

    public void setAllowNoValues(boolean allowNoValues)
    {
        this.allowNoValues = allowNoValues;
    }

    public void setAllowNullValues(boolean allowNullValues)
    {
        this.allowNullValues = allowNullValues;
    }

    public void setAllowRangeValues(boolean allowRangeValues)
    {
        this.allowRangeValues = allowRangeValues;
    }

    public void setConstantInitialValues(IPromptValue.IPromptValueList constantInitialValues)
    {
        this.constantInitialValues = constantInitialValues;
    }

    public void setCurrentValues(IPromptValue.IPromptValueList currentValues)
    {
        this.currentValues = currentValues;
    }

    public void setDirectPrerequisitePromptUUIDs(Set<UUID> directPrerequisitePromptUUIDs)
    {
        // Stores the given set as is, so the caller's later edits to it show through. null is
        // accepted.
        this.directPrerequisitePromptUUIDs = directPrerequisitePromptUUIDs;
    }

    public void setEditMask(String editMask)
    {
        this.editMask = editMask;
    }

    /**
     * The initial values that the prompt's initial value function gave; null where it has none.
     */
    public void setFunctionInitialValues(IPromptValue.IPromptValueList functionInitialValues)
    {
        this.functionInitialValues = functionInitialValues;
    }

    public void setIsMember(boolean isMember)
    {
        this.isMember = isMember;
    }

    public void setIsPrerequisiteInfoAvailable(boolean isPrerequisiteInfoAvailable)
    {
        this.isPrerequisiteInfoAvailable = isPrerequisiteInfoAvailable;
    }

    public void setKeepLastValueSelected(boolean keepLastValueSelected)
    {
        this.keepLastValueSelected = keepLastValueSelected;
    }

    public void setLOV(ICursorLOV lov)
    {
        this.lov = lov;
    }

    public void setMax(IPromptValue.IDiscrete max)
    {
        this.max = max;
    }

    public void setMin(IPromptValue.IDiscrete min)
    {
        this.min = min;
    }

    public void setParameterName(String parameterName)
    {
        this.parameterName = parameterName;
    }

    public void setPersonalizationStatus(IPromptInfo.PersonalizationStatus personalizationStatus)
    {
        this.personalizationStatus = personalizationStatus;
    }

    public void setPromptText(String promptText)
    {
        this.promptText = promptText;
    }

    public void setRangeInfo(IPromptInfo.IRangeInfo rangeInfo)
    {
        this.rangeInfo = rangeInfo;
    }

    public void setReadOnly(boolean readOnly)
    {
        this.readOnly = readOnly;
    }

    public void setUUID(UUID uuid)
    {
        this.uuid = uuid;
    }

    public void setValueType(PromptValueType valueType)
    {
        // There is no check against the allow flags or current values; values already held stay as
        // they are when the type changes.
        this.valueType = valueType;
    }

    public void setIsPassword(boolean isPassword)
    {
        this.isPassword = isPassword;
    }

    public void setReportName(String reportName)
    {
        this.reportName = reportName;
    }
}
