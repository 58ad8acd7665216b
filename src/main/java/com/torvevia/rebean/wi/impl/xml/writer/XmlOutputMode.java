/*
 * Writes an OUTPUTMODE element listing the output items of a list of OutputOption objects.
 * writeXml walks the options in order and lets writeOutputOptionXml emit one OUTPUTITEM per item
 * of each option's component, passing a running OID counter from one call to the next. Options
 * come from the constructor or are appended with add and addAll before writing.
 */
package com.torvevia.rebean.wi.impl.xml.writer;

import com.torvevia.rebean.internal.xml.IXmlWriteable;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlWriter;
import com.torvevia.rebean.wi.impl.xml.OutputItem;
import com.torvevia.rebean.wi.impl.xml.OutputOption;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * <p>
 * Helper class to write OUTPUTMODE XML tags.
 * <p>
 */
public final class XmlOutputMode implements IXmlWriteable
{
    private final List<OutputOption> items;




    public XmlOutputMode()
    {
        super();
		items = new ArrayList<OutputOption>();
    }




    public XmlOutputMode(List<OutputOption> opts)
    {
        super();
        // The given list is kept, not copied, so add and addAll change the caller's list; a null
        // list makes writeXml throw NullPointerException.
        items = opts;
    }




    /**
     * Main method to write a OUTPUTMODE tag.
     * <p>
     * Each OUTPUTITEM gets its name and an OID counted up from 0.
     * <p>
     * 
     */
    public void writeXml( final XmlWriter writer ) throws XmlException
    {
        final int size = items.size();
        writer.startElement( "OUTPUTMODE" );
        // One counter spans all options: options with 2 and 3 items get OIDs 0 and 1, then 2, 3
        // and 4.
        int oid = 0;
		for ( int i = 0; i < size; i++ )
			oid = writeOutputOptionXml( writer, items.get( i ), oid );
        writer.endElement( "OUTPUTMODE" );
    }




	/**
	 * Returns the next unused OID, which writeXml passes on to the next option.
	 */
	private int writeOutputOptionXml( final XmlWriter writer, final OutputOption option, int index )
			throws XmlException
    {
		for ( OutputItem item : option.getComponent().getItems() )
		{
			writer.startElement( "OUTPUTITEM" );
			writer.attribute( null, "OID", Integer.toString( index ) );
			writer.attribute( null, "OTYPE", item.getOutputItemName() );
			writer.endElement( "OUTPUTITEM" );
			// Counted once per item, so an option with no items returns index unchanged.
			index++;
		}
		return index;
    }




    /**
     * Added options are written after those already held, in the order added.
     */
    public void add( final OutputOption o )
    {
        items.add( o );
    }




    public void addAll( final Collection<? extends OutputOption> c )
    {
        items.addAll( c );
    }
}
