package com.torvevia.rebean.wi.internal.i18n;

import com.torvevia.sdk.core.i18n.MessageKey;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * List of message keys used in REBean.
 * 
 * <p>For every message key, there must be a corresponding property entry in REBean_{language code}.properties </p>
 * <p>The key might require some message parameters (cf. the rsrc bundle resource)</p> 
 */
public enum MessageKeys implements MessageKey {
	
	/**
	 * Invalid SectionPath Format
	 */
	InvalidSectionPathFormat,
	  
    /**
     * Invalid SectionPath
     */
    InvalidSectionPath,	
    
    /**
     * Invalid Array
     */
    InvalidArray,	
	
    /**
     * Invalid LOV type
     */
    InvalidLovType,
    // =========================================================================================
    /**
     * Invalid BatchSize
     */
    InvalidBatchSize,
    
    /**
     * Invalid Output Format type
     */   
    InvalidOutputFormatType,
    
    // =========================================================================================
    /**
     * Prefix for the end of line thrown by XML Stax writers
     */
    XmlWriteException,
    
    /**
     * Server communication exception
     */    
    ServerCommException,    
    // =========================================================================================
    /**
     * Class %0 unable to resolve
     */
    ClassLoadError,    
    // =========================================================================================
    /**
     * Error while parsing XML document
     */
    ServerXmlInvalid,
    // =========================================================================================
    /**
     * Error while trying to get data from storage  
     */    
    StorageGetFromFail,
    /**
     * Error in binary stream while trying to get data from storage  
     */    
    StorageGetFromObsolete,
    /**
     * Stream malformed while trying to get data from storage  
     */    
    StorageGetFromMalformed,
    /**
     * Error while trying to get data from storage  
     */    
    StorageGetFail,
    // =========================================================================================     
    /**
     * Unable to reach the server
     */
    CouldNotReachServer,
    // =========================================================================================
    //Arguments messages.
    /**
     *  {0} wrong number of arguments was received for {1}, expected {2} got {3}.. 
     */
    ArgumentExceptionPattern,
    /**
     * Argument out of range
     */
    ArgumentOutOfRange,
    
    /**
     * Keys from here on that have no comment of their own keep their text and message parameters
     * only in the properties bundle. Any new key needs an entry there under the same name, or no
     * message text is found for it.
     */
    UserInputForPrompt,
    
    UserInputForContext,
    
    TooManyOperands,
    
    NotEnoughOperands,
    
    FltrNoPrompts,
    
    FltrNoPrecondOperand,
    
    NoFcOperand,
    
    LikeOperatorOnNonText,
    
    IllegalOperatorOnDocFilter,
    
    UnableToAttachALov,
    
    IncompatibleObjsComparison,
    
    /**
     * %0: Object name %1: is not an instance of %2 
     */
    ObjectNameMask,
    
    ExprNotInAxis,
    
    OnlyMeasureObj,
    
    MeasureInSection,
    /**
     * Cannot create a table with two Expressions as a sectionAxis.
     */
    TwoExprInSection,
    
    CircularAttachment,
    
    ExprNotInCell,
    
    AttachDifferentContainer,

    HorAttachmentOnSection,

    CannotRemoveBody,
    
    /**
     * Cannot insert measure in axis as they are already defined in axis/section.
     */
    OnlyDimensionObj,
    
    /**
     * Cannot add additional object because measure is not selected.
     */
    NoAdditionalObj,
    
    /**
     * Cannot attach section with measure in section on its both sides.
     */
    DoubleSideAttachment,
    
    /**
     * This cell could not be restored because the content of the annotation needs to be computed and the cell was removed.
     */
    CellRemoved,
    
    EmptyQuery,
    
    CannotDeleteLastDP,
    
    DPNameExists,
    
    UncompatibleCombinedQueries,
    
    AreCombinedQueries,
    
