/*
 * Keeps a report's option settings: twenty-three boolean flags, a FitMode zoom setting and an
 * Anchor date-time setting, plus a prompt list and a set of marked features for its prompt
 * registry role. Every constructor first writes the same defaults. The copy constructor then
 * overwrites them from another instance, and the CrossTabCollection constructor reads them from
 * that collection's style and report controller. equals, hashCode and toString each cover the same
 * twenty-five option fields and ignore the prompt and feature state, so instances holding
 * different prompts still compare equal. The nested FitMode ties the codes 0, 1 and 2 to three
 * shared instances, and getMode turns the setting back into a code.
 */
package com.jalrolor.reports.commands;
import java.util.UUID;
import com.jalrolor.reports.enums.ObjectFeature;
import com.businessobjects12.prompting.objectmodel.common.IPromptID;
import com.businessobjects12.prompting.objectmodel.common.ILOVNetworks;
import com.businessobjects12.lov.ILOVDataSources;

import com.jalrolor.reports.common.assertion.Assertions;

public class ReportOptions extends com.jalrolor.reports.core.ReportOptions implements PromptRegistry
{
    /**
     * A closed set of three fit modes: the constructor is private and only the three constants
     * below are built, so modes can be compared with == as equals does.
     */
    public static class FitMode
    {

        /**
         * These are the integers that getCode returns and fromCode accepts; getMode and hashCode
         * use them directly.
         */
        public static final int FIT_FULL_SIZE_CODE = 2;
        public static final int FIT_ONE_SIDE_CODE = 1;
        public static final int FIT_BOTH_SIDES_CODE = 0;
        /**
         * These three are the only FitMode instances; each pairs with the code constant of the
         * same name.
         */
        public static final FitMode FULL_SIZE = new FitMode(FIT_FULL_SIZE_CODE);
        public static final FitMode ONE_SIDE = new FitMode(FIT_ONE_SIDE_CODE);
        public static final FitMode BOTH_SIDES = new FitMode(FIT_BOTH_SIDES_CODE);
        public static final String FIT_BOTH_SIDES_NAME = "fitBothSides";
        public static final String FIT_ONE_SIDE_NAME = "fitOneSide";
        public static final String FIT_FULL_SIZE_NAME = "fitFullSize";
        /**
         * Set once by the private constructor and never changed afterwards.
         */
        private int code;

        public int getCode()
        {
            return code;
        }

        /**
         * Maps a code back to its shared constant, for example 1 gives ONE_SIDE. Any other code,
         * such as 3 or -1, gives null, which every caller storing the result must allow for.
         */
        public static FitMode fromCode(int code)
        {
            switch (code)
            {
            default:
                return null;

            case FIT_BOTH_SIDES_CODE:
                return BOTH_SIDES;

            case FIT_ONE_SIDE_CODE:
                return ONE_SIDE;

            case FIT_FULL_SIZE_CODE:
                return FULL_SIZE;
            }
        }

        private FitMode( int code )
        {
            this.code = code;
        }

        @Override
        public String toString()
        {
            // The names returned match the FIT_*_NAME constants; the default branch fires the
            // assertion and falls through to return null.
            switch (code)
            {
            default:
                Assertions.assertTrue( false, "programming error" );
                break;

            case FIT_BOTH_SIDES_CODE:
                return "fitBothSides";

            case FIT_ONE_SIDE_CODE:
                return "fitOneSide";

            case FIT_FULL_SIZE_CODE:
                return "fitFullSize";
            }
            return null;
        }
    }


