/*
 * Keeps a report object's serialized state in memory so the object can be rebuilt later, for
 * example when a modification is undone. save writes the object into a byte buffer and keeps the
 * buffer as an input stream; load rewinds that stream and reads a new object into the given
 * section. The saved flag links the two: load throws IllegalStateException until a save has
 * completed, and discard clears the flag again.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.ReportSource;
import com.jalrolor.reports.core.common.Assertions;
import com.jalrolor.reports.core.io.ByteBufferOutputStream;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.serialization.StreamDataReader;
import com.jalrolor.reports.core.serialization.StreamDataWriter;

import java.io.IOException;
import java.io.InputStream;

/**
 a snapshot of the object which captures the state of an object before it was modified.
 */
 
public class ReportObjectSnapshot
{
	public static ReportObjectSnapshot create(String tag)
	{
		Assertions.check(tag != null);
		// This guard covers runs where the assertion does not stop execution, returning null
		// instead of a snapshot with no tag.
		if (tag == null)
		{
			return null;
		}
		return new ReportObjectSnapshot(tag);
	}
	private InputStream stream = null;
	private String name;
	private boolean saved = false;
	
	private ReportObjectSnapshot(String tag)
	{
		name = tag;
	}
	
	public void discard()
	{
		stream = null;
		saved = false;
	}
	
	public boolean isSaved()
	{
		return saved;
	}
	
	public void save(ReportObject2 object) throws ReportSource
	{
		ByteBufferOutputStream byteBuffer = new ByteBufferOutputStream();
		DataWriter writer = new StreamDataWriter(byteBuffer, 1792);
		try
		{
			object.write(writer); 
			// The buffer becomes the readable stream only after write returns normally; on
			// IOException the previous stream stays in place.
			stream = byteBuffer.toInputStream();
		}
		catch (IOException ioEx)  
		{
			String[] tags = new String[]{name, object.getHyperlink()};
			throw new ReportModificationException2(ResourceMessages.getResources(),
											"ReportModificationError2", tags);
		}
		finally
		{
			if (writer != null)
			{
				writer.close();
			}
			try
			{
				if (byteBuffer != null)
				{
					byteBuffer.close();
				}
			}
			catch (IOException ioEx)
			{   
				String[] tags = new String[]{name, object.getHyperlink()};
				throw new ReportModificationException2(ResourceMessages.getResources(), "ReportModificationError2", tags);
			}
		}
		// A failed save throws before reaching this line, so the flag keeps its earlier value.
		saved = true;
	}
	
	public ReportObject2 load(AbstractSection section) throws ReportSource
	{
		ReportObject2 object = null;
		if (!isSaved())
		{	
			throw new IllegalStateException("No object saved");
		}
		try
		{
			// Rewinding lets the read start from the first byte that save wrote.
			stream.reset();
		}
		catch (IOException ioEx)
		{
			String[] tags = new String[]{name, "LoadObject"};
			throw new ReportModificationException2(ResourceMessages.getResources(),
											"ReportModificationError2", tags);
		}
		InputStreamReader2 reader = new StreamDataReader(stream, 1792);
		try
		{
			object = ReportObject2.readObject(reader, section);
		}
		finally
		{
			if (reader != null)
			{
				reader.close();
			}
			try
			{
				if (stream != null)
				{
					stream.close();
				}
			}
			catch (IOException ioEx)
			{
				String[] tags = new String[]{name, "LoadObject"};
				throw new ReportModificationException2(ResourceMessages.getResources(),
												"ReportModificationError2", tags);
			}
		}
		return object;
	}
}
