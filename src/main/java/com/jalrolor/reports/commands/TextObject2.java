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

public class TextObject2 extends ReportObject2
{

    private boolean locked;
    private boolean selected;
    private int width;
    private int top;
    private int left;
    private int height;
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

    void reset()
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

    public int getWidth()
    {
        return this.width;
    }

    public void setTop(int top)
    {
        this.top = top;
    }

    public void setLeft(int left)
    {
        this.left = left;
    }

    public int getHeight()
    {
        return this.height;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public FormatProperties getFormatProperties()
    {
        return null;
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

    public Object getScriptClauses()
    {
        return null;
    }

    public Object getSubstitutions()
    {
        return null;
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

    public static TextObject2 create(CrossTab crossTab, String text, ReportContext reportContext)
    {
        return null;
    }

    public void write(BinaryWriter binaryWriter, ReportDocument4 reportDocument4)
    {
    }

    public void save(DataWriter dataWriter)
    {
    }

    public void load(InputStreamReader2 inputStreamReader2, CrossTabObject2 crossTabObject2)
    {
    }

    private Object location;
    private Object size;

    public void setLocation(Object location)
    {
        this.location = location;
    }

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
}