    /**
     * Each option field below is read by equals, hashCode, toString and the copy constructor; a
     * new field has to be added to all four, or equal objects could hash differently and copies
     * could lose it.
     */
    private boolean convertDatabaseNullToDefault;
    private boolean convertOtherNullsToDefault;
    private boolean caseSensitiveStrings;
    private boolean useIndexForSpeed;
    private boolean doAsyncQuery;
    private boolean verifyOnFirstRefresh;
    private boolean verifyStoredProceduresOnFirstRefresh;
    private boolean includeDiscardedOthersInSummaryCalculation;
    /**
     * Null when built from a style whose code fromCode rejects, or when the setter is given null;
     * hashCode and getMode both handle that case.
     */
    private FitMode zoomMode;
    private boolean createGroupTree;
    private boolean selectDistinctRecords;
    private boolean browseDistinctRecords;
    private boolean respectKeepGroupTogetherOnFirstPage;
    private boolean showAllHeadersOnDrillDown;
    private boolean saveDataWithReport;
    private boolean saveSummariesWithReport;
    /**
     * Defaults to true in every constructor, unlike most flags, until a source or the setter
     * changes it.
     */
    private boolean debugMode;
    private boolean cartesianProduct;
    private boolean autoArrangeLines;
    private boolean maintainPre9Behaviour;
    private boolean enableHorizontalFormatting;
    /**
     * May be null through its setter; equals compares it by reference.
     */
    private Anchor convertDateTimeType;
    private boolean includeDynamicRRIActions;
    private boolean showDynamicColumns;
    private boolean useCRPromptOrderForDataParameters;

    /**
     * These defaults are written out again at the top of both other constructors, so changing one
     * here means changing it there too.
     */
    public ReportOptions()
    {
        debugMode = true;
        maintainPre9Behaviour = false;
        convertDatabaseNullToDefault = false;
        convertOtherNullsToDefault = false;
        caseSensitiveStrings = false;
        useIndexForSpeed = true;
        cartesianProduct = false;
        doAsyncQuery = false;
        selectDistinctRecords = false;
        browseDistinctRecords = true;
        convertDateTimeType = Anchor.DEFAULT;
        verifyOnFirstRefresh = true;
        verifyStoredProceduresOnFirstRefresh = true;
        includeDiscardedOthersInSummaryCalculation = true;
        autoArrangeLines = false;
        // ONE_SIDE by default, so getMode on a fresh instance returns 1.
        zoomMode = FitMode.ONE_SIDE;
        createGroupTree = true;
        enableHorizontalFormatting = true;
        respectKeepGroupTogetherOnFirstPage = false;
        showAllHeadersOnDrillDown = false;
        saveDataWithReport = false;
        saveSummariesWithReport = false;
        includeDynamicRRIActions = false;
        showDynamicColumns = true;
        useCRPromptOrderForDataParameters = false;
    }

    /**
     * Resets to the defaults first, then overwrites every option field from options, so the copy
     * is equal to it under equals. A null argument raises NullPointerException at the first field
     * read. The prompt list and feature set start empty, and networks and data sources start null,
     * rather than being taken from options.
     */
    public ReportOptions( ReportOptions options )
    {
        debugMode = true;
        maintainPre9Behaviour = false;
        convertDatabaseNullToDefault = false;
        convertOtherNullsToDefault = false;
        caseSensitiveStrings = false;
        useIndexForSpeed = true;
        cartesianProduct = false;
        doAsyncQuery = false;
        selectDistinctRecords = false;
        browseDistinctRecords = true;
        convertDateTimeType = Anchor.DEFAULT;
        verifyOnFirstRefresh = true;
        verifyStoredProceduresOnFirstRefresh = true;
        includeDiscardedOthersInSummaryCalculation = true;
        autoArrangeLines = false;
        zoomMode = FitMode.ONE_SIDE;
        createGroupTree = true;
        enableHorizontalFormatting = true;
        respectKeepGroupTogetherOnFirstPage = false;
        showAllHeadersOnDrillDown = false;
        saveDataWithReport = false;
        saveSummariesWithReport = false;
        includeDynamicRRIActions = false;
        showDynamicColumns = true;
        useCRPromptOrderForDataParameters = false;
        convertDatabaseNullToDefault = options.convertDatabaseNullToDefault;
        convertOtherNullsToDefault = options.convertOtherNullsToDefault;
        caseSensitiveStrings = options.caseSensitiveStrings;
        useIndexForSpeed = options.useIndexForSpeed;
        doAsyncQuery = options.doAsyncQuery;
        verifyOnFirstRefresh = options.verifyOnFirstRefresh;
        verifyStoredProceduresOnFirstRefresh = options.verifyStoredProceduresOnFirstRefresh;
        includeDiscardedOthersInSummaryCalculation = options.includeDiscardedOthersInSummaryCalculation;
        // FitMode instances are shared constants, so copying the reference keeps == comparison
        // working.
        zoomMode = options.zoomMode;
        createGroupTree = options.createGroupTree;
        respectKeepGroupTogetherOnFirstPage = options.respectKeepGroupTogetherOnFirstPage;
        selectDistinctRecords = options.selectDistinctRecords;
        browseDistinctRecords = options.browseDistinctRecords;
        showAllHeadersOnDrillDown = options.showAllHeadersOnDrillDown;
        saveDataWithReport = options.saveDataWithReport;
        saveSummariesWithReport = options.saveSummariesWithReport;
        convertDateTimeType = options.convertDateTimeType;
        debugMode = options.debugMode;
        autoArrangeLines = options.autoArrangeLines;
        cartesianProduct = options.cartesianProduct;
        maintainPre9Behaviour = options.maintainPre9Behaviour;
        enableHorizontalFormatting = options.enableHorizontalFormatting;
        useCRPromptOrderForDataParameters = options.useCRPromptOrderForDataParameters;
        showDynamicColumns = options.showDynamicColumns;
        includeDynamicRRIActions = options.includeDynamicRRIActions;
    }