    NotEnoughDSObjects,
    DSObjectNameExists,
    /**
     * Value %0 should be in the range [%1, %2].
     */
    OutOfRangeWhileUpdting,
    /**
     * Value %0 should be in the range [1, 256].
     */
    OutOfRangeWhileCreating,
    /**
     * Value %0 should be in the range [%1, 256].
     */
    OutOfRangeWhileEditing,
    // =========================================================================================
    /**
     *	Session Initialization failed
     */
    SessionInitFail,
    /**
     *	Unable to load the session type properties.
     */
    UnableToLoadSessionTypeProperties,    
    // =========================================================================================
    /**
     *	Session TimeOut
     */
    SessionTimeOut,    
    // =========================================================================================
    /**
     *	Could not write the stream.
     */
    CouldNotWriteStream,  
    // =========================================================================================
    /**
     * Error while running the Engine transformer service.  
     */  
    EngineTransformer,
    /**
     * Error while using the temporary configuration file in engine service.
     */
    ConfigTempFail,
    /**
     * Error while fetching the result from the data provider.
     */
    DPResultFail,
    /**
     * Error while Serializing to XML in engine.
     */
    DrillSerialize,
    /**
     * Error while creating the XML in engine.
     */
    DrillXml,
    /**
     * Error while using engine translet
     */
    EngineTranslet,
    /**
     * Error while creating Engine Storage
     */
    StorageCreateFail,
    /**
     * Error while creating View parser.
     */
    ViewParser,
    /**
     * Error while transforming view into native format.
     */
    ViewTransform,
    // =========================================================================================
    /**
     * Out of memory Error
     */
    OutOfMemory,
    // =========================================================================================
    /**
     * Error while creating the Recordset Cache Table.  
     */
    RecordsetCacheError,
    // =========================================================================================
    /**
     * Prompt Operation Invalid
     */
    InvalidPromptOperation,
    // =========================================================================================
    /**
     * Invalid Comparison Operator.
     */
    InvalidComparisonOperator,	
    /**
     * Different padding values set for left/right/top/bottom, can't retrieve padding value!
     */
    DifferentPaddingValues,
    // =========================================================================================
    /**
     * Alerterid is not valid.
     */
    AlerterIDInvalid,

    // =========================================================================================
    /**
     * Variable can not be qualified with parent.
     */
    InvalidVariableQualification,
	
    // =========================================================================================
    /**
     * Formula can not be added as variable dimension.
     */
    FormulaAsVariableDimension,
	
    // =========================================================================================
    /**
     * Variable dimension is not valid dimension.
     */
    VariableDimensionNotDimension,
    
    // =========================================================================================    
    /**
     * Variable name already exists.
     */
    VariableNameExists,  
    
    // =========================================================================================
    /**
     * Recordset is closed.
     */
    RecordSetIsClosed,
	// =========================================================================================
    /**
     * Section header name.
     */
    SectionHeaderName,
    // =========================================================================================
    /**
     * Variables cannot be used in a document filter and removed this variable dimension
     */
    FormulaOnDocFilter,
    // =========================================================================================
    /**
     * Cannot switch to next ReportPart of the REBean doc after copying a blank ReportPart
     * into the same domDocument 
     */
    CouldNotHandleReportElementCopy, 
    // =========================================================================================
    /**
     * Section part name is "Block".
     */
    Block, 
    // =========================================================================================
    /**
     * Section part name is "Cell"
     */
    Cell,
    /**
     * This key follows the Cell comment but is a separate message with its own property entry.
     */
    InvalidServerProtocolVersion,
    // =========================================================================================
    /**
     * Text in cell of the generated alerter dimension for the corresponding alerter.
     */
    CountLabel,
    /**
     * These are sibling labels of CountLabel, and each is looked up by its own name; for example,
     * MinLabel reads the property "MinLabel".
     */
    MinLabel,
    MaxLabel,
    SumLabel,
    TotalLabel,
    PercentLabel,
    AverageLabel,
    PercentHeader,

    // =========================================================================================
    /**
     * fetchDataInRandomOrder() should always return true for FlashReport
     */
    UnableFetchInRandomOrder,
    
    // =========================================================================================    
    /**
     * Invalid path index for POT
     */
    InavalidPathIndex, 
    
    // =========================================================================================
    /**
     * Error while mapping DataProviders to dimensions to create a POT path.
     */
    MapPath,
    
    // =========================================================================================
    /**
     * Sampling can't be used for a combinedQuery.
     */
    SamplingIncompatibleWithCombinedQuery,

    // =========================================================================================
    /**
     * Application is terminated with "null" exception when attaching column header
     * with row header 
     */
    OutRowColumnAttachment,    

    // =========================================================================================
    /**
     * The break has not been found in the table.
     */
    BreakNotFoundInTable,

    //=============================================================================================
    /**
     * Invalid ResourceStream. 
     */
    InvalidResourceStream,
    //=============================================================================================
    /**
     * Alerter type not found in Dictionary for REBean to ngChart3D DataProvider Conversion
     * (In REBean as well as in BOE Resources.properties file)
     */
    AlerterNotInDictionary,

    //=============================================================================================
    /**
     * Illegal drillengine state to track data
     */
    IllegalTrackDataChangeState,

