/*
 * Report object that displays one formula field and keeps its font and colour settings, field
 * format and highlighting items bound to that field. The factory methods create the object and
 * then give it a field and formats; setFieldObject is the one place where the field is swapped,
 * and each swap clears the fallback text and passes the field to every format set. handleEvent
 * reacts to changes of that field: on a type change it re-derives the format, on some other events
 * it detaches the object and removes it from the report. There are two serialization paths. In the
 * first, write/writeWithFlag and readFormatProperties use a DataWriter stream. In the second,
 * writeProperties writes tagged records, which readSectionObject and readFormulaObject read back;
 * when a stored field reference cannot be resolved, this path keeps the raw lookup data so that it
 * can be written back unchanged.
 */
package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.core.ComponentException;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.PersistenceException;
import com.jalrolor.reports.enums.MatchMode;
import com.jalrolor.reports.core.enums.PageBounds;
import com.jalrolor.reports.enums.SizingMode;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FieldObject4
	extends ReportObject2
	implements com.jalrolor.reports.core.ChangeListener
{
	/**
	 * Name used when the object is suppressed, and by makeObjectName when the field is null or its
	 * name contains no letter.
	 */
	static final String DEFAULT_FIELD_NAME = "Field";

	private FormulaField3 fieldObject = null;
	private FontColourProperties2 objectFormat = null;
	private FieldProperties2 fieldFormat = null;
	/**
	 * Highlighting items in stored order; readHighlights pads this list to the stored count and
	 * readInSection then fills each slot by index.
	 */
	private final List<HighlightingItem2> highlightingItems = new ArrayList<HighlightingItem2>(0);
	/**
	 * Null until isSimpleText computes it; resetDisplayText sets it back to null so the next call
	 * recomputes.
	 */
	private Boolean cachedSimpleText;
	// State kept when a stored field reference could not be resolved on load.
	private boolean fieldObjectKnown = true;
	/**
	 * These three values and oldData are set only by readHighlights when the stored lookup fails;
	 * writeHighlights writes them back instead of live lookup values, so an unresolved reference
	 * is kept through a load and save.
	 */
	private int oldFormulaType = 0;
	private int oldGroupIndex = 0;
	private int oldDataSize = 0;
	private byte[] oldData = null;

	/**
	 * Creates an object with no field; a field must be set before calling anything that
	 * dereferences fieldObject without a check, such as getDisplayText or writeWithFlag.
	 */
	static public FieldObject4 createEmpty(ReportSource section)
	{
		if (section == null)
			throw new NullPointerException("section"); //$NON-NLS-1$
		return new FieldObject4(section, null, null);
	}

	static public FieldObject4 createWithFormat(ReportSource section,
			FormulaField3 field, com.jalrolor.reports.core.ReportFont format,
			java.awt.Color bg)
	{
		if (section == null || field == null || format == null || bg == null)
			throw new NullPointerException();
		FieldObject4 ret = new FieldObject4(section, null, null);
		ret.initialize(section, field, format, bg);
		return ret;
	}

	/**
	 * A field object for a grid object: it lives in the grid's section, placed in the grid, as
	 * read reads it back.
	 */
	static public FieldObject4 create(CrossTabObject2 controller,
			FormulaField3 field, com.jalrolor.reports.core.ReportFont format,
			java.awt.Color bg)
	{
		// Builds the object with the grid's section, then points its container reference at the
		// grid itself.
		FieldObject4 ret = createWithFormat(controller.getSection(), field, format, bg);
		ret.setContainerRef(new SectionObjectRef(controller, null));
		return ret;
	}

	static public FieldObject4 createFull(ReportSource section,
			FormulaField3 field, FormatProperties formatProps,
			AdornmentProperties2 fontProps, FieldProperties2 fieldProps,
			com.jalrolor.reports.core.ReportFont format, java.awt.Color bg, String name)
	{
		if (section == null || field == null || formatProps == null
				|| fontProps == null || fieldProps == null || format == null
				|| bg == null)
			throw new NullPointerException();
		// formatProps and fontProps go to the constructor and are also passed on to
		// initializeFrom.
		FieldObject4 ret = new FieldObject4(section, formatProps, fontProps);
		ret.initializeFrom(section, field, formatProps, fontProps, fieldProps,
				format, bg, name);
		return ret;
	}

	private FieldObject4(ReportSource section, FormatProperties formatProps,
			AdornmentProperties2 fontProps)
	{
		super(section, formatProps, fontProps);
		// Every instance gets a font/colour set from the report's font manager here, so
		// objectFormat is not null before initialize or a read replaces it.
		this.objectFormat = new FontColourProperties2(section.getReport().getFontManager(), true);
	}

    @Override
	public void release()
	{
		// Detaches the field through setFieldObject, the same path used for any field swap, before
		// the format references are cleared and the base class releases.
		this.setFieldObject(null);
		this.objectFormat = null;
		this.fieldFormat = null;
		this.oldData = null;
		super.release();
	}

	private void initialize(ReportSource section, FormulaField3 field,
			com.jalrolor.reports.core.ReportFont format, java.awt.Color bg)
	{
		if (field == null)
			throw new NullPointerException();
		this.setFieldObject(field);
		this.fieldFormat = new FieldProperties2();
		this.objectFormat = new FontColourProperties2(section.getReport().getFontManager(),
				format, bg);
		// A formula field gets a format adjusted to its value type, and FIXED sizing on its
		// currency and number formats becomes FLOATING; initializeFrom and handleEvent repeat this
		// step.
		if (this.fieldObject.isFormula())
		{
			this.fieldFormat = FieldPropertiesFactory.adjustForType(this.getReport()
					.getLocale(), this.fieldObject.getValueType(), this.fieldFormat);
			NumberFormat2 f1 = this.fieldFormat.getCurrencyFormat();
			NumberFormat2 f2 = this.fieldFormat.getNumberFormat();
			if (f1.getSizingMode() == SizingMode.FIXED)
				f1.setSizingMode(SizingMode.FLOATING);
			if (f2.getSizingMode() == SizingMode.FIXED)
				f2.setSizingMode(SizingMode.FLOATING);
		}
		if (section instanceof AbstractSection)
			this.getName();
	}


	private void initializeFrom(ReportSource section, FormulaField3 field,
			FormatProperties formatProps, AdornmentProperties2 fontProps,
			FieldProperties2 fieldFormatArg,
			com.jalrolor.reports.core.ReportFont format, java.awt.Color bg, String name)
	{
		if (field == null)
			throw new NullPointerException();
		this.setFieldObject(field);
		// A new FieldProperties2 is built from the argument instead of storing the caller's
		// instance.
		if (fieldFormatArg != null)
			this.fieldFormat = new FieldProperties2(fieldFormatArg);
		else
			this.fieldFormat = new FieldProperties2();
		this.objectFormat = new FontColourProperties2(section.getReport().getFontManager(),
				format, bg);
		// For a variable-size field, the format properties are replaced by a copy with variable
		// size on; the overridden setFormatProperties then binds that copy to the field.
		if (fieldObject != null && fieldObject.isVariableSize())
		{
			this.setFormatProperties(formatProps.withVariableSize(true));
		}

		if (this.fieldObject.isFormula())
		{
			this.fieldFormat = FieldPropertiesFactory.adjustForType(this.getReport()
					.getLocale(), this.fieldObject.getValueType(), this.fieldFormat);
			NumberFormat2 f1 = this.fieldFormat.getCurrencyFormat();
			NumberFormat2 f2 = this.fieldFormat.getNumberFormat();
			if (f1.getSizingMode() == SizingMode.FIXED)
				f1.setSizingMode(SizingMode.FLOATING);
			if (f2.getSizingMode() == SizingMode.FIXED)
				f2.setSizingMode(SizingMode.FLOATING);
		}
		// A null or empty name keeps the computed name; a non-empty name that setName refuses
		// stops creation with IllegalStateException.
		if (name != null)
		{
			if (name.length() > 0 && !this.setName(name))
			{
				throw new IllegalStateException(
						"Cannot set field object to name=" + name); //$NON-NLS-1$
			}
		}
		if (section instanceof AbstractSection)
			this.getName();
	}

    @Override
	protected String computeName()
	{
		// In a section the name is empty, a suppressed object gets the fixed default, and
		// otherwise the name is derived from the field by makeObjectName.
		if (this.isInSection())
			return ""; //$NON-NLS-1$
		if (this.isSuppressed())
			return DEFAULT_FIELD_NAME;
		return makeObjectName(this.fieldObject);
	}

    @Override
	protected int getObjectKind()
	{
		return 1;
	}

	public FieldProperties2 getFieldFormat()
	{
		return this.fieldFormat;
	}

	/**
	 * Decides whether a format made for type ft1 still fits ft2. Numeric matches numeric. Codes 9
	 * and 10 (DATE and TIME in getDisplayText) match only dateTime, 11 and 13 (STRING, MEMO) match
	 * each other, and 15 (DATETIME) matches 9 or 10. All other codes match nothing; a change from
	 * 11 to 13 keeps the format.
	 */
	private static boolean isCompatibleType(ValueType ft1, ValueType ft2)
	{
		if (ft1.isNumeric())
			return ft2.isNumeric();

		switch (ft1.value())
		{
			case 9:
			case 10:
				return (ft2 == ValueType.dateTime);

			case 11:
			case 13:
				return (ft2.value() == 11 ||
					ft2.value() == 13);

			case 15:
				return (ft2.value() == 9 ||
					ft2.value() == 10);
        default:
            return false;
		}
	}

	/**
	 * Only two kinds of event have any effect: events whose source is the current field, and a
	 * REMOVED event for that field while the object is in a section.
	 */
	public void handleEvent(Object obj, com.jalrolor.reports.core.EventKind evt, Object arg)
	{
		// detach from a field that was removed while this object sits in a section
		if (this.isInSection() && obj == this.getFieldObject()
				&& evt == com.jalrolor.reports.core.EventKind.REMOVED)
		{
			this.setFieldObject(null);
			return;
		}
		// Events from other sources are ignored; each event from the current field first clears
		// the cached fallback text.
		if (obj != this.fieldObject)
			return;
		this.setFallbackText(""); //$NON-NLS-1$
		switch (evt.getCode())
		{
			case 4 : { // field type changed
				// arg carries the previous value type; the format is rebuilt for the new type only
				// when the old and new types are incompatible, so a change between codes 11 and 13
				// keeps it.
				boolean compatible = isCompatibleType((ValueType)arg,
					this.fieldObject.getValueType());
				FieldProperties2 old = this.getFieldFormat();
				if (!compatible)
				{
					this.setFieldFormat(FieldPropertiesFactory.adjustForType(this.getReport()
						.getLocale(), this.fieldObject.getValueType(), old));
				}
				if (this.fieldObject.isFormula())
				{
					NumberFormat2 f1 = this.fieldFormat.getCurrencyFormat();
					NumberFormat2 f2 = this.fieldFormat.getNumberFormat();
					if (f1.getSizingMode() == SizingMode.FIXED)
						f1.setSizingMode(SizingMode.FLOATING);
					if (f2.getSizingMode() == SizingMode.FIXED)
						f2.setSizingMode(SizingMode.FLOATING);
				}
				// Passes the field again to every format set, since setFieldFormat may have
				// replaced the field format.
				this.propagateFieldObject(this.fieldObject);
				break;
			}
			case 2 :
			case 15 : {
				// Detaches the field, then removes from the report the object found under this
				// object's name, if any, and finally this object; without a report only the detach
				// happens.
				this.setFieldObject(null);
				ReportDocument4 doc = this.getReport();
				if (doc == null)
					return;
				NamedObject ref = doc.findObject(
					this.getName());
				if (ref != null)
					doc.removeObject(ref, true);
				doc.removeObject(this, true);
				break;
			}

			case 5 :
			case 56 :
				// These events only pass the unchanged field to the format sets again.
				this.propagateFieldObject(this.fieldObject);
				break;
		}
	}

    @Override
	public boolean isField()
	{
		return true;
	}

	/**
	 * False after loading a field reference that could not be resolved; writeHighlights then
	 * writes back the stored lookup data.
	 */
	public boolean isKnown()
	{
		return this.fieldObjectKnown;
	}

	/**
	 * Returns true if the field holds string or memo values.
	 */
    @Override
	public boolean isDerived()
	{
		// In a section this is always false; otherwise the field must be set, because its value
		// type is read without a null check.
		if (this.isInSection())
			return false;
		ValueType vt = this.getFieldObject().getValueType();
		if (vt == ValueType.memo ||
			vt == ValueType.string)
			return true;
		return false;
	}

    @Override
	void setSize(com.jalrolor.reports.core.CornerEllipse size)
	{
		// In a section the container sets the bounds from the current position and the new size,
		// in place of the base class.
		if (this.isInSection())
		{
			com.jalrolor.reports.core.Rectangle2 b = new com.jalrolor.reports.core.Rectangle2(
					this.getPosition(), size);
			this.getContainerSource().setObjectBounds(this, b);
		}
		else
		{
			super.setSize(size);
		}
	}

	/**
	 * The field this object shows.
	 */
	public FormulaField3 getSourceField()
	{
		return this.getFieldObject();
	}

	/**
	 * The field definition the object shows: its field.
	 */
	public FormulaField3 getFieldDefinition()
	{
		return this.getFieldObject();
	}

	private int ownerFlags = 0;

	/**
	 * The bits the grid that owns the object keeps for it in its saved state.
	 */
	public OwnerFlags getOwnerFlags()
	{
		return new OwnerFlags(this.ownerFlags);
	}

	/**
	 * The object's position and size, as a grid's saved state keeps them.
	 */
	public ObjectBounds getBoundingBox()
	{
		return new ObjectBounds(this.getPosition(), this.getSize3());
	}

	/**
	 * Reads back what a grid's saved state holds for the object after its type code: what
	 * writeWithFlag wrote (the field itself is kept), then the owner flags.
	 */
	void readState(InputStreamReader2 reader, CrossTabObject2 crossTab)
			throws SerializationException2, FormatException
	{
		// The field and formats are read first through readFormatProperties, then the owner flags;
		// this order must match the writer.
		this.readFormatProperties(reader, crossTab.getSection());
		this.ownerFlags = OwnerFlags.read(reader).getValue();
	}

	static String getFieldBaseName(FormulaField3 field)
	{
		return makeObjectName(field);
	}

	public boolean isVisible()
	{
		return !this.isHidden();
	}

	/**
	 * Registers the object with the registry of the grid object it is in, under its field.
	 */
	void updateRegistration()
	{
		ObjectContainer container = this.getContainerSource();
		// Only objects inside a grid that have a field are registered in the grid's registry,
		// keyed by that field.
		if (container instanceof CrossTabObject2 && this.getSourceField() != null)
		{
			((CrossTabObject2)container).getFieldObjectRegistry().put(this.getSourceField(), this);
		}
	}

	private CellFormat cellFormat;

	/**
	 * The format of the cross-tab cell the field is shown in.
	 */
	void setFormat(CellFormat cellFormat)
	{
		this.cellFormat = cellFormat;
	}

	CellFormat getCellFormat()
	{
		return this.cellFormat;
	}

	public com.jalrolor.reports.common.Size getSize()
	{
		return this.getSize3();
	}

	public void setWidth(int width)
	{
		// Keeps the current height and changes only the width; setHeight does the reverse.
		this.setSize(new com.jalrolor.reports.core.CornerEllipse(width, this.getHeight()));
	}

	public void setHeight(int height)
	{
		this.setSize(new com.jalrolor.reports.core.CornerEllipse(this.getWidth(), height));
	}

    @Override
	public boolean isHidden()
	{
		// A hidden container hides the object even when its own properties do not.
		if (this.isInSection() && this.getContainerSource().isHidden())
			return true;
		return super.isHidden();
	}

	static public boolean isSpecialFieldObject (FieldObject4 fo)
	{

		// fo and its field must not be null; the cast to SpecialFormulaField is made only after
		// isSpecial holds.
		FormulaField3 fieldObject = fo.getFieldObject();
		if (!fieldObject.isSpecial()) return false;
		return ((SpecialFormulaField)fieldObject).getSpecialKind() == SpecialFieldKind.OBJECT_FIELD;
	}

    @Override
	void setSection(AbstractSection section)
	{
		// Moving to the same section does nothing, so the summary lookup below runs only on a real
		// move.
		if (section == this.getSection())
			return;
		super.setSection(section);
		if (this.fieldObject != null && this.fieldObject.isSummary())
		{
			SummaryField2 field = (SummaryField2)this.fieldObject;
			// A summary with a source field is looked up again in the new section's object bank
			// with all its settings; if the lookup returns another instance, the object switches
			// to it.
			if (field.getSourceField() != null)
			{
				SummaryField2 summaryField = this.getReport().getReadContext().getSummaryField(
						section.getObjectBank(), field.getOperation(), field.getOperationParameter(),
						field.getGroupField(), field.getGroupCondition(), field.getSecondField(),
						field.getScopeOption(), field.getSortOption());
				if (summaryField != field)
				{
					this.setFieldObject(summaryField);
				}
			}
		}
	}

    @Override
	int getExplicitHeight()
	{
		return -1;
	}

    @Override
	public FormulaField3 getFieldObject()
	{
		return fieldObject;
	}

	void setFieldObject(FormulaField3 fieldObject)
	{
		// FormulaField3.replace receives the old field, the new field and this object, and its
		// result is what gets stored.
		this.fieldObject = FormulaField3.replace(
			this.fieldObject, fieldObject, this);
		// Clears the text that getDisplayText stored through setFallbackText, because that text
		// named the previous field.
		this.setFallbackText(""); //$NON-NLS-1$

		// we need to setup our field format objects workings too
		if (this.fieldObject != null)
			this.propagateFieldObject(this.fieldObject);
	}

    @Override
	void setFormatProperties(FormatProperties formatProps)
	{
		// Each replacement made through this setter is bound to the current field and to this
		// object.
		super.setFormatProperties(formatProps);

		// force binding of the field object
		this.formatProperties.setField(this.fieldObject);
		this.formatProperties.bindTo(this);
	}

    @Override
	void setFontProperties(AdornmentProperties2 fontProps)
	{
		super.setFontProperties(fontProps);

		// Same binding as for format properties, applied to the new font properties.
		this.fontProperties.setField(this.fieldObject);
		this.fontProperties.bindTo(this);
	}

    @Override
	public FontColourProperties2 getFontColourProperties()
	{
		return this.objectFormat;
	}

    @Override
	void setFontColourProperties(FontColourProperties2 fc)
	{
		this.objectFormat = fc;

		// force binding of the field object
		this.objectFormat.setField(this.fieldObject);
		this.objectFormat.bindTo(this);
	}

    @Override
	com.jalrolor.reports.core.ReportFont getLayoutInfo()
	{
		return this.objectFormat.getFont();
	}

    @Override
	com.jalrolor.reports.core.CornerEllipse getDefaultSize()
	{
		return createDefaultText(this.getReport());
	}

	static com.jalrolor.reports.core.CornerEllipse createDefaultText(ReportDocument4 doc)
	{
		// The default size comes from the report's object defaults for kind 1, the value
		// getObjectKind returns, under the key DefaultString.
		return doc.getObjectDefaults(1)
				.getSize("DefaultString"); //$NON-NLS-1$
	}

    @Override
	void setColour(java.awt.Color v)
	{
		this.objectFormat = (FontColourProperties2)this.objectFormat
				.withValue("colour", v); //$NON-NLS-1$
	}

	void setFieldFormat(FieldProperties2 formats)
	{
		// Stores a new FieldProperties2 built from the argument and binds it; for a FormulaField2
		// the same format is also pushed into the formula field.
		this.fieldFormat = new FieldProperties2(formats);
		this.fieldFormat.setField(this.fieldObject);
		this.fieldFormat.bindTo(this);

		if (this.fieldObject instanceof FormulaField2)
		{
			FormulaField2 formulaField = (FormulaField2)this.fieldObject;
			formulaField.applyFieldFormat(this.fieldFormat);
		}
	}

	public List<HighlightingItem2> getHighlightingItems()
	{
		// Read-only view: callers see later changes to the list but cannot add or remove items.
		return Collections.unmodifiableList(this.highlightingItems);
	}

    @Override
	void onFormatUpdate()
	{
		// Only a system-default format is re-derived: first for the source type, then again for
		// the value type when the two differ. A null result from either step keeps the current
		// format.
		if (this.fieldFormat.isSystemDefault())
		{
			FieldProperties2 f = FieldPropertiesFactory.adjustForType(
				this.getReport().getLocale(),
				this.fieldObject.getSourceType(), this.fieldFormat);
			if (f != null && this.fieldObject.getSourceType() != this.fieldObject.getValueType())
			{
				f = FieldPropertiesFactory.adjustForType(
					this.getReport().getLocale(), this.fieldObject
						.getValueType(), f);
			}
			if (f != null)
				this.fieldFormat = f;
		}
	}

    @Override
	public void collectDependencies(Set localeDependenciesUsed, DependencyFlags flags)
	{
		// Gathers dependencies from the base class, both format sets and the field; fieldFormat is
		// skipped while it is still null.
		super.collectDependencies(localeDependenciesUsed, flags);
		this.objectFormat.collectDependencies(localeDependenciesUsed, flags);
		if (this.fieldFormat != null)
			this.fieldFormat.collectDependencies(localeDependenciesUsed, flags);
		FormulaField3.collectDependencies(this.fieldObject,
			localeDependenciesUsed, flags);
	}

    @Override
	public void write(com.jalrolor.reports.core.io.DataWriter writer)
			throws com.jalrolor.reports.core.FormatException,
            com.jalrolor.reports.core.io.SerializationException2, com.jalrolor.reports.core.PersistenceException
	{
		// Always write field object
		this.writeWithFlag(writer, true);
	}

	public void writeWithFlag(DataWriter writer, boolean writeFieldObject)
			throws FormatException, SerializationException2,
            PersistenceException
	{
		// Layout: base data, a flag, the field when the flag is set, font/colour, field format,
		// the highlight count and then each highlight. readFormatProperties reads the same order
		// and keeps its current field when the flag is false.
		super.write(writer);
		writer.writeBoolean(writeFieldObject);

		if (writeFieldObject)
			this.fieldObject.write(writer);

		this.objectFormat.write(writer);
		this.fieldFormat.writeTo(writer);

		// we serialize all the highlights
		writer.writeInt(this.highlightingItems.size());
		for (HighlightingItem2 hl : this.highlightingItems)
		{
			hl.write(writer, this);
		}
	}

    @Override
	void readFormatProperties(InputStreamReader2 reader, ReportSource section)
			throws SerializationException2, FormatException
	{
		super.readFormatProperties(reader, section);
		// Field lookups use the section of the container reference, not the section argument.
		AbstractSection ownerSection = this.containerRef.getSection();
		ReportDocument4 doc = this.getReport();
		ReadContext context = doc.getReadContext();

		// we need to find the fieldobject
		FormulaField3 field = reader.readBoolean() ? context.readField(reader,
				ownerSection) : this.getFieldObject();
		// A ComponentException raised while setting the field or reading either format set is
		// rethrown as SerializationException2.
		try
		{
			this.setFieldObject(field);

			// and the format properties
			this.objectFormat = new FontColourProperties2(doc.getFontManager());
			this.objectFormat.readFrom(reader, context);

			// and the field format
			this.fieldFormat = new FieldProperties2();
			this.fieldFormat.readFrom(reader, context);

			// Binds all four format sets to this object, then ties the field format to the field
			// that was just read.
			this.bindFormats();
			this.fieldFormat.setField(this.fieldObject);
		}
		catch (ComponentException e)
		{
			throw new SerializationException2(e);
		}

		int nHighlights = reader.readInt();
		for (int i = 0; i < nHighlights; ++i)
		{
			HighlightingItem2 hl = HighlightingItem2.readFrom(reader,
				this);
			// A missing highlight stops the read; the list is emptied first so that no partial set
			// of highlights remains.
			if (hl == null)
			{
				this.highlightingItems.clear();
				throw new SerializationException2(
					ResourceMessages.getResources(),
					"FailedToLoadHighlightingItem"); //$NON-NLS-1$
			}
			this.highlightingItems.add(hl);
		}
	}

    @Override
	void writeProperties(BinaryWriter bw, ReportDocument4 doc)
			throws FormatException, SerializationException2
	{
		// In a section, the highlight record is wrapped in an 0xa1 record. Formatting follows,
		// then an empty end record tagged 0xa2 in a section or 0xa0 otherwise. readFormulaObject
		// and readSectionObject expect exactly these tags.
		if (this.isInSection())
			bw.beginRecord(0xa1, 0x700, 4);
		this.writeHighlights(bw, doc);
		if (this.isInSection())
			bw.endRecord();
		this.writeFormatting(bw, doc);
		if (!this.isInSection())
		{
			bw.beginRecord(0xa0, 0x700, 0);
		}
		else
		{
			bw.beginRecord(0xa2, 0x700, 0);
		}
		bw.endRecord();
	}

	/**
	 * Chooses the reader by container type; for any other kind the assert fails, and with
	 * assertions off the object is returned with nothing read.
	 */
	static ReportObject2 readReportObject(BinaryReader br,
			ReportDocument4 doc, ReportSource container)
			throws FormatException, SerializationException2
	{
		FieldObject4 fieldObject = new FieldObject4(container, null,
				null);
		if (container instanceof AbstractSection)
		{
			fieldObject.readSectionObject(br, doc, (AbstractSection)container);
		}
		else if (container instanceof CrossTabObject2)
		{
			fieldObject.readFormulaObject(br, doc, (CrossTabObject2)container);
		}
		else
			assert false;
		return fieldObject;
	}

	/**
	 * Reads a field object of a grid object, as writeProperties wrote it there.
	 */
	static FieldObject4 read(BinaryReader br, ReportDocument4 doc, CrossTabObject2 crossTab)
			throws FormatException, SerializationException2
	{
		// The container reference is set before reading, since readFormulaObject reads only when
		// isInSection holds.
		FieldObject4 fieldObject = new FieldObject4(crossTab.getSection(), null, null);
		fieldObject.setContainerRef(new SectionObjectRef(crossTab, null));
		fieldObject.readFormulaObject(br, doc, crossTab);
		return fieldObject;
	}

	void readFormulaObject(BinaryReader br, ReportDocument4 doc, CrossTabObject2 cto)
			throws FormatException, SerializationException2
	{
		// Reads the layout that writeProperties writes when isInSection holds: 0xa1 wrapping 0x9f
		// with the display properties and highlight header, then formatting, then the empty 0xa2
		// record. Outside a section nothing is read.
		assert (this.isInSection());
		if (this.isInSection())
		{
			br.beginRecord(0xa1, 0x700, 0x65);
			br.beginRecord(0x9f, 0x700, 0x65);

			// First, read in the display properties
			super.readProperties(br, doc);
			this.readHighlights(br, doc);
			br.endRecord();

			br.endRecord();
			this.readInSection(br, doc, cto.getSection());
			// Objects read this way always end with variable size switched off, whatever was
			// stored.
			this.formatProperties = this.formatProperties.withVariableSize(false);

			br.beginRecord(0xa2, 0x700, 0x65);
			br.endRecord();

			this.completeLoad();
		}
	}

	void readSectionObject(BinaryReader br, ReportDocument4 doc, AbstractSection containerRef)
			throws FormatException, SerializationException2
	{
		// Closes the record that readProperties and readHighlights read from, which this method
		// does not open itself, then reads formatting and the empty 0xa0 end record.
		super.readProperties(br, doc);
		this.readHighlights(br, doc);
		br.endRecord();
		this.readInSection(br, doc, containerRef);

		// Finally, the end marker 0xa0 record element follows
		br.beginRecord(0xa0, 0x700, 0x65);
		br.endRecord();
	}

	void writeHighlights(BinaryWriter bw, ReportDocument4 doc)
			throws FormatException, SerializationException2
	{
		// The 0x9f record holds the base properties, the field reference, the legacy and total
		// highlight counts, then the group flag, group index and formula type used to look the
		// field up again.
		bw.beginRecord(0x9f, 0x700, 2);
		super.writeProperties(bw, doc);

		FieldManager ctxImpl = doc.getReadContext();

		int group = this.oldGroupIndex;
		boolean namedGroup = true;
		int iFormulaType = this.oldFormulaType;
		// For a known field these values are computed now; for an unresolved one the values kept
		// at load are written, and namedGroup stays true so that readHighlights takes the lookup
		// branch again.
		if (this.fieldObjectKnown)
		{
			group = ctxImpl.getFieldIndex(this.fieldObject);
			namedGroup = ctxImpl.isStandardSpecialVar(this.fieldObject);
			iFormulaType = this.fieldObject.getFormulaKind().getValue();
		}
		ctxImpl.writeFieldDefinition(this.fieldObject, bw);
		int count = this.highlightingItems.size();
		// Counts legacy items: with two items, one of them legacy, 1 and then 2 are written, and
		// readHighlights reads them as its first and second count.
		int normalCount = 0;
		for (HighlightingItem2 cur : this.highlightingItems)
		{
			if (cur.isLegacy())
				normalCount++;
		}
		assert (normalCount <= count) : "Failed Assert: nOldHighlightingItems <= nHighlightingItems"; //$NON-NLS-1$
		bw.writeInt(normalCount);
		bw.writeInt(count);
		bw.writeBoolean(namedGroup);
		bw.writeInt(group);
		bw.writeShort(iFormulaType);
		// The raw bytes kept at load are appended only for an unresolved field.
		if (!this.fieldObjectKnown && this.oldDataSize > 0)
		{
			bw.writeBytes(this.oldData);
		}
		bw.endRecord();
	}

    @Override
	void writeFormatting(BinaryWriter bw, ReportDocument4 doc)
			throws FormatException, SerializationException2
	{
		// Order is base formatting, font/colour, field format, then one record per highlight;
		// readInSection reads them back in this order.
		super.writeFormatting(bw, doc);

		this.objectFormat.writeStream(bw, doc);
		this.fieldFormat.writeRecord(bw, doc);
		// we serialize all the highlights
		for (HighlightingItem2 hl : this.highlightingItems)
		{
			hl.writeRecord(bw, doc);
		}
	}

	void readHighlights(BinaryReader br, ReportDocument4 doc)
			throws FormatException, SerializationException2
	{
		FieldManager ctxImpl = doc.getReadContext();
		// The field is first set from the stored reference and may be replaced below by the group
		// lookup.
		FormulaField3 field = ctxImpl.readFieldByIndex(br);
		this.setFieldObject(field);

		int numNewHighlights = br.readInt();
		// When the record ends after the first count, both counts are taken as equal.
		int numOldHighlights = numNewHighlights;
		// Further data, when present, holds the old highlight count and
		// the information needed to look the field up again
		int dataAvailable = br.getRemaining();
		if (dataAvailable > 0)
			numOldHighlights = br.readInt();
		assert (numOldHighlights >= numNewHighlights) : "Failed Assert: nHighlightingItems >= nOldHighlightingItems"; //$NON-NLS-1$
		// Pads the list to the second, larger count so that readInSection can fill every slot by
		// index.
		ValueHelper.padList(this.highlightingItems, numOldHighlights);
		dataAvailable = br.getRemaining();
		if (dataAvailable > 0)
		{
			boolean isNamedGroup = br.readBoolean();
			int groupNum = br.readInt();
			int iFormulaType = br.readShort();
			// Only a named-group reference triggers the lookup by type and index. If the lookup
			// throws IndexOutOfBoundsException or returns null, the field is marked unknown and
			// the rest of the record is kept as raw bytes.
			if (isNamedGroup)
			{
				FormulaField3 oldFieldObj = null;
				try
				{
					oldFieldObj = ctxImpl
							.getFieldByType(FormulaKind.fromValue(iFormulaType), groupNum);
				}
				catch (IndexOutOfBoundsException iobe)
				{
					// ignored, handled as an unknown field below
				}
				if (oldFieldObj != null)
				{
					this.setFieldObject(oldFieldObj);
				}
				else
				// keep the stored data so it can be written back unchanged
				{
					this.fieldObjectKnown = false;
					this.oldFormulaType = iFormulaType;
					this.oldGroupIndex = groupNum;
					this.oldDataSize = br.getRemaining();
					if (this.oldDataSize > 0)
						this.oldData = br.readBytes(this.oldDataSize);
				}
			}
		}
	}

    @Override
	void readInSection(BinaryReader br, ReportDocument4 doc,
			Section2 section) throws FormatException, SerializationException2
	{
		super.readInSection(br, doc, section);
		this.objectFormat = FontColourProperties2.read(br, doc);

		// writeFormatting writes the properties of every kind of value (FieldProperties2.writeRecord),
		// so they are read back as those of a field of unknown type.
		this.fieldFormat = FieldProperties2.read(br, doc, ValueType.unknown);

		// For a formula field with a stored format of its own, the format is pushed into the
		// formula unless the formula's format is locked, and the formula's format is merged back.
		// A system-default format is left to afterLoad.
		if (this.fieldObject instanceof FormulaField2)
		{
			FormulaField2 formulaField = (FormulaField2)this.fieldObject;
			if (!this.fieldFormat.isSystemDefault())
			{
				if (!formulaField.isFormatLocked())
					formulaField.applyFieldFormat(this.fieldFormat);
				this.fieldFormat.mergeFrom(formulaField.getFormat());
			}
		}
		this.propagateFieldObject(this.fieldObject);
		this.bindFormats();

		// Each padded slot is replaced by the item read here, in stored order.
		int nHighlights = this.highlightingItems.size();
		for (int i = 0; i < nHighlights; ++i)
		{
			HighlightingItem2 highlightingItem = HighlightingItem2.readHighlightingItem(br, doc,
				this);
			this.highlightingItems.set(i, highlightingItem);
		}
	}

    @Override
	void afterLoad()
	{
		super.afterLoad();

		// Only a formula field with a system-default format is changed. If the formula's format is
		// unlocked, value types 0 to 6 get a floating number format and 7 a floating currency
		// format, and the format is pushed into the formula. If it is locked, the formula's format
		// is merged in instead.
		if (this.fieldObject.isFormula() && this.fieldFormat.isSystemDefault())
        {
            FormulaField2 formulaField = (FormulaField2)this.fieldObject;
            if (!formulaField.isFormatLocked())
            {
                switch (this.fieldObject.getValueType().value())
                {
                // # numbers
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    {
                        NumberFormat2 f1 = this.fieldFormat.getNumberFormat();
                        if (f1.getSizingMode() == SizingMode.FIXED)
                            f1.setSizingMode(SizingMode.FLOATING);
                        break;
                    }
                    case 7:
                    {
                        NumberFormat2 f2 = this.fieldFormat.getCurrencyFormat();
                        if (f2.getSizingMode() == SizingMode.FIXED)
                            f2.setSizingMode(SizingMode.FLOATING);
                        break;
                    }
                    default:
                    {
                        break;
                    }
                }
                formulaField.applyFieldFormat(this.fieldFormat);
            }
            else
            {
                this.fieldFormat.mergeFrom(((FormulaField2)this.fieldObject)
                    .getFormat());
            }
        }
	}

	/**
	 * The first matching test wins, in this order: SQL expression 1, running total 5, summary 6,
	 * special 7, formula 8, parameter 9, otherwise 0. A field that is both a summary and a formula
	 * gets 6.
	 */
	public int getFieldKind(FormulaField3 field)
	{
		int kind = 0;
		if (field.isSqlExpression())
			kind = 1;
		else if (field.isRunningTotal())
			kind = 5;
		else if (field.isSummary())
			kind = 6;
		else if (field.isSpecial())
			kind = 7;
		else if (field.isFormula())
			kind = 8;
		else if (field.isParameter())
			kind = 9;
		return kind;
	}

	public int getFieldFlags(FormulaField3 field)
	{
		// Kind values stay below 0x10, so the unbound bit 0x10 and the insertable bit 0x20 never
		// overlap them; an insertable formula gives 8 | 0x20 = 40.
		int flags = getFieldKind(field);
		if (field.isUnbound())
			flags |= 0x10;
		if (field.isInsertable())
			flags |= 0x20;
		return flags;
	}

    @Override
	public boolean isFormattable()
	{
		// In a section the object is always formattable; otherwise this depends on the field, and
		// false when there is none.
		if (this.isInSection())
			return true;
		return (this.fieldObject != null && this.fieldObject.isFormattable());
	}

    @Override
	public boolean isTemplate()
	{
		return this.fieldObject != null && this.fieldObject.isTemplate();
	}

    @Override
	public String getDisplayText()
	{
		// A non-empty text from the base class wins; otherwise a label is built from the field and
		// stored as fallback text.
		String s = super.getDisplayText();
		if (s != null && s.length() > 0)
			return s;

		ValueType ft = this.fieldObject.getDisplayType();
		// An unresolved field shows the localized unknown-field label instead of its own name.
		String sFieldName = this.fieldObjectKnown ? this.fieldObject.getDisplayName()
				: localize("UNKNOWNFIELDOBJECT");
		String sKind = ""; //$NON-NLS-1$
		switch (ft.value())
		{
			// An unexpected type code fails the assert and, with assertions off, falls through to
			// the empty-kind case like 14 and 255.
			default:
				assert false : "Unexpected ValueType"; //$NON-NLS-1$
			case 14 :
			case 255 :
				break;
			case 0 :
			case 1 :
			case 2 :
			case 3 :
			case 4 :
			case 5 :
			case 6 :
				sKind = localize("NUMBER"); //$NON-NLS-1$
				break;
			case 7 :
				sKind = localize("CURRENCY"); //$NON-NLS-1$
				break;
			case 8 :
				sKind = localize("BOOLEAN");
				break;
			case 9 :
				sKind = localize("DATE");
				break;
			case 10 :
				sKind = localize("TIME");
				break;
			case 11 :
				sKind = localize("STRING");
				break;
			case 13 :
				sKind = localize("MEMO");
				break;
			case 15 :
				sKind = localize("DATETIME");
				break;
		}
		// A field named Price with code 7 yields "Price (" plus the localized currency word plus
		// ")"; codes 14 and 255 give empty parentheses.
		s = sFieldName + " (" + sKind + ")";
		this.setFallbackText(s);
		return s;
	}

	/**
	 * Returns true if a summary may be inserted for this summary field: no summaries
	 * inserted inside yet, not a string summary and the owning section is a header.
	 */
	boolean isSummarizable(boolean summariesInsertedInstide)
	{
		if (this.fieldObject == null || !this.fieldObject.isSummary())
			return false;
		if (summariesInsertedInstide)
			return false;
		if (this.fieldObject.getSourceType() == ValueType.string)
			return false;
		// allow summaries only in header
		AbstractSection section = this.containerRef.getSection();
		// A null section is treated as not a header.
		if (section != null && section.isHeader())
			return true;
		return false;
	}

	void propagateFieldObject(FormulaField3 field)
	{
		// Any of the four format sets may still be null, for example fieldFormat when initialize
		// calls setFieldObject before creating it; those sets are skipped.
		if (this.objectFormat != null)
			this.objectFormat.setField(field);
		if (this.fieldFormat != null)
			this.fieldFormat.setField(field);
		if (this.formatProperties != null)
			this.formatProperties.setField(field);
		if (this.fontProperties != null)
			this.fontProperties.setField(field);
	}

	void bindFormats()
	{
		// Same null handling as propagateFieldObject: only the format sets that exist are bound.
		if (this.objectFormat != null)
			this.objectFormat.bindTo(this);
		if (this.fieldFormat != null)
			this.fieldFormat.bindTo(this);
		if (this.formatProperties != null)
			this.formatProperties.bindTo(this);
		if (this.fontProperties != null)
			this.fontProperties.bindTo(this);
	}

	static String makeObjectName(FormulaField3 fieldObject)
	{
		// Takes the formula, summary or plain field name, skips everything up to the first letter,
		// then keeps only letters and digits. "@Total Sales" becomes TotalSales; a name with no
		// letter, or a null field, gives Field.
		if (fieldObject != null)
		{
			String fieldName = ""; //$NON-NLS-1$
			if (fieldObject.isFormula())
				fieldName = ((FormulaField2)fieldObject).getFormulaName();
			else if (fieldObject.isSummary())
				fieldName = ((SummaryField2)fieldObject).getSummaryName();
			else
				fieldName = fieldObject.getFieldName();
			char[] array = fieldName.toCharArray();
			int count = 0;
			// skip everything before the first letter, then keep letters and digits
			while (count < array.length
					&& !Character.isLetter(array[count]))
				++count;
			StringBuilder sb = new StringBuilder();
			if (count < array.length)
			{
				while (count < array.length)
				{
					if (Character.isLetterOrDigit(array[count]))
						sb.append(array[count]);
					++count;
				}
				return sb.toString();
			}
			return DEFAULT_FIELD_NAME;
		}
		return DEFAULT_FIELD_NAME;
	}

	public boolean isSimpleText()
	{
		// Computed once and cached until resetDisplayText; only fields whose source type is string
		// can qualify.
		if (this.cachedSimpleText == null)
		{
			this.cachedSimpleText = Boolean.FALSE;
			if (this.getFieldObject().getSourceType() == ValueType.string)
			{
				StringFieldProperties2 s = this.getFieldFormat().getStringFormat();
				FormatProperties f = this.getFormatProperties();
				// A suppressed object without a suppress formula counts as simple straight away.
				if (f.isSuppress() && FormatObject.isNullOrEmpty(f.getSuppressFormula()))
				{
					this.cachedSimpleText = Boolean.TRUE;
				}
				else
				{
					// the object height must not exceed one and a half times the font size
					int v = this.getFontColourProperties().getFont().getSize();
					// The height limit uses integer division: font size 10 allows 15 and size 11
					// allows 16. The other checks require no rotation, match mode MULTIPLE_OBJ,
					// line spacing 1.0, no character spacing or spacing formula, uninterpreted
					// text and default page bounds.
					if (!this.needsRender() && this.getSizeHeight() <= v + v / 2
							&& f.getRotation() == 0
							&& s.getMatchMode() == MatchMode.MULTIPLE_OBJ
							&& s.getLineSpacing() == FormatContext.of(1.0)
							&& s.getCharacterSpacing() == 0
							&& FormatObject.isNullOrEmpty(s.getSpacingFormula())
							&& s.getTextInterpretation() == StringFieldProperties2.TextInterpretation.UNINTERPRETED
							&& FormatObject.isNullOrEmpty(s.getTextInterpretationFormula())
							&& s.getPageBounds() == PageBounds.DEFAULT)
					{
						this.cachedSimpleText = Boolean.TRUE;
					}
				}
			}
		}
		return this.cachedSimpleText.booleanValue();
	}

    @Override
	public void resetDisplayText()
	{
		super.resetDisplayText();

		this.cachedSimpleText = null;
	}

	public boolean hasSameHighlighting()
	{
		// Collects this object's dependencies (base class, formats and field) and those of the
		// field alone, sharing one flags object; equal sets mean the object adds no dependency
		// beyond its field.
		Set ownDependencies = new HashSet<>();
		DependencyFlags flags = new DependencyFlags();
		this.collectDependencies(ownDependencies, flags);

		Set fieldDependencies = new HashSet<>();
		FormulaField3.collectDependencies(this.getFieldObject(), fieldDependencies, flags);

		return (ownDependencies.size() == fieldDependencies.size() && ownDependencies
				.containsAll(fieldDependencies));
	}

	public FieldProperties2 getFieldProperties()
	{
		return this.fieldFormat;
	}
}