    /**
     * Reads each option from one flag of the collection's style, except showAllHeadersOnDrillDown
     * and convertDateTimeType, which come from the collection itself, and the two save options,
     * which come from its report controller.
     */
    public ReportOptions( CrossTabCollection source )
    {
        debugMode = true;
        maintainPre9Behaviour = false;
        convertDatabaseNullToDefault = false;
        convertOtherNullsToDefault = false;
        caseSensitiveStrings = false;
        useIndexForSpeed = true;
        cartesianProduct = false;
        doAsyncQuery = false;
        selectDistinctRecords = false;
        browseDistinctRecords = true;
        convertDateTimeType = Anchor.DEFAULT;
        verifyOnFirstRefresh = true;
        verifyStoredProceduresOnFirstRefresh = true;
        includeDiscardedOthersInSummaryCalculation = true;
        autoArrangeLines = false;
        zoomMode = FitMode.ONE_SIDE;
        createGroupTree = true;
        enableHorizontalFormatting = true;
        respectKeepGroupTogetherOnFirstPage = false;
        showAllHeadersOnDrillDown = false;
        saveDataWithReport = false;
        saveSummariesWithReport = false;
        includeDynamicRRIActions = false;
        showDynamicColumns = true;
        useCRPromptOrderForDataParameters = false;
        // When the assertion does not throw, the object keeps the defaults set above.
        if( source == null )
        {
            Assertions.assertTrue( false );
            return;
        }
        // The style is not checked for null; a null style raises NullPointerException on the next
        // line.
        ObjectFormatOptions style = source.getStyle();
        convertDatabaseNullToDefault = style.isSuppressed();
        convertOtherNullsToDefault = style.isClipped();
        caseSensitiveStrings = style.isHidden();
        useIndexForSpeed = style.isVisible();
        doAsyncQuery = style.isUnderlined();
        verifyOnFirstRefresh = style.isWrapText();
        verifyStoredProceduresOnFirstRefresh = style.isFitToContent();
        includeDiscardedOthersInSummaryCalculation = style.isTransparent();
        // A z-order outside 0 to 2 leaves zoomMode null.
        zoomMode = FitMode.fromCode( style.getZOrder() );
        createGroupTree = style.isResizable();
        respectKeepGroupTogetherOnFirstPage = style.isRotated();
        selectDistinctRecords = style.isShadowed();
        browseDistinctRecords = style.isItalic();
        debugMode = style.isDebugMode();
        autoArrangeLines = style.isBold();
        cartesianProduct = style.isPrintOnPage();
        maintainPre9Behaviour = style.isRepeatOnPage();
        enableHorizontalFormatting = style.isEnabled();
        showAllHeadersOnDrillDown = source.isVisible();
        // The field is assigned the object getPrintSettings returns.
        convertDateTimeType = source.getPrintSettings();
        includeDynamicRRIActions = style.isSelected();
        showDynamicColumns = style.isLocked();
        useCRPromptOrderForDataParameters = style.isEditable();
        ReportDocument2 ctrl = source.getReportController();
        // Without a controller the two save options keep their false defaults.
        if( ctrl == null )
        {
            Assertions.assertTrue( false );
        } else
        {
            saveDataWithReport = ctrl.isSavedDataEnabled();
            saveSummariesWithReport = ctrl.isDataChanged();
        }
    }

