package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.ByteArray;
import com.dranetor.sdk.occa.report.lib.IByteArray;
import com.dranetor.sdk.occa.report.lib.IRepositoryObjectInternal;
import com.dranetor.sdk.occa.report.lib.ReportObjectKind;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Indicates that this object is a member of a report's picture object array, 
 * and contains picture structural attributes.
 */

public class PictureObject extends GraphicObject implements IPictureObject, IPictureSequenceObject, IRepositoryObjectInternal, IXMLSerializable
{

    /**
     * One entry of the picture sequence: a name, empty by default, and its data, which stays null
     * until it is set or read.
     */
    public static class PictureItem implements IXMLSerializable
    {
        private String m_PictureName = "";
        private ByteArray m_PictureData;
        
        public PictureItem()
        {
        }
        
        /**
         * Stores the ByteArray reference as given, without copying the bytes.
         */
        PictureItem( String pictureName, ByteArray pictureData )
        {
            m_PictureName = pictureName;
            m_PictureData = pictureData;
        }
        
        public Object createMember( String eleName, Attributes attrs, com.dranetor.xml.serialization.XMLSerializationContext ctxt, Map<Object, Object> objState, boolean[] bLoaded )
        { 
            Object newObj = null;
            // Only a PictureData child yields an object; any other element name returns null. The
            // created object must be a ByteArray for the cast.
            if( eleName.equals(XML_TAG_PICTUREDATA) ) {
                newObj = ClassFactory.createObject(attrs, ctxt, bLoaded );
                if (newObj != null) m_PictureData = (ByteArray)newObj;
            }
            return newObj;
        }
        public void endElement(String eleName, Map<Object, Object> objState)
        {
        }
        public void readElement( String eleName, String sVal, Attributes attrs, Map<Object, Object> objState )
        {
            if( eleName.equals(XML_TAG_PICTURENAME) )
            {
                m_PictureName = sVal;
            }
        }
        public void save( com.dranetor.xml.serialization.XMLWriter writer, com.dranetor.xml.serialization.XMLSerializationContext ctxt ) throws java.io.IOException
        {
            String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
            Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
            
            writer.writeStartElement( "PriteRio.PictureItem", attrs);
            
            saveContents( writer, ctxt );
            
            writer.writeEndElement("PriteRio.PictureItem");
        }
        public void save( com.dranetor.xml.serialization.XMLWriter writer, String sTag, com.dranetor.xml.serialization.XMLSerializationContext ctxt ) throws java.io.IOException
        {
            writer.writeStartObjectElement( sTag, "2", this, ctxt);
            
            saveContents( writer, ctxt );
            
            writer.writeEndElement(sTag);
        }

        public void saveContents( com.dranetor.xml.serialization.XMLWriter writer, com.dranetor.xml.serialization.XMLSerializationContext ctxt ) throws java.io.IOException
        {
            writer.writeTextElement( XML_TAG_PICTURENAME, m_PictureName, null );
            writer.writeObjectElement(m_PictureData, XML_TAG_PICTUREDATA, ctxt);
        }
        
        public void startElement( String eleName, Map<Object, Object> objState, Attributes attrs )
        {
        }
        
        /**
         * Two items are equal when their names match and CloneUtil.equalObjects accepts their
         * data. A null argument is never equal. Used to keep duplicates out while reading.
         */
        boolean isEqual(PictureItem pictureItem)
        {
            if( pictureItem == null )
                return false;
            
            if( CloneUtil.equalStrings(m_PictureName, pictureItem.m_PictureName)
            	&&CloneUtil.equalObjects(m_PictureData, pictureItem.m_PictureData) )
                return true;
            else
                return false;
        }
    }
    
  //-------------------------------------------------------------------
    /**
     * The picture type describes the type of the picture object data.
     */
    private PictureType m_PictureType = PictureType.unknown;

    /**
     * The picture sequence
     */
    private final List<PictureItem> m_PictureSequence = new ArrayList<PictureItem>();
   
    /**
     * The string describing the ways to connect to the graphic elements
     * for an object in the report.
     */
    private String m_GraphicLocation = null;
    
	/**
	 * This is the formula of a picture that controls the source for this object.
	 */
	private IConditionFormula m_GraphicLocationFormula = null;
	
