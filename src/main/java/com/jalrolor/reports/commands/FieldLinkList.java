package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * List of database fields.
 * <p>
 * These fields may be serialized using an index number which corresponds
 * to the index of the field within this list.
 */
class FieldLinkList
{
	/**
	 * A field's position in this list is its serialized index, so the order must stay the same
	 * between writing and reading.
	 */
	private List<DatabaseField> links = new ArrayList<DatabaseField>();

	/**
	 * @param atIndex
	 * @return  the link at atIndex.
	 */
	DatabaseField getLink(int atIndex)
	{
		return links.get(atIndex);
	}

	/**
	 * @return the number of links
	 */
	int getLinkCount()
	{
		return links.size();
	}

	
	/**
	 * Read a list of links off the file into a new list.
	 * 
	 * @param f
	 */
	static FieldLinkList read(BinaryReader f)
	throws SerializationException2, FormatException
	{
		FieldLinkList list = new FieldLinkList();
		list.readLinks(f);
		return list;
	}

	
	/**
	 * Read a list of links off the file, and add them to 
	 * our link list.
	 * 
	 * @param f
	 */
	private void readLinks(BinaryReader f) 
	throws SerializationException2, FormatException
	{		
		f.readRecordHeader(104, 1792, 101);
	
		// Layout: a count record, then each field, then a closing record with no data.
		int nLinks = f.readInt();
		f.endRecord();

		for (int i = 0; i < nLinks; i++)
		{
			DatabaseField link = DatabaseField.read(f);
			links.add(link);
		}

        f.readRecordHeader(105, 1792, 101);
        f.endRecord();
	}

	/**
	 * Read a link index off the stream and return the link.
     * 
	 * @param f
	 * @return
	 * @throws SerializationException2
	 */
	DatabaseField readLink(BinaryReader f)
	throws SerializationException2
	{		
		int linkIndex = f.readInt();
		// An index outside the list makes List.get throw IndexOutOfBoundsException.
		return links.get(linkIndex);
	}

	/**
	 * Writes all links.
	 * 
	 * @param z
	 * @throws SerializationException2
	 */
	void writeLinks(BinaryWriter z) throws SerializationException2
	{
		z.writeRecordHeader(104, 1792, 1);

		z.writeInt(links.size());
		z.endRecord();
	
		Iterator<DatabaseField> linksIterator = this.links.iterator();
		while (linksIterator.hasNext())
		{
			DatabaseField link = linksIterator.next();
			link.write(z);
		}
		
        z.writeRecordHeader(105, 1792, 0);
        z.endRecord();
	}
	
	/**
	 * Writes the index of a link.
	 * 
	 * @param z
	 * @param link
	 * @throws SerializationException2
	 */
	void writeLinkIndex(BinaryWriter z, DatabaseField link)
	throws SerializationException2
	{
		// The link must be in this list. Otherwise indexOf gives -1, and that -1 is what gets
		// written.
		int linkIndex = links.indexOf(link);
		z.writeInt(linkIndex);
	}
}