    @Override
    public boolean equals( Object obj )
    {
        if( this == obj )
            return true;
        // instanceof also rejects null, so the cast below cannot fail. The flags compare by value,
        // while zoomMode and convertDateTimeType compare by reference.
        if( !( obj instanceof ReportOptions ) )
            return false;
        ReportOptions other = (ReportOptions)obj;
        return convertDatabaseNullToDefault == other.convertDatabaseNullToDefault && convertOtherNullsToDefault == other.convertOtherNullsToDefault && caseSensitiveStrings == other.caseSensitiveStrings && useIndexForSpeed == other.useIndexForSpeed && doAsyncQuery == other.doAsyncQuery && verifyOnFirstRefresh == other.verifyOnFirstRefresh && verifyStoredProceduresOnFirstRefresh == other.verifyStoredProceduresOnFirstRefresh && includeDiscardedOthersInSummaryCalculation == other.includeDiscardedOthersInSummaryCalculation && zoomMode == other.zoomMode && createGroupTree == other.createGroupTree && respectKeepGroupTogetherOnFirstPage == other.respectKeepGroupTogetherOnFirstPage && selectDistinctRecords == other.selectDistinctRecords && browseDistinctRecords == other.browseDistinctRecords && showAllHeadersOnDrillDown == other.showAllHeadersOnDrillDown && saveDataWithReport == other.saveDataWithReport && saveSummariesWithReport == other.saveSummariesWithReport && convertDateTimeType == other.convertDateTimeType && debugMode == other.debugMode && autoArrangeLines == other.autoArrangeLines && cartesianProduct == other.cartesianProduct && maintainPre9Behaviour == other.maintainPre9Behaviour && enableHorizontalFormatting == other.enableHorizontalFormatting && includeDynamicRRIActions == other.includeDynamicRRIActions && showDynamicColumns == other.showDynamicColumns && useCRPromptOrderForDataParameters == other.useCRPromptOrderForDataParameters;
    }

