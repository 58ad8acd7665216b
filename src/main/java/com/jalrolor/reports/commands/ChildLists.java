/*
 * Keeps a section's layout as an ordered list of entries, where each entry's level is its place in
 * the list. Entries come in through appendNew, createAt and addElement, and every add or remove
 * renumbers the ChildList entries so that each index matches its position. There are two stored
 * forms. write(DataWriter) and read(InputStreamReader2) keep only the count and each entry's size.
 * write(BinaryWriter) and read(BinaryReader) keep each entry's size and index through writeContent
 * and readContent.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;
import java.util.ArrayList;
import java.util.List;

/**
 * The lists a section keeps its layout in.
 */
public class ChildLists
{
    /**
     * The object list of a section: its entries, top to bottom, each at the level of its place.
     */
    public static class ObjectList implements ObjectContainer.ObjectOwner
    {
        private final Section2 section;
        /**
         * Any LayoutElement may be added here, but getAt, getFirst, getLast, getByLevel and both
         * writers cast to ChildList, so they throw ClassCastException on any other kind.
         */
        private final List<LayoutElement> elements = new ArrayList<LayoutElement>();

        public ObjectList(Section2 section)
        {
            this.section = section;
        }

        public Section2 getSection()
        {
            return this.section;
        }

        public int size()
        {
            return this.elements.size();
        }

        public int getCount()
        {
            return this.elements.size();
        }

        public ChildList getAt(int index)
        {
            return (ChildList) this.elements.get(index);
        }

        public LayoutElement getElement(int index)
        {
            return this.elements.get(index);
        }

        public List getObjects()
        {
            // Hands out the live list, not a copy; adding or removing through it skips renumber,
            // so levels can fall out of step with positions.
            return this.elements;
        }

        public void clear()
        {
            this.elements.clear();
        }

        public ChildList getLast()
        {
            return this.elements.isEmpty() ? null : (ChildList) this.elements.get(this.elements.size() - 1);
        }

        public ChildList getFirst()
        {
            return this.elements.isEmpty() ? null : (ChildList) this.elements.get(0);
        }

        public ChildList getByLevel(int level)
        {
            // Out-of-range levels give null instead of an exception: with three entries, both
            // level 3 and level -1 give null.
            return level >= 0 && level < this.elements.size() ? (ChildList) this.elements.get(level) : null;
        }

        /**
         * Adds an entry of the given size at the end.
         */
        public ChildList appendNew(int size)
        {
            ChildList entry = new SectionSizeOptions(this, size);
            // addElement sets this list as the owner and renumbers, so the new entry's level is
            // the old size, for example 2 in a list of two.
            addElement(entry);
            return entry;
        }

        /**
         * The entry at the level, made with the entries before it when the list is shorter; with
         * keep an entry already there stays.
         */
        public ChildList createAt(int level, boolean keep)
        {
            // Pads with entries of size -1 until the level exists: an empty list asked for level 2
            // gets entries at levels 0, 1 and 2.
            while (this.elements.size() <= level)
            {
                appendNew(-1);
            }
            if (!keep)
            {
                // Without keep, the entry at the level is replaced by a fresh one. Because set
                // does not renumber, the owner and index are set here by hand, and the old entry
                // is dropped without detach.
                ChildList entry = new SectionSizeOptions(this);
                entry.setOwner(this);
                entry.setIndex(level);
                this.elements.set(level, entry);
            }
            return (ChildList) this.elements.get(level);
        }

        public void remove(ChildList entry)
        {
            removeElement(entry);
        }

        public void addElement(LayoutElement element)
        {
            element.setOwner(this);
            this.elements.add(element);
            renumber();
        }

        public void removeElement(LayoutElement element)
        {
            // Removing an entry moves every later entry up one level; removing one that is not in
            // the list changes nothing but still renumbers.
            this.elements.remove(element);
            renumber();
        }

        private void renumber()
        {
            for (int i = 0; i < this.elements.size(); i++)
            {
                // Only ChildList entries get an index, and it is their position in the whole list,
                // so other elements still use up a level number.
                if (this.elements.get(i) instanceof ChildList)
                {
                    ((ChildList) this.elements.get(i)).setIndex(i);
                }
            }
        }

        public void write(DataWriter dataWriter)
        {
            dataWriter.writeInt(this.elements.size());
            for (int i = 0; i < this.elements.size(); i++)
            {
                dataWriter.writeInt(getAt(i).getCount());
            }
        }

        public void read(InputStreamReader2 reader)
        {
            // Appends to whatever the list already holds, so reading into a filled list keeps the
            // old entries as well.
            int count = reader.readInt();
            for (int i = 0; i < count; i++)
            {
                appendNew(reader.readInt());
            }
        }

        public void write(BinaryWriter binaryWriter, ReportDocument4 reportDocument4) throws FormatException, SerializationException2
        {
            binaryWriter.writeInt(this.elements.size());
            for (int i = 0; i < this.elements.size(); i++)
            {
                getAt(i).writeContent(binaryWriter, reportDocument4);
            }
        }

        public static ChildLists.ObjectList read(BinaryReader binaryReader, ReportDocument4 reportDocument4, Section2 section) throws FormatException, SerializationException2
        {
            ObjectList list = new ObjectList(section);
            int count = binaryReader.readInt();
            for (int i = 0; i < count; i++)
            {
                ChildList entry = new SectionSizeOptions(list);
                // readContent restores the saved index, but addElement renumbers right after, so
                // the index ends up as the entry's position in this new list.
                entry.readContent(binaryReader, reportDocument4);
                list.addElement(entry);
            }
            return list;
        }
    }
}
