package com.torvevia.rebean.wi.impl.xml.parser;

import com.torvevia.rebean.wi.impl.xml.IReportDrillData;
import com.torvevia.rebean.wi.model.viewing.tdc.IReportTrackDataState;
import com.torvevia.rebean.wi.model.viewing.tdc.ITDCStyle;
import com.torvevia.rebean.wi.model.viewing.tdc.ITrackDataOption;
import com.torvevia.rebean.wi.model.viewing.tdc.TrackDataOptionType;

import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Holder filled by the parsers of this package through package-private setters and read through
 * the public getters. Fields are stored and returned as the same references, with no copies, so a
 * list or map changed by a caller also changes this response. Every field but backupInfos stays
 * null until its setter runs, so a getter returns null when its block was not parsed.
 */
public class OutputResponse
{
    /**
     * Docproperties Serialized object of the Document Properties parsed.
     */
    private DocumentPropertiesResponse docproperties;

    /**
     * CompatibleObjs parsed Serialized object.Map of ModuleName/Compatible objects.
     */
    private Map<String, List<List<String>>> compatibleobjs;

    /**
     * DrillReports Drill data. A map between (reportName, reportDrillData)
     */
    private Map<String, IReportDrillData> reportsDrillData;

    /**
     * TDCInfos Parsed informations about TDC activation
     */
    private TDCInfosResponse trackDataInfos;

    /**
     * TDCOptions Parsed informations about each TDC Option.
     */
    private List<ITrackDataOption> trackDataOptions;

    /**
     * TDCReportsStates Parsed informations about each TDC report state.
     */
    private List<IReportTrackDataState> trackDataReportsStates;

    /**
     * TDCDisplayFmtStyles Parsed informations about style associated with each update track data, etc.
     */
    private Map<TrackDataOptionType, ITDCStyle> trackDataDisplayFormatsStyles;

    /**
     * Parsed informations about wether or not the prompts of the document must be refreshed. This
     * informations are used when the report which structure is about to be loaded has dependencies on other
     * reports.
     */
    private DPToRefreshResponse dpToRefresh;

    /**
     * The name of secured commands.
     */
    private List<String> securedCommands;

    /**
     * The security properties.
     */
    private Properties securityProperties;

    /**
     * The BackupID information of the queried document; -1 when not specified.
     */
    private int backupInfos = -1;

    /**
     * Gets a DocumentPropertiesResponse object (the document properties).
     *
     * @return a DocumentPropertiesResponse object.
     */
    public DocumentPropertiesResponse getDocumentProperties()
    {
        return this.docproperties;
    }

    /**
     * Gets all the compatible elements in the report structure.
     *
     * @return the map between the module name and its correcponding compatible objects list.
     */
    public Map<String, List<List<String>>> getCompatibleObjects()
    {
        return this.compatibleobjs;
    }

    /**
     * Returns a map containing the drill data to create the report data model which will be used to manage
     * queries partitionning in the drill mode.
     *
     * @return the map between reports names and report drill data.
     */
    public Map<String, IReportDrillData> getDrillReportsData()
    {
        return this.reportsDrillData;
    }

    /**
     * Gets all the information about TDC activation.
     *
     * @return the TDC informations parsed from the TDC block.
     */
    public final TDCInfosResponse getTrackDataInfos()
    {
        return trackDataInfos;
    }

    /**
     * Gets the TDC events state parsed in the return data.
     *
     * @return the list of the TDC events and informations about them.
     */
    public final List<ITrackDataOption> getTrackDataOptions()
    {
        return trackDataOptions;
    }

    /**
     * Gets all informations about reports' TDC state parsed in the return data.
     *
     * @return the list of contexts that the TDC cannot manage.
     */
    public final List<IReportTrackDataState> getTrackDataReportsState()
    {
        return trackDataReportsStates;
    }

    /**
     * Gets all the TDC styles parsed in the return data.
     *
     * @return the map between the types of styles and their description.
     */
    public final Map<TrackDataOptionType, ITDCStyle> getTrackDataDisplayFormats()
    {
        return trackDataDisplayFormatsStyles;
    }