    /// xml tags
    private static final String XML_TAG_PICTURETYPE = "PictureType";
    private static final String XML_TAG_PICTUREITEM = "PictureItem";
    private static final String XML_TAG_LOCATION = "GraphicLocation";
    private static final String XML_TAG_LOCATIONFORMULA = "GraphicLocationFormula";

    private static final String XML_TAG_PICTURENAME = "PictureName";
    private static final String XML_TAG_PICTUREDATA = "PictureData";

    
    /**
     * A copy constructor that produces a deep copy of the passed in object.
     * @param src The object to be copied.
     */
    public PictureObject( IPictureObject src )
    {
        // Unlike the no-arg constructor, this one does not call setKind; every field comes from
        // src.copyTo.
        src.copyTo(this, true);   // deep copy
    }
    
    public PictureObject() 
    { 
        setKind( ReportObjectKind.picture );
    }
    
    /**
     * Produces a copy of this object.
     * @param deepClone If <b>true</b>, the picture data and the location formula
     * are copied as well. If <b>false</b>, the copy shares them with this object.
     */
    public Object clone( boolean deepClone )
    {

        // The no-arg constructor sets the kind to picture before copyTo fills in the rest.
        IPictureObject pictureObject = new PictureObject();      
        
        copyTo(pictureObject, deepClone);
       
        return pictureObject;       
    }
    
    public void copyTo( Object destObject, boolean deepCopy )
    {
        // Base properties are copied before the type check. A destination of the wrong type has
        // already been changed when the exception is thrown.
        super.copyTo(destObject, deepCopy);
        if( destObject instanceof IPictureObject ) {
            PictureObject destPictureObject = (PictureObject)destObject;
            
            // Pictures already in the destination are dropped first, so it ends with exactly this
            // sequence in the same order.
            destPictureObject.removeAllPictures();
            for( int pictureN = 0; pictureN < m_PictureSequence.size(); pictureN++ ) {
                PictureItem pictureItem = m_PictureSequence.get(pictureN);
                // A deep copy gets a new ByteArray built from the bytes. A shallow copy shares the
                // same ByteArray instance.
                IByteArray destPictureBytes = deepCopy && pictureItem.m_PictureData != null ?
				       new ByteArray(pictureItem.m_PictureData.getBytes()) :
				       pictureItem.m_PictureData;
				       
				destPictureObject.insertPicture(pictureN, pictureItem.m_PictureName, destPictureBytes);
            }
                
            // On a deep copy, the destination's formula object is reused when CloneUtil.canCopyTo
            // allows it; otherwise a clone is installed. On a shallow copy, or when the formula is
            // null, it is assigned by reference.
            if(m_GraphicLocationFormula != null && deepCopy)
            {
            	if (CloneUtil.canCopyTo(m_GraphicLocationFormula, destPictureObject.getGraphicLocationFormula()))
            		m_GraphicLocationFormula.copyTo(destPictureObject.getGraphicLocationFormula(), deepCopy);
            	else
            		destPictureObject.setGraphicLocationFormula((IConditionFormula) m_GraphicLocationFormula.clone(true));
            }
            else
            	destPictureObject.setGraphicLocationFormula(m_GraphicLocationFormula);
            destPictureObject.setPictureType(m_PictureType);
            
            if( destObject instanceof PictureObject )
                ((PictureObject)destObject).setGraphicLocation(this.m_GraphicLocation);
        } else {
            throw new ReportSDKClassCastException("CRSDK00002269"); ////$NON-NLS-1$
        }
    }
    
