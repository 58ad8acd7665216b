/*
 * Holds a component's bytes, either handed in or read from a path by loadFile, and parse pulls the
 * frame size and embedded XML layout out of them. parse checks the three-byte CWS/FWS signature
 * and reads the declared length. It inflates the body after byte 8 when the first byte is 'C',
 * then reads a bit-packed rectangle to set width and height. It then walks length-prefixed blocks:
 * the two binding block types hold XML whose property and binding-info children fill properties
 * and bindingInfo, and other blocks are skipped. The bit and little-endian readers serve parse,
 * and the getters expose the latest results.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.streams.StreamUtils;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Results of parse stay in the fields until the next parse, which clears properties and
 * bindingInfo first; width and height are only overwritten once parse reaches the frame rectangle.
 */
public class ComponentDocument 
{
	
	
	/// Fixed Constants
	/*
	 * 
	 Block type (667 & 668) 10 bits
	 Length 6 bits
	 DWORD if length = 0x3F (63)
	 BYTE[] Text
	 
	 */
	
	private static final int BINDING_BLOCK_TYPE = 0x29B;
	/**
	 * The block type sits in the upper 10 bits of a little-endian 16-bit header, so these
	 * constants are compared with header >> 6.
	 */
	private static final int BINDING_BLOCK_TYPE_ALT = 0x29C;
	private static final String COMPONENT_TAG = "component";
	private static final String PROPERTY_TAG = "property";
	private static final String ID_TAG = "id";
	private static final String DATA_BINDING_TAG = "CrystalDataBindingInfo";
	private static final String DATA_ROW_TAG = "DataRow";
	private static final String DATA_COL_TAG = "DataCol";
	private static final String DATA_TAG = "Data";
	private static final String NAME_TAG = "Name";
	private static final String DESCRIPTION_TAG = "Description";
	private static final String WIDTH_TAG = "width";
	private static final String HEIGHT_TAG = "height";
	
	/// Shockwave Component properties
	String filePath;
	/**
	 * data holds the array reference passed to fromData; parse bounds its reads by data.length and
	 * consults dataLength only in an assertion, so the two are not required to agree.
	 */
	byte[] data;
	int dataLength;
	int width;
	int height;
	/**
	 * Both constructors create this list, so it is never null in this class, and getProperties
	 * hands out the same list parse fills.
	 */
	private ArrayList<ComponentProperty> properties; /// Shockwave property list		
	DataBindingInfo bindingInfo;

	
	
	/**
	 * No file is read here; calling loadFile later would replace data and dataLength from
	 * filePath.
	 */
	public static ComponentDocument fromData(String filePath, byte[] data, int datalenght)
	{
		return new ComponentDocument(filePath, data, datalenght);
	}
	
	/**
	 * data stays null until loadFile succeeds, so parse returns false before then.
	 */
	public static ComponentDocument fromPath(String filePath)
	{
		return new ComponentDocument(filePath);
	}
	
	private ComponentDocument( String filePath )
	{
		this.properties = new ArrayList<ComponentProperty>();
		this.filePath = filePath;
	}
	
	private ComponentDocument( String filePath, byte[] data, int datalength )
	{
		this.properties = new ArrayList<ComponentProperty>();
		this.filePath = filePath;
		this.data = data;
		this.dataLength = datalength;
	}
	
	/**
	 * Data shorter than the 3 signature bytes has no valid signature.
	 */
	boolean hasValidSignature()
	{
  	 	/// Try to parse data
    	if ( this.data == null || this.data.length < 3 ) 
    	{ 
    		return false;
    	}
		
		/// Checking signature (CWS or FWS)
    	char sig = (char)this.data[0];
    	char sig2 = (char)this.data[1];
    	char sig3 = (char)this.data[2];
    	
    	// parse later uses the first byte alone to decide whether the body must be inflated.
    	if ( (sig == 'C' || sig == 'F') && sig2 == 'W' && sig3 == 'S')
    	{
    		return true;
    	}
    	
    	return false;
	}
	
	/**
	 * Reads length bits most significant first from bit offset, where bit 0 is the top bit of
	 * bits[0]; e.g. bits[0] = 0x58 (01011000), offset 0, length 5 gives 01011 = 11. No bounds are
	 * checked, so callers must ensure offset + length bits exist.
	 */
	int readBits( byte[] bits, int offset, int length )
	{
		assert(length <= 32);
		int val = 0;
		while ( length-- > 0 ) 
    	{
    		int idx = offset / 8;
    		int shamt = offset % 8;
    		int slice = ((bits[idx]) >> (7-shamt)) & 0x01; 
    		val = (val << 1) | slice;
    		offset++;
    	}
    	return val;
	}
	
