package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.CornerEllipse;
import com.jalrolor.reports.core.FontInfo;
import com.jalrolor.reports.core.FontManager;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.ObjectPosition;
import com.jalrolor.reports.core.Rectangle2;
import com.jalrolor.reports.core.WriteException;
import com.jalrolor.reports.core.common.Assertions;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

/**
 * Base for an object that lays out field objects inside a section. Subclasses own the field grid;
 * this class keeps the format, section, border, margins, left and top values, plus two lazily
 * filled caches.
 */
public abstract class BaseReportObject
{
	static int DEFAULT_WIDTH  = 100;
	static int DEFAULT_HEIGHT = 100;
	protected CrossTabBase owner = null;

	protected ReportFormat format = null;

	protected ContainerSection section = null;
	protected CornerEllipse	border = CornerEllipse.DEFAULT;

	/**	The margins of the report object
	 */
	protected ObjectPosition	margins = ObjectPosition.DEFAULT;

	/**
	 * Both start at 100 (DEFAULT_WIDTH and DEFAULT_HEIGHT) until set or read from a stream.
	 */
	protected int left = DEFAULT_WIDTH;
	protected int top = DEFAULT_HEIGHT;

	/** Caches whether all field objects are visible:
	 * 1. countedFlag is true once the check has been done
	 * 2. allVisible holds the result of the check
	 */
	private boolean countedFlag = false;
	/**
	 * Only meaningful once countedFlag is true. isAllVisible fills both fields on its first call.
	 */
	private boolean allVisible = false;
	// cache of field object positions relative to the margins
	private Map locationCache = null;

	protected BaseReportObject()
	{
	}

	BaseReportObject(CrossTabBase crossTab, ReportFormat format, ContainerSection section)
	{
		owner = crossTab;
		this.format = format;
		this.section = section;
	}

    void releaseResources()
    {
	    // NOOP, should override to release resources if needed.
    }
	/**
	 *
	 * @param formulaField The field
	 */
	void addToSection(FormulaField3 formulaField)
	{
		attachField(formulaField, null);
	}

	/**
	 *  Attach the formula field.  Convert it into
	 *  a field object and place it in the correct
	 *  position.
	 *  The context may be <code>null</code>.
	 */
	protected abstract void attachField(FormulaField3 formulaField,
										ReportContext context);

	/**
	 * Get the field object at the given index
	 */
	public abstract FieldObject4 getFieldObjectAt(int index);
    /**
     * Get how many objects we have.
     */
	public abstract int getObjectCount();
	/**
	 * Get the number of rows used by the objects.
	 */
	public abstract int getRowCount();
	protected abstract FieldObject4 getFieldAt(int row, int column);

	public abstract int getFieldCount();

	/**
	 * Get the {@linkplain FormulaField3} at a given index
	 */
	protected abstract FormulaField3 getFormulaFieldAt(int objectIndex);

	protected abstract void setRowNumber(int row);

    /**
     * Removes the object from the display grid
     */
	protected abstract void removeFieldObject(FieldObject4 field);
	/**
	 * Remove any field objects
     */
	protected abstract void clearFields();

	protected abstract int getColumnCount();
	protected abstract int getSpan();
	protected abstract void setColumnNumber(int columnNumber);
	protected abstract void setSectionNumber(int sectionNumber);
	public abstract void setWidth(int newWidth);
	public abstract void setHeight(int newHeight);

    protected abstract CellPosition locate(ReportObject2 object, Rectangle2 clientArea);

    protected abstract boolean isInside(Rectangle2 rectangle,
										int x, int y, boolean partially);

    protected abstract boolean isAttachable(ReportObject2 reportObject2);
    protected abstract boolean canContainIn(ReportObject2 fieldObject,
											ReportObjectReference2 reference);

	protected abstract ReportObject2 createObject(ReportObjectReference2 reference);

	/** clear the cache of field locations
	 */
	protected void clearCache()
	{
		// Cached entries are offsets from the margins that were in force when they were stored.
		// After this call, the next lookup recomputes them from the current margins.
		locationCache = null;
	}

