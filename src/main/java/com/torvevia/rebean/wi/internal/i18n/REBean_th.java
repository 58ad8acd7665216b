/*
 * Supplies Thai-language text for the message IDs used by its parent class REBean, as a fixed
 * table of ID and text pairs. The only behaviour is the getContents override, which hands back a
 * static two-column table that the parent can use to look up text by ID. The table holds error
 * messages, summary labels such as count and average, page format names and gradient orientation
 * names. No state changes after class loading, and no call order is needed.
 */
package com.torvevia.rebean.wi.internal.i18n;

/**
 * Adds exactly one method and one field to REBean: the table of pairs and the override that
 * exposes it. Adding a message means adding a row to that table under the same ID text the parent
 * side uses.
 */
public class REBean_th extends REBean
{

    /**
    * Get the contents.<br>
    * 
    * Resource IDs and their values are stored in label/value pairs.
    *
    * @return An array of label/value pairs that associate resource string IDs
    * with their values.
    */
    @Override
    public Object[][] getContents()
    {
        // Returns the shared static array itself rather than a copy. Every call therefore sees the
        // same rows, and a change made by any caller to an inner row would be visible to all later
        // calls.
        return CONTENTS;
    }

    /**
     * Each inner array has exactly two elements, an ID string followed by its display string. The
     * final modifier fixes only the reference, not the rows it holds. Several values carry
     * numbered placeholders, for example "{0}: {1}" for ArgumentExceptionPattern, or {0} and {1}
     * for the index and size in InavalidPathIndex. Keep these placeholders when editing a
     * translation so the text still lines up with the arguments supplied for that ID. The IDs must
     * stay exactly as spelled here, including InavalidPathIndex and OutOfRangeWhileUpdting,
     * because the lookup pairs a label with its value by that text. Labels such as CountLabel and
     * SumLabel end in a colon, while PercentHeader does not. Page format names are kept in Latin
     * script rather than translated.
     */
    private static final Object[][] CONTENTS =
    {
        { "InvalidSectionPathFormat", "รูปแบบพาธของส่วนไม่ถูกต้อง" },
        { "InvalidSectionPath", "พาธของส่วนไม่ถูกต้อง" },
        { "InvalidArray", "อาร์เรย์ไม่ถูกต้องในบริบทนี้" },
        { "InvalidLovType", "อาร์กิวเมนต์ LovType ไม่ถูกต้องในบริบทนี้" },
        { "InvalidBatchSize", "ขนาดแบทช์ไม่สามารถเป็นลบหรือมีค่าเท่ากับศูนย์ได้" },
        { "InvalidOutputFormatType", "อาร์กิวเมนต์ OutputFormatType ไม่ถูกต้องในบริบทนี้" },
        { "XmlWriteException", "ไม่สามารถสร้างข้อความเพื่อส่งไปยังเซิร์ฟเวอร์ Web Intelligence ได้ โปรดติดต่อผู้ดูแลระบบของคุณ" },
        { "ServerCommException", "ไม่สามารถเรียกใช้เซิร์ฟเวอร์ Web Intelligence ได้ โปรดติดต่อผู้ดูแลระบบของคุณ" },
        { "ClassLoadError", "ไม่สามารถโหลดคอมโพเนนต์ที่จำเป็นได้ โปรดติดต่อผู้ดูแลระบบของคุณ" },
        { "ServerXmlInvalid", "เซิร์ฟเวอร์ Web Intelligence แสดง XML ไม่ถูกต้อง โปรดติดต่อผู้ดูแลระบบของคุณ" },
        { "StorageGetFromFail", "เกิดข้อผิดพลาดขณะดึงข้อมูลเอกสารจากโทเค็นพื้นที่จัดเก็บ" },
        { "StorageGetFromObsolete", "ไม่สามารถดึงข้อมูลเอกสารที่มีโทเค็นที่เลิกใช้แล้วได้" },
        { "StorageGetFromMalformed", "ไม่สามารถดึงข้อมูลเอกสารที่มีโทเค็นที่ผิดรูปแบบได้" },
        { "StorageGetFail", "SDK - การเรียกใช้ไฟล์เอาต์พุตของเอกสารล้มเหลว" },
        { "CouldNotReachServer", "ติดต่อเซิร์ฟเวอร์ Web Intelligence ไม่ได้ โปรดติดต่อผู้ดูแลระบบของคุณ" },
        { "ArgumentExceptionPattern", "{0}: {1}" },
        { "ArgumentOutOfRange", "อาร์กิวเมนต์ไม่อยู่ในช่วง" },
        { "UserInputForPrompt", "จำเป็นต้องมีอินพุตของผู้ใช้สำหรับพร้อมท์ในการสืบค้น" },
        { "UserInputForContext", "จำเป็นต้องมีอินพุตผู้ใช้เพื่อเลือกบริบทของ universe สำหรับการสืบค้น" },
        { "TooManyOperands", "มีตัวถูกดำเนินการสำหรับตัวดำเนินการปัจจุบันมากเกินไป" },
        { "NotEnoughOperands", "มีตัวถูกดำเนินการสำหรับตัวดำเนินการปัจจุบันไม่เพียงพอ" },
        { "FltrNoPrompts", "ไม่มีทางมีพร้อมท์บนฟิลเตอร์ที่สร้างที่ระดับรายงานได้" },
        { "FltrNoPrecondOperand", "คุณไม่สามารถแก้ไขตัวดำเนินการและตัวถูกดำเนินการในเงื่อนไขที่กำหนดไว้ล่วงหน้าได้" },
        { "NoFcOperand", "FilterConditionOperand หายไป" },
        { "LikeOperatorOnNonText", "ตัวดำเนินการ LIKE และ NOT_LIKE ได้รับอนุญาตเฉพาะบนออบเจ็กต์ ObjectType.TEXT" },
        { "IllegalOperatorOnDocFilter", "ไม่สามารถใช้ตัวดำเนินการที่ระบุบนฟิลเตอร์เอกสารได้" },
        { "UnableToAttachALov", "ไม่สามารถแนบ LOV กับพร้อมท์ที่เกี่ยวข้องกับออบเจ็กต์ที่มาซึ่งไม่มี LOV ได้" },
        { "IncompatibleObjsComparison", "มีออบเจ็กต์แหล่งข้อมูลที่ไม่เข้ากันในการเปรียบเทียบเงื่อนไขฟิลเตอร์" },
        { "ObjectNameMask", "=????" },
        { "ExprNotInAxis", "ไม่มีนิพจน์ในแกน" },
        { "OnlyMeasureObj", "อนุญาตให้มีเฉพาะออบเจ็กต์การวัดเท่านั้นบนแกนนี้" },
        { "MeasureInSection", "ไม่สามารถใช้การวัดกับส่วนได้" },
        { "TwoExprInSection", "ไม่สามารถเพิ่มนิพจน์ให้กับแกนของส่วนได้มากกว่าหนึ่ง" },
        { "CircularAttachment", "ห้ามใช้สิ่งที่แนบแบบวนรอบ" },
        { "ExprNotInCell", "นิพจน์แตกต่างจากนิพจน์ของเซลล์ตาราง" },
        { "AttachDifferentContainer", "ไม่สามารถแนบกับอีลิเมนต์ที่ไม่ได้อยู่ในที่จัดเก็บอีลิเมนต์รายงานเดียวกันได้" },
        { "HorAttachmentOnSection", "ไม่อนุญาตให้สร้างสิ่งที่แนบแนวนอนบนส่วน" },
        { "CannotRemoveBody", "ไม่อนุญาตให้เอาแถวและคอลัมน์ทั้งหมดออกจากเนื้อหาตาราง อย่างน้อยต้องเหลือหนึ่งแถวและหนึ่งคอลัมน์" },
        { "OnlyDimensionObj", "อนุญาตให้มีเฉพาะไดเมนชันและออบเจ็กต์รายละเอียดเท่านั้นบนแกนนี้ " },
        { "NoAdditionalObj", "ไม่อนุญาตให้เพิ่มออบเจ็กต์เพิ่มเติมบนแกนของบล็อคโดยอาศัยรูปร่างของบล็อค" },
        { "DoubleSideAttachment", "อีลิเมนต์รายงานนี้ไม่สามารถมีสิ่งที่แนบสองด้านได้" },
        { "CellRemoved", "เอาเซลล์ตารางออกจากตารางแล้ว" },
        { "EmptyQuery", "ไม่อนุญาตให้รันการสืบค้นที่ว่างเปล่า" },
        { "CannotDeleteLastDP", "ไม่สามารถลบตัวให้บริการข้อมูลล่าสุดได้" },
        { "DPNameExists", "มีตัวให้บริการข้อมูลที่มีชื่อที่กำหนดไว้แล้ว" },
        { "UncompatibleCombinedQueries", "มีออบเจ็กต์ผลลัพธ์ที่ไม่เข้ากันในการสืบค้นรวม" },
        { "AreCombinedQueries", "ไม่สามารถใช้ DataProvider.getQuery() เพื่อเรียกใช้การสืบค้นรวมได้" },
        { "NotEnoughDSObjects", "ออบเจ็กต์ของแหล่งข้อมูลไม่เพียงพอที่จะเอานิพจน์ออก" },
        { "DSObjectNameExists", "ไม่สามารถสร้างลิงค์ มีลิงค์ชื่อนี้อยู่แล้ว ({0})" },
        { "OutOfRangeWhileUpdting", "ไม่สามารถอัปเดต CustomSortLov ที่มีลิสต์ค่าใหม่ซึ่งใหญ่เกินกว่าขนาดที่รองรับได้" },
        { "OutOfRangeWhileCreating", "ไม่สามารถสร้าง CustomSortLov ได้หากขนาด LOV ของ Report Expression เกินขนาดที่ CustomSortLov รองรับได้" },
        { "OutOfRangeWhileEditing", "ไม่สามารถแก้ไข CustomSortLov ได้หากขนาด LOV ของ Report Expression เกินขนาดที่ CustomSortLov รองรับได้" },
        { "SessionInitFail", "SDK - การเตรียมใช้งานเซสชันเซิร์ฟเวอร์ล้มเหลว" },
        { "UnableToLoadSessionTypeProperties", "ไม่สามารถโหลดไฟล์ sessiontype.properties" },
        { "SessionTimeOut", "เซสชัน Web Intelligence ของคุณใช้งานไม่ได้อีกต่อไป" },
        { "CouldNotWriteStream", "ไม่สามารถเขียนสตรีมเอาต์พุตได้ โปรดติดต่อผู้ดูแลระบบของคุณ" },
        { "EngineTransformer", "SDK - การเรียกใช้ XML TRANSFORMER ล้มเหลว" },
        { "ConfigTempFail", "ไม่สามารถเรียกใช้ไดเรคทอรี temp จากไฟล์ webi.properties ได้ โปรดติดต่อผู้ดูแลระบบของคุณ" },
        { "DPResultFail", "SDK - การเรียกใช้ผลลัพธ์ของ DP ล้มเหลว" },
        { "DrillSerialize", "SDK - การซีเรียลไลซ์ XML เพื่อการดูข้อมูลล้มเหลว" },
        { "DrillXml", "SDK - การสร้าง XML Factory ล้มเหลว" },
        { "EngineTranslet", "SDK - การสร้างอินสแตนซ์ translet ล้มเหลว" },
        { "StorageCreateFail", "SDK - การสร้างไฟล์พื้นที่จัดเก็บจากไดเรคทอรีชั่วคราวล้มเหลว" },
        { "ViewParser", "SDK - การเรียกใช้  ID โปรแกรมแยกวิเคราะห์ XML ล้มเหลว" },
        { "ViewTransform", "SDK - การแปลง XML เป็น HTML ล้มเหลว" },
        { "OutOfMemory", "ไม่สามารถเรียกใช้เนื้อหาได้เนื่องจากหน่วยความจำไม่เพียงพอ โปรดติดต่อผู้ดูแลระบบของคุณ" },
        { "RecordsetCacheError", "เกิดข้อผิดพลาดขณะเข้าถึงไฟล์แคช" },
        { "InvalidPromptOperation", "ส่งสัญญาณการดำเนินการที่ไม่ถูกต้องโดยใช้พร้อมท์" },
        { "InvalidComparisonOperator", "ค่าของตัวดำเนินการเปรียบเทียบควรเป็น ค่าใดก็ได้" },
        { "DifferentPaddingValues", "ค่าอื่นๆ สำหรับระยะห่างจากขอบที่ร้องขอ (บน/ล่าง หรือ ซ้าย/ขวา)" },
        { "AlerterIDInvalid", "ID ตัวอเลิตไม่ถูกต้อง" },
        { "InvalidVariableQualification", "คุณสมบัติตัวแปรไม่ถูกต้อง: {0}" },
        { "FormulaAsVariableDimension", "ไม่สามารถสร้างตัวแปรที่มีสูตรตามไดเมนชันที่เกี่ยวข้อง: {0}" },
        { "VariableDimensionNotDimension", "ไม่ใช่ไดเมนชัน: {0}" },
        { "VariableNameExists", "ชื่อตัวแปรถูกใช้แล้ว: {0}" },
        { "RecordSetIsClosed", "ปิดชุดเรคคอร์ดแล้ว" },
        { "SectionHeaderName", "ส่วน:" },
        { "FormulaOnDocFilter", "ไม่สามารถสร้างฟิลเตอร์เอกสารในสูตร" },
        { "CouldNotHandleReportElementCopy", "ไม่สามารถคัดลอกอีลิเมนต์รายงานในที่จัดเก็บนี้" },
        { "Block", "บล็อค"},
        { "Cell", "เซลล์"},
        { "InvalidServerProtocolVersion", "เวอร์ชันของเซิร์ฟเวอร์เข้ากันไม่ได้กับเวอร์ชันของไคลเอนต์ โปรดติดต่อผู้ดูแลระบบ BusinessObjects ของคุณ"},
        { "CountLabel", "จำนวน:"}, 
        { "MinLabel", "ต่ำสุด:"},
        { "MaxLabel", "สูงสุด:"}, 
        { "SumLabel", "ผลรวม:"},
        { "TotalLabel", "ยอดรวม:"},
        { "PercentLabel", "เปอร์เซ็นต์:"}, 
        { "AverageLabel", "ค่าเฉลี่ย:"},
        { "PercentHeader", "เปอร์เซ็นต์"},
		{ "UnableFetchInRandomOrder", "การสืบค้นรวมไม่สามารถเข้ากันได้กับโหมดการดึงข้อมูลในลำดับแบบสุ่ม" },
		{ "InavalidPathIndex",  "พาธไม่ถูกต้อง: ดัชนี={0} ขนาด={1}" },
		{ "MapPath", "SDK - พาธของการแมปรายงานไม่ถูกต้อง" },
		{ "SamplingIncompatibleWithCombinedQuery", "การสืบค้นรวมไม่สามารถเข้ากันได้กับโหมดตัวอย่างที่เปิดใช้งาน" },
        { "OutRowColumnAttachment", "ไม่อนุญาตให้แนบอีลิเมนต์ที่มีค่าของแถวหรือคอลัมน์อื่น" },
        { "BreakNotFoundInTable", "ไม่ได้กำหนดตัวแบ่งในตารางปัจจุบัน" },
        { "InvalidResourceStream", "ไม่สามารถอ่าน {0}ไบต์จากสตรีมที่ระบุได้" },
        { "AlerterNotInDictionary", "ไม่ได้กำหนดตัวอเลิตในเอกสารปัจจุบัน" },
        { "IllegalTrackDataChangeState", "โหมดติดตามการเปลี่ยนแปลงข้อมูลควรใช้งานอยู่เมื่อดำเนินการติดตามการเปลี่ยนแปลงข้อมูล" },
        { "RestrictionViolation", "นิพจน์ที่ระบุละเมิดข้อจำกัดของพื้นที่แสดงข้อใดข้อหนึ่ง" },
        { "VisualizationFramework", "เกิดข้อยกเว้นในเฟรมเวิร์กการแสดงผล" },
        { "NoAxisForFeed", "ไม่พบแกนของพื้นที่แสดงที่ระบุ" },
        { "RenderSampleVisualization", "เฟรมเวิร์กการแสดงผลไม่สามารถแสดงตัวอย่างได้" },
        { "IllegalDrillState", "โหมดดูข้อมูลควรใช้งานอยู่เมื่อดำเนินการดูข้อมูล" },
        { "ReportTitle", "ชื่อรายงาน" },
        { "ReportName", "รายงาน" },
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
        { "PredefinedPageFormat_JAPANESE_ENVELOPE_CHOU_3", "Japanese chou 3" }, 
        { "PredefinedPageFormat_JAPANESE_ENVELOPE_CHOU_4", "Japanese chou 4" }, 
        { "PredefinedPageFormat_LEDGER_TABLOID", "Ledger tabloid" }, 
        { "PredefinedPageFormat_LEGAL", "Legal" },
        { "GradientOrientation_HORIZONTAL", "แนวนอน" },
        { "GradientOrientation_HORIZONTAL_INVERSE", "กลับหัวในแนวนอน" },
        { "GradientOrientation_VERTICAL", "แนวตั้ง" },
        { "GradientOrientation_VERTICAL_INVERSE", "กลับหัวในแนวตั้ง" },
        { "GradientOrientation_DIAGONAL_UP", "แนวทแยงมุมขึ้น" },
        { "GradientOrientation_DIAGONAL_UP_INVERSE", "กลับหัวในแนวทแยงมุมขึ้น" },
        { "GradientOrientation_DIAGONAL_DOWN", "แนวทแยงมุมลง" },
        { "GradientOrientation_DIAGONAL_DOWN_INVERSE", "กลับหัวในแนวทแยงมุมลง" },
        { "InvalidDrillAction", "ไม่สามารถดำเนินการดูข้อมูลได้ คำสั่งการดำเนินการดูข้อมูลไม่ถูกต้อง" },
        { "CannotPerformDrillAction", "ไม่สามารถดำเนินการดูข้อมูลได้ พารามิเตอร์หายไปจากบริบทหรือพร้อมท์" },
        { "Alerter", "ตัวอเลิต" },
        { "InvalidReportPartReference", "ไม่สามารถดึงข้อมูลส่วนรายงานที่ร้องขอ การอ้างอิงส่วนรายงานไม่ถูกต้องหรือไม่มีข้อมูลที่สอดคล้องกันอีกต่อไป" },
        { "NoCssException", "ไม่พบ .CSS ที่ลงทะเบียนไว้สำหรับเอกสารนี้" },
        { "SameCssException", "เอกสารปัจจุบันมีการใช้ .CSS ที่เลือกอยู่แล้ว" },
        { "InvalidFormulaException", "ไม่สามารถแยกวิเคราะห์ {0} สูตร {1}" }
    };
}