    /*
     * @see IXMLSerializable#createMember
     */
    public Object createMember( String eleName, Attributes attrs, com.dranetor.xml.serialization.XMLSerializationContext ctxt, Map objState, boolean[] bLoaded )
    {
        Object newObj = null;
        
        if( eleName.equals(XML_TAG_PICTUREITEM) ) {
            newObj = ClassFactory.createObject(attrs, ctxt, bLoaded );
            if (newObj != null && isUniquePictureItem((PictureItem)newObj))
                m_PictureSequence.add((PictureItem)newObj);
        } else if( eleName.equals(XML_TAG_PICTUREDATA) ) {
            // A bare PictureData element is the form saveContents writes for a single unnamed
            // picture. It is wrapped back into an unnamed item, so the round trip gives one entry.
            newObj = ClassFactory.createObject(attrs, ctxt, bLoaded );
            PictureItem newPicItem = new PictureItem("", (ByteArray)newObj);
            if( isUniquePictureItem(newPicItem) )
                m_PictureSequence.add(newPicItem);
        } else if( eleName.equals(XML_TAG_LOCATIONFORMULA) ) {
            newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
            // Going through the setter marks the read formula as a location formula.
            if( newObj != null && newObj instanceof IConditionFormula )
            	setGraphicLocationFormula((IConditionFormula) newObj);
		} else
            newObj = super.createMember(eleName, attrs, ctxt, objState, bLoaded);

        return newObj;
    }
    
    /*
     * @see IXMLSerializable#endElement
     */
    public void endElement( String eleName, Map objState )
    {
    }
    
    /**
     * Indicates the image file type for the designated picture object array
     * member.
     * @return (PictureType) The type of the image file.
     */
    public PictureType getPictureType()
    {
        return m_PictureType;
    }
    
    /**
     * Indicates the image file data including the header information
     * for the designated picture object member.
     * @return (Byte Array) The image file data, including
     * header information.
     */
    public IByteArray getPictureData()
    {     
        // Returns only the first picture, or null when the sequence is empty.
        return m_PictureSequence.isEmpty() ? null : m_PictureSequence.get(0).m_PictureData;
    }
    
    /**
     * Indicates if this specified picture object contains the 
     * same values in all its attributes as this picture object.
     * @param srcPictureObject The other picture object whose data is being compared
     * with this picture object.
     * @return (Boolean) True if all picture values are identical.
     */
    public boolean hasContent( Object srcPictureObject )
    {
        if( srcPictureObject == null )
            return false;
        
        if( srcPictureObject instanceof PictureObject == false )
            return false;
        
        PictureObject pictureObject = (PictureObject)srcPictureObject;
        
        if( super.hasContent(pictureObject) == false )
            return false;
        
        // PictureType does not override equals, so this holds only when both refer to the same
        // instance.
        if( m_PictureType.equals(pictureObject.getPictureType()) == false )
            return false;
        
        if( m_PictureSequence.size() != pictureObject.getNPictures() )
            return false;

        for( int pictureN = 0; pictureN < m_PictureSequence.size(); pictureN++ )
        {
            PictureItem thisPictureItem = m_PictureSequence.get(pictureN);
            ByteArray thisPictureData = thisPictureItem.m_PictureData;
            IByteArray otherPictureData = pictureObject.getNthPictureData(pictureN);
            String otherPictureName = pictureObject.getNthPictureName(pictureN);
            
            if( CloneUtil.equalStrings(thisPictureItem.m_PictureName, otherPictureName) == false )
                return false;
            
            // Null data on both sides counts as equal; null on only one side does not.
            if( (thisPictureData == null) != (otherPictureData == null) )
            	return false;
            
            if( thisPictureData != null && thisPictureData.hasContent(otherPictureData) == false )
                return false;
        }
        
        if( pictureObject instanceof PictureObject )
        {
            if( CloneUtil.equalStrings(m_GraphicLocation, pictureObject.getGraphicLocation()) == false )
                return false;
        }

        // Formulas are compared by text, syntax and null treatment only. Two null formulas count
        // as equal.
        if( (m_GraphicLocationFormula != null) & (pictureObject.getGraphicLocationFormula() != null) )
        {
        	if (CloneUtil.equalStrings(m_GraphicLocationFormula.getText(), pictureObject.getGraphicLocationFormula().getText()) == false)
        			return false;
        	if (m_GraphicLocationFormula.getSyntax() != pictureObject.getGraphicLocationFormula().getSyntax())
        			return false;
        	if (m_GraphicLocationFormula.getFormulaNullTreatment() != pictureObject.getGraphicLocationFormula().getFormulaNullTreatment())
        			return false;
        }
        else if( m_GraphicLocationFormula != null && pictureObject.getGraphicLocationFormula() == null)
        	return false;
        else if( m_GraphicLocationFormula == null && pictureObject.getGraphicLocationFormula() != null)
        	return false;
         
       return true;
    }
    
