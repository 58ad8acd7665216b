package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.EventType;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.ObjectListener;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;

/**
 * The internal data for a section of a chart.
 */
public class SectionData extends ChartPart implements ObjectListener
{
    /**
     * The field linked to the section.
     */
    FormulaField3 linkedObject;

    /**
     * The binding for the section.
     */
    Binding linkedBinding;
    
	SectionData(ReportDocument4 rpt)
	{
        super(rpt);
    }

	/**
	 * Load an item from the stream
	 */
	public static SectionData read3(BinaryReader reader,
										ReportDocument4 owner)
										throws SerializationException2,
											   FormatException
	{
		SectionData obj = new SectionData(owner);
		obj.read(reader, owner);
		return obj;
	}

    /** Read the section data from the binary reader.
     * @param reader Binary reader that holds the stream.
     * @param rpt The report document.
     *
     */
    @Override
    void read(BinaryReader reader, ReportDocument4 rpt)
			throws FormatException,
				   SerializationException2
	{
		//Read the section data
		FieldManager fieldManager = rpt.getFieldManager();
		setLinkedObject(fieldManager.readFieldByIndex(reader));
		reader.endRecord();
		super.read(reader, rpt);
		Binding binding = Binding.read(reader, rpt);
		setBinding(binding);
		// A closing record with no payload, matching the last record written by write.
		reader.readRecordHeader(282, 1792, 183);
		reader.endRecord();
	}

    /**
     * Write the chart section to a stream
     * @param writer
     * @param rpt
     */
	@Override
	void write(BinaryWriter writer, ReportDocument4 rpt)
		throws FormatException,
			   SerializationException2
	{
		writer.writeRecordHeader(281, 1792, 4);
		FieldManager fieldManager = rpt.getFieldManager();
		fieldManager.writeFieldReference(linkedObject, writer);
		writer.endRecord();
		super.write(writer, rpt);
		// linkedBinding must already be set, either by read or otherwise, before writing.
		linkedBinding.write(writer, rpt);
		writer.writeRecordHeader(282, 1792, 4);
		writer.endRecord();
	}

	private void setBinding(Binding binding)
	{
		linkedBinding = binding;
	}

    private void setLinkedObject(FormulaField3 linkedObject)
    {
		// Goes through FormulaField3.relink and passes this object, which receives the onEvent
		// callbacks.
		this.linkedObject = FormulaField3.relink(this.linkedObject, linkedObject, this);
	}

	public void onEvent(Object source, EventType data0, Object datafield3)
	{
		// When the linked field is disposed, the link is dropped so this object holds no reference
		// to it.
		if (source == this.linkedObject && data0 == EventType.OBJECT_DISPOSED)
		{
			setLinkedObject(null);
		}
	}
}