	/**
	 * Little-endian; masking each byte with 0xff stops sign extension, so bytes 0x43, 0x00 give
	 * 0x0043.
	 */
	int readUShort( byte[] data, int bin )
	{
		int val = 0x00;
		val = (data[bin] & 0xff) |
				((data[bin+1] & 0xff) << 8);
		return val;
	}
	
	/**
	 * Casting the top byte to long before shifting keeps values above 0x7FFFFFFF positive; bytes
	 * FF FF FF FF give 4294967295.
	 */
	long readUInt( byte[] data, int bin )
	{
		long val = 0x00;
		val = ((data[bin] & 0xff) |
				((data[bin+1] & 0xff) << 8)|
				((data[bin+2] & 0xff) << 16)|
				((long)(data[bin+3] & 0xff) << 24)) & 0x00000000ffffffffL;
	
		return val;
	}
	
	/**
	 * Same byte order as readUInt, but a top byte of 0x80 or more yields a negative int.
	 */
	int readInt( byte[] data, int bin )
	{
		int val = 0x00;
		val = ((data[bin] & 0xff) |
				((data[bin+1] & 0xff) << 8)|
				((data[bin+2] & 0xff) << 16)|
				((data[bin+3] & 0xff) << 24));
	
		return val;
	}
	
	/**
	 * Returns false when data is null or the signature is invalid, and true after the block walk;
	 * short or inconsistent input throws DataFormatException, and XML errors propagate. An
	 * instance made by fromPath needs loadFile first.
	 */
	boolean parse() throws DataFormatException, IOException, ParserConfigurationException, SAXException 
	{
	 	/// Try to parse data size
    	int bin = 0;
    	
    	/// Try to parse data
    	if ( this.data == null ) 
    	{ 
    		return false; 
    	}
    	
    	// Dropping earlier results lets parse run again on the same instance.
    	if ( this.bindingInfo != null )
    	{
    		this.bindingInfo = null;
    	}
    	
    	if ( this.properties != null )
    	{
    		this.properties.clear();
    	}
		
		/// Checking signature
		if ( !this.hasValidSignature() )
		{
	    	return false;
		}
		// Skips the three signature bytes and then one more byte, so the declared length is read
		// at offset 4.
		bin+=3;
    	
    	/// Seem to be a valid CWS/FWS file
    	bin++;
    	
    	/// Parse file length
    	int declaredLength = this.readInt( this.data, bin );
    	bin+=4;
    	
    	/// Inflate data if necessary
    	InputStream z = null;
    	Inflater inflater = null;
    	// The declared length counts the 8 header bytes, so len is the body length that later
    	// bounds the block walk.
    	int len = declaredLength - 8;
    	byte[] swfdata = null;
    	try
    	{
	    	// For 'C' the bytes after offset 8 are zlib data, inflated through a 1024-byte buffer;
	    	// for 'F' they are copied as they are.
	    	if ( this.data[0] == 'C' )
	    	{
		    	InputStream in = new ByteArrayInputStream( this.data, 8, this.data.length - 8 );
		    	inflater = new Inflater();
		    	z = new InflaterInputStream( in, inflater, 1024 );
		    	swfdata = StreamUtils.readAll( z );
		    	assert( len == swfdata.length);
	    	}
	    	else // In case of FWS
	    	{
	    		z = new ByteArrayInputStream( this.data, 8, this.data.length - 8 );
		    	swfdata = StreamUtils.readAll( z );
		    	assert( declaredLength == this.dataLength );
	    	}
    	}
    	finally
    	{
    		// Closing an InflaterInputStream does not end an Inflater supplied by the caller, so
    		// end() is called separately to free it.
    		if ( z != null )
    		{
    			z.close();
    		}
    		if ( inflater != null )
    		{
    			inflater.end();
    		}
    	}
    	
    	/// Parse RECT stream count
    	int curStreamOffset = 0;
    	// An empty body has no byte holding the rectangle's width field.
    	if ( swfdata.length < 1 )
    	{
    		throw new DataFormatException();
    	}
    	int streamCount = this.readBits( swfdata, curStreamOffset, 5 );
    	// Rejects a body too short for the 5-bit field plus four values, rounded up to whole
    	// bytes; e.g. width 15 needs (5 + 60 + 7) / 8 = 9 bytes.
    	if ( (5 + 4 * streamCount + 7) / 8 > swfdata.length )
    	{
    		throw new DataFormatException();
    	}
		
		/// -	Determines the width of each of the RECT values
		///		(XMin, XMax and so on).
		
		/// Move stream head
		curStreamOffset+=5;
    	
    	/// Parse RECT stream
    	int xMin = this.readBits( swfdata, curStreamOffset, streamCount ); curStreamOffset+=streamCount;
    	int xMax = this.readBits( swfdata, curStreamOffset, streamCount ); curStreamOffset+=streamCount;
		int yMin = this.readBits( swfdata, curStreamOffset, streamCount ); curStreamOffset+=streamCount;
		int yMax = this.readBits( swfdata, curStreamOffset, streamCount ); curStreamOffset+=streamCount;

		/// GET THE HARD CODED IMAGE DIMENSION
		double widthScaledPixel = ((double)(xMax - xMin));
		double heightScaledPixel = ((double)(yMax - yMin));
		// Example: xMin 0 and xMax 4000 give 4000 / 20 = 200; the cast truncates, so 4019 also
		// gives 200.
		this.width = (int)((widthScaledPixel/20));
		this.height = (int)((heightScaledPixel/20));
		
		/// Parse Shockwave as component stream ...
    	/// Skip Frame count (2bytes) 
    	bin = (curStreamOffset)/8;
    	// Rounds the bit offset up to a whole byte; with width 15 the rectangle ends at bit 65, so
    	// bin becomes 9, and the two skips below move it to 13.
    	if ( (curStreamOffset % 8) > 0 ) bin++;	
    	
    	// Frame Rate and Framecount
    	bin+=2;
    	bin+=2;
    	
    	/// Dumping them ...
    	int count = 0;
    	// The walk stops at whichever is smaller, the declared body length or the real one, so
    	// bytes past len are ignored.
    	int end = Math.min( len, swfdata.length );
    	while ( bin < end )
    	{
    		if ( bin + 2 > end )
    		{
    			throw new DataFormatException();
    		}
    		int header = this.readUShort( swfdata, bin );
    		// The upper 10 bits are the block type and the lower 6 bits the length; header 0x0043
    		// gives type 1 and length 3.
    		int type = header >> 6;
    		
    		bin+=2;
    		
    		long itemLen = header & 0x3F;
    		// A length of 63 means the real length follows as a 4-byte little-endian value.
    		if ( itemLen == 0x3F ){ // If macro len, read the next 4 bytes
    			if ( bin + 4 > end )
    			{
    				throw new DataFormatException();
    			}
    			itemLen = this.readUInt( swfdata, bin );
    			bin+=4;
    		}
    		
    		// itemLen is a long, so a length above Integer.MAX_VALUE fails this check rather than
    		// becoming a negative int.
    		if ( itemLen > end - bin )
    		{
    			throw new DataFormatException();
    		}
    		
    		switch ( type )
    		{
    			/// Handle component layout XML
    			case BINDING_BLOCK_TYPE:
    			case BINDING_BLOCK_TYPE_ALT:
    			{
    				// The block's itemLen bytes are taken as the XML text, and bin moves past them
    				// before parsing, so the next block is read from the right offset whatever the
    				// XML holds.
    				byte[] uncompressedData = StreamUtils.readAll(new ByteArrayInputStream(swfdata, bin, (int)itemLen));
    				bin+=(int)itemLen;
    				
    				Document doc;
					try 
					{
						doc = this.parseXml( new ByteArrayInputStream( uncompressedData ) );
					} 
					catch (ParserConfigurationException e) 
					{
						throw e;
					} 
					catch (SAXException e) 
					{
						throw e;
					} 
					catch (IOException e) 
					{
						throw e;
					}

					
					/// -- Parse XML content
					
						NodeList rootNodeList;
					
					// The component tag may be wrapped in an extra root tag
						if ( doc.hasChildNodes() )
						{
							Node component = doc.getFirstChild();
							if ( component.getNodeName().equalsIgnoreCase(COMPONENT_TAG) )
							{
								rootNodeList = component.getChildNodes();
							}
							else
							{
								if ( component.hasChildNodes() )
								{
									component = component.getFirstChild();
									// Skips non-element children such as whitespace text; if none
									// is an element, the last child is used.
									while ( component.getNodeType() != Node.ELEMENT_NODE && component.getNextSibling() != null )
									{
										component = component.getNextSibling();
									}
									String name = component.getNodeName();
									assert( name.equalsIgnoreCase(COMPONENT_TAG));
									rootNodeList = component.getChildNodes();
								}
								else
								{
									assert( false );
									// A wrapper with no children ends this block's handling, and
									// the walk moves on to the next block.
									continue;
								}
									
							}
						
							// Only property and binding-info children are read, with names
							// compared ignoring case; with assertions off, a later binding-info
							// element replaces an earlier one.
							for( int i=0; i < rootNodeList.getLength(); ++i)
							{						
								Node item = rootNodeList.item(i);
								String name = item.getNodeName();
							
								if ( name.equalsIgnoreCase(PROPERTY_TAG) )
								{
									this.properties.add( this.readProperty(item));
								}
								else if ( name.equalsIgnoreCase(DATA_BINDING_TAG) )
								{
									assert( this.bindingInfo == null );
									this.bindingInfo = this.readBindingInfo( item );
								}
							} 
						}
    				
					
    			}
    			// This continue restarts the while loop, so the binding case never reaches default
    			// and its bytes are not skipped a second time.
    			continue;
    			
    			// Any other block is skipped by its length, which was already checked to end
    			// before end.
    			default :
    				/// Skipping unwanted data
    			bin+=itemLen;
    			
    		}
    	}
    	
    	return true;
	}
	
