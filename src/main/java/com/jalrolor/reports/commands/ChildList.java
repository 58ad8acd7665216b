package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;
import java.util.ArrayList;
import java.util.List;

/**
 * An entry of a section's object list: a band of the given size at a level of the section, with
 * the format items of the objects placed in it.
 */
public abstract class ChildList extends LayoutElement
{
    private ObjectContainer.ObjectOwner objectOwner;
    private int size;
    private int index;
    private boolean enabled = true;
    private final List<FormatItem> items = new ArrayList<FormatItem>();

    public ChildList()
    {
    }

    public ChildList(ObjectContainer.ObjectOwner objectOwner, int size)
    {
        this.objectOwner = objectOwner;
        this.size = size;
    }

    public ObjectContainer.ObjectOwner getObjectOwner()
    {
        return this.objectOwner;
    }

    public boolean isExportable()
    {
        return false;
    }

    int getWidth()
    {
        return this.size;
    }

    int getHeight()
    {
        return this.size;
    }

    /**
     * The entry's size and place.
     */
    void writeContent(BinaryWriter binaryWriter, ReportDocument4 reportDocument4) throws FormatException, SerializationException2
    {
        binaryWriter.writeInt(this.size);
        binaryWriter.writeInt(this.index);
    }

    void readContent(BinaryReader binaryReader, ReportDocument4 reportDocument4) throws FormatException, SerializationException2
    {
        this.size = binaryReader.readInt();
        this.index = binaryReader.readInt();
    }

    /**
     * The number of items placed in the entry; the items themselves are kept by their objects.
     */
    void writeChildren(BinaryWriter binaryWriter, ReportDocument4 reportDocument4) throws FormatException, SerializationException2
    {
        binaryWriter.writeInt(this.items.size());
    }

    void readChildren(BinaryReader binaryReader, ReportDocument4 reportDocument4) throws FormatException, SerializationException2
    {
        binaryReader.readInt();
    }

    public int size()
    {
        return this.items.size();
    }

    public FormatItem get(int index)
    {
        return this.items.get(index);
    }

    public void add(FormatItem item)
    {
        this.items.add(item);
    }

    public void remove(FormatItem item)
    {
        this.items.remove(item);
    }

    /**
     * The level of the entry is its place in the list.
     */
    public int getLevel()
    {
        return this.index;
    }

    /**
     * Lets go of the items placed in the entry.
     */
    public void detach()
    {
        this.items.clear();
        this.objectOwner = null;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public void resetTop()
    {
        setTop(0);
    }

    public void resetBottom()
    {
        setTop(getTop() - getHeight());
    }

    public int getCount()
    {
        return this.size;
    }

    public FormatItem getItem(int index)
    {
        return get(index);
    }

    public boolean isEnabled()
    {
        return this.enabled;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }
}