    @Override
    public int hashCode()
    {
        // Feeds every field that equals compares into the hash, mapping true to 0 and false to 1,
        // so equal instances hash alike. With convertDatabaseNullToDefault false the first step
        // gives 37 * 17 + 1 = 630, and with it true 37 * 17 + 0 = 629. Each later step multiplies
        // by 37 again, and overflow wraps in int arithmetic without error.
        int hash = 17;
        hash = 37 * hash + (convertDatabaseNullToDefault ? 0 : 1);
        hash = 37 * hash + (convertOtherNullsToDefault ? 0 : 1);
        hash = 37 * hash + (caseSensitiveStrings ? 0 : 1);
        hash = 37 * hash + (useIndexForSpeed ? 0 : 1);
        hash = 37 * hash + (doAsyncQuery ? 0 : 1);
        hash = 37 * hash + (verifyOnFirstRefresh ? 0 : 1);
        hash = 37 * hash + (verifyStoredProceduresOnFirstRefresh ? 0 : 1);
        hash = 37 * hash + (includeDiscardedOthersInSummaryCalculation ? 0 : 1);
        // A null mode adds -1, apart from the codes 0 to 2 of real modes.
        hash = 37 * hash + (zoomMode != null ? zoomMode.getCode() : -1);
        hash = 37 * hash + (createGroupTree ? 0 : 1);
        hash = 37 * hash + (respectKeepGroupTogetherOnFirstPage ? 0 : 1);
        hash = 37 * hash + (selectDistinctRecords ? 0 : 1);
        hash = 37 * hash + (browseDistinctRecords ? 0 : 1);
        hash = 37 * hash + (showAllHeadersOnDrillDown ? 0 : 1);
        hash = 37 * hash + (saveDataWithReport ? 0 : 1);
        hash = 37 * hash + (saveSummariesWithReport ? 0 : 1);
        hash = 37 * hash + (debugMode ? 0 : 1);
        hash = 37 * hash + (autoArrangeLines ? 0 : 1);
        hash = 37 * hash + (cartesianProduct ? 0 : 1);
        hash = 37 * hash + (maintainPre9Behaviour ? 0 : 1);
        hash = 37 * hash + (enableHorizontalFormatting ? 0 : 1);
        // A null convertDateTimeType, which the setter and equals accept, contributes 0.
        hash = 37 * hash + (convertDateTimeType != null ? convertDateTimeType.hashCode() : 0);
        hash = 37 * hash + (includeDynamicRRIActions ? 0 : 1);
        hash = 37 * hash + (showDynamicColumns ? 0 : 1);
        hash = 37 * hash + (useCRPromptOrderForDataParameters ? 0 : 1);
        return hash;
    }

    public boolean getDebugMode()
    {
        return debugMode;
    }

    public void setDebugMode( boolean debugMode )
    {
        this.debugMode = debugMode;
    }

    public boolean getAutoArrangeLines()
    {
        return autoArrangeLines;
    }

    public void setAutoArrangeLines( boolean autoArrangeLines )
    {
        this.autoArrangeLines = autoArrangeLines;
    }

    public boolean getMaintainPre9Behaviour()
    {
        return maintainPre9Behaviour;
    }

    public void setMaintainPre9Behaviour( boolean maintainPre9Behaviour )
    {
        this.maintainPre9Behaviour = maintainPre9Behaviour;
    }

    public boolean getBrowseDistinctRecords()
    {
        return browseDistinctRecords;
    }

    public void setBrowseDistinctRecords( boolean browseDistinctRecords )
    {
        this.browseDistinctRecords = browseDistinctRecords;
    }

    public boolean getCartesianProduct()
    {
        return cartesianProduct;
    }

    public void setCartesianProduct( boolean cartesianProduct )
    {
        this.cartesianProduct = cartesianProduct;
    }

    public boolean getCaseSensitiveStrings()
    {
        return caseSensitiveStrings;
    }

    public void setCaseSensitiveStrings( boolean caseSensitiveStrings )
    {
        this.caseSensitiveStrings = caseSensitiveStrings;
    }

    public boolean getConvertDatabaseNullToDefault()
    {
        return convertDatabaseNullToDefault;
    }

    public void setConvertDatabaseNullToDefault( boolean value )
    {
        convertDatabaseNullToDefault = value;
    }

    public Anchor getConvertDateTimeType()
    {
        return convertDateTimeType;
    }

    /**
     * No null check: a null value is kept and toString prints it as null.
     */
    public void setConvertDateTimeType( Anchor value )
    {
        convertDateTimeType = value;
    }

    public boolean getConvertOtherNullsToDefault()
    {
        return convertOtherNullsToDefault;
    }

    public void setConvertOtherNullsToDefault( boolean value )
    {
        convertOtherNullsToDefault = value;
    }

    public boolean getCreateGroupTree()
    {
        return createGroupTree;
    }

    public void setCreateGroupTree( boolean value )
    {
        createGroupTree = value;
    }

    public boolean getDoAsyncQuery()
    {
        return doAsyncQuery;
    }

    public void setDoAsyncQuery( boolean value )
    {
        doAsyncQuery = value;
    }

    public boolean getEnableHorizontalFormatting()
    {
        return enableHorizontalFormatting;
    }

    public void setEnableHorizontalFormatting( boolean value )
    {
        enableHorizontalFormatting = value;
    }