    /*
     * @see IXMLSerializable#readElement
     */
    public void readElement( String eleName, String sVal, Attributes attrs, Map objState )
    {
        // The base class handles its own elements first; the tags below are checked in any case.
        super.readElement(eleName, sVal, attrs, objState);
        if( eleName.equals(XML_TAG_PICTURETYPE) )
        {
            // from_string matches case-insensitively and throws for any other text, including
            // null. An unrecognised type therefore aborts the read.
            m_PictureType = PictureType.from_string(sVal);
        }
        else if( eleName.equals(XML_TAG_LOCATION) )
        {
            m_GraphicLocation = sVal;
        }
    }
    
    /*
     * @see IXMLSerializable#save
     */
    public void save( com.dranetor.xml.serialization.XMLWriter writer, com.dranetor.xml.serialization.XMLSerializationContext ctxt ) throws java.io.IOException
    {
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        
        writer.writeStartElement("PriteRio.PictureObject", attrs);
        
        saveContents( writer, ctxt );
        
        writer.writeEndElement("PriteRio.PictureObject");
    }
    
    /*
     * @see IXMLSerializable#save
     */
    public void save( com.dranetor.xml.serialization.XMLWriter writer, String sTag, com.dranetor.xml.serialization.XMLSerializationContext ctxt ) throws java.io.IOException
    {
        writer.writeStartObjectElement( sTag, "2", this, ctxt);
        
        saveContents( writer, ctxt );
        
        writer.writeEndElement(sTag);
    }
    
    /*
     * @see IXMLSerializable#saveContents
     */
    public void saveContents( com.dranetor.xml.serialization.XMLWriter writer, com.dranetor.xml.serialization.XMLSerializationContext ctxt ) throws java.io.IOException
    {
        //save the base object of this graphic object
        super.saveContents( writer, ctxt );
        
        //save the picture type
        writer.writeEnumElement( XML_TAG_PICTURETYPE, m_PictureType, null );
        
        //save PictureItem
        boolean wrotePictureData = false;
        // Exactly one picture with a null or empty name is written as a bare PictureData element,
        // and createMember reads it back as an unnamed item. Any other count goes through the
        // loop, so an empty sequence writes no picture element.
        if (m_PictureSequence != null && m_PictureSequence.size()==1) {
            PictureItem pictureItem = m_PictureSequence.get(0);
            if (pictureItem.m_PictureName == null || pictureItem.m_PictureName.length()==0) {
                // if the sequence has only 1 element and its name is empty,
                // write out element <PictureData>
                writer.writeObjectElement(pictureItem.m_PictureData, XML_TAG_PICTUREDATA, ctxt);
                wrotePictureData = true;
            }
        }
        
        if (!wrotePictureData) {
            // otherwise write each item of the picture sequence
            for (PictureItem pictureItem : m_PictureSequence)
                writer.writeObjectElement(pictureItem, XML_TAG_PICTUREITEM, ctxt);
        }
        
        //save the graphic location
        writer.writeTextElement( XML_TAG_LOCATION, m_GraphicLocation, null );
        
        //save the graphic location formula
        writer.writeObjectElement( (IXMLSerializable)m_GraphicLocationFormula, XML_TAG_LOCATIONFORMULA, ctxt );
    }
                 
    /**
     * Sets the type of the image file for the picture object.
     * @param pictureType (In) The PictureType enum value.
     */
    public void setPictureType( PictureType pictureType )
    {
        // Null is stored as unknown, so the field is never null.
        if( pictureType == null )
            m_PictureType = PictureType.unknown;
        else
            m_PictureType = pictureType;
    }
    
    /**
     * Saves the binary data for this picture object including header information.
     * @param pictureData (In) The binary image data.
     */
    public void setPictureData(IByteArray pictureData)
    {   
        // Replaces only the first picture and keeps its name. On an empty sequence, an unnamed
        // first picture is added. The argument must be a ByteArray or null, or the cast throws
        // ClassCastException.
        if( m_PictureSequence.isEmpty() ) {
            String defaultPictureName = "";
            m_PictureSequence.add(new PictureItem( defaultPictureName, (ByteArray)pictureData ));
        }
        else {
            String pictureName = m_PictureSequence.get(0).m_PictureName;
            m_PictureSequence.set(0, new PictureItem( pictureName, (ByteArray)pictureData ));
        }
    }
    /*
     * @see IXMLSerializable#startElement
     */
    public void startElement( String eleName, Map objState, Attributes attrs )
    {
    }

