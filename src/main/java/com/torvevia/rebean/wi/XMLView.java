package com.torvevia.rebean.wi;

import java.io.OutputStream;
import java.io.Reader;
import java.net.URL;

/**
 * The flag constants are distinct powers of two, so they can be combined with bitwise OR. For
 * example, META_DATA | CONTENT = 2 | 8 = 10. GRAPH_AS_BINARY only takes effect together with
 * CONTENT, as in CONTENT | GRAPH_AS_BINARY = 24. setParameter, getParameter and clearParameters
 * handle values for the export plug-in, and getReader gives the document as an XML character
 * stream.
 */
public interface XMLView extends CharacterView 
{

    /** Flag to retrieve everything. */
    static final int ALL = 1;
    
    /** Flag to retrieve meta data. */
    static final int META_DATA = 2;
    
    /** Flag to retrieve queries. */
    static final int QUERIES = 4;
    
    /** Flag to retrieve report content. */
    static final int CONTENT = 8;
    
    /** Flag to retrieve the graph images inside an XML file. They are base64 encoded. This flag must be use with content in order to be effective. */
    static final int GRAPH_AS_BINARY = 16;
    
    /** Flag to retrieve the graph description as XML tags. */
    static final int GRAPH_AS_DESCRIPTION = 32;
    
    /** Flag to get some datacentric information about data providers. */
    static final int DATACENTRIC = 64;

    
    /**
     *      set binary data for export.
     * <p>
     * for export plug-in.
     * <p>
     * <i>This option is WebIntleligence specific, do not use.</i>
     * @param name the parameter name
     * @param value the parameter value
     * @see getParameter
     * @see clearParameters
     */
    void setParameter(String name, Object value);

    /**
     * gets a parameter stored with setParameter.
     * <p>
     * for export plug-in.
     * <p>
     * <i>This option is WebIntelligence specific, do not use.</i>
     * @param name the parameter name
     * @return the parameter value
     * @see setParameter
     * @see clearParameters
     */
    Object getParameter(String name);

    /**
     *      clears binary data
     * <p>
     * Clear all parameters values stored with setParameter.
     * <p>
     * <i>This option is WebIntleligence specific, do not use.</i>
     * @see setParameter
     * @see getParameter
     */
    void clearParameters();
    
    /**
     * retrieve view as an UTF8 part of a multipart attachement. Given outputStream must be initialized
     * before calling this method.
     * <p>
     * <i>This option is WebIntleligence specific, do not use.</i>
     * @param stream the stream where to writes the UTF8 encoded content
     * @see getParameter
     * @see clearParameters
     * @see setParameter
     */
    void getUTF8Content(OutputStream stream);
    /**
     * creates the <code> java.io.Reader</code> object on the current document that can read XML characters
     * stream.
     * <p>
     * <i>This option is WebIntleligence specific, do not use.</i>
     * @see getReader(URL)
     */
    Reader getReader() throws REException;
 
    /**
     *      
     * getReader(URL) gets the java.io.reader so that it is possible to read the XML characters stream.<br>
     * 
     * url: <br> URL to be used by the reader.
     * @see getReader()
     */
    Reader getReader(URL url) throws REException;
 

}