    /**
     * Returns the informations about wether or not the prompts of the document must be refreshed. This
     * informations are used when the report which structure is about to be loaded has dependencies on other
     * reports.
     *
     * @return the informations wether or not the dependencies between reports must be refreshed or not.
     */
    public final DPToRefreshResponse getDPToRefresh()
    {
        return dpToRefresh;
    }

    /**
     * Gets the secured commands.
     *
     * @return the list of the secured commands.
     */
    public List<String> getSecuredCommands()
    {
        return securedCommands;
    }

    /**
     * Gets the security properties.
     *
     * @return the table of security properties.
     */
    public Properties getSecurityProperties()
    {
        return securityProperties;
    }

    /**
     * Gets the parsed information contained in the parsed XML concerning the BackupID information. By default -1
     * means that it is not specified.
     *
     * @return the BackupID information, or -1 if not specified.
     */
    public int getBackupInfos()
    {
        // -1 is the initial value and stays until setBackupInfos runs; the setter also accepts -1
        // itself to mean not specified.
        return backupInfos;
    }

    /**
     * Sets the DocumentPropertiesResponse object.
     *
     * @param docproperties a serialized object for the document properties.
     */
    void setDocproperties(final DocumentPropertiesResponse docproperties)
    {
        this.docproperties = docproperties;
    }

    /**
     * Sets the Compatible Objects.
     *
     * @param compatibleobjs the table of compatible objects.
     */
    void setCompatibleobjs(final Map<String, List<List<String>>> compatibleobjs)
    {
        this.compatibleobjs = compatibleobjs;
    }

    /**
     * @param reportsDrillData the report drill data, a map between (reportName,
     *        reportDrillData).
     */
    void setDrillReports(final Map<String, IReportDrillData> reportsDrillData)
    {
        this.reportsDrillData = reportsDrillData;
    }

    /**
     * @param tdcInfos the TDC informations parsed from the TDC block.
     */
    void setTrackDataInfos( final TDCInfosResponse tdcInfos)
    {
        this.trackDataInfos = tdcInfos;
    }

    /**
     * @param tdcOptions the list of the TDC events and informations about them.
     */
    void setTrackDataOptions( final List<ITrackDataOption> tdcOptions)
    {
        this.trackDataOptions = tdcOptions;
    }

    /**
     * @param displayFormatsStyles the map between the types of styles and their description.
     */
    void setTrackDataDisplayFormat( final Map<TrackDataOptionType, ITDCStyle> displayFormatsStyles)
    {
        this.trackDataDisplayFormatsStyles = displayFormatsStyles;
    }

    /**
     * @param tdcReportsStates the collection of contexts that the TDC cannot manage.
     */
    void setTrackDataReportsState( final List<IReportTrackDataState> tdcReportsStates)
    {
        this.trackDataReportsStates = tdcReportsStates;
    }

    /**
     * Sets the informations wether or not the dependencies between reports must be refreshed or not.
     *
     * @param dpToRefresh the informations wether or not the dependencies between reports must be refreshed or
     *        not.
     */
    void setDPToRefresh( final DPToRefreshResponse dpToRefresh)
    {
        this.dpToRefresh = dpToRefresh;
    }

    /**
     * Sets the secured commands.
     *
     * @param docSecuredCommands the list of secured commands.
     */
    void setSecuredCommands( final List<String> docSecuredCommands)
    {
        // When SaveDocumentParser fills it, the list holds only the commands whose state was
        // enable, and it is an empty list rather than null when the block had none enabled.
        this.securedCommands = docSecuredCommands;
    }

    /**
     * Sets the security properties.
     *
     * @param securityProperties the set of security properties.
     */
    void setSecurityProperties( final Properties securityProperties)
    {
        // SaveDocumentParser sets this instance once and then adds entries to it through
        // getSecurityProperties, so later blocks add to the same Properties.
        this.securityProperties = securityProperties;
    }

    /**
     * Sets the info retrieved about the backup ID.
     *
     * @param docId the value read in the XML. -1 when not set.
     */
    void setBackupInfos( final int docId)
    {
        // No range check is made; any int is kept as given, including negatives other than -1.
        this.backupInfos = docId;
    }
}