	/**
	 * Builds a new DocumentBuilderFactory per call with external entity and external DTD loading
	 * turned off before creating the builder.
	 */
	Document parseXml( InputStream str ) throws ParserConfigurationException, SAXException, IOException
	{
		// Parsing params
		DocumentBuilderFactory dBfactory = null;
		DocumentBuilder documentBuilder =  null;
		Document doc = null;
		
		dBfactory = DocumentBuilderFactory.newInstance();
		dBfactory.setIgnoringElementContentWhitespace(true);
		
		try
		{
			// Do not resolve external entities or DTDs of the embedded XML
			dBfactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dBfactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dBfactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		
			documentBuilder = dBfactory.newDocumentBuilder();
		
		} catch (ParserConfigurationException e) {
				// A parser without these features fails here; the error is reported, then a new
				// ParserConfigurationException is thrown.
				ErrorReporter.report(e);
				throw new ParserConfigurationException();
		}
		
		doc = documentBuilder.parse(str);
	
		return doc;
	}
	
	/**
	 * Takes id, width and height from child elements; missing ones stay empty or 0. getTextContent
	 * returns all descendant text, so non-numeric text or surrounding whitespace makes parseInt
	 * throw NumberFormatException.
	 */
	ComponentProperty readProperty( Node n )
	{
		NodeList propNodeList = n.getChildNodes();
		String propertyID = "";
		int width = 0;
		int height = 0;
		
		/// Parse <property> node
		for ( int i=0; i < propNodeList.getLength(); ++i )
		{
			Node item = propNodeList.item(i);
			String itemName = item.getNodeName();
			if ( itemName.equalsIgnoreCase(ID_TAG) )
			{
				propertyID = item.getTextContent();
			}
			else if ( itemName.equalsIgnoreCase(WIDTH_TAG) )
			{
				width = Integer.parseInt(item.getTextContent());
			}
			else if ( itemName.equalsIgnoreCase(HEIGHT_TAG) )
			{
				height = Integer.parseInt(item.getTextContent());
			}
		}
		
		return ComponentProperty.create(propertyID, width, height);
	}

