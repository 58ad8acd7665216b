package com.jalrolor.reports.commands;


import com.dranetor.reports.common.GroupPath;
import com.jalrolor.reports.commands.summary.SummaryInfo;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;
import com.jalrolor.reports.core.paging.ReadProgress;
import com.jalrolor.reports.core.storage.SerialContext;
import com.jalrolor.reports.enums.TextAlignment;
import com.jalrolor.reports.format.ViewOptions;
import com.jalrolor.reports.records.GroupProcessingException;
import com.jalrolor.reports.records.RecordCursor;
import com.jalrolor.reports.records.RecordKey;
import com.jalrolor.reports.records.Section2;
import com.torvevia.rebean.wi.ReportContainer;
import java.awt.Color;
import java.util.List;
import java.util.Set;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.common.Offset;
import com.jalrolor.reports.common.Position;
import com.jalrolor.reports.common.SaveException;
import com.jalrolor.reports.common.Size;
import com.jalrolor.reports.core.Point;

public class TextObject2 extends ReportObject2
{

    private boolean locked;
    private boolean selected;
    private TextAlignment alignment;
    private Color textColour;

    int getRecordCount()
    {
        return 0;
    }

    int getMaxRecordCount()
    {
        return 0;
    }

    int getSize()
    {
        return 0;
    }

    void setLocked(boolean locked)
    {
        this.locked = locked;
    }

    boolean isCompleted()
    {
        return false;
    }

    ReportFormatter getOwner()
    {
        return null;
    }

    ReportContainer getContext()
    {
        return null;
    }

    void flush()
    {
    }

    public boolean isEmpty()
    {
        return false;
    }

    boolean isReadOnly()
    {
        return false;
    }

    RecordCursor createRecord(int column, int row)
    {
        return null;
    }

    RecordCursor createRecordAt(int column, int row, int limit)
    {
        return null;
    }

    RecordCursor findRecord(GroupPath path)
    {
        return null;
    }

    GroupPath getGroupPath(int column, int row)
    {
        return null;
    }

    void loadGroup(GroupPath path, Section2 section) throws GroupProcessingException
    {
    }

    boolean matches(SummaryField2 field)
    {
        return false;
    }

    EvaluationContext getChild(EvaluationContext context, int index) throws EvaluationException
    {
        return null;
    }

    EvaluationContext getParent(EvaluationContext context, int index) throws EvaluationException
    {
        return null;
    }

    List getChildren(AbstractSection section)
    {
        return null;
    }

    TextObject2 getDelegate()
    {
        return null;
    }

    boolean isOpen()
    {
        return false;
    }

    public int getStartOffset()
    {
        return 0;
    }

    int toAbsoluteIndex(int row)
    {
        return 0;
    }

    SummaryInfo getSummaryInfo()
    {
        return null;
    }

    public void writeRange(BinaryWriter writer, GroupPath path, int start, int end, int[] columns) throws SerializationException2
    {
    }

    void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    void writeBody(BinaryWriter writer, SerialContext context) throws FormatException
    {
    }

    void readBody(BinaryReader reader, SerialContext context, ReportDocument2 document) throws FormatException, SerializationException2
    {
    }

    boolean isLoaded()
    {
        return false;
    }

    public void enable()
    {
    }

    public void disable()
    {
    }

    /**
     * Moves the object's top edge to y in its section; the left edge stays.
     */
    public void setTop(int top)
    {
        this.setPosition(new Position(getPosition().x, top));
    }

    public void setLeft(int left)
    {
        this.setPosition(new Position(left, getPosition().y));
    }

    public void setHeight(int height)
    {
        this.setSizeHeight(height);
    }

    public void setWidth(int width)
    {
        this.setSizeWidth(width);
    }

    public void setAlignment(TextAlignment alignment)
    {
        this.alignment = alignment;
    }

    /**
     * The text's format: its font and colour.
     */
    public FontColourProperties2 getTextFormat()
    {
        return getFontColourProperties();
    }

    /**
     * The object's place in its section, as a grid's field list section saves it after the object;
     * FieldListSection.load reads it back as the location.
     */
    public Offset getScriptClauses()
    {
        return new Offset(getPosition().x, getPosition().y);
    }

    /**
     * The object's size, saved after its place; FieldListSection.load reads it back as the size.
     */
    public Size getSubstitutions()
    {
        return getSize3();
    }

