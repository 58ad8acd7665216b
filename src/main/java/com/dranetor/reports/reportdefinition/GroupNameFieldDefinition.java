package com.dranetor.reports.reportdefinition;

/**
 * The name of a group.
 */
public class GroupNameFieldDefinition extends FieldDefinition
{
    private FieldProperties fieldProperties;
    private int groupN;
    private GroupType groupType;

    GroupNameFieldDefinition(FieldManagerBase fieldManager, GroupType groupType, int groupNumber)
    {
        super(fieldManager);
        this.groupType = groupType;
        this.groupN = groupNumber;
    }

    boolean areFieldPropertiesSet()
    {
        // TODO: behaviour
        return false;
    }

    void dispose()
    {
        // TODO: behaviour
    }

    FieldProperties getFieldProperties()
    {
        return this.fieldProperties;
    }

    public int getGroupN()
    {
        return this.groupN;
    }

    public GroupType getGroupType()
    {
        return this.groupType;
    }

    private FieldProperties fieldProperties;

    void setFieldProperties(FieldProperties fieldProperties)
    {
        this.fieldProperties = fieldProperties;
    }
}
