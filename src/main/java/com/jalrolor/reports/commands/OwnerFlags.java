package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.ValueReader;

/**
 * The bits a grid keeps for an object it owns, saved as one 32-bit value.
 */
public class OwnerFlags
{
	private final int value;

	OwnerFlags(int value)
	{
		this.value = value;
	}

	public int getValue()
	{
		return this.value;
	}

	public void write(DataWriter writer)
	{
		writer.writeInt(this.value);
	}

	static OwnerFlags read(ValueReader reader)
	{
		return new OwnerFlags(reader.readInt());
	}
}
