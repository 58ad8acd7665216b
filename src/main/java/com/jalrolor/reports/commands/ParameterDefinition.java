package com.jalrolor.reports.commands;

import com.torvevia.reports.datamodel.IDFFieldLink;
import java.util.UUID;

public class ParameterDefinition
{
    public static class Options
    {
    }

    public enum ParameterKind
    {
        STANDARD;
    }

    public static class PromptStyle
    {
    }

    public static class PromptingOption
    {
    }

    public enum VendorKind
    {
        DEFAULT_VENDOR,
        CUSTOM_VENDOR;
    }

    public enum ViewerPanelKind
    {
        NONE,
        VISIBLE,
        HIDDEN;
    }

    private FieldManager fieldManager;
    private String text;
    private String text2;
    private boolean flag;
    private Object object;
    private Object object2;
    private Object object3;
    private Object browseField;
    private ParameterSource parameterSource;
    private String promptText;
    private boolean sortingEnabled;
    private String editMask;
    private boolean lengthLimited;
    private boolean showDescriptionOnly;
    private boolean allowEditing;
    private boolean allowNull;
    private boolean allowRangeValues;
    private boolean allowMultipleValues;
    private boolean allowDiscreteValues;
    private int maximumLength;
    private boolean optionalPrompt;
    private String promptGroupText;
    private ParameterDefinition.PromptStyle promptStyle;
    private ParameterDefinition.PromptingOption promptingOption;
    private UUID promptId;
    private UUID networkId;

    public ParameterDefinition(FieldManager fieldManager, String text, String text2, boolean flag, Object object, Object object2, Object object3)
    {
        this.fieldManager = fieldManager;
        this.text = text;
        this.text2 = text2;
        this.flag = flag;
        this.object = object;
        this.object2 = object2;
        this.object3 = object3;
    }

    public void dispose()
    {
    }

    public Object getBrowseField()
    {
        return this.browseField;
    }

    public void setBrowseField(String browseField)
    {
        this.browseField = browseField;
    }

    public void setParameterSource(ParameterSource parameterSource)
    {
        this.parameterSource = parameterSource;
    }

    public ParameterSource getParameterSource()
    {
        return this.parameterSource;
    }

    public Object getSourceName()
    {
        return null;
    }

    public void clearDefaultValues()
    {
    }

    public void setPromptText(String promptText)
    {
        this.promptText = promptText;
    }

    public void setSortingEnabled(boolean sortingEnabled)
    {
        this.sortingEnabled = sortingEnabled;
    }

    public void setSortOrder(ValueSortOrder valueSortOrder, boolean flag, boolean flag2)
    {
    }

    public void setEditMask(String editMask)
    {
        this.editMask = editMask;
    }

    public void setLengthLimited(boolean lengthLimited)
    {
        this.lengthLimited = lengthLimited;
    }

    public void setShowDescriptionOnly(boolean showDescriptionOnly)
    {
        this.showDescriptionOnly = showDescriptionOnly;
    }

    public void setAllowEditing(boolean allowEditing)
    {
        this.allowEditing = allowEditing;
    }

    public void setAllowNull(boolean allowNull)
    {
        this.allowNull = allowNull;
    }

    public void setAllowRangeValues(boolean allowRangeValues)
    {
        this.allowRangeValues = allowRangeValues;
    }

    public void setAllowMultipleValues(boolean allowMultipleValues)
    {
        this.allowMultipleValues = allowMultipleValues;
    }

    public void setAllowDiscreteValues(boolean allowDiscreteValues)
    {
        this.allowDiscreteValues = allowDiscreteValues;
    }

    public void setMaximumLength(int maximumLength)
    {
        this.maximumLength = maximumLength;
    }

    public void setOptionalPrompt(boolean optionalPrompt)
    {
        this.optionalPrompt = optionalPrompt;
    }

    public void setPromptGroupText(String promptGroupText)
    {
        this.promptGroupText = promptGroupText;
    }

    public void setPromptStyle(ParameterDefinition.PromptStyle promptStyle)
    {
        this.promptStyle = promptStyle;
    }

    public void setPromptingOption(ParameterDefinition.PromptingOption promptingOption)
    {
        this.promptingOption = promptingOption;
    }

    public void setPromptId(UUID promptId)
    {
        this.promptId = promptId;
    }

    public void setNetworkId(UUID networkId)
    {
        this.networkId = networkId;
    }

    public void updatePrompting()
    {
    }

    public Object getLOVNetwork()
    {
        return null;
    }

    public UUID getPromptId()
    {
        return this.promptId;
    }

    public ParameterDefinition.PromptingOption getPromptingOption()
    {
        return this.promptingOption;
    }

    public IDFFieldLink getKey()
    {
        return null;
    }

    public static String normalizeName(String text)
    {
        return null;
    }

    public boolean hasParameterField()
    {
        return this.flag;
    }

    public IDFFieldLink getParameterName()
    {
        return null;
    }

    public Object getName()
    {
        return null;
    }

    public ParameterType getParameterType()
    {
        return null;
    }

    public Object getDataType()
    {
        return null;
    }

    public boolean isDatabaseParameter()
    {
        return this.flag;
    }

    public Object getValueType()
    {
        return null;
    }
}
