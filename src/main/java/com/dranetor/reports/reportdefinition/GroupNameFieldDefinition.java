package com.dranetor.reports.reportdefinition;

/**
 * The name of a group.
 */
public class GroupNameFieldDefinition extends FieldDefinition
{
    FieldProperties fieldProperties;
    int groupN;
    GroupType groupType;

    GroupNameFieldDefinition(FieldManagerBase fieldManager, GroupType groupType, int groupNumber)
    {
        super(fieldManager);
        this.groupType = groupType;
        this.groupN = groupNumber;
    }

    /**
     * True once the group name field has properties of its own.
     */
    public boolean areFieldPropertiesSet()
    {
        return this.fieldProperties != null;
    }

    void dispose()
    {
        super.dispose();
    }

    public FieldProperties getFieldProperties()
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


    public void setFieldProperties(FieldProperties fieldProperties)
    {
        this.fieldProperties = fieldProperties;
    }

    public boolean isGroupNameField()
    {
        return true;
    }
}
