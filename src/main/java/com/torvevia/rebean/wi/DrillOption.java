package com.torvevia.rebean.wi;

/**
 * Determines the parameters for drilldown to detail processing.   
 * These methods are used to set parameters when no UI is available.
 * DrillOption is a property of DrillInfo.
 *
 */
public interface DrillOption
{
    /**
     * Sets the URL used to associate the drill jumps with the drill 
     * action.
     * '[BOE URL]?sMode=RunQuery&lFromUID=36173&lToUID=36162'.
     * <br>Use this parameter for drill jump URLs.
     *
     * @param url The drill callback URL
     */
    void setCallBackScript(String url);

    /**
     * Returns the URL used to associate the drill jumps with the drill 
     * action.
     * '[BOE URL]?sMode=RunQuery&lFromUID=36173&lToUID=36162'.
     *
     * @return The drill callback URL
     */
    String getCallBackScript();

    /**
     * Sets the URL used to associate the drill jumps with the drill 
     * action.
     * '[BOE URL]?sMode=RunQuery&lFromUID=36173&lToUID=36162'.
     *
     * <br>Use this parameter for drill ambiguities.
     *
     * @param url The drill ambiguity callback URL
     */
    void setAmbiguousDrillCallBackScript(String url);

    /**
     * Returns the URL used to associate the drill jumps with the drill 
     * action.
     * '[BOE URL]?sMode=RunQuery&lFromUID=36173&lToUID=36162'.
     *
     * @return The drill callback URL
     */
    String getAmbiguousDrillCallBackScript();
    
    /**
     * Specifies the name of the callback frame. If this property is set, 
     * the server scripts (VBScript or JavaScript) use the specified frame 
     * when appending new scripts to the existing ones. The server scripts 
     * are used to build the HTML page that displays the drilled report.
     * <br>'srcFrame' is assumed if this option is not specified.
     *
     * @param frame The callback frame
     */
    void setCallBackFrame(String frame);

    /**
     * Returns the name of the callback frame
     *
     * @return The callback frame
     */
    String getCallBackFrame();

    /**
     * Lets one define the name for the javascript object created for 'from' 
     * dimension. 
     *
     * @param iface The interface identifier
     */
    void setFromHolder(String iface);

    /**
     * Returns the interface identifier that is used for the 'from' 
     * dimension
     *
     * @return The interface identifier
     */
    String getFromHolder();

    /**
     * Sets the interface identifier that is used for the 'to' dimension
     *
     * @param iface The interface identifier
     */
    void setToHolder(String iface);

    /**
     * Returns the interface identifier that is used for the 'to' dimension
     *
     * @return The interface identifier
     */
    String getToHolder();

    /**
     * Lets one define the name for the javascript object created for 
     * executing a drill action.  This enables one to use the methods
	 * of the DrillAction interface in javascript.
     *
     * @param iface The interface identifier
     */
    void setDrillActionHolder(String iface);

    /**
     * Returns the interface identifier that is used for executing a drill 
     * action.  This enables one to use the methods of the DrillAction 
     * interface in javascript.
     *
     * @return The interface identifier
     */
    String getDrillActionHolder();

    /**
     * Lets one define the name for the javascript object created for 
     * accessing the drill dimensions present on a block.  This is used in
	 * JavaScript. 
     *
     * @param iface The interface identifier
     */
    void setBlockHolder(String iface);

    /**
     * Returns the interface identifier that is used for accessing the 
     * drill dimensions present on a block.  This is used in JavaScript.
     *
     * @return The interface identifier
     */
    String getBlockHolder();

    /**
     * Sets the name used for scripting the new hierarchies available for 
     * drilling when this new drill action is executed.
     *
     * @param iface The interface identifier
     */
    void setHierarchyHolder(String iface);

    /**
     * Returns the interface identifier that is used for scripting the new 
     * hierarchies available for drilling when this new drill action is 
     * executed.
     *
     * @return The interface identifier
     */
    String getHierarchyHolder();

    /**
     * Sets the name used for scripting the filter of a drill dimension.  
     * This is only used in JavaScript.
     *
     * @param iface The interface identifier
     */
    void setFilterHolder(String iface);

    /**
     * Returns the interface identifier that is used for scripting the 
     * filter of a drill dimension.  This is only used in JavaScript.
     *
     * @return The interface identifier
     */
    String getFilterHolder();

    /**
     * Sets the storage token used in the URL, which specifies which 
     * document storage is used when executing the HTML script enabling 
     * drill to detail. The storage is where the instance data of the 
     * document are stored. This is useful when you drill on document 
     * instances obtained from the Enterprise CMS.
     *
     * @param iface The interface identifier
     */
    void setStorageTokenHolder(String iface);

    /**
     * Returns the storage token when executing the HTML script enabling 
     * drill to detail.
     *
     * @return The storage token
     */
    String getStorageTokenHolder();

    /**
     * Returns the drill out of scope option 
     *
     * @return Whether out of scope drilling is done
     */
    boolean getDrillOutOfScope();

    /**
     * Specifies whether an output script is to be generated as a result 
     * of the drill action.
     *
     * @param generate The output script generation option
     */
    void setGenerateDrillOutput(boolean generate);

    /**
     * Returns whether an output script is to be generated as a result of 
     * the drill action.
     *
     * @return The output script generation indicator
     */
    boolean getGenerateDrillOutput();
}