	/**
	 * Sets only the fields whose child elements appear, and a repeated child overwrites the
	 * earlier value.
	 */
	DataBindingInfo readBindingInfo( Node n )
	{
		DataBindingInfo b = DataBindingInfo.create();
		NodeList nodeList = n.getChildNodes();
		
		for ( int i=0; i < nodeList.getLength(); ++i)
		{						
			Node item = nodeList.item(i);
			String name = item.getNodeName();
				
			if ( name.equalsIgnoreCase(NAME_TAG))
			{
				b.name = item.getTextContent();
			}
			else if ( name.equalsIgnoreCase(DESCRIPTION_TAG) )
			{
				b.description = item.getTextContent();
			}
			else if ( name.equalsIgnoreCase(DATA_ROW_TAG) )
			{
				b.dataRow = item.getTextContent();
			}
			else if ( name.equalsIgnoreCase(DATA_COL_TAG) )
			{
				b.dataCol = item.getTextContent();
			}
			else if ( name.equalsIgnoreCase(DATA_TAG) )
			{
				b.data = item.getTextContent();
			}
		} 
		return b;
	}
	
	public byte[] getData() {
		return data;
	}

	public int getDataLength() {
		return dataLength;
	}

	public String getFilePath() {
		return filePath;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public ArrayList<ComponentProperty> getProperties() {
		return properties;
	}
	
	public DataBindingInfo getBindingInfo()
	{
		return this.bindingInfo;
	}
	
	/**
	 * Reads the whole file into data, sets dataLength to its size, and returns whether the
	 * signature is valid; I/O errors are reported and return false, leaving earlier data in place.
	 */
	boolean loadFile()
	{
		/// Reading document
		FileInputStream shockwaveFile = null;
		try 
		{
			shockwaveFile = new FileInputStream( this.filePath );
			this.data = StreamUtils.readAll( shockwaveFile );
			this.dataLength = this.data.length;
			shockwaveFile.close();
		} 
		catch (FileNotFoundException e)
		{
			ErrorReporter.report(e);
			return false;
			
		} 
		catch (IOException e)
		{
			ErrorReporter.report(e);
			return false;
		}
		finally
		{
			if ( shockwaveFile != null )
			{
				try
				{
					shockwaveFile.close();
				}
				catch (IOException e)
				{
					// The stream is already closed or its error was reported above
				}
			}
		}
		
		if( !this.hasValidSignature() )
		{
			return false;
		}

		return true;
	}

}