	CrossTabBase getOwner()
	{
		return owner;
	}

	/**
	 * @param section0 The section of this object
	 */
	void setSection(AbstractSection section0)
	{
		// change the section in all field objects too
		int count = getFieldCount();
		// Only the field objects get the new section; the section field of this object is left as
		// it is. Null slots are skipped.
		for (int i = 0; i < count; ++i)
		{
			FieldObject4 object = getFieldObjectAt(i);
			if (object != null)
			{
				object.setSection(section0);
			}
		}
	}

	public ReportFormat getFormat()
	{
		return format;
	}

	/**
	 * @param format0 The format of this object
	 */
	void setFormat(ReportFormat format0)
	{
		format = format0;
	}

	/**
	 * @return The section of this object
	 */
	public ContainerSection getSection()
	{
		return section;
	}

	/**
	 * @param section0 The section of this object
	 */
	void setSection(ContainerSection section0)
	{
		section = section0;
	}

	public CornerEllipse getBorder()
	{
		return border;
	}

	/**
	 * @param border0 The border of this object
	 */
	void setBorder(CornerEllipse border0)
	{
		border = border0;
	}

	/**
	 * @return The margins of the report object
	 */
	ObjectPosition getMargins()
	{
		return margins;
	}

	/**
	 * @param margins0 The margins of the report object
	 */
	void setMargins(ObjectPosition margins0)
	{
		margins = margins0;
	}

	void setX(int x)
	{
		// ObjectPosition is replaced rather than changed in place, and the other coordinate is
		// kept.
		margins = new ObjectPosition(x, margins.y);
	}

	void setY(int y)
	{
		margins = new ObjectPosition(margins.x, y);
	}

	/**
	 * Returns the field's position relative to this object's margins, cached per field. Example: a
	 * field at (150, 80) with margins (100, 20) gives (50, 60).
	 */
	public ObjectPosition getCachedMargins(FieldObject4 field)
	{
		Assertions.check(field != null);

		if (locationCache == null)
		{
			// Created on first use, sized to the current field count.
			locationCache = new HashMap(getFieldCount());
		}
		ObjectPosition margins0 = (ObjectPosition) locationCache.get(field);
		if (margins0 != null)
		{
			return margins0;
		}

		// invert, this should make it relative
		margins0 = field.getPosition()
						.translate(-margins.x, -margins.y);
		locationCache.put(field, margins0);
		return margins0;
	}

	/**
	 * @return the top
	 */
	int getTop()
	{
		return top;
	}

	/**
	 * @param top the top to set
	 */
	void setTop(int top)
	{
		this.top = top;
	}

	/**
	 * @return the left
	 */
	int getLeft()
	{
		return left;
	}

	/**
	 * @param left the left to set
	 */
	void setLeft(int left)
	{
		this.left = left;
	}

	final ReportObject2 findObject(ReportObjectType type, String tag)
	{
		// Returns the first field whose definition reports the given type for the tag, or null if
		// none does. Unlike setSection, every slot must hold a non-null field.
		for (int i = 0; i < getFieldCount(); ++i)
		{
			FieldObject4 field = getFieldObjectAt(i);
			if (field.getFieldDefinition().getObjectType(tag) == type)
			{
				return field;
			}
		}
		return null;
	}

	void writeState(BinaryWriter writer, ReportDocument4 document) throws FormatException,
																 SerializationException2
	{
		// readState expects a header with the same first two values, so change both together.
		writer.writeRecordHeader(214, 1792, 1);
		// readState reads left and top back with readShort in this order, so width and order must
		// match on both sides.
		writer.writeShort(left);
		writer.writeShort(top);
		margins.write(writer);
		border.write(writer);

		// update the cross tab - report format relationship
		Assertions.check(owner != null);
		Assertions.check(format != null);
		Assertions.check(section != null);
		// Format and section are stored as indexes into the owner's lists. The owner must already
		// hold both, which is why the three checks come first.
		int formatId = owner.indexOfFormat(format);
		int sectionId = owner.indexOfSection(section);
		writer.writeInt(formatId);
		writer.writeInt(sectionId);
		writer.endRecord();
	}