    /**
     * Reads a text object that a grid object or a section owns, as the report reads its objects;
     * an object inside a grid object belongs to the grid's section.
     */
    static ReportObject2 read(BinaryReader reader, ReportDocument4 document, ReportObjectOwner owner)
            throws FormatException, SerializationException2
    {
        ReportSource source = owner instanceof ReportObject2 ? ((ReportObject2) owner).getSection() : (ReportSource) owner;
        return readReportObject(reader, document, source);
    }

    public Object getId()
    {
        return null;
    }

    public void markRegistered()
    {
    }

    public void collectFields(Set set, DependencyFlags dependencyFlags)
    {
    }

    public TextContent getParagraphs()
    {
        return this.textContent;
    }

    public TextContent getTextContent()
    {
        return this.textContent;
    }

    public void setTextColour(Color textColour)
    {
        this.textColour = textColour;
    }

    /**
     * The colour of the whole text (ChangeTextColourCommand); null where none was given.
     */
    public Color getTextColour()
    {
        return this.textColour;
    }

    /**
     * The text's colour, as the text's record and its undo record keep it: whether it has one,
     * then the colour.
     */
    void writeTextColour(BinaryWriter writer)
    {
        writer.writeBoolean(this.textColour != null);
        if (this.textColour != null)
        {
            writer.writeColor(this.textColour);
        }
    }

    void readTextColour(com.jalrolor.reports.core.io.ValueReader reader)
    {
        this.textColour = reader.readBoolean() ? reader.readColor() : null;
    }

    public void setSelectionFont(FontColourProperties2 fontColourProperties2, int value, int value2, int value3)
    {
    }

    public void insertFromFile(String text, int value) throws java.io.IOException
    {
    }

    public void collectDependencies(Set set)
    {
    }

    public TextContent getContent()
    {
        return this.textContent;
    }

    /**
     * The object's text, paragraph by paragraph.
     */
    private final TextContent textContent = new TextContent();

    private Object color;

    public void setColor(Object color)
    {
        this.color = color;
    }

    /**
     * A text object in the grid's section showing the text, in the context's font and colour.
     */
    public static TextObject2 create(CrossTab crossTab, String text, ReportContext reportContext)
    {
        return ReportDocument3.createWithText(crossTab.getSection(), text,
                reportContext == null ? null : reportContext.getFormatOptions(), null);
    }

    /**
     * Writes the object's records, as the report reads its objects back (readReportObject).
     */
    public void write(BinaryWriter binaryWriter, ReportDocument4 reportDocument4)
            throws FormatException, SerializationException2
    {
        this.writeProperties(binaryWriter, reportDocument4);
    }

    /**
     * Saves the object's fields, then its text and its colour; readFormatProperties reads them in
     * this order.
     */
    @Override
    public void save(DataWriter dataWriter) throws FormatException, SerializationException2, SaveException
    {
        super.save(dataWriter);
        this.textContent.serialize(dataWriter);
        writeTextColour(dataWriter);
    }

    @Override
    void readFormatProperties(InputStreamReader2 reader, ReportSource source)
            throws SerializationException2, FormatException
    {
        super.readFormatProperties(reader, source);
        this.textContent.reset();
        this.textContent.readFrom(reader, (AbstractSection) source);
        readTextColour(reader);
    }

    /**
     * Reads what save wrote after the type code, for an object of the grid object's section.
     */
    public void load(InputStreamReader2 inputStreamReader2, CrossTabObject2 crossTabObject2)
            throws SerializationException2, FormatException
    {
        this.readFormatProperties(inputStreamReader2, (ReportSource) crossTabObject2.getSection());
    }

    public void setLocation(Point location)
    {
        this.setPosition(new Position(location.x, location.y));
    }

    private Object size;

    public void setSize(Object size)
    {
        this.size = size;
    }


    public String getObjectName()
    {
        return null;
    }


    TextObject2(ReportSource section)
    {
        super(section);
    }

    private FontColourProperties2 fontColourProperties;

    public FontColourProperties2 getFontColourProperties()
    {
        return this.fontColourProperties;
    }

    /**
     * The font and colour of the object's text.
     */
    @Override
    void setFontColourProperties(FontColourProperties2 fontColourProperties)
    {
        this.fontColourProperties = fontColourProperties;
    }
}
