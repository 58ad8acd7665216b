/*
 * Keeps a cross-tab's row groups, column groups, summary fields and calculated members, and passes
 * their change events on to the cross-tab objects registered with it. A getter creates its member
 * empty on first use, or a setter replaces the member. Either way this definition subscribes to
 * the member, and the setters also raise a change event. onChange accepts events only from these
 * member types, and fireOnEvent hands them to the listeners. Copying, content comparison and XML
 * save and load all cover the same four members.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.data.Groups;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.IListEventListener;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.EventObject;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import org.xml.sax.Attributes;

public class CrossTabDefinition implements ICrossTabDefinition, IClone, IXMLSerializable, IListEventListener
{


	/**
	 * All four members start null and are created only by their getters. Code that reads the
	 * fields directly, such as copyTo's null checks and saveContents, can therefore see null.
	 */
	private Groups m_rowGroups = null;
	private Groups m_columnGroups = null;
	private CrossTabSummaries m_summaryFields = null;
    private CrossTabCalculatedMembers calculatedMembers = null;
	/**
	 * Holds the registered cross-tab objects; the list is created on the first addEventListener
	 * call.
	 */
	private Vector m_EventListeners = null;

	// Tag conversion values
	private static final String XML_TAG_ROW_GROUPS = "RowGroups";
	private static final String XML_TAG_COLUMN_GROUPS = "ColumnGroups";
	private static final String XML_TAG_SUMMARIZED_FIELDS = "SummarizedFields";
    private static final String XML_TAG_CALCULATED_MEMBERS = "CalculatedMembers";

	public CrossTabDefinition()
	{
	}

	/**
	 * 
	 * @see ICrossTabDefinition#getRowGroups()
	 */
	public Groups getRowGroups()
	{
		// Creating the empty Groups here also subscribes this definition, so later edits to the
		// groups reach onChange.
		if ( m_rowGroups == null)
		{
			m_rowGroups = new Groups();
			m_rowGroups.addEventListener( this );
		}
		return m_rowGroups;
	}

	/**
	 * 
	 * @see ICrossTabDefinition#setRowGroups(Groups)
	 */
	public void setRowGroups(Groups rowGroups)
	{
		// A null argument clears the member without firing an event, and a later getRowGroups call
		// then creates a fresh empty Groups.
		m_rowGroups = rowGroups;
		if ( m_rowGroups != null)
		{
			// The replacement gets its indexes adjusted and this definition as listener before the
			// listeners here are told of the change.
			m_rowGroups.adjustGroupIndex();
			m_rowGroups.addEventListener(this);		
			onChange( new EventObject(m_rowGroups) );
		}
	}

	/**
	 * 
	 * @see ICrossTabDefinition#getColumnGroups()
	 */
	public Groups getColumnGroups()
	{
		if ( m_columnGroups == null )
		{
			m_columnGroups = new Groups();
			m_columnGroups.addEventListener( this );
		}
		return m_columnGroups;
	}

	/**
	 * 
	 * @see ICrossTabDefinition#setColumnGroups(Groups)
	 */
	public void setColumnGroups(Groups columnGroups) 
	{
		// Same steps as setRowGroups: null clears silently; otherwise indexes are adjusted, this
		// definition subscribes and the change is passed on.
		m_columnGroups = columnGroups;
		if ( m_columnGroups != null)
		{
			m_columnGroups.adjustGroupIndex();
			m_columnGroups.addEventListener(this);		
			onChange( new EventObject(m_columnGroups) );
		}

	}

	/**
	 * 
	 * @see ICrossTabDefinition#getSummaryFields()
	 */
	public CrossTabSummaries getSummaryFields()
	{
		if ( m_summaryFields == null)
		{
			m_summaryFields = new CrossTabSummaries();
			m_summaryFields.addEventListener(this);
				
		}
		return m_summaryFields;
	}

	/**
	 * 
	 * @see ICrossTabDefinition#setSummaryFields(CrossTabSummaries)
	 */
	public void setSummaryFields( CrossTabSummaries summaryFields )
	{
		// Unlike the group setters, this one makes no index adjustment for summaries.
		m_summaryFields = summaryFields;
		if ( m_summaryFields != null)
		{
			m_summaryFields.addEventListener(this);		
			onChange( new EventObject(m_summaryFields) );
		}

	}

	/**
	 * 
	 * @see ICrossTabDefinition#getCalculatedMembers()
	 */
    public CrossTabCalculatedMembers getCalculatedMembers()
    {
        if ( calculatedMembers == null )
        {
            calculatedMembers = new CrossTabCalculatedMembers();
            calculatedMembers.addEventListener( this );
        }
        return calculatedMembers;
    }

	/**
	 * 
	 * @see ICrossTabDefinition#setCalculatedMembers(CrossTabCalculatedMembers)
	 */
	public void setCalculatedMembers( CrossTabCalculatedMembers calculatedMembers)
    {
        // Passing the instance already held returns early, so no further subscription is made and
        // no event fires.
        if (this.calculatedMembers == calculatedMembers)
        {
            return;
        }
        this.calculatedMembers = calculatedMembers;

        if ( this.calculatedMembers != null )
        {
            this.calculatedMembers.addEventListener( this );             
            onChange( new EventObject(this.calculatedMembers) );
        }
    }

	/**
	 * 
	 * @see IClone#clone(boolean)
	 */
	public Object clone(boolean deepClone)
	{

		// The new definition starts with every member null, so copyTo's deep branches create the
		// destination members through its getters before copying into them.
		CrossTabDefinition definition = new CrossTabDefinition();
		copyTo( definition, deepClone );
		return( definition );
	}

	/**
	 * 
	 * @see IClone#copyTo(Object, boolean)
	 */
	public void copyTo(Object destObject, boolean deepCopy)
	{
		if ( destObject == null)
			throw new ReportSDKNullPointerException("CRSDK00001389");
		if ( !(destObject instanceof CrossTabDefinition ) )
			throw new ReportSDKClassCastException("CRSDK00002119");

				
		CrossTabDefinition destDefinition = (CrossTabDefinition)destObject;

		// A shallow copy or a null source member hands the same instance to the destination's
		// setter. Both definitions then share it and the destination subscribes to it too; a null
		// clears the destination's member. A deep copy copies into the destination's own member
		// when CloneUtil allows it, and otherwise installs a clone.
		if ( (m_rowGroups == null) || (!deepCopy)  )
			destDefinition.setRowGroups(m_rowGroups);
		else if ( CloneUtil.canCopyTo( m_rowGroups, destDefinition.getRowGroups() ) )
			m_rowGroups.copyTo( destDefinition.getRowGroups(), deepCopy );
		else
			destDefinition.setRowGroups( (Groups)m_rowGroups.clone(deepCopy) );

		if ( (m_columnGroups == null) || (!deepCopy)  )
			destDefinition.setColumnGroups(m_columnGroups);
		else if ( CloneUtil.canCopyTo( m_columnGroups, destDefinition.getColumnGroups() ) )
			m_columnGroups.copyTo( destDefinition.getColumnGroups(), deepCopy );
		else
			destDefinition.setColumnGroups( (Groups)m_columnGroups.clone(deepCopy) );

		if ( (m_summaryFields == null) || (!deepCopy ) )
			destDefinition.setSummaryFields(m_summaryFields);
		else if ( CloneUtil.canCopyTo( m_summaryFields, destDefinition.getSummaryFields() ) )
			m_summaryFields.copyTo( destDefinition.getSummaryFields(), deepCopy );
		else
			destDefinition.setSummaryFields( (CrossTabSummaries)m_summaryFields.clone(deepCopy));

        // The same three-way choice applies to calculated members. Handing over the instance the
        // destination already holds changes nothing because of the identity check in
        // setCalculatedMembers.
        if ( (calculatedMembers == null) || (!deepCopy ) )
            destDefinition.setCalculatedMembers(calculatedMembers);
        else if ( CloneUtil.canCopyTo( calculatedMembers, destDefinition.getCalculatedMembers() ) )
            calculatedMembers.copyTo( destDefinition.getCalculatedMembers(), deepCopy );
        else
            destDefinition.setCalculatedMembers( (CrossTabCalculatedMembers)calculatedMembers.clone(deepCopy));
     

	}

	/**
	 * 
	 * @see IClone#hasContent(Object)
	 */
	public boolean hasContent(Object obj)
	{
		if ( obj == null)
			return false;
		if ( !(obj instanceof CrossTabDefinition) )
			return false;
		CrossTabDefinition definition = (CrossTabDefinition)obj;

		// The getters are used here, so a missing member on either definition is created empty
		// before comparing; the checks stop at the first member that differs.
		if ( !CloneUtil.hasContent( getRowGroups(), definition.getRowGroups() ) )
			return false;
		if ( !CloneUtil.hasContent( getColumnGroups(), definition.getColumnGroups() ) )
			return false;
		if ( !CloneUtil.hasContent( getSummaryFields(), definition.getSummaryFields() ) )
			return false;
		if ( !CloneUtil.hasContent( getCalculatedMembers(), definition.getCalculatedMembers() ) )
                return false;
		return true;
	}

	/**
	 * Called during XML load with each child element's name. The names matched are the same
	 * constants saveContents writes, so renaming a constant changes both what is written and what
	 * is read back.
	 */
	public Object createMember( String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded )
	{
		// Loaded members are stored directly, not through the setters. This definition registers as
		// a listener on each, but no group index is adjusted and no event is fired. A null result
		// keeps the current member, and unrecognized tags are returned without being stored.
		Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
		if ( eleName.equals( XML_TAG_ROW_GROUPS) )
		{
			if ( newObj != null)  
			{
				m_rowGroups = (Groups) newObj;
				m_rowGroups.addEventListener( this );
			}
		}
		else if ( eleName.equals( XML_TAG_COLUMN_GROUPS) )
		{
			if ( newObj != null)  
			{
				m_columnGroups = (Groups) newObj;
				m_columnGroups.addEventListener( this );
			}
		}
		else if ( eleName.equals(XML_TAG_SUMMARIZED_FIELDS) )
		{
			if ( newObj != null)  
			{
				m_summaryFields = (CrossTabSummaries) newObj;
				m_summaryFields.addEventListener( this );
			}
		}
        else if ( eleName.equals(XML_TAG_CALCULATED_MEMBERS) )
        {
            if ( newObj != null)
            {
                calculatedMembers = (CrossTabCalculatedMembers) newObj;
                calculatedMembers.addEventListener( this );
            }
		}
		return newObj;
	}

	/**
	 * No element-level handling is needed here or in readElement and startElement, since all
	 * content arrives as child objects through createMember.
	 */
	public void endElement( String eleName, Map objState )
	{
	}

	public void readElement( String eleName, String sVal, Attributes attrs, Map objState )
	{
	}

	/**
	 * 
	 * @see IXMLSerializable#save(XMLWriter, XMLSerializationContext)
	 */
	public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
	{
		// The root element carries header attributes built from the class's XML type name; the
		// overload that takes a tag is used instead when this definition is nested in another
		// object.
		String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
		Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
		writer.writeStartElement("PriteRio.CrossTabDefinition", attrs);
		this.saveContents(writer, ctxt);
		writer.writeEndElement("PriteRio.CrossTabDefinition");
	}

	/**
	 * 
	 * @see IXMLSerializable#save(XMLWriter, String, XMLSerializationContext)
	 */
	public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
	{
		writer.writeStartObjectElement(sTag, "2", this, ctxt );
		saveContents(writer, ctxt);
		writer.writeEndElement(sTag);
	}

	/**
	 * 
	 * @see IXMLSerializable#saveContents(XMLWriter, XMLSerializationContext)
	 */
	public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
	{
		// Fields are read directly rather than through the getters, so saving creates no empty
		// members; the tags match those createMember recognizes.
		writer.writeObjectElement( m_rowGroups, XML_TAG_ROW_GROUPS, ctxt);
		writer.writeObjectElement( m_columnGroups, XML_TAG_COLUMN_GROUPS, ctxt);
		writer.writeObjectElement( m_summaryFields, XML_TAG_SUMMARIZED_FIELDS, ctxt);
        writer.writeObjectElement( calculatedMembers, XML_TAG_CALCULATED_MEMBERS, ctxt);
	}

	public void startElement( String eleName, Map objState, Attributes attrs)
	{
	}

	/**
	 * 
	 * @see IListEventListener#onChange(EventObject)
	 */
	public void onChange( EventObject event )
	{
		// Events with a null event or a null source are ignored, as are sources other than Groups,
		// CrossTabSummaries and CrossTabCalculatedMembers.
		if ( event == null)
			return;

		Object src = event.getSource();
		if ( src == null )
			return;
		if ( src instanceof Groups || src instanceof CrossTabSummaries || src instanceof CrossTabCalculatedMembers )
		{
			fireOnEvent( event );
		}

	}


	/**
	 * Registers a cross-tab object to be notified when this definition changes.
	 */
	void addEventListener(ICrossTabObject listener)
	{
		// A Vector keeps duplicates, so a listener added twice is notified twice.
		if ( m_EventListeners == null)
			m_EventListeners =new Vector();

		m_EventListeners.add( listener );

	}



	/**
	 * @param eventObject The event passed on to the registered cross-tab objects.
	 * 
	 */
	void fireOnEvent(EventObject eventObject)
	{
		if ( eventObject == null )
			return;

		// The count is read once before the loop. Only listeners that are CrossTabObject instances
		// receive onDefinitionChanged; other ICrossTabObject implementations stored here are
		// skipped.
		int count = 0;
		if ( m_EventListeners != null )
			count = m_EventListeners.size();
			
		CrossTabObject listener;
		for ( int i=0; i<count; i++ )
		{
			if ( m_EventListeners.elementAt(i) instanceof CrossTabObject )
			{
				listener = (CrossTabObject)m_EventListeners.elementAt(i);
				listener.onDefinitionChanged( eventObject );
			}
		}
	}

}