	/**
	* Returns the formula that controls the graphic location.
	* @return The location formula, or <b>null</b> if none is set.
	*/
	public IConditionFormula getGraphicLocationFormula()
	{
		return m_GraphicLocationFormula;
	}

	/**
	* Sets the formula that controls the graphic location and marks it
	* as a location formula.
	* @param locationFormula The location formula, may be <b>null</b>.
	*/
	public void setGraphicLocationFormula(IConditionFormula locationFormula)
	{
		// A non-null formula is marked as a location formula, whatever type it came in with.
		m_GraphicLocationFormula = locationFormula;
		if (m_GraphicLocationFormula != null)
			m_GraphicLocationFormula.setConditionFormulaType(PictureFormatConditionFormulaType.location);
	}

	public String getGraphicLocation()
	{
		return m_GraphicLocation;
	}

	public void setGraphicLocation(String locationString)
	{
		m_GraphicLocation = locationString;
	}
    
	/**
	 * Indicates whether this object has a linked URI.
	 * @return (Boolean) <b>True</b> if a non-empty linked URI is set, otherwise, false.
	 */    
	public boolean isConnected()
	{
	    // An empty URI counts as not connected.
	    String uri = this.getLinkedURI();
		return  uri != null && uri.length() > 0;
	}
    
	/**
	 * Removes the linked URI of this picture object.
	 */    
	 public void disconnect()
	 {
	     this.setLinkedURI( null );
	 }
     
    /**
     * See IPictureObject.refresh()
     */
    public void refresh()
    {
    }
    
    public int getNPictures()
    {
        return m_PictureSequence.size();
    }
    /**
     * Indicates the image file data including the header information
     * for the designated picture object member.
     * @param pictureIndex (In) The ordinal position in the ArrayList 
     * that contains this picture object Nth member. 
     * @return (Byte Array) The image file data, including
     * header information.
     */
    public IByteArray getNthPictureData( int pictureIndex )
    {
        return m_PictureSequence.get(pictureIndex).m_PictureData;
    }
    /**
     * pictureIndex may equal the size, which appends. Otherwise it must be an existing index, and
     * both the name and the data there are replaced.
     */
    public void setNthPictureData(int pictureIndex, String pictureName, IByteArray pictureData)
    {
        PictureItem newPictureItem = new PictureItem(pictureName, (ByteArray)pictureData);
        if( pictureIndex == m_PictureSequence.size() )
            m_PictureSequence.add( newPictureItem );
        else
            m_PictureSequence.set(pictureIndex, newPictureItem);
    }
    public String getNthPictureName( int pictureIndex )
    {
        return m_PictureSequence.get(pictureIndex).m_PictureName;
    }
    /**
     * pictureIndex ranges from 0 to the size inclusive; pictures at and after it shift up by one.
     */
    public void insertPicture( int pictureIndex, String pictureName, IByteArray pictureData )
    {
        m_PictureSequence.add(pictureIndex, new PictureItem(pictureName, (ByteArray)pictureData));
    }
    public void removeNthPicture( int pictureIndex )
    {
        m_PictureSequence.remove(pictureIndex);
    }
    public void removeAllPictures()
    {
        m_PictureSequence.clear();
    }
    
    /**
     * A linear scan with PictureItem.isEqual, so reading n items costs on the order of n squared
     * comparisons.
     */
    private boolean isUniquePictureItem(PictureItem newPicItem)
    {   
        if( m_PictureSequence == null || m_PictureSequence.size() == 0 )
            return true;
        
        Iterator it = m_PictureSequence.iterator();
        while( it.hasNext() ){
            PictureItem exitPicItem = (PictureItem)it.next();
            if( exitPicItem.isEqual(newPicItem) )
                return false;
        }
        return true;
    }
    
    public String getImageKey()
    {
        return "picture.gif";
    }
   
}
