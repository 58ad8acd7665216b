/*
 * Supplies the English text for the library's user-facing messages, labels, page-format names and
 * gradient-orientation names as fixed key-value pairs. The pairs sit in one static table that
 * getContents hands to ListResourceBundle. ListResourceBundle builds its key lookup from that
 * table on first use and answers later getString or getObject calls from the lookup. A key absent
 * here and from any more specific bundle makes getString throw MissingResourceException. Some
 * values hold {0}-style placeholders for callers to fill in, while others are plain labels
 * returned as written.
 */
package com.torvevia.rebean.wi.internal.i18n;

import java.util.ListResourceBundle;

/**
 * Message bundle for the base name com.torvevia.rebean.wi.internal.i18n.REBean. The name
 * has no locale suffix, so ResourceBundle.getBundle falls back to this class when no bundle
 * matches the requested locale. A locale-specific class following the usual naming, such as
 * REBean_fr in this package, would be searched first for each key and fall back here for keys it
 * lacks. getBundle creates the bundle by reflection through the implicit public no-argument
 * constructor. Keep the class public and that constructor available, or loading fails.
 */
public class REBean extends ListResourceBundle
{
   /**
    * Each row is a {key, value} pair: the key is the exact, case-sensitive String callers pass to
    * getString, and the value is the text returned. The comment groupings only help reading, and
    * lookup ignores row order. Placeholders and doubled apostrophes follow java.text.MessageFormat
    * syntax, so they become final text only when a caller formats the value. Formatting "Invalid
    * path: index={0}, size={1}." with 3 and 2 gives "Invalid path: index=3, size=2.", and
    * "doesn''t" becomes "doesn't". Read with getString alone, a value comes back exactly as
    * written, with its braces and doubled apostrophes.
    */
   private static final Object[][] CONTENTS = new Object[][] 
                           {{"InvalidSectionPathFormat",         "Section path format is invalid."},
                            {"InvalidSectionPath",               "Section path is invalid."},
                            {"InvalidArray",                     "Array is invalid in this context."},
                            {"InvalidLovType",                   "LovType argument is invalid in this context."},
                            {"InvalidBatchSize",                 "Batch Size cannot be negative or equal to zero."},
                            {"InvalidOutputFormatType",          "OutputFormatType argument is invalid in this context."},
                            {"XmlWriteException",                "Failed to construct message to send to the Web Intelligence server. Contact your Business Objects administrator."},
                            {"ServerCommException",              "Failure calling the Web Intelligence server. Contact your Business Objects administrator."},
                            {"ClassLoadError",                   "Could not load a required component. Contact your Business Objects administrator."},
                            {"ServerXmlInvalid",                 "The Web Intelligence server returned invalid XML. Contact your Business Objects administrator."},
                            {"StorageGetFromFail",               "An error occurred while retrieving the document from the storage token."},
                            {"StorageGetFromObsolete",           "Could not retrieve the document with the passed obsolete token."},
                            {"StorageGetFromMalformed",          "Could not retrieve the document with the passed malformed token."},
                            {"StorageGetFail",                   "SDK - failed to get document output file."},
                            {"CouldNotReachServer",              "The Web Intelligence server could not be reached. Contact your Business Objects administrator."},
                            {"ArgumentExceptionPattern",          "{0}: {1}"},
                            {"ArgumentOutOfRange",               "The argument is out of range."},
                            {"UserInputForPrompt",               "User input is required for a prompt in the query." },
                            {"UserInputForContext",              "User input is required to select a universe context for the query." },

                            // **** Filters *****
                            {"TooManyOperands",                  "There are too many operands for the current operator." },
                            {"NotEnoughOperands",                "There are not enough operands for the current operator." },
                            {"FltrNoPrompts",                    "Prompts are not possible on filters created at the report level."},
                            {"FltrNoPrecondOperand",             "You cannot modify operators and operands in predefined conditions."},
                            {"NoFcOperand",                      "Missing FilterConditionOperand."},
                            {"LikeOperatorOnNonText",            "LIKE and NOT_LIKE operators are only allowed on ObjectType.TEXT objects."},
                            {"IllegalOperatorOnDocFilter",       "The specified operator cannot be applied on a document filter."}, 
                            {"UnableToAttachALov",               "Unable to attach an LOV to the prompt whose associated source object doesn''t have an LOV." }, 
                            {"IncompatibleObjsComparison",       "There are incompatible data source objects in the filter condition comparison." }, 
                            {"ObjectNameMask",                   "=????" },

                            // **** Report Elements (Section Tables Charts Cells) *****
                            {"ExprNotInAxis",                    "Expression not in axis." },
                            {"OnlyMeasureObj",                   "Only measure objects are allowed on this axis." },
                            {"MeasureInSection",                 "Cannot base a section on a measure." },
                            {"TwoExprInSection",                 "Cannot add more than one expression to a section''s axis." },
                            {"CircularAttachment",               "Circular attachment is forbidden."},
                            {"ExprNotInCell",                    "The expression is different from the TableCell''s expression."},
                            {"AttachDifferentContainer",         "Cannot attach to elements that are not in the same ReportElementContainer."},
                            {"HorAttachmentOnSection",           "Creating a horizontal attachment on a section is not allowed."}, 
                            {"CannotRemoveBody",                 "Removing all rows and columns of the table body is not allowed.  At least one row and one column must remain."},
                            {"OnlyDimensionObj",                 "Only dimension and detail objects are allowed on this axis."},
                            {"NoAdditionalObj",                  "No additional objects are allowed to be added on an axis of a block based on the block shape."},
                            {"DoubleSideAttachment",             "This report element cannot have a double side attachment."}, 
                            {"CellRemoved",                      "Table cell has been removed from its table."}, 

                            // **** Data Providers *****
                            {"EmptyQuery",                       "Running empty query is not allowed." },
                            {"CannotDeleteLastDP",               "Cannot delete the last data provider." },
                            {"DPNameExists",                     "There already is a data provider with the specified name." },
                            {"UncompatibleCombinedQueries",      "There are incompatible result objects in combined queries." },
                            {"AreCombinedQueries",               "Cannot use DataProvider.getQuery() to get combined queries." },                           
                            {"NotEnoughDSObjects",               "Not enough data source objects to remove the expression." },
                            {"DSObjectNameExists",               "Can not create a Link with a name that is already is use ({0})."},
                            {"OutOfRangeWhileUpdting",           "Cannot update CustomSortLov with a new list of values that is greater than the supported size."},
                            {"OutOfRangeWhileCreating",          "Cannot create CustomSortLov when Report Expression''s LOV size is greater than CustomSortLov supported size."},
                            {"OutOfRangeWhileEditing",           "Cannot edit CustomSortLov when Report Expression''s LOV size is greater than CustomSortLov supported size."},

                            // **** Configuration RuntimeException Methods *****
                            {"SessionInitFail",                  "SDK - failed to initialize the server session."},
                            {"UnableToLoadSessionTypeProperties","Unable to load the file sessiontype.properties."},
                            {"SessionTimeOut",                   "Your Web Intelligence session is no longer valid."},
                            {"CouldNotWriteStream",              "Could not write output stream. Contact your Business Objects administrator."},
                            {"EngineTransformer",                "SDK - failed to get a XML TRANSFORMER."},
                            {"ConfigTempFail",                   "Failed to get temp directory from webi.properties file. Contact your Business Objects administrator."},
                            {"DPResultFail",                     "SDK - failed to get DP Result."},
                            {"DrillSerialize",                   "SDK - failed to serialize XML for drill."},
                            {"DrillXml",                         "SDK - failed to create XML Factory."},
                            {"EngineTranslet",                   "SDK - failed to instantiate translet."},
                            {"StorageCreateFail",                "SDK - failed to create Storage file from temporary directory."},
                            {"ViewParser",                       "SDK - failed to get XML Parser ID."},
                            {"ViewTransform",                    "SDK - failed to transform XML to HTML."},
                            {"OutOfMemory",                      "Could not get content; not enough memory. Contact your Business Objects administrator."},
                            {"RecordsetCacheError",              "Errors occured when accessing the cache file."},

                            //**** Misc *****
                            {"InvalidPromptOperation",           "Signals an invalid operation with prompts." },
                            {"InvalidComparisonOperator",        "Value of Comparison operator should be ANY." },
                            {"DifferentPaddingValues",           "Different values for the requested padding (top/bottom or left/right)." },

                            //**** Alerters *****
                            {"AlerterIDInvalid",                 "Invalid given alerter''s identifier."}, 
                        
                            //**** User variables *****
                            {"InvalidVariableQualification",     "Invalid variable qualification: {0}."}, 
                            {"FormulaAsVariableDimension",       "Cannot create variable with a formula as associated dimension: {0}."}, 
                            {"VariableDimensionNotDimension",    "Not a dimension: {0}."}, 
                            {"VariableNameExists",               "Variable name already in use: {0}."}, 

                            //**** Tools *****
                            {"RecordSetIsClosed",                "The record set is closed."}, 

                            //**** Misc *****
                            {"SectionHeaderName",                "Section : " },
                            {"FormulaOnDocFilter",               "Can not create a document filter on a formula."},
                            {"CouldNotHandleReportElementCopy",  "Unable to copy the report element in this container."},
                            {"Block",                            "Block" },
                            {"Cell",                             "Cell"},
							{"InvalidServerProtocolVersion",     "Your server version is incompatible with this client version. Contact your BusinessObjects administrator." },
							{"CountLabel",						 "Count:"},
							{"MinLabel",						 "Min:"},
							{"MaxLabel",						 "Max:"},
							{"SumLabel",						 "Sum:"},
							{"TotalLabel",					  	 "Total:"},
							{"PercentLabel",					 "Percentage:"},
            				{"AverageLabel", 					 "Average:"},
            				{"PercentHeader", 					 "Percentage"},
            				{"UnableFetchInRandomOrder", 					 "Combined queries are incompatibles with random order fetch mode."},
            				{"InavalidPathIndex", 					 "Invalid path: index={0}, size={1}."},
            				{"MapPath", 					 "SDK - invalid path for report map"},
            				{"SamplingIncompatibleWithCombinedQuery", 					 "Combined queries are incompatible with sampling mode activated."},
            				{"OutRowColumnAttachment", "Attaching to a element with diffrent row or column values is forbidden."},
            				{"BreakNotFoundInTable", 					 "Break isn''t defined in current table."},
            				{"InvalidResourceStream", 					 "Could not read {0}bytes from the specified stream."},
              				{"AlerterNotInDictionary", 					 "Alerter isn''t defined in current document."},
              				{"IllegalTrackDataChangeState", 					 "Track data change mode should be active to perform a track data change action"},
            				{"RestrictionViolation", "The provided expression violate one of the feed restriction."},
            				{"VisualizationFramework", "An exception occured in the visualization framework."},
            				{"NoAxisForFeed", "No axis axis can be found for the given feed."},
            				{"RenderSampleVisualization", "The visualization framework can''t render the sample."},
            				{"IllegalDrillState", "Drill mode should be active to perform drill actions"},
            				{"ReportTitle", "Report Title"},
                            {"ReportName", "Report"},
                            {"PredefinedPageFormat_A4", "A4"},
                            {"PredefinedPageFormat_A3", "A3"},
                            {"PredefinedPageFormat_A2", "A2"},
                            {"PredefinedPageFormat_A1", "A1"},
                            {"PredefinedPageFormat_A0", "A0"},
                            {"PredefinedPageFormat_LETTER", "Letter"},
                            {"PredefinedPageFormat_SIX_3_4_ENVELOPE", "No. Six 3/4 envelope"},
                            {"PredefinedPageFormat_A5", "A5"},
                            {"PredefinedPageFormat_A6", "A6"},
                            {"PredefinedPageFormat_B4", "B4"},
                            {"PredefinedPageFormat_B4_JIS", "B4 Japanese Industrial Standards (JIS)"},
                            {"PredefinedPageFormat_B5", "B5"},
                            {"PredefinedPageFormat_B5_JIS", "B5 Japanese Industrial Standards (JIS)"},
                            {"PredefinedPageFormat_ENVELOPE_9", "No. 9 Envelope"},
                            {"PredefinedPageFormat_ENVELOPE_C5", "C5 Envelope"},
                            {"PredefinedPageFormat_ENVELOPE_C6", "C6 Envelope"},
                            {"PredefinedPageFormat_ENVELOPE_DL", "DL Envelope"},
                            {"PredefinedPageFormat_EXECUTIVE", "Executive"},
                            {"PredefinedPageFormat_GERMAN_LEGAL_FANFOLD", "German legal fanfold"},
                            {"PredefinedPageFormat_GERMAN_STD_FANFOLD", "German standard fanfold"},
                            {"PredefinedPageFormat_JAPANESE_ENVELOPE_CHOU_3", "Japanese chou 3"},
                            {"PredefinedPageFormat_JAPANESE_ENVELOPE_CHOU_4", "Japanese chou 4"},
                            {"PredefinedPageFormat_LEDGER_TABLOID", "Ledger tabloid"},
                            {"PredefinedPageFormat_LEGAL", "Legal"},
                            {"GradientOrientation_HORIZONTAL", "Horizontal"},
                            {"GradientOrientation_HORIZONTAL_INVERSE", "Horizontal inverted"},
                            {"GradientOrientation_VERTICAL", "Vertical"},
                            {"GradientOrientation_VERTICAL_INVERSE", "Vertical inverted"},
                            {"GradientOrientation_DIAGONAL_UP", "Diagonal up"},
                            {"GradientOrientation_DIAGONAL_UP_INVERSE", "Diagonal up inverted"},
                            {"GradientOrientation_DIAGONAL_DOWN", "Diagonal down"},
                            {"GradientOrientation_DIAGONAL_DOWN_INVERSE", "Diagonal down inverted"},
                            {"InvalidDrillAction", "Unable to perfom drill action, wrong drill action command."},
                            {"CannotPerformDrillAction", "Cannot perform drill action due to context or prompts missing parameters."},
                            {"Alerter", "Alerter"},
                            {"InvalidReportPartReference", "Unable to retrieve the requested report part(s). Either the report part references are invalid, or the corresponding data does not exist anymore."},
                            {"NoCssException", "Cannot find any Css registered for this document."},
                            {"SameCssException", "The selected CSS is already used by the current document."},
                            {"InvalidFormulaException", "Cannot parse the {0} formula {1}."}
   };

   /**
    * ListResourceBundle calls this when an instance first needs its lookup table, and it copies
    * each pair into a map then. Every row therefore needs a non-null String key and a non-null
    * value. A null in either place throws NullPointerException, and a non-String key throws
    * ClassCastException, both on that first lookup rather than when the row is skipped. When two
    * rows share a key, the later row's value replaces the earlier one in the map. The table is
    * built once per instance, so this does not run again on each getString.
    */
   @Override
   public Object[][] getContents()
   {
      // Returns the shared static array itself rather than a copy. ListResourceBundle only reads
      // the array while it builds its lookup, so this one array serves every instance of the
      // bundle.
      return CONTENTS;
   }
}
