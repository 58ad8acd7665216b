/*
 * Defines a field tied to one section info and a level number, with the name "<section name>,
 * Level <level - 1>"; for example, section "Region" at level 3 becomes "Region, Level 2". It is
 * built either directly from a section and level, or by load, which reads the parent's fields and
 * then the level and an index into the field manager's section list. The section is stored as that
 * index when written, so reading and writing rely on the same owner's section ordering.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.common.debug.Assertions;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;

public class LevelObject extends FormulaField3 {
	/**
	 * The field manager stores an OLAP generation field under type 7.
	 */
	public FieldDefinitionType getFieldType() {
		return FieldDefinitionType.fromInt(7);
	}


	private SectionInfo section = null;
	/**
	 * Stays -1 until a constructor or readFields sets it; read values must be non-negative.
	 */
	private int level = -1;
	
	static final String LEVEL_SEPARATOR = ", Level ";
	static final String LONG_SUFFIX = " (long)";
	LevelObject(FieldManager fieldManager) {
		super(fieldManager);
	}
	
	LevelObject(FieldManager fieldManager, SectionInfo section, int level) {
		super(fieldManager);
		this.section = section;
		this.level = level;
		Assertions.assertTrue(this.section != null);
		updateName(this.level, this.section);
	}
	
	@Override
	public boolean isLevelBased() {
		return true;
	}
	
	int getLevel() {
		return level;
	}
	
	public SectionInfo getSection() {
		return section;
	}
	
	@Override
	String buildDisplayName() {		
		String sectionName =section.getDisplayName();
		String levelSeparator = LEVEL_SEPARATOR;
		// The shown number is one less than the stored level, matching updateName.
		String levelNumber	= String.valueOf(level - 1);
		
		return sectionName + levelSeparator + levelNumber;
	}

	static LevelObject read(BinaryReader binaryReader, FieldManager fieldManager) throws SerializationException2, FormatException {
		return load(binaryReader, fieldManager);
	}

	static LevelObject load(BinaryReader binaryReader, FieldManager fieldManager) throws SerializationException2, FormatException {
		LevelObject levelObject = new LevelObject(fieldManager);
		levelObject.readFields(binaryReader);
		return levelObject;
	}
	
	@Override
	void readFields(BinaryReader binaryReader) throws SerializationException2, FormatException {
		binaryReader.beginRecord(124, 1792, 101);
		super.readFields(binaryReader); // pass up the line
		// Read after the parent's fields and before the section index; writeFields writes them in
		// the same order.
		this.level = binaryReader.readInt();
		Assertions.assertTrue(this.level >= 0);
		int sectionIndex = binaryReader.readIndex();
		// The index must fall inside the owner's section list, because it is resolved through that
		// list.
		Assertions.assertTrue(sectionIndex < ((FieldManager)owner).getSectionInfoCount());
		Assertions.assertTrue(this.section == null);
		this.section = ((FieldManager)owner).getSectionInfo(sectionIndex);
		Assertions.assertTrue(this.section != null);
		binaryReader.endRecord();
		// The name can only be built once the section is known, so it is rebuilt here after
		// reading.
		this.updateName(this.level, this.section);
	}
	
	void updateName(int level, SectionInfo section) {
		// The section comes from the field rather than the parameter, so the section must be set
		// before the call.
		this.name = this.section.getName();
		String levelString = LEVEL_SEPARATOR;
		this.name += levelString;
		String levelNumber = String.valueOf(level - 1);
		this.name += levelNumber;
	}
	
	@Override
	void writeFields(BinaryWriter wbinaryWriter) throws FormatException, SerializationException2 {
		wbinaryWriter.beginRecord(124, 1792, 2);
		super.writeFields(wbinaryWriter);
		wbinaryWriter.writeInt(this.level);
		// The section is written as its position in the owner's list, the counterpart of readIndex
		// in readFields.
		wbinaryWriter.writeIndex(((FieldManager)owner).indexOfSectionInfo(this.section));
		wbinaryWriter.endRecord();
	}
	
	@Override
	public ReportObjectCodec getDescriptor() {
		// Builds the descriptor from the section's descriptor, which must be a GroupDescriptor,
		// together with the level.
		return DescriptorFactory.create((GroupDescriptor)this.section.getDescriptor(), this.level);
	}
}