    public boolean getIncludeDiscardedOthersInSummaryCalculation()
    {
        return includeDiscardedOthersInSummaryCalculation;
    }

    public void setIncludeDiscardedOthersInSummaryCalculation( boolean value )
    {
        includeDiscardedOthersInSummaryCalculation = value;
    }

    public boolean getRespectKeepGroupTogetherOnFirstPage()
    {
        return respectKeepGroupTogetherOnFirstPage;
    }

    public void setRespectKeepGroupTogetherOnFirstPage( boolean value )
    {
        respectKeepGroupTogetherOnFirstPage = value;
    }

    public boolean getSelectDistinctRecords()
    {
        return selectDistinctRecords;
    }

    public void setSelectDistinctRecords( boolean value )
    {
        selectDistinctRecords = value;
    }

    public boolean getShowAllHeadersOnDrillDown()
    {
        return showAllHeadersOnDrillDown;
    }

    public void setShowAllHeadersOnDrillDown( boolean value )
    {
        showAllHeadersOnDrillDown = value;
    }

    public boolean getUseIndexForSpeed()
    {
        return useIndexForSpeed;
    }

    public void setUseIndexForSpeed( boolean value )
    {
        useIndexForSpeed = value;
    }

    public boolean getVerifyOnFirstRefresh()
    {
        return verifyOnFirstRefresh;
    }

    public void setVerifyOnFirstRefresh( boolean value )
    {
        verifyOnFirstRefresh = value;
    }

    public boolean getVerifyStoredProceduresOnFirstRefresh()
    {
        return verifyStoredProceduresOnFirstRefresh;
    }

    /**
     * The database is verified on the first refresh of every print.
     */
    public boolean isVerifyOnEveryPrint()
    {
        // Reads the same field as getVerifyOnFirstRefresh, so setVerifyOnFirstRefresh changes both
        // answers.
        return verifyOnFirstRefresh;
    }

    public boolean isVerifyStoredProcedures()
    {
        // Reads the same field as getVerifyStoredProceduresOnFirstRefresh.
        return verifyStoredProceduresOnFirstRefresh;
    }

    /**
     * The options keep no setting that keeps each group level's own fields, so the levels are
     * always computed from the ones above.
     */
    public boolean isKeepLevelFields()
    {
        return false;
    }

    /**
     * The options keep no setting that groups on the server.
     */
    public boolean isReportOptionFlag()
    {
        return false;
    }

    public void setVerifyStoredProceduresOnFirstRefresh( boolean value )
    {
        verifyStoredProceduresOnFirstRefresh = value;
    }

    public FitMode getZoomMode()
    {
        return zoomMode;
    }

    /**
     * Accepts null; getMode then reports 0 and toString prints null.
     */
    public void setZoomMode( FitMode value )
    {
        zoomMode = value;
    }

    public boolean getSaveDataWithReport()
    {
        return saveDataWithReport;
    }

    public void setSaveDataWithReport( boolean value )
    {
        saveDataWithReport = value;
    }

    public boolean getSaveSummariesWithReport()
    {
        return saveSummariesWithReport;
    }

    public void setSaveSummariesWithReport( boolean value )
    {
        saveSummariesWithReport = value;
    }

    public boolean getIncludeDynamicRRIActions()
    {
        return includeDynamicRRIActions;
    }

    public void setIncludeDynamicRRIActions( boolean value )
    {
        includeDynamicRRIActions = value;
    }

    public boolean getShowDynamicColumns()
    {
        return showDynamicColumns;
    }

    public void setShowDynamicColumns( boolean value )
    {
        showDynamicColumns = value;
    }

    public boolean getUseCRPromptOrderForDataParameters()
    {
        return useCRPromptOrderForDataParameters;
    }

    public void setUseCRPromptOrderForDataParameters( boolean value )
    {
        useCRPromptOrderForDataParameters = value;
    }

