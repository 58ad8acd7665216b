/*
 * Wraps a TimeValue as a highlighting item of value type time, stored as an int through the CR
 * time conversions. The stream form writes the type byte 5 and then the int; read takes only the
 * int, so the reader must already be past that byte. The binary form writes record 349 with the
 * base header and the int, and readFields reads them back in the same order.
 */
package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.TimeValue;
import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;

class TimeFieldValue extends HighlightingItem
{
	private TimeValue value = null;

	public TimeFieldValue()
	{
	}

	TimeFieldValue(TimeValue value)
	{
		super();
		this.value = value;
	}

	@Override
	public ValueType getValueType()
	{
		return ValueType.time;
	}

	@Override
	public CrystalValue getValue()
	{
		return value;
	}

	@Override
	public void write(DataWriter writer) throws FormatException, SerializationException2
	{
		writer.writeByte(5);
		writer.writeInt(TimeValue.getCRTime(value));
	}

	@Override
	public void read(InputStreamReader2 reader) throws SerializationException2, FormatException
	{
		value = TimeValue.fromCRTime(reader.readInt());
	}

	@Override
	protected void writeHeader(BinaryWriter writer) throws FormatException, SerializationException2
	{
		// The base header must come before the time value, because readFields reads the header
		// first and then the int.
		writer.writeRecordHeader(349, 1792, 4);
		super.writeHeader(writer);
		writer.writeInt(TimeValue.getCRTime(value));
		writer.endRecord();
	}

	@Override
	protected void readFields(BinaryReader reader) throws FormatException
	{
		readHeader(reader);
		value = TimeValue.fromCRTime(reader.readInt());
		// Skips any bytes left in record 349 after the time value.
		reader.skipRecord();
	}
}
