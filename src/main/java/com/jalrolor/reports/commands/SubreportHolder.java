/*
 * Holds one linked field for a subreport holder record, plus a binding, a pairing formatter and a
 * linked summary that callers set and read back. Every link change goes through
 * FormulaField3.replaceLink with this holder as owner. handleEvent reacts only to events raised by
 * the current linked field. read and write exchange the field in record 221, followed by an empty
 * record 222, and reset drops the link.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.debug.Assertions;

/**
 * This class, which extends {@link DefinitionRecord}, holds the single
 * linked field of a subreport holder record.
 */
public class SubreportHolder extends DefinitionRecord implements com.jalrolor.reports.common.ObjectEventHandler
{
	/**
	 * Only setLinkedObject assigns this in the class, so every change passes through replaceLink.
	 */
	private LevelObject linkedObject = null;
	
	private ReportFormatter pairing;
	
	private SubreportBinding binding;

	private MemberDisplayOptions linkedSummary;

	public SubreportHolder()
	{
		pairing = null;
		binding = null;
	}

	/**
	 * Both linked-object getters return the same object, typed as FormulaField3.
	 */
	@Override
	public FormulaField3 getLinkedObject()
	{
		return linkedObject;
	}
	
	@Override
	public FormulaField3 getLinkedObjectBase()
	{
		return linkedObject;
	}
	
	LevelObject getLinkedObjectCopy()
	{
		return linkedObject;
	}
	
	/**
	 * replaceLink gets the old link, the new one and this holder, and its result becomes the link;
	 * reset and handleEvent pass null to clear it.
	 */
	void setLinkedObject(LevelObject newLink)
	{
		linkedObject =
			(LevelObject) FormulaField3.replaceLink(linkedObject,
									newLink, this);
	}

	void setBinding(SubreportBinding binding)
	{
		
		if (binding == this.binding)
		{
			return;
		}
		
		this.binding = binding;
	}
	
	SubreportBinding getBinding()
	{
		return binding;
	}

	void setPairing(ReportFormatter pairing)
	{
		this.pairing = pairing;
	}
	
	ReportFormatter getPairing()
	{
		return pairing;
	}

	/**
	 * A cell of an OLAP grid pairs its summary with the holder instead of a border format.
	 */
	void setPairing(MemberDisplayOptions summary)
	{
		this.linkedSummary = summary;
	}

	MemberDisplayOptions getLinkedSummaryCopy()
	{
		return linkedSummary;
	}
	
	public void handleEvent(Object source, com.jalrolor.reports.common.ObjectEvent event, Object argument)
	{
		// Events from any other source, and any other event type, are ignored.
		if (source == linkedObject)
		{
			switch(event.getEventType())
			{
			// event type 2 drops the link to the field
			case 2:
				setLinkedObject(null);
				break;

			default:
			}
		}
	}


	/**
	 * Read this record from the specified BinaryReader.
	 */
	@Override
	void read(com.jalrolor.reports.core.io.BinaryReader reader,
					CrossTabCollection definitions,
					AreaPair2.GroupAreaPair list)
		throws com.jalrolor.reports.common.FormatException,
		com.jalrolor.reports.core.io.SerializationException2
	{
		// record 221 holds the linked field, record 222 closes the holder
		reader.startRecord(221, 1792, 101);

		// read expects a holder with no link yet, such as a new or reset one.
		Assertions.check(linkedObject == null);

		// The field manager of the given definitions reads the field, which must be a LevelObject.
		FormulaField3 obj = definitions.getFieldManager().readField(reader);
		Assertions.check(obj instanceof LevelObject);
		setLinkedObject((LevelObject) obj);

		reader.endRecord();

		reader.startRecord(222, 1792, 101);
		reader.endRecord();
	}

	@Override
	void write(com.jalrolor.reports.core.io.BinaryWriter writer, ReportDocument4 boundReport)
		throws com.jalrolor.reports.common.FormatException,
		com.jalrolor.reports.core.io.SerializationException2
	{
		writer.startRecord(221, 1792, 1);
		boundReport.getFieldManager().writeField(linkedObject, writer);
		writer.endRecord();

		writer.startRecord(222, 1792, 0);
		writer.endRecord();
	}

	@Override
	public void readUnsupported(com.jalrolor.reports.core.io.InputStreamReader2 reader, ReadContext rc, CrossTabGroup reportFormatter)
								throws com.jalrolor.reports.common.FormatException, com.jalrolor.reports.core.io.SerializationException2
	{
		// Both unsupported-format entry points throw on every call.
		throw new UnsupportedOperationException();
	}
	
	@Override
	public void writeUnsupported(com.jalrolor.reports.core.io.DataWriter writer)
						throws com.jalrolor.reports.common.FormatException, com.jalrolor.reports.core.io.SerializationException2
	{
		throw new UnsupportedOperationException();
	}

	@Override
	void reset()
	{
		setLinkedObject(null);
	}
}