    @Override
    public String toString()
    {
        // zoomMode prints through FitMode.toString, for example fitOneSide for the default, and as
        // null when unset.
        return "ReportOptionsDescription:<caseSensitiveStrings=" + caseSensitiveStrings + ">" + "<convertDatabaseNullToDefault=" + convertDatabaseNullToDefault + ">" + "<convertOtherNullsToDefault=" + convertOtherNullsToDefault + ">" + "<createGroupTree=" + createGroupTree + ">" + "<doAsyncQuery=" + doAsyncQuery + ">" + "<includeDiscardedOthersInSummaryCalculation=" + includeDiscardedOthersInSummaryCalculation + ">" + "<respectKeepGroupTogetherOnFirstPage=" + respectKeepGroupTogetherOnFirstPage + ">" + "<saveDataWithReport=" + saveDataWithReport + ">" + "<saveSummariesWithReport" + saveSummariesWithReport + ">" + "<selectDistinctRecords=" + selectDistinctRecords + ">" + "<browseDistinctRecords=" + browseDistinctRecords + ">" + "<showAllHeadersOnDrillDown=" + showAllHeadersOnDrillDown + ">" + "<useIndexForSpeed=" + useIndexForSpeed + ">" + "<verifyOnFirstRefresh=" + verifyOnFirstRefresh + ">" + "<verifyStoredProceduresOnFirstRefresh=" + verifyStoredProceduresOnFirstRefresh + ">" + "<zoomMode=" + zoomMode + ">" + "<convertDateTimeType=" + convertDateTimeType + ">" + "<debugMode =" + debugMode + ">" + "<autoArrangeLines =" + autoArrangeLines + ">" + "<cartesianProduct =" + cartesianProduct + ">" + "<maintainPre9Behaviour =" + maintainPre9Behaviour + ">" + "<enableHorizontalFormatting =" + enableHorizontalFormatting + ">" + "<includeDynamicRRIActions =" + includeDynamicRRIActions + ">" + "<showDynamicColumns =" + showDynamicColumns + ">" + "<useCRPromptOrderForDataParameters =" + useCRPromptOrderForDataParameters + ">";
    }

    // The report definition hands these options out as its prompt registry, and the areas mark
    // the document features their content uses on them.

    private final java.util.List<IPromptID> prompts = new java.util.ArrayList<IPromptID>();
    /**
     * A set, so marking a feature twice stores it once.
     */
    private final java.util.Set<ObjectFeature> features = new java.util.HashSet<ObjectFeature>();
    private ILOVNetworks networks;
    private ILOVDataSources dataSources;

    /**
     * A prompt already present by equals is ignored, so each prompt is held once and the list
     * keeps first-registration order. contains scans the list, so each call is linear in the
     * number of prompts.
     */
    public void registerPrompt( IPromptID prompt )
    {
        if ( !prompts.contains( prompt ) )
        {
            prompts.add( prompt );
        }
    }

    /**
     * A registered prompt carries no id of its own here, so none is found by id.
     */
    public IPromptID findPrompt( UUID id )
    {
        return null;
    }

    public Object findById( UUID id )
    {
        // Only prompts are looked up by id, so this returns whatever findPrompt returns.
        return findPrompt( id );
    }

    public ILOVNetworks getNetworks()
    {
        return networks;
    }

    public ILOVDataSources getDataSources()
    {
        return dataSources;
    }

    /**
     * Adding a feature already present, or removing one that is absent, leaves the set unchanged.
     */
    public void setFeature( ObjectFeature feature, boolean used )
    {
        if ( used )
        {
            features.add( feature );
        }
        else
        {
            features.remove( feature );
        }
    }

    public boolean hasFeature( ObjectFeature feature )
    {
        return features.contains( feature );
    }

    /**
     * The zoom mode's code: 0 fits both sides, 1 one side, 2 full size.
     */
    public int getMode()
    {
        FitMode mode = getZoomMode();
        // A null mode reports 0, the same as BOTH_SIDES, so the two cannot be told apart from this
        // value; the default ONE_SIDE gives 1.
        return mode == null ? FitMode.FIT_BOTH_SIDES_CODE : mode.getCode();
    }
}
