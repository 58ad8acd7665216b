/*
 * Supplies Arabic text for a fixed set of string keys as a two-column table, which the class hands
 * out through its getContents override. The table is one static array built when the class is
 * initialized, and every call to getContents returns that same array. The entries cover error
 * messages, summary labels such as count, sum and average, page-format names and gradient
 * orientation names. Some values carry numbered placeholders such as {0} and {1}. No other state
 * is kept, and no call order is needed beyond class initialization.
 */
package com.torvevia.rebean.wi.internal.i18n;

/**
 * The _ar suffix follows the java.util.ResourceBundle convention of appending a language code to a
 * base name. The class declares no behavior of its own beyond the table: it overrides only
 * getContents from REBean, so everything else it does comes from that superclass.
 */
public class REBean_ar extends REBean {

	/**
	 * Returns rows in the Object[][] shape that java.util.ListResourceBundle's getContents uses.
	 * Each inner array holds exactly two elements, with the String key at index 0 and its value at
	 * index 1. The method does no work beyond handing back the prebuilt table, so its cost is
	 * constant and it has no side effects.
	 */
	@Override
	public Object[][] getContents() {
		// The static array is returned directly, so repeated calls yield the identical reference
		// rather than a rebuilt table. CONTENTS is declared textually after this method, but it
		// already holds its value here. Static initializers run when the class is initialized, and
		// that happens before any instance method can be called.
		return CONTENTS;
	}