    /**
     * Same field order as readFormat: left and top as ints, then margins, then border.
     */
    public void serialize(DataWriter writer) throws FormatException,
                                                  SerializationException2,
                                                  WriteException
    {
		writer.writeInt(left);
		writer.writeInt(top);
		margins.write(writer);
		border.write(writer);
    }
    
	void readState(BinaryReader reader, ReportDocument4 document) throws FormatException,
																 SerializationException2
	{
		reader.readRecordHeader(214, 1792, 101);
		left = reader.readShort();
		top = reader.readShort();

		margins = ObjectPosition.read(reader);
		border = CornerEllipse.read(reader);

		// The ids are resolved through owner, so this object must have been built with its cross
		// tab before readState is called.
		int fmtId = reader.readInt();
		int secId = reader.readInt();
		format = owner.getFormat(fmtId);
		section = owner.getSection(secId);
		Assertions.check(format != null);
		Assertions.check(section != null);
		// The links are crossed: the format is attached under the section id, and the section
		// under the format id.
		format.attach(secId, this);
		section.attach(fmtId, this);
		reader.endRecord();
	}

	void reset()
	{
		// NOOP
	}

	void readFormat(InputStreamReader2 stream) throws SerializationException2,
											   FormatException
	{
		left = stream.readInt();
		top = stream.readInt();
		margins = ObjectPosition.read(stream);
		border = CornerEllipse.read(stream);
	}

    /**
	 * @return whether all field objects are visible
	 */
	public boolean isAllVisible()
	{
		// The scan runs once. Later calls return the stored answer even if visibility changes.
		// With no fields the answer is true.
		if (!countedFlag)
		{
			countedFlag = true;
			allVisible = true;

			int count = getFieldCount();
			for (int i = 0; i < count; ++i)
			{
				if (!getFieldObjectAt(i).isVisible())
				{
					allVisible = false;
					break;
				}
			}
		}
		return allVisible;
	}

	/**
	 * Create a new {@linkplain FieldObject4} from the given
	 * {@linkplain FormulaField3} and {@linkplain ReportContext}
	 * @param field
	 * @param context
	 * @return the new field object
	 */
	protected FieldObject4 createFieldObject(FormulaField3 field, ReportContext context)
	{
		// With a context, the font and colour come from its style. Without one, font 0 of the
		// document is used, and if there is a font manager the face becomes Verdana with every
		// other font attribute kept; the colour stays black.
		Assertions.check(field != null);
		FontInfo format = null;
		Color dfltColor = Color.black;
		FieldObject4 fieldObject = null;
		ReportDocument4 document = null;
		FontManager fontManager = null;

		// owner must be set; the controller supplies both the document and the factory argument.
		CrossTabObject2 controller = owner.getController();
		document = controller.getDocument();

		if (context != null)
		{
			format = context.getStyle()
							.getFont();
			dfltColor = context.getStyle()
							   .getColor();
		}
		else
		{
			// when there is no context, use default values
			format = document.getFont(0);
			fontManager = document.getFontManager();
			if (fontManager != null)
			{
				format = fontManager.getFont("Verdana",
									format.getSize(),
									format.getWeight(),
									format.getItalic(),
									format.getUnderline(),
									format.getStrikeout(),
									format.getCharSet(),
									format.getPitchAndFamily());
			}

		}
		Assertions.check(format != null);
		fieldObject = FieldObject4.create(controller, field,
										format, dfltColor);
		Assertions.check(fieldObject != null);

        // New field objects always start at their own default size.
        CornerEllipse size = fieldObject.getDefaultSize();
        fieldObject.setWidth(size.width);
        fieldObject.setHeight(size.height);

		return fieldObject;
	}
	
}
