/*
 * Describes one shared field for the physical record number, an unsigned 32-bit value named
 * PhysicalRecordN with length 4, whose description, caption and display text are all simply its
 * name.
 */
package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.ValueType;

/**
 * Represents the physical record number field.
 */
public class PhysicalRecordNumberField extends DatabaseField
{
	public static final PhysicalRecordNumberField INSTANCE =
		new PhysicalRecordNumberField("PhysicalRecordN", ValueType.int32u, 4);

	private PhysicalRecordNumberField(String name, ValueType valueType, int length)
	{
		super(null);
		setName(name);
		setValueType(valueType);
        setLength(length);
	}

	@Override
	public String getDescription()
	{
		return getName();
	}

	@Override
	public String getCaption()
	{
		return getName();
	}

    /**
     * The flag is ignored; the name is returned either way.
     */
    @Override
    public String getDisplayText(boolean flag)
    {
		return getName();
    }
}