	/**
	 * Each row pairs an ASCII key with its Arabic text, and a bundle lookup matches the key string
	 * exactly, so a key must keep its exact spelling even when its text is retranslated.
	 * Placeholders follow java.text.MessageFormat numbering: for InavalidPathIndex, arguments 3
	 * and 2 would give text reading index=3, size=2, so a translation must keep {0} and {1} with
	 * the same numbers. Surrounding characters are part of each value: the section header text
	 * ends in a space, and the summary labels end in a colon. Several page-format names are kept
	 * in English or as plain codes such as A4.
	 */
	private static final Object[][] CONTENTS = {{ "InvalidSectionPathFormat"
, "تنسيق مسار القسم غير صالح." }
,{ "InvalidSectionPath"
, "مسار القسم غير صالح." }
,{ "InvalidArray"
, "الصفيف غير صالح في هذا السياق." }
,{ "InvalidLovType"
, "الوسيطة LovType (نوع قائمة القيم) غير صالحة في هذا السياق." }
,{ "InvalidBatchSize"
, "لا يمكن أن يكون حجم الدُفعة قيمة سالبة أو يساوي صفرًا." }
,{ "InvalidOutputFormatType"
, "الوسيطة OutputFormatType (نوع تنسيق المخرجات) غير صالحة في هذا السياق." }
,{ "XmlWriteException"
, "فشل إنشاء رسالة لإرسالها إلى خادم Web Intelligence. يُرجى الاتصال بالمسؤول لديك." }
,{ "ServerCommException"
, "فشل استدعاء خادم Web Intelligence. يرجى الاتصال بالمسؤول لديك." }
,{ "ClassLoadError"
, "تعذر تحميل مكوّن مطلوب. يُرجى الاتصال بالمسؤول لديك." }
,{ "ServerXmlInvalid"
, "أرجع خادم Web Intelligence ملف XML غير صالح. يُرجى الاتصال بالمسؤول لديك." }
,{ "StorageGetFromFail"
, "حدث خطأ أثناء استرجاع المستند من الرمز المميز للتخزين." }
,{ "StorageGetFromObsolete"
, "تعذر استرجاع المستند الذي يحتوي على الرمز المميز القديم المُرَر." }
,{ "StorageGetFromMalformed"
, "تعذر استرجاع المستند الذي يحتوي على الرمز المميز المُرَر الذي تم تكوينه بشكل غير صحيح." }
,{ "StorageGetFail"
, "مجموعة تطوير البرامج - فشل الحصول على ملف مخرجات المستند." }
,{ "CouldNotReachServer"
, "تعذر الوصول إلى خادم Web Intelligence. يُرجى الاتصال بالمسؤول." }
,{ "ArgumentExceptionPattern"
, "{0}: {1}" }
,{ "ArgumentOutOfRange"
, "الوسيطة خارج النطاق." }
,{ "UserInputForPrompt"
, "مطلوب الإدخال الخاص بالمستخدم لطلب فوري في الاستعلام." }
,{ "UserInputForContext"
, "مطلوب الإدخال الخاص بالمستخدم لتحديد سياق نطاق شامل للاستعلام." }
,{ "TooManyOperands"
, "توجد مُعاملات أكثر من اللازم للمشغِل الحالي." }
,{ "NotEnoughOperands"
, "لا توجد مُعاملات كافية للمشغِل الحالي." }
,{ "FltrNoPrompts"
, "الطلبات الفورية غير ممكنة على عوامل التصفية التي تم إنشاؤها في مستوى التقارير." }
,{ "FltrNoPrecondOperand"
, "لا يمكنك تعديل المشغِلات والمُعاملات في الشروط المحدَدة مسبقًا." }
,{ "NoFcOperand"
, "FilterConditionOperand (معامل شرط عامل التصفية) غير موجود." }
,{ "LikeOperatorOnNonText"
, "يُسمح بالمشغلين LIKE وNOT_LIKE فقط في كائنات ObjectType.TEXT." }
,{ "IllegalOperatorOnDocFilter"
, "لا يمكن تطبيق المشغِل المحدد على عامل تصفية المستند." }
,{ "UnableToAttachALov"
, "لا يمكن إرفاق قائمة قيم بالطلب الفوري الذي لا يحتوي الكائن المصدر المقترن الخاص به على قائمة قيم." }
,{ "IncompatibleObjsComparison"
, "توجد كائنات مصادر البيانات غير متوافقة في مقارنة شروط عوامل التصفية." }
,{ "ObjectNameMask"
, "=؟؟؟؟" }
,{ "ExprNotInAxis"
, "التعبير غير موجود في المحور." }
,{ "OnlyMeasureObj"
, "يُسمح بكائنات القياس فقط على هذا المحور." }
,{ "MeasureInSection"
, "لا يمكن إسناد قسم إلى قياس." }
,{ "TwoExprInSection"
, "لا يمكن إضافة أكثر من تعبير واحد إلى محور القسم." }
,{ "CircularAttachment"
, "ممنوع استخدام المرفق الدوري." }
,{ "ExprNotInCell"
, "التعبير مختلف عن تعبير خلية الجدول." }
,{ "AttachDifferentContainer"
, "لا يمكن إجراء إرفاق بالعناصر غير الموجودة في ReportElementContainer (حاوية عناصر التقرير) ذاتها." }
,{ "HorAttachmentOnSection"
, "غير مسموح بإنشاء مرفق أفقي في قسم." }
,{ "CannotRemoveBody"
, "غير مسموح بإزالة كل الصفوف والأعمدة من هيكل الجدول. يجب أن يتبقى صف واحد وعمود واحد على الأقل." }
,{ "OnlyDimensionObj"
, "لا يُسمح إلا بكائنات الأبعاد والتفاصيل على هذا المحور." }
,{ "NoAdditionalObj"
, "لا يُسمح بإضافة كائنات إضافية على محور كتلة استنادًا إلى شكل الكتلة." }
,{ "DoubleSideAttachment"
, "لا يمكن أن يحتوي عنصر التقرير هذا على مرفق مزدوج الجوانب." }
,{ "CellRemoved"
, "تمت إزالة خلية الجدول من جدولها." }
,{ "EmptyQuery"
, "لا يُسمح بتشغيل استعلام فارغ." }
,{ "CannotDeleteLastDP"
, "لا يمكن حذف مزوّد البيانات الأخير." }
,{ "DPNameExists"
, "يوجد بالفعل مزوّد بيانات بالاسم المحدد." }
,{ "UncompatibleCombinedQueries"
, "توجد كائنات نتائج غير متوافقة في الاستعلامات المجمعة." }
,{ "AreCombinedQueries"
, "لا يمكن استخدام DataProvider.getQuery() للحصول على استعلامات مجمعة." }
,{ "NotEnoughDSObjects"
, "لا توجد كائنات مصادر بيانات كافية لإزالة التعبير." }
,{ "DSObjectNameExists"
, "لا يمكن إنشاء ارتباط. يوجد رابط واحد بالفعل بالاسم ({0})." }
,{ "OutOfRangeWhileUpdting"
, "لا يمكن تحديث CustomSortLov (قائمة قيم الترتيب المخصص) بقائمة قيم جديدة أكبر من الحجم المدعوم." }
,{ "OutOfRangeWhileCreating"
, "لا يمكن إنشاء CustomSortLov (قائمة قيم الترتيب المخصص) عندما يكون حجم قائمة القيم الخاص بتعبير التقرير أكبر من حجم CustomSortLov المدعوم." }
,{ "OutOfRangeWhileEditing"
, "لا يمكن تحرير CustomSortLov (قائمة قيم الترتيب المخصص) عندما يكون حجم قائمة القيم الخاص بتعبير التقرير أكبر من حجم CustomSortLov المدعوم." }
,{ "SessionInitFail"
, "مجموعة تطوير البرامج - فشلت تهيئة جلسة الخادم." }
,{ "UnableToLoadSessionTypeProperties"
, "تعذر تحميل الملف sessiontype.properties." }
,{ "SessionTimeOut"
, "لم تعد جلسة Web Intelligence الخاصة بك صالحة." }
,{ "CouldNotWriteStream"
, "تعذرت كتابة تدفق المخرجات. يُرجى الاتصال بالمسؤول." }
,{ "EngineTransformer"
, "مجموعة تطوير البرامج - فشل الحصول على محوّل XML." }
,{ "ConfigTempFail"
, "فشل الحصول على دليل مؤقت من الملف webi.properties. يُرجى الاتصال بالمسؤول." }
,{ "DPResultFail"
, "مجموعة تطوير البرامج - فشل الحصول على نتيجة تخطيط الطلب." }
,{ "DrillSerialize"
, "مجموعة تطوير البرامج - فشل إنشاء تسلسل XML للتنقل." }
,{ "DrillXml"
, "مجموعة تطوير البرامج - فشل إنشاء وحدة XML." }
,{ "EngineTranslet"
, "مجموعة تطوير البرامج - فشل إنشاء نسخة من translet." }
,{ "StorageCreateFail"
, "مجموعة تطوير البرامج - فشل إنشاء ملف تخزين من دليل مؤقت." }
,{ "ViewParser"
, "مجموعة تطوير البرامج - فشل الحصول على معرف محلل XML." }
,{ "ViewTransform"
, "مجموعة تطوير البرامج - فشل تحويل XML إلى HTML." }
,{ "OutOfMemory"
, "تعذر الحصول على المحتوى؛ لا توجد ذاكرة كافية. يُرجى الاتصال بالمسؤول." }
,{ "RecordsetCacheError"
, "حدثت أخطاء أثناء الوصول إلى ملف ذاكرة التخزين المؤقت." }
,{ "InvalidPromptOperation"
, "الإشارة إلى عملية غير صالحة تحتوي على طلبات فورية." }
,{ "InvalidComparisonOperator"
, "يجب أن تكون قيمة مشغِل المقارنة ANY." }
,{ "DifferentPaddingValues"
, "قيم مختلفة للمساحة الفاصلة المطلوبة (لأعلى/لأسفل أو لليسار/لليمين)." }
,{ "AlerterIDInvalid"
, "معرف المنبه غير صالح." }
,{ "InvalidVariableQualification"
, "مؤهل المتغير غير صالح: {0}." }
,{ "FormulaAsVariableDimension"
, "لا يمكن إنشاء متغير باستخدام معادلة كبُعد مقترن: {0}." }
,{ "VariableDimensionNotDimension"
, "ليس بُعدًا: {0}." }
,{ "VariableNameExists"
, "اسم المتغير قيد الاستخدام بالفعل: {0}." }
,{ "RecordSetIsClosed"
, "مجموعة السجلات مغلقة." }
,{ "SectionHeaderName"
, "القسم: " }
,{ "FormulaOnDocFilter"
, "لا يمكن إنشاء عامل تصفية مستند على معادلة." }
,{ "CouldNotHandleReportElementCopy"
, "تعذر نسخ عنصر التقرير في هذه الحاوية." }
,{ "Block"
, "الكتلة" }
,{ "Cell"
, "الخلية" }
,{ "InvalidServerProtocolVersion"
, "إصدار الخادم الخاص بك غير متوافق مع إصدار العميل هذا. يُرجى الاتصال بمسؤول BusinessObjects لديك." }
,{ "CountLabel"
, "العدد:" }
,{ "MinLabel"
, "الحد الأدنى:" }
,{ "MaxLabel"
, "الحد الأقصى:" }
,{ "SumLabel"
, "المجموع:" }
,{ "TotalLabel"
, "الإجمالي:" }
,{ "PercentLabel"
, "النسبة المئوية:" }
,{ "AverageLabel"
, "المتوسط:" }
,{ "PercentHeader"
, "النسبة المئوية" }
,{ "UnableFetchInRandomOrder"
, "الاستعلامات المجمعة غير متوافقة مع نمط إحضار الترتيب العشوائي." }
,{ "InavalidPathIndex"
, "المسار غير صالح: الفهرس={0}، الحجم={1}." }
,{ "MapPath"
, "مجموعة تطوير البرامج - المسار غير صالح لخريطة التقرير" }
,{ "SamplingIncompatibleWithCombinedQuery"
, "الاستعلامات المجمعة غير متوافقة مع نمط أخذ العينات الذي تم تنشيطه." }
,{ "OutRowColumnAttachment"
, "يُحظر الإرفاق بعنصر يحتوي على قيم صفوف أو أعمدة مختلفة." }
,{ "BreakNotFoundInTable"
, "الفاصل غير معرّف في الجدول الحالي." }
,{ "InvalidResourceStream"
, "تعذرت قراءة {0} بايت من التدفق المحدد." }
,{ "AlerterNotInDictionary"
, "المنبه غير محدَد في المستند الحالي." }
,{ "IllegalTrackDataChangeState"
, "يجب أن يكون وضع تتبع تغير البيانات نشطًا لتنفيذ إجراء تتبع تغير البيانات." }
,{ "RestrictionViolation"
, "ينتهك التعبير المزوَد أحد قيود التغذية." }
,{ "VisualizationFramework"
, "حدث استثناء في إطار عمل التمثيل المرئي." }
,{ "NoAxisForFeed"
, "لا يمكن العثور على محور للتغذية المحددة." }
,{ "RenderSampleVisualization"
, "لا يمكن لإطار عمل التمثيل المرئي أن يعرض العينة." }
,{ "IllegalDrillState"
, "يجب أن يكون وضع التنقل نشطًا لتنفيذ إجراءات التنقل" }
,{ "ReportTitle"
, "عنوان التقرير" }
,{ "ReportName"
, "التقرير" }
,{ "PredefinedPageFormat_A4"
, "A4" }
,{ "PredefinedPageFormat_A3"
, "A3" }
,{ "PredefinedPageFormat_A2"
, "A2" }
,{ "PredefinedPageFormat_A1"
, "A1" }
,{ "PredefinedPageFormat_A0"
, "A0" }
,{ "PredefinedPageFormat_LETTER"
, "Letter" }
,{ "PredefinedPageFormat_SIX_3_4_ENVELOPE"
, "No. Six 3/4 envelope" }
,{ "PredefinedPageFormat_A5"
, "A5" }
,{ "PredefinedPageFormat_A6"
, "A6" }
,{ "PredefinedPageFormat_B4"
, "B4" }
,{ "PredefinedPageFormat_B4_JIS"
, "B4 المعايير الصناعية اليابانية (JIS)" }
,{ "PredefinedPageFormat_B5"
, "B5" }
,{ "PredefinedPageFormat_B5_JIS"
, "B5 المعايير الصناعية اليابانية (JIS)" }
,{ "PredefinedPageFormat_ENVELOPE_9"
, "No. 9 Envelope" }
,{ "PredefinedPageFormat_ENVELOPE_C5"
, "C5 Envelope" }
,{ "PredefinedPageFormat_ENVELOPE_C6"
, "C6 Envelope" }
,{ "PredefinedPageFormat_ENVELOPE_DL"
, "DL Envelope" }
,{ "PredefinedPageFormat_EXECUTIVE"
, "Executive" }
,{ "PredefinedPageFormat_GERMAN_LEGAL_FANFOLD"
, "German legal fanfold" }
,{ "PredefinedPageFormat_GERMAN_STD_FANFOLD"
, "German standard fanfold" }
,{ "PredefinedPageFormat_JAPANESE_ENVELOPE_CHOU_3"
, "Japanese chou 3" }
,{ "PredefinedPageFormat_JAPANESE_ENVELOPE_CHOU_4"
, "Japanese chou 4" }
,{ "PredefinedPageFormat_LEDGER_TABLOID"
, "Ledger tabloid" }
,{ "PredefinedPageFormat_LEGAL"
, "Legal" }
,{ "GradientOrientation_HORIZONTAL"
, "أفقي" }
,{ "GradientOrientation_HORIZONTAL_INVERSE"
, "أفقي معكوس" }
,{ "GradientOrientation_VERTICAL"
, "عمودي" }
,{ "GradientOrientation_VERTICAL_INVERSE"
, "عمودي معكوس" }
,{ "GradientOrientation_DIAGONAL_UP"
, "قطري لأعلى" }
,{ "GradientOrientation_DIAGONAL_UP_INVERSE"
, "قطري لأعلى معكوس" }
,{ "GradientOrientation_DIAGONAL_DOWN"
, "قطري لأسفل" }
,{ "GradientOrientation_DIAGONAL_DOWN_INVERSE"
, "قطري لأسفل معكوس" }
,{ "InvalidDrillAction"
, "لا يمكن تنفيذ إجراء التنقل، أمر إجراء التنقل غير صحيح." }
,{ "CannotPerformDrillAction"
, "لا يمكن تنفيذ إجراء التنقل. هناك معامِلات ناقصة من السياق أو الطلبات الفورية." }
,{ "Alerter"
, "المنبه" }
,{ "InvalidReportPartReference"
, "يتعذر استرجاع أجزاء التقرير المطلوبة. إما أن تكون مراجع أجزاء التقرير غير صالحة، أو أن البيانات المقابلة لم تعد موجودة." }
,{ "NoCssException"
, "لا يمكن العثور على أي صفحات أنماط متتالية مسجلة لهذا المستند." }
,{ "SameCssException"
, "صفحات الأنماط المتتالية المحددة مستخدمة بالفعل بواسطة المستند الحالي." }
,{ "InvalidFormulaException"
, "لا يمكن تحليل معادلة {0} {1}." }
};

}
