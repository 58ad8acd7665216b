/*
 * A group of records: the field whose value groups them, an identifier, its grouping options and
 * the sorts within it. clone copies the group deeply or shallowly, as the flag says.
 */
package com.dranetor.sdk.occa.report.data;

public interface IGroup
{

    public Object clone(boolean deepCopy);

    public IField getConditionField();

    public String getGroupIdentifier();

    public IGroupOptions getOptions();

    public Sorts getSorts();

    public void setConditionField(IField value);

    public void setGroupIdentifier(String value);

    public void setOptions(IGroupOptions value);

    public void setSorts(Sorts value);
}
