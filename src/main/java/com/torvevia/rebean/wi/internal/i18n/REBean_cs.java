package com.torvevia.rebean.wi.internal.i18n;

/**
 * Extends REBean and replaces only getContents, adding no state beyond the static table. Looking
 * up a key, and what happens when a key is absent from this table, come from REBean. A new message
 * therefore only reaches a caller if its row uses exactly the key string that caller asks for,
 * spelling and case included.
 */
public class REBean_cs extends REBean {

	/**
	 * Every row is a two-element array with the key first and the text second. Some texts carry
	 * numbered placeholders, such as "{0}: {1}" under ArgumentExceptionPattern or "index={0},
	 * velikost={1}" under InavalidPathIndex, in java.text.MessageFormat syntax, where the number
	 * picks the argument by position. In that syntax a doubled apostrophe, as in "Report
	 * Expression''s", yields one apostrophe, while a single one would open a quoted run and keep
	 * any later placeholder from being filled. Keys starting with PredefinedPageFormat_ or
	 * GradientOrientation_ end in a constant-style suffix, so PredefinedPageFormat_A4 maps to
	 * "A4". Being static final, the reference cannot be reassigned, but the rows are ordinary
	 * mutable arrays.
	 */
	static final private Object[][] CONTENTS = { { "InvalidSectionPathFormat",
			"Form\u00e1t cesty odd\u00edlu je neplatn\u00fd." },
			{ "InvalidSectionPath", "Cesta odd\u00edlu je neplatn\u00e1." },

			{ "InvalidArray",
					"Pole je v tomto kontextu neplatn\u00e9." },
			{ "InvalidLovType",
					"Argument LovType je v tomto kontextu neplatn\u00fd." },
			{ "InvalidBatchSize",
					"Velikost d\u00e1vky nem\u016f\u017ee b\u00fdt z\u00e1porn\u00e1 nebo rovn\u00e1 nule." },
			{
					"InvalidOutputFormatType",
					"Argument OutputFormatType je v tomto kontextu neplatn\u00fd." },
			{
					"XmlWriteException",
					"Vytvo\u0159en\u00ed zpr\u00e1vy za \u00fa\u010delem odesl\u00e1n\u00ed na server Web Intelligence se nezda\u0159ilo. Obra\u0165te se na spr\u00e1vce." },
			{
					"ServerCommException",
					"Vol\u00e1n\u00ed serveru Web Intelligence se nezda\u0159ilo. Obra\u0165te se na spr\u00e1vce." },
			{
					"ClassLoadError",
					"Povinnou komponentu nelze na\u010d\u00edst. Obra\u0165te se na spr\u00e1vce." },
			{
					"ServerXmlInvalid",
					"Server Web Intelligence vr\u00e1til neplatn\u00e9 XML. Obra\u0165te se na spr\u00e1vce." },
			{
					"StorageGetFromFail",
					"P\u0159i z\u00edsk\u00e1v\u00e1n\u00ed dokumentu z tokenu \u00falo\u017ei\u0161t\u011b nastala chyba." },
			{ "StorageGetFromObsolete",
					"S p\u0159edan\u00fdm zastaral\u00fdm tokenem ne\u0161lo z\u00edskat dokument." },
			{ "StorageGetFromMalformed",
					"S p\u0159edan\u00fdm po\u0161kozen\u00fdm tokenem ne\u0161lo z\u00edskat dokument." },
			{ "StorageGetFail",
					"SDK - nepoda\u0159ilo se z\u00edskat v\u00fdstupn\u00ed soubor dokumentu." },
			{
					"CouldNotReachServer",
					"Server Web Intelligence je nedostupn\u00fd. Obra\u0165te se na spr\u00e1vce." },

			{ "ArgumentExceptionPattern", "{0}: {1}" },
			{ "ArgumentOutOfRange", "Argument je mimo rozsah." },

			{ "UserInputForPrompt",
					"Pro v\u00fdzvu v dotazu je po\u017eadov\u00e1n u\u017eivatelsk\u00fd vstup" },
			{ "UserInputForContext",
					"Pro v\u00fdb\u011br kontextu universa pro dotaz je po\u017eadov\u00e1n u\u017eivatelsk\u00fd vstup." },
			{ "TooManyOperands",
					"Pro sou\u010dasn\u00fd oper\u00e1tor je p\u0159\u00edli\u0161 mnoho vstupn\u00edch \u010d\u00edsel." },
			{ "NotEnoughOperands",
					"Pro sou\u010dasn\u00fd oper\u00e1tor nen\u00ed dostatek vstupn\u00edch \u010d\u00edsel." },

			{ "FltrNoPrompts",
					"V\u00fdzvy nejsou mo\u017en\u00e9 na filtrech vytvo\u0159en\u00fdch na \u00farovni sestav." },
			{
					"FltrNoPrecondOperand",
					"V p\u0159eddefinovan\u00fdch podm\u00ednk\u00e1ch nelze upravovat oper\u00e1tory a vstupn\u00ed \u010d\u00edsla." },
			{ "NoFcOperand", "Chyb\u00ed FilterConditionOperand." },
			{ "LikeOperatorOnNonText",
					"Oper\u00e1tory LIKE a NOT_LIKE jsou povoleny pouze na objektech ObjectType.TEXT." },
			{ "IllegalOperatorOnDocFilter",
					"Zadan\u00fd oper\u00e1tor nem\u016f\u017ee b\u00fdt pou\u017eit na filtr dokumentu." },

			{
					"UnableToAttachALov",
					"K v\u00fdzv\u00e1m nelze p\u0159ipojit LOV, jeho\u017e sdru\u017een\u00fd zdrojov\u00fd objekt nem\u00e1 LOV." },
			{ "IncompatibleObjsComparison",
					"Ve filtru porovn\u00e1vac\u00edch podm\u00ednek jsou nekompatibiln\u00ed objekty zdroj\u016f dat." },

			{ "ObjectNameMask", "=????" },
			{ "ExprNotInAxis", "V\u00fdraz nen\u00ed na ose." },
			{ "OnlyMeasureObj",
					"Na t\u00e9to ose jsou povoleny pouze objekty ukazatel\u016f." },
			{ "MeasureInSection", "Odd\u00edl nelze zalo\u017eit na ukazateli." },
			{ "TwoExprInSection",
					"Do osy sekce nelze p\u0159idat v\u00edce ne\u017e jeden v\u00fdraz." },
			{ "CircularAttachment", "Cyklick\u00e1 p\u0159\u00edloha je zak\u00e1z\u00e1na." },
			{ "ExprNotInCell", "V\u00fdraz se li\u0161\u00ed od v\u00fdrazu bu\u0148ky tabulky." },
			{
					"AttachDifferentContainer",
					"Nelze se p\u0159ipojit na prvky, kter\u00e9 nejsou ve stejn\u00e9m ReportElementContainer." },
			{ "HorAttachmentOnSection",
					"Vytvo\u0159en\u00ed horizont\u00e1ln\u00ed p\u0159\u00edlohy do sekce nen\u00ed povoleno." },
			{
					"CannotRemoveBody",
					"Odstran\u011bn\u00ed v\u0161ech \u0159ad a sloupc\u016f z t\u011bla tabulky nen\u00ed povoleno. Alespo\u0148 jedna \u0159ada nebo sloupec musej\u00ed z\u016fstat zachov\u00e1ny." },
			{ "OnlyDimensionObj",
					"Na t\u00e9to ose jsou povoleny pouze objekty dimenze a detailu." },
			{
					"NoAdditionalObj",
					"Na osu bloku, zalo\u017eenou na tvarov\u00e9m bloku nen\u00ed povoleno p\u0159id\u00e1vat dal\u0161\u00ed objekty." },
			{ "DoubleSideAttachment",
					"Tento prvek sestavy nem\u016f\u017ee m\u00edt dvojitou p\u0159\u00edlohu." },
			{ "CellRemoved",
					"Bu\u0148ka tabulky byla odstran\u011bna z tabulky." },
			{ "EmptyQuery",
					"Spou\u0161ten\u00ed pr\u00e1zdn\u00e9ho dotazu nen\u00ed dovoleno." },
			{ "CannotDeleteLastDP",
					"Nelze odstranit posledn\u00edho poskytovatele dat." },
			{ "DPNameExists",
					"Poskytovatel dat s udan\u00fdm jm\u00e9nem ji\u017e existuje." },
			{
					"UncompatibleCombinedQueries",
					"V kombinovan\u00fdch dotazech jsou nekompatibiln\u00ed v\u00fdsledkov\u00e9 objekty." },
			{
					"AreCombinedQueries",
					"Pro vytvo\u0159en\u00ed kombinovan\u00fdch dotaz\u016f nelze pou\u017e\u00edt funkci DataProvider.getQuery()." },
			{ "NotEnoughDSObjects",
					"K odstran\u011bn\u00ed v\u00fdrazu nen\u00ed dostatek objekt\u016f zdroje dat." },
			{ "DSObjectNameExists",
					"Odkaz nelze vytvo\u0159it. Odkaz s n\u00e1zvem ({0}) ji\u017e existuje." },

			{
					"OutOfRangeWhileUpdting",
					"CustomSortLov nelze aktualizovat nov\u00fdm seznamem hodnot v\u011bt\u0161\u00edm, ne\u017e je velikost podporovan\u00e1 CustomSortLov." },
			{
					"OutOfRangeWhileCreating",
					"Je-li velikost Report Expression''s LOV v\u011bt\u0161\u00ed ne\u017e podporovan\u00e1 velikost CustomSortLov, nelze vytvo\u0159it CustomSortLov." },
			{
					"OutOfRangeWhileEditing",
					"Je-li velikost Report Expression''s LOV v\u011bt\u0161\u00ed ne\u017e podporovan\u00e1 velikost CustomSortLov, nelze CustomSortLov editovat." },

			{
					"SessionInitFail",
					"SDK - nepoda\u0159ilo se inicializovat serverovou seanci." },
			{ "UnableToLoadSessionTypeProperties",
					"Nelze na\u010d\u00edst soubor sessiontype.properties." },
			{ "SessionTimeOut", "Va\u0161e seance Webov\u00e9 inteligence ji\u017e nen\u00ed platn\u00e1." },
			{
					"CouldNotWriteStream",
					"Do v\u00fdstupn\u00edho datov\u00e9ho proudu nelze zapisovat. Obra\u0165te se na spr\u00e1vce." },
			{ "EngineTransformer",
					"SDK - Nepoda\u0159ilo se z\u00edskat P\u0158EVAD\u011a\u010c XML." },
			{
					"ConfigTempFail",
					"Na\u010dten\u00ed do\u010dasn\u00e9ho adres\u00e1\u0159e ze souboru webi.properties se nezda\u0159ilo. Obra\u0165te se na spr\u00e1vce." },
			{ "DPResultFail", "SDK - nepoda\u0159ilo se z\u00edskat v\u00fdsledek DP." },
			{ "DrillSerialize",
					"SDK - nepoda\u0159ilo se serializovat XML k drilov\u00e1n\u00ed." },
			{ "DrillXml", "SDK - nepoda\u0159ilo se vytvo\u0159it XML Factory." },
			{ "EngineTranslet",
					"SDK - nepoda\u0159ilo se vytvo\u0159it instanci transletu." },
			{
					"StorageCreateFail",
					"SDK - z do\u010dasn\u00e9ho adres\u00e1\u0159e se nepoda\u0159ilo vytvo\u0159it soubor \u00falo\u017ei\u0161t\u011b." },
			{
					"ViewParser",
					"SDK - nepoda\u0159ilo se z\u00edskat ID analyz\u00e1toru XML." },
			{ "ViewTransform", "SDK - XML nezda\u0159ilo se p\u0159ev\u00e9st na HTML." },
			{
					"OutOfMemory",
					"Obsah nelze na\u010d\u00edst, proto\u017ee nen\u00ed k dispozici dostatek pam\u011bti. Obra\u0165te se na spr\u00e1vce." },
			{
					"RecordsetCacheError",
					"P\u0159i z\u00edsk\u00e1v\u00e1n\u00ed p\u0159\u00edstupu k souboru mezipam\u011bti se vyskytly chyby." },
			{
					"InvalidPromptOperation",
					"Signalizuje neplatnou operaci s v\u00fdzvami." },
			{
					"InvalidComparisonOperator",
					"Oper\u00e1tor pro hodnotu porovn\u00e1n\u00ed mus\u00ed b\u00fdt ANY." },
			{
					"DifferentPaddingValues",
					"Pro po\u017eadovan\u00fd vnit\u0159n\u00ed okraj (horn\u00ed/doln\u00ed nebo lev\u00fd/prav\u00fd)." },
			{ "AlerterIDInvalid", "Identifik\u00e1tor v\u00fdstrah nen\u00ed platn\u00fd." },

			{ "InvalidVariableQualification",
					"Neplatn\u00e1 kvalifikace prom\u011bnn\u00e9: {0}." },
			{
					"FormulaAsVariableDimension",
					"Nelze vytvo\u0159it prom\u011bnnou se vzorcem jako p\u0159idru\u017eenou dimenzi: {0}." },
			{ "VariableDimensionNotDimension", "Nen\u00ed dimenze: {0}." },
			{ "VariableNameExists",
					"N\u00e1zev prom\u011bnn\u00e9 ji\u017e existuje: {0}." },
			{ "RecordSetIsClosed",
					"Sada z\u00e1znam\u016f je uzav\u0159ena." },

			{ "SectionHeaderName",
					"Odd\u00edl:" },
			{ "FormulaOnDocFilter",
					"U vzorce nelze vytvo\u0159it filtr dokument\u016f." },
			{
					"CouldNotHandleReportElementCopy",
					"Nelze zkop\u00edrovat prvek sestavy v tomto z\u00e1sobn\u00edku." },
			{ "Block", "Blok" },
			{ "Cell", "Bu\u0148ka" },

			{
					"InvalidServerProtocolVersion",
					"Verze serveru nen\u00ed kompatibiln\u00ed s touto verz\u00ed klienta. Obra\u0165te se na spr\u00e1vce syst\u00e9mu BusinessObjects." },

			/* For aggregate */
			{ "CountLabel", "Po\u010det:" },
			{ "MinLabel", "Minimum:" },
			{ "MaxLabel", "Maximum:" },
			{ "SumLabel", "Sou\u010det:" },
			{ "TotalLabel", "Sou\u010det:" },
			{ "PercentLabel", "Procento:" },
			{ "AverageLabel", "Pr\u016fm\u011br:" },
			{ "PercentHeader", "Procenta" },
			{
					"UnableFetchInRandomOrder",
					"Kombinovan\u00e9 dotazy nejsou kompatibiln\u00ed s re\u017eimem \u010dten\u00ed v n\u00e1hodn\u00e9m po\u0159ad\u00ed." },
			{ "InavalidPathIndex",
					"Neplatn\u00e1 cesta: index={0}, velikost={1}." },
			{ "MapPath",
					"SDK - neplatn\u00e1 cesta pro mapov\u00e1n\u00ed sestavy" },
			{
					"SamplingIncompatibleWithCombinedQuery",
					"Kombinovan\u00e9 dotazy nejsou kompatibiln\u00ed s aktivovan\u00fdm re\u017eimem vzorkov\u00e1n\u00ed." },
			{
					"OutRowColumnAttachment",
					"P\u0159ipojov\u00e1n\u00ed k prvku s odli\u0161n\u00fdmi hodnotami \u0159\u00e1dky nebo sloupce nen\u00ed povoleno." },
			{ "BreakNotFoundInTable",
					"U aktu\u00e1ln\u00ed tabulky nen\u00ed definov\u00e1n parametr Break." },
			{ "InvalidResourceStream",
					"Ze zadan\u00e9ho proudu se nepoda\u0159ilo p\u0159e\u010d\u00edst {0} bajt\u016f." },
			{ "AlerterNotInDictionary",
					"V aktu\u00e1ln\u00edm dokumentu nejsou definov\u00e1ny v\u00fdstrahy." },

			{
					"IllegalTrackDataChangeState",
					"Re\u017eim sledov\u00e1n\u00ed zm\u011bny dat mus\u00ed b\u00fdt aktivn\u00ed, pokud chcete prov\u00e9st akci sledov\u00e1n\u00ed zm\u011bny dat." },
			/* For the VisualizationFramework */
			{ "RestrictionViolation",
					"Zadan\u00fd v\u00fdraz poru\u0161uje jedno z omezen\u00ed kan\u00e1lu." },
			{ "VisualizationFramework",
					"V rozhran\u00ed zobrazen\u00ed se vyskytla v\u00fdjimka." },
			{ "NoAxisForFeed",
					"Pro dan\u00fd kan\u00e1l nelze naj\u00edt osu." },
			{ "RenderSampleVisualization",
					"Rozhran\u00ed zobrazen\u00ed nem\u016f\u017ee vykreslit vzorkov\u00e1n\u00ed." },
			{ "IllegalDrillState",
					"K proveden\u00ed akc\u00ed drilov\u00e1n\u00ed je nutn\u00e9 aktivovat re\u017eim drilov\u00e1n\u00ed." },
			{ "ReportTitle",
					"N\u00e1zev sestavy" },
			{ "ReportName", "Sestava" },
			{ "PredefinedPageFormat_A4", "A4" },
			{ "PredefinedPageFormat_A3", "A3" },
			{ "PredefinedPageFormat_A2", "A2" },
			{ "PredefinedPageFormat_A1", "A1" },
			{ "PredefinedPageFormat_A0", "A0" },
			{ "PredefinedPageFormat_LETTER", "Letter" },
			{ "PredefinedPageFormat_SIX_3_4_ENVELOPE",
					"Ob\u00e1lka \u010d. 6 (3/4)" },
			{ "PredefinedPageFormat_A5", "A5" },
			{ "PredefinedPageFormat_A6", "A6" },
			{ "PredefinedPageFormat_B4", "B4" },
			{
					"PredefinedPageFormat_B4_JIS",
					"B4 JIS (Japanese Industrial Standards)" },
			{ "PredefinedPageFormat_B5", "B5" },

			{
					"PredefinedPageFormat_B5_JIS",
					"B5 JIS (Japanese Industrial Standards)" },
			{ "PredefinedPageFormat_ENVELOPE_9",
					"Ob\u00e1lka \u010d. 9" },
			{ "PredefinedPageFormat_ENVELOPE_C5",
					"Ob\u00e1lka C5" },
			{ "PredefinedPageFormat_ENVELOPE_C6",
					"Ob\u00e1lka C6" },
			{ "PredefinedPageFormat_ENVELOPE_DL",
					"Ob\u00e1lka DL" },
			{ "PredefinedPageFormat_EXECUTIVE", "Executive" },
			{ "PredefinedPageFormat_GERMAN_LEGAL_FANFOLD",
					"German legal fanfold" },
			{
					"PredefinedPageFormat_GERMAN_STD_FANFOLD",
					"German standard fanfold" },
			{ "PredefinedPageFormat_JAPANESE_ENVELOPE_CHOU_3",
					"Japanese chou 3" },
			{ "PredefinedPageFormat_JAPANESE_ENVELOPE_CHOU_4",
					"Japanese chou 4" },
			{ "PredefinedPageFormat_LEDGER_TABLOID", "Ledger tabloid" },
			{ "PredefinedPageFormat_LEGAL", "Legal" },
			// --- done with the predefined pages formats ---

			/* GradientOrientation */
			{ "GradientOrientation_HORIZONTAL", "Vodorovn\u011b" },
			{ "GradientOrientation_HORIZONTAL_INVERSE",
					"Vodorovn\u00e1 invertovan\u00e1 orientace" },
			{ "GradientOrientation_VERTICAL", "Svisle" },
			{ "GradientOrientation_VERTICAL_INVERSE",
					"Svisl\u00e1 invertovan\u00e1 orientace" },
			{
					"GradientOrientation_DIAGONAL_UP",
					"Diagon\u00e1ln\u00ed orientace sm\u011brem nahoru" },
			{ "GradientOrientation_DIAGONAL_UP_INVERSE",
					"Diagon\u00e1ln\u00ed invertovan\u00e1 orientace sm\u011brem nahoru" },
			{
					"GradientOrientation_DIAGONAL_DOWN",
					"Diagon\u00e1ln\u00ed orientace sm\u011brem dol\u016f" },
			{ "GradientOrientation_DIAGONAL_DOWN_INVERSE",
					"Diagon\u00e1ln\u00ed invertovan\u00e1 orientace sm\u011brem dol\u016f" },

			{
					"InvalidDrillAction",
					"Akci drilov\u00e1n\u00ed nelze prov\u00e9st, proto\u017ee byl zad\u00e1n nespr\u00e1vn\u00fd p\u0159\u00edkaz pro akci drilov\u00e1n\u00ed." },
			{
					"CannotPerformDrillAction",
					"Akci drilov\u00e1n\u00ed nelze prov\u00e9st. V kontextu nebo v\u00fdzv\u00e1ch chyb\u00ed parametry." },

			{ "Alerter", "V\u00fdstrahy" },
			{
					"InvalidReportPartReference",
					"Po\u017eadovan\u00e9 sou\u010d\u00e1sti sestavy nelze na\u010d\u00edst. Odkazy na sou\u010d\u00e1st sestavy nejsou platn\u00e9, nebo odpov\u00eddaj\u00edc\u00ed data ji\u017e neexistuj\u00ed." },
			{ "NoCssException",
					"Pro tento dokument nebyla nalezena \u017e\u00e1dn\u00e1 zaregistrovan\u00e1 \u0161ablona CSS." },
			{ "SameCssException",
					"Vybran\u00e1 \u0161ablona CSS je ji\u017e aktu\u00e1ln\u00edm dokumentem pou\u017e\u00edv\u00e1na." },

			{ "InvalidFormulaException",
					"Nelze analyzovat vzorec {0}: {1}." }
	};

	/**
	 * Returns the content.
	 */
	@Override
	public Object[][] getContents() {
		// Returns the static table itself rather than a copy, so every call yields the same array
		// object and no rows are rebuilt. Because the rows are shared by all callers, code reading
		// them must treat them as read-only: an element changed through one returned reference
		// would show up in every later call.
		return CONTENTS;
	}
}