    //=============================================================================================
    /**
     * Getting Warning Message: "Some of your changes cannot be completed" 
     * Restrictions changed in both OnDataChanged and OnSelectionDataChanged events
     */
    
    RestrictionViolation,
    
    //=============================================================================================
    /**
     * SAF: unable to find VizFramework class to instantiate visualization
     */
    VisualizationFramework,
    //=============================================================================================
    /**
     * custom message given to the no axis error that can be received from SAF while attempting to get
     * image data...
     */
    NoAxisForFeed,    

    //=============================================================================================
    /**
     * When a visualization has got an error, we must return a default visualization
     */
    RenderSampleVisualization,
    
    //=============================================================================================
    /**
     * The document is not in a drill state in which the operation can be performed. 
     */
    IllegalDrillState,
    
    //=============================================================================================
    /**
     * title and name for reports and labels with no names
     */
    ReportTitle,
    /**
     * ReportName falls under the ReportTitle comment about reports and labels with no names, but
     * the two keys resolve to separate entries.
     */
    ReportName,
    
    /**
     * Each page format key is the prefix PredefinedPageFormat_ followed by the format name. It
     * resolves to the property of exactly that spelling, so PredefinedPageFormat_B4_JIS reads
     * "PredefinedPageFormat_B4_JIS".
     */
    PredefinedPageFormat_A4,
    PredefinedPageFormat_A3,
    PredefinedPageFormat_A2,
    PredefinedPageFormat_A1,
    PredefinedPageFormat_A0,
    PredefinedPageFormat_LETTER,
    PredefinedPageFormat_SIX_3_4_ENVELOPE,
    PredefinedPageFormat_A5,
    PredefinedPageFormat_A6,
    PredefinedPageFormat_B4,
    PredefinedPageFormat_B4_JIS,
    PredefinedPageFormat_B5,
    PredefinedPageFormat_B5_JIS,
    PredefinedPageFormat_ENVELOPE_9,
    PredefinedPageFormat_ENVELOPE_C5,
    PredefinedPageFormat_ENVELOPE_C6,
    PredefinedPageFormat_ENVELOPE_DL,
    PredefinedPageFormat_EXECUTIVE,
    PredefinedPageFormat_GERMAN_LEGAL_FANFOLD,
    PredefinedPageFormat_GERMAN_STD_FANFOLD,
    PredefinedPageFormat_JAPANESE_ENVELOPE_CHOU_3,
    PredefinedPageFormat_JAPANESE_ENVELOPE_CHOU_4,
    PredefinedPageFormat_LEDGER_TABLOID,
    PredefinedPageFormat_LEGAL,
    
    /**
     * There are eight gradient orientation keys: four directions, each paired with an _INVERSE
     * variant. Each one resolves to the property of the same name.
     */
    GradientOrientation_HORIZONTAL,
    GradientOrientation_HORIZONTAL_INVERSE,
    GradientOrientation_VERTICAL,
    GradientOrientation_VERTICAL_INVERSE,
    GradientOrientation_DIAGONAL_UP,
    GradientOrientation_DIAGONAL_UP_INVERSE,
    GradientOrientation_DIAGONAL_DOWN,
    GradientOrientation_DIAGONAL_DOWN_INVERSE,
    
    /**
     * These drill keys are separate entries from IllegalDrillState and need their own properties.
     */
    InvalidDrillAction,
    CannotPerformDrillAction,
    
    Alerter,    

    /**
     * Invalid DataProvider ID in the report filter
     */
    InvalidReportPartReference,    
    
    /**
     * No CSS is associated with the report part
     */
    NoCssException,  

    /**
     * The same CSS name is associated with the report parts
     */
    SameCssException,    

    /**
     * Invalid formula
     */
    InvalidFormulaException;    
    
    /**
     * {@inheritDoc}
     */
    public String getBundleKey() {
        // The bundle key is the constant's own name, because this enum does not override toString.
        // Renaming a constant therefore changes the key it looks up, so the matching entry in
        // every REBean properties file must be renamed too. For example, SessionTimeOut is looked
        // up as "SessionTimeOut".
        return this.toString();
    }

    /**
     * {@inheritDoc}
     */
    public ResourceBundle getResourceBundle(Locale locale) {
        // The base name is the fully qualified name of the REBean class, so the properties files
        // must sit in that class's package. Standard ResourceBundle lookup falls back from the
        // requested locale through the default locale to the base file. It throws
        // MissingResourceException when no bundle exists for that base name.
        return ResourceBundle.getBundle(REBean.class.getName(), locale);
    }
    
}
