/*
 * Supplies Traditional Chinese (Taiwan) text for the report engine's messages and labels, as a
 * fixed table of key and text pairs handed out through getContents. The table is built once, when
 * the class is initialized, and the same array goes to every caller, so it is shared state that
 * callers should only read. Most values are error messages about invalid arguments, server and
 * session failures, prompts, filters, drilling and report elements. The rest are display labels
 * such as the summary captions, page-format names and gradient orientations. Several texts hold
 * numbered placeholders that a caller fills in before showing them.
 */
package com.torvevia.rebean.wi.internal.i18n;

/**
 * Declares no constructor or field beyond the table and overrides only getContents, so any other
 * behaviour comes from REBean. The _zh_TW suffix follows the language-and-country naming that Java
 * resource bundles use to select a locale variant.
 */
public class REBean_zh_TW extends REBean {
    /**
     * Each row is a two-element array holding a String key followed by its String text. Keys keep
     * their exact spelling, including OutOfRangeWhileUpdting and InavalidPathIndex, so renaming a
     * key here breaks any lookup that still uses the old spelling. Placeholders are positional:
     * InavalidPathIndex with 3 and 2 yields 無效路徑: 索引=3，大小=2。, and ArgumentExceptionPattern simply
     * joins two values, so batchSize with the InvalidBatchSize text becomes batchSize:
     * 批次大小不可以等於或小於零。. The page-format rows keep Latin names, and ObjectNameMask is kept as
     * written.
     */
    private static final Object[][] CONTENTS = new Object[][] {
            { "InvalidSectionPathFormat", "區段路徑格式無效。" },
            { "InvalidSectionPath", "區段路徑無效。" },
            { "InvalidArray", "陣列在此內容中無效。" },
            { "InvalidLovType", "LovType 引數在此內容中無效。" },
            { "InvalidBatchSize", "批次大小不可以等於或小於零。" },
            { "InvalidOutputFormatType", "OutputFormatType 引數在此內容中無效。" },
         // System type error messages
            { "XmlWriteException", "無法建構要傳送至 Web Intelligence 伺服器的訊息。請連絡您的系統管理員。" },
            { "ServerCommException", "無法呼叫 Web Intelligence 伺服器。請連絡您的系統管理員。" },
            { "ClassLoadError", "無法載入所需的元件。請連絡您的系統管理員。" },
            { "ServerXmlInvalid", "Web Intelligence 伺服器傳回無效的 XML。請連絡您的系統管理員。" },
            { "StorageGetFromFail", "從儲存庫字符取文件時發生錯誤。" },
            { "StorageGetFromObsolete", "無法用傳遞的過期字符擷取文件。" },
            { "StorageGetFromMalformed", "無法用傳遞的格式錯誤的字符擷取文件。" },
            { "StorageGetFail", "SDK - 無法取得文件輸出檔案。" },
            { "CouldNotReachServer", "Web Intelligence 伺服器無法連線。請連絡您的系統管理員。" },
            { "ArgumentExceptionPattern", "{0}: {1}" },
            // illegal argument exception messages
            { "ArgumentOutOfRange", "引數超出範圍。" },
         // prompts
            { "UserInputForPrompt", "查詢的提示要求使用者輸入。" },
            { "UserInputForContext", "需要使用者輸入才能選取查詢的語意層內容。" },
            // filters
            { "TooManyOperands", "目前的運算子有太多的運算元。" },
            { "NotEnoughOperands", "目前運算子的運算元不足。" },
            { "FltrNoPrompts", "無法在報表層級上建立的篩選器上使用提示。" },
            { "FltrNoPrecondOperand", "您不能修改預先定義的條件內的運算子和運算元。" },
            { "NoFcOperand", "遺失 FilterConditionOperand。" },
            { "LikeOperatorOnNonText", "LIKE 及 NOT_LIKE 運算子只允許在 ObjectType.TEXT 物件上。" },
            { "IllegalOperatorOnDocFilter", "指定的運算子無法套用於文件篩選器。" },
            { "UnableToAttachALov", "無法將不包含 LOV 的相關來源物件附加到提示。" },
            { "IncompatibleObjsComparison", "篩選器條件比較中有不相容的資料來源物件。" },
            // report Elements exception messages
            { "ObjectNameMask", "=????" },
            { "ExprNotInAxis", "運算式不在座標軸。" },
            { "OnlyMeasureObj", "此座標軸只允許計量物件。" },
            { "MeasureInSection", "區段不能以計量為基準。" },
            { "TwoExprInSection", "無法新增一個以上的運算式至區段的座標軸。" },
            { "CircularAttachment", "禁止循環附件。" },
            { "ExprNotInCell", "運算式與表格儲存格的運算式不同。" },
            { "AttachDifferentContainer", "無法附加至不屬於相同 ReportElementContainer 的元素。" },
            { "HorAttachmentOnSection", "不允許在區段建立水平附件。" }, // hNot allowed to set horizonal attachment to a section.
            { "CannotRemoveBody", "不允許移除表格內文的所有資料列和資料行。至少要保留一個資料列和一個資料行。" },
            { "OnlyDimensionObj", "此座標軸只允許維度和詳細資料物件。" },
            { "NoAdditionalObj", "不允許在以區塊外形為基礎的區塊座標軸上新增其他物件。" },
            { "DoubleSideAttachment", "此報表元素不能含有雙面附件。" },
            { "CellRemoved", "已經自表格移除表格儲存格。" },
            { "EmptyQuery", "不允許執行空白查詢。" },
            { "CannotDeleteLastDP", "無法刪除最後一個資料提供者。" },
            { "DPNameExists", "已經有此指定名稱的資料提供者。" },
            { "UncompatibleCombinedQueries", "在結合的查詢中有不相容的結果物件。" },
            { "AreCombinedQueries", "無法用 DataProvider.getQuery() 取得組合查詢。" },
            { "NotEnoughDSObjects", "沒有足夠的資料來源物件可移除運算式。" },
            { "DSObjectNameExists", "無法建立連結。名稱為 ({0}) 的連結已存在。" },

            { "OutOfRangeWhileUpdting", "無法利用大於支援尺寸的新增值清單來更新 CustomSortLov。" },
            { "OutOfRangeWhileCreating", "當報表運算式的 LOV 尺寸大於 CustomSortLov 支援的尺寸，就無法建立 CustomSortLov。" },
            { "OutOfRangeWhileEditing", "當報表運算式的 LOV 尺寸大於 CustomSortLov 支援的尺寸，就無法編輯 CustomSortLov。" },
            // lifecycle error messages
            { "SessionInitFail", "SDK - 無法初始化伺服器工作階段。" },
            { "UnableToLoadSessionTypeProperties", "無法載入檔案 sessiontype.properties。" },
            { "SessionTimeOut", "您的 Web Intelligence 工作階段不再有效。" },
            { "CouldNotWriteStream", "無法寫入輸出串流。請連絡您的系統管理員。" },
            { "EngineTransformer", "SDK - 無法取得 XML TRANSFORMER。" },
            { "ConfigTempFail", "無法從 webi.properties 檔案取得暫存目錄。請連絡您的系統管理員。" },
            { "DPResultFail", "SDK - 無法取得 DP 結果。" },
            { "DrillSerialize", "SDK - 無法序列化 XML 以進行擷取。" },
            { "DrillXml", "SDK - 無法建立 XML Factory。" },
            { "EngineTranslet", "SDK - 無法個體化 Translet。" },
            { "StorageCreateFail", "SDK - 無法從暫存目錄建立儲存庫檔案。" },
            { "ViewParser", "SDK - 無法取得 XML 剖析器 ID。" },
            { "ViewTransform", "SDK - 無法將 XML 轉換為 HTML。" },
            { "OutOfMemory", "無法取得內容; 記憶體不足。請連絡您的系統管理員。" },
            { "RecordsetCacheError", "存取快取檔案時發生錯誤。" },
            // DrillActions
            { "InvalidPromptOperation", "透過提示發出無效的操作方式信號。" },
            // view results
            { "InvalidComparisonOperator", "比較運算子的值應為 ANY。" },
            // reportElements
            { "DifferentPaddingValues", "要求填滿的不同值 (上/下或左/右)。" },

            { "AlerterIDInvalid", "警訊器的識別碼無效。" },
            { "InvalidVariableQualification", "變數限定無效: {0}。" },
            { "FormulaAsVariableDimension", "無法將包含公式的變數建立為相關維度: {0}。" },
            { "VariableDimensionNotDimension", "不是維度: {0}。" },
            { "VariableNameExists", "變數名稱已在使用中: {0}。" },
            { "RecordSetIsClosed", "資料錄集已關閉。" },
            { "SectionHeaderName", "區段:"},
            { "FormulaOnDocFilter", "無法在公式上建立文件篩選器。" },
            { "CouldNotHandleReportElementCopy", "無法複製此容器中的報表元素。" },
            { "Block", "區塊" },
            { "Cell", "儲存格" },
            { "InvalidServerProtocolVersion", "您的伺服器版本與此用戶端版本不相容。請連絡 BusinessObjects 系統管理員。" },
            { "CountLabel", "計數:" },
            { "MinLabel", "最小值:" },
            { "MaxLabel", "最大值:" },
            { "SumLabel", "總和:" },
            { "TotalLabel", "總計:" },
            { "PercentLabel", "百分比:" },
            { "AverageLabel", "平均值:" },
            { "PercentHeader", "百分比" },
            { "UnableFetchInRandomOrder", "組合查詢與隨機訂單擷取模式不相容。" },
            { "InavalidPathIndex", "無效路徑: 索引={0}，大小={1}。" },
            { "MapPath", "SDK - 報表地圖的路徑無效" },
            { "SamplingIncompatibleWithCombinedQuery", "組合查詢與已啟用的取樣模式不相容" },
            { "OutRowColumnAttachment", "禁止使用不同資料列或資料行的值貼附至元素。" },
            { "BreakNotFoundInTable", "未在目前表格中定義分割。" },
            { "InvalidResourceStream", "無法從指定的資料流讀取 {0} 個位元組。" },
            { "AlerterNotInDictionary", "未在目前文件中定義警訊器。" },
          
            { "IllegalTrackDataChangeState", "應啟用追蹤資料變更模式，才能執行追蹤資料變更動作。" },
            { "RestrictionViolation", "提供的運算式違反其中一個摘要限制。" },
            { "VisualizationFramework", "視覺效果架構發生例外狀況。" },
            { "NoAxisForFeed", "找不到指定摘要的座標軸。" },
            { "RenderSampleVisualization", "視覺效果架構無法建構範例。" },
            { "IllegalDrillState", "應啟用擷取模式以執行擷取動作。" },
            { "ReportTitle", "報表標題" },
            { "ReportName", "報表" },
            // Paper sizes
            { "PredefinedPageFormat_A4", "A4" },
            { "PredefinedPageFormat_A3", "A3" },
            { "PredefinedPageFormat_A2", "A2" },  
            { "PredefinedPageFormat_A1", "A1" },
            { "PredefinedPageFormat_A0", "A0" },
            { "PredefinedPageFormat_LETTER", "Letter" },
            { "PredefinedPageFormat_SIX_3_4_ENVELOPE", "No. Six 3/4 envelope" },
            { "PredefinedPageFormat_A5", "A5" },
            { "PredefinedPageFormat_A6", "A6" },
            { "PredefinedPageFormat_B4", "B4" },
            { "PredefinedPageFormat_B4_JIS", "B4 Japanese Industrial Standards (JIS)" },
            { "PredefinedPageFormat_B5", "B5" },
            { "PredefinedPageFormat_B5_JIS", "B5 Japanese Industrial Standards (JIS)" },
            { "PredefinedPageFormat_ENVELOPE_9", "No. 9 Envelope" },
            { "PredefinedPageFormat_ENVELOPE_C5", "C5 Envelope" },
            { "PredefinedPageFormat_ENVELOPE_C6", "C6 Envelope" },
            { "PredefinedPageFormat_ENVELOPE_DL", "DL Envelope" },
            { "PredefinedPageFormat_EXECUTIVE", "Executive" },
            { "PredefinedPageFormat_GERMAN_LEGAL_FANFOLD", "German legal fanfold" },
            { "PredefinedPageFormat_GERMAN_STD_FANFOLD", "German standard fanfold" },
            { "PredefinedPageFormat_JAPANESE_ENVELOPE_CHOU_3", "Japanese Chou 3" },
            { "PredefinedPageFormat_JAPANESE_ENVELOPE_CHOU_4", "Japanese Chou 4" },
            { "PredefinedPageFormat_LEDGER_TABLOID", "Ledger Tabloid" },
            { "PredefinedPageFormat_LEGAL", "Legal" },
            // Gradient type
            { "GradientOrientation_HORIZONTAL", "水平" },
            { "GradientOrientation_HORIZONTAL_INVERSE", "水平反轉" },
            { "GradientOrientation_VERTICAL", "垂直" },
            { "GradientOrientation_VERTICAL_INVERSE", "垂直反轉" },
            { "GradientOrientation_DIAGONAL_UP", "對角往上" },
            { "GradientOrientation_DIAGONAL_UP_INVERSE", "對角往上反轉" },
            { "GradientOrientation_DIAGONAL_DOWN", "對角往下" },
            { "GradientOrientation_DIAGONAL_DOWN_INVERSE", "對角往下反轉" },
            // Drill Actions
            { "InvalidDrillAction", "無法執行擷取動作，擷取動作命令錯誤。" },
            { "CannotPerformDrillAction", "無法執行擷取動作，內容或提示遺失參數。" },
            // Alerter
            { "Alerter", "警訊器" },
            // RPM
            { "InvalidReportPartReference", "無法擷取要求的報表組件。可能是報表組件參考無效，或是對應資料已不存在。" }, 
            // CSS
            { "NoCssException", "找不到任何為此文件註冊的 CSS。" },
            { "SameCssException", "選取的 CSS 已由目前的文件使用。" },
            // Custom formula text
            { "InvalidFormulaException", "無法剖析 {0} 公式 {1}。" }
        };

    /**
     * Overrides a method that REBean or one of its ancestors declares, which is the only point
     * where this class hands its table to the rest of the code.
     */
    @Override
    public Object[][] getContents() {
        // Returns the static array itself rather than a copy, so every call gets the same row
        // objects; writing into a row would change the text that all later callers see.
        return CONTENTS;
    }
}
