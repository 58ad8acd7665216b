package com.torvevia.rebean.wi;

import java.io.Writer;

/**
 * A provider of HTML views of the document.
 * The actual HTML code consists of the div of the page, the right width of 
 * the given width hint, and no scripts outside the div.
 */
public interface HTMLView extends CharacterView
{
    /**
     * Returns an html version of a part of this document
     * @param part the name of the part
     *
     * @return The report snapshot in html format
     * @deprecated  All report's data is now contained in the SUBDOC_DATA section, 
     * you can call the getContent(Writer, String, String) method to generate the script
     * and then obtain an HTML view through the ScriptView.createCharacterView method.
     */
    @Deprecated
    String getStringPart(String part) throws REException;

    /**
     * Returns an html version of a part of this document
     * @param part the name of the part
     *
     * @return The report snapshot in html format
     * @deprecated  All report's data is now contained in the SUBDOC_DATA section, 
     * you can call the getContent(Writer, String, String) method then append this output
     * to the web browser and call the FNC_BoxCompute_Build method to obtain an HTML view.
     */
    @Deprecated
    String getStringPart(String part, boolean isFullView) throws REException;
    
    /**
     * Returns the user agent for which the html view will be generated.
     * The user agent is composed of each information about the browser and the client side
     * needed by Web Intelligence to automatically generate an optimize html view.
     *
     * @return The user agent string.
     */
    String getUserAgent();

    /**
     * Sets the user agent needed to generate html view
     * The user agent is composed of each information about the browser and the client side
     * needed by Web Intelligence to automatically generate an optimize html view.
     *
     * @param uaString The user agent string.
     */
    void setUserAgent(String uaString);

    /**
     * Returns the content of this document.
     *
     * @param wr           Writer used to output the content. 
     * @param layoutType   What part of the scripts should be outputed.
     * @param viewerName   The name of the viewer.
     */
    public void getContent(Writer wr, String layoutType, String viewerName);

void setOutputFormat(OutputFormatType format);
}
