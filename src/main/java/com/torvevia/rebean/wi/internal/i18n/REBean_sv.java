/*
 * Supplies the Swedish texts for a fixed set of message keys: error messages about server calls,
 * storage tokens, filters, report layout, drilling, variables and style sheets, plus display
 * labels for aggregates, page formats and gradient directions. All texts live in one static table
 * of key/text rows that is built once when the class is initialized and never changed by this
 * code. The getContents override hands that same table to its caller, so any lookup by key ends up
 * reading these rows.
 */
package com.torvevia.rebean.wi.internal.i18n;

/**
 * Subclass of REBean that adds no behaviour of its own: its only field is the content table, and
 * its only method returns it.
 */
public class REBean_sv extends REBean {

	/**
	 * Each row is a two-element array with the string key first and the Swedish text second. Keys
	 * are matched as exact strings, so respelling a key here alone stops the code that asks for
	 * the old spelling from finding it. Several texts hold placeholders in java.text.MessageFormat
	 * syntax. For example, InavalidPathIndex with the arguments 5 and 3 becomes "Ogiltig sökväg:
	 * index=5, storlek=3.", and ArgumentExceptionPattern with the arguments "X" and "Y" becomes
	 * "X: Y". A single quote added to such a pattern must be doubled, or MessageFormat treats it
	 * as the start of quoted text.
	 */
	static final private Object[][]	CONTENTS	= {

			{ "InvalidSectionPathFormat",
					"Formatet för sökvägen till avsnittet är ogiltigt." },

			{ "InvalidSectionPath",
					"Sökvägen till avsnittet är ogiltig." },

			{ "InvalidArray",
					"Matrisen är ogiltig i den här kontexten." },

			{ "InvalidLovType",
					"Argumentet LovType är ogiltigt i den här kontexten." },

			{ "InvalidBatchSize",
				"Seriestorleken får inte vara negativ eller lika med noll." },
				
						{
							"InvalidOutputFormatType",
							"Argumentet OutputFormatType är ogiltigt i den här kontexten." },				

						{
							"XmlWriteException",
							"Meddelande för överföring till Web Intelligence-servern kunde inte skapas. Kontakta administratören." },

							{
									"ServerCommException",
									"Web Intelligence-servern kunde inte anropas. Kontakta administratören." },
									
										{
											"ClassLoadError",
											"Begärd komponent kunde inte läsas in. Kontakta administratören." },
											
{
												"ServerXmlInvalid",
												"Web Intelligence-servern har returnerat ogiltig XML. Kontakta administratören." },

											{
												"StorageGetFromFail",
												"Ett fel inträffade när dokumentet hämtades från lagrings-token." },

											{
												"StorageGetFromObsolete",
												"Det gick inte att hämta dokumentet med inaktuell token." },

											{
												"StorageGetFromMalformed",
												"Det gick inte att hämta dokumentet med felformaterad token." },

											{
												"StorageGetFail",
												"SDK - det gick inte att hämta utdatafil för dokument." },

											{
												"CouldNotReachServer",
												"Web Intelligence-servern kunde inte nås. Kontakta administratören." },
												
{"ArgumentExceptionPattern", "{0}: {1}"},
{"ArgumentOutOfRange", "Argumentet är utanför intervallet."},
{"UserInputForPrompt", "Indata från användaren krävs för en uppmaning i frågan."},
{"UserInputForContext", "Indata från användaren krävs för att välja en universumkontext för frågan."},
{"TooManyOperands", "Det finns för många operander för den aktuella operatorn."},
{"NotEnoughOperands", "Det finns inte tillräckligt många operander för den aktuella operatorn."},
{"FltrNoPrompts", "Uppmaningar kan inte användas för filter som skapas på rapportnivå."},
{"FltrNoPrecondOperand", "Du kan inte ändra operatorer och operander i fördefinierade villkor."},
{"NoFcOperand", "FilterConditionOperand saknas."},
{"LikeOperatorOnNonText", "Operatorerna LIKE och NOT_LIKE är endast tillåtna för ObjectType.TEXT-objekt."},
{"IllegalOperatorOnDocFilter", "Den angivna operatorn kan inte användas i ett dokumentfilter."},
{"UnableToAttachALov", "Det går inte att ansluta en värdelista till den uppmaning vars tillhörande källobjekt inte har en värdelista."},
{"IncompatibleObjsComparison", "Det finns inkompatibla datakällobjekt i jämförelsen av filtervillkor."},
{"ObjectNameMask", "=????"},
{"ExprNotInAxis", "Uttrycket är inte i en axel."},
{"OnlyMeasureObj", "Endast mätobjekt tillåts på den här axeln."},
{"MeasureInSection", "Det går inte att basera ett avsnitt på ett mått."},
{"TwoExprInSection", "Det går inte att lägga till mer än ett uttryck i ett avsnitts axel."},
{"CircularAttachment", "Cirkelkopplingar är inte tillåtna."},
{"ExprNotInCell", "Uttrycket och tabellcellens uttryck är olika."},
{"AttachDifferentContainer", "Det går inte att koppla till element som inte är i samma ReportElementContainer."},
{"HorAttachmentOnSection", "Det är inte tillåtet att skapa en vågrät koppling till ett avsnitt."},
{"CannotRemoveBody", "Det är inte tillåtet att ta bort alla rader och kolumner från tabelltexten. Minst en rad och en kolumn måste vara kvar."},
{"OnlyDimensionObj", "Endast dimensions- och detaljobjekt är tillåtna på den här axeln."},
{"NoAdditionalObj", "Det går inte att lägga till ytterligare objekt på en blockaxel som baseras på blockformen."},
{"DoubleSideAttachment", "Det här rapportelementet får inte ha en dubbelsidig koppling."},
{"CellRemoved", "Tabellcellen har tagits bort från tabellen."},
{"EmptyQuery", "Det är inte tillåtet att köra en tom fråga."},
{"CannotDeleteLastDP", "Det går inte att ta bort den sista dataprovidern."},
{"DPNameExists", "Det finns redan en dataprovider med det angivna namnet."},
{"UncompatibleCombinedQueries", "Det finns inkompatibla resultatobjekt i de kombinerade frågorna."},
{"AreCombinedQueries", "Det går inte att använda DataProvider.getQuery() för att hämta kombinerade frågor."},
{"NotEnoughDSObjects", "Det finns inte tillräckligt många datakällobjekt för att ta bort uttrycket."},
{"DSObjectNameExists", "Länken kan inte skapas. Det finns redan en länk med namnet ({0})."},
{"OutOfRangeWhileUpdting", "Det går inte att uppdatera CustomSortLov med en ny värdelista som är större än den storlek som stöds."},
{"OutOfRangeWhileCreating", "Det går inte att skapa CustomSortLov när storleken på rapportuttryckets värdelista är större än den storlek som stöds för CustomSortLov."},
{"OutOfRangeWhileEditing", "Det går inte att redigera CustomSortLov när storleken på rapportuttryckets värdelista är större än den storlek som stöds för CustomSortLov."},

{ "SessionInitFail",
		"SDK - det gick inte att initiera serversessionen." },

{ "UnableToLoadSessionTypeProperties",
		"Det går inte att ladda filen sessiontype.properties." },					
					
{ "SessionTimeOut",
		"Din Web Intelligence-session gäller inte längre." },
		
{ "CouldNotWriteStream",
		"Utdataflöde kunde inte skrivas. Kontakta administratören." }, 
		
{ "EngineTransformer",
		"SDK - det gick inte att hämta en XML-omvandlare." },
		
{ "ConfigTempFail",
		"Temporär katalog kunde inte hämtas från filen webi.properties. Kontakta administratören." },
		
{ "DPResultFail",
		"SDK - det gick inte att hämta DP-resultat." },
		
{ "DrillSerialize",
		"SDK - det gick inte att serialisera XML för drill." },
		
{ "DrillXml",
		"SDK - det gick inte att skapa XML-faktor." },
		
{ "EngineTranslet",
		"SDK - det gick inte att instansiera translet." },
		
{ "StorageCreateFail",
		"SDK - det gick inte att skapa lagringsfil från tillfällig katalog." },

{ "ViewParser",
		"SDK - det gick inte att hämta ID för XML-tolk." },

{ "ViewTransform",
		"SDK - det gick inte att omforma XML till HTML." },

{ "OutOfMemory",   
                "Innehåll kunde inte hämtas - minnet ej tillräckligt. Kontakta administratören." }, 

{ "RecordsetCacheError",
                "Fel inträffade vid åtkomst till cachefilen." },

{"InvalidPromptOperation", "Signalerar om en ogiltig åtgärd med uppmaningar."},
{"InvalidComparisonOperator", "Värdet för jämförelseoperatorn ska vara VALFRI."},
{"DifferentPaddingValues", "Olika värden för begärd utfyllnad (överkant/nederkant eller vänster/höger)."},
{"AlerterIDInvalid", "Varnings-ID är inte giltig."},
{"InvalidVariableQualification", "Ogiltig variabelkvalifikation: {0}."},
{"FormulaAsVariableDimension", "Det går inte att skapa en variabel med en formel som associerad dimension: {0}."},
{"VariableDimensionNotDimension", "Inte en dimension: {0}."},
{"VariableNameExists", "Variabelnamnet används redan: {0}."},
{"RecordSetIsClosed","Postuppsättningen är stängd."},
{"SectionHeaderName",	"Sektion : "},
{"FormulaOnDocFilter", "Det går inte att skapa ett dokumentfilter för en formel."},
{"CouldNotHandleReportElementCopy", "Det går inte att kopiera rapportelementet i den här containern."},

{"Block", "Block"},
{"Cell", "Cell"},
{"InvalidServerProtocolVersion", "Din serverversion är inkompatibel med den här kundversionen. Kontakta din BusinessObjects-administratör."},


{"CountLabel",			"Antal:"},
{"MinLabel",				"Min.:"},
{"MaxLabel",				"Max:"},
{"SumLabel",				"Summa:"},
{"TotalLabel",			"Summa:"},
{"PercentLabel", 		"Procentandel:"},
{"AverageLabel",			"Medelvärde:"},
{"PercentHeader",		"Procent"},
{"UnableFetchInRandomOrder",	"Kombinerade frågor är inkompatibla med läge för hämtning i slumpmässig ordning."},	
{"InavalidPathIndex",	"Ogiltig sökväg: index={0}, storlek={1}."},	
{"MapPath",               "SDK - ogiltig sökväg för rapportöversikt"},	

{"SamplingIncompatibleWithCombinedQuery", "Kombinerade frågor är inkompatibla med det aktiverade urvalsläget."},
{"OutRowColumnAttachment", "Det är förbjudet att koppla till ett element med olika rad- eller kolumnvärden."},
{"BreakNotFoundInTable", "Brytning har inte definierats i aktuell tabell."},
{"InvalidResourceStream", "Det gick inte att läsa {0} byte från den angivna strömmen."},
{"AlerterNotInDictionary", "Varningen har inte definierats i det aktuella dokumentet."},
{"IllegalTrackDataChangeState", "Läge för spårning av dataändring måste vara aktivt för att utföra en spårning av dataändringsåtgärd."},

{"RestrictionViolation",     		"Tillhandahållet uttryck överträder en av matningsbegränsningarna."},  	
{"VisualizationFramework",    	"Ett fel uppstod i visualiseringsframework."},  	
{"NoAxisForFeed",     		"Axel för angiven matning kan inte hittas."},  	
{"RenderSampleVisualization",  "Visualiseringsramverket kan inte återge exemplet."},  	

{"IllegalDrillState", "Drill-läget ska vara aktivt för att utföra drill-åtgärder"},  	
{"ReportTitle", "Rapportrubrik"},
{"ReportName", "Rapport"},



{"PredefinedPageFormat_A4", "A4"},
{"PredefinedPageFormat_A3", "A3"},
{"PredefinedPageFormat_A2", "A2"},
{"PredefinedPageFormat_A1", "A1"},
{"PredefinedPageFormat_A0", "A0"},
{"PredefinedPageFormat_LETTER", "Letter"},
{"PredefinedPageFormat_SIX_3_4_ENVELOPE", "Nr sex 3/4 kuvert"},
{"PredefinedPageFormat_A5", "A5"},
{"PredefinedPageFormat_A6", "A6"},
{"PredefinedPageFormat_B4", "B4"},
{"PredefinedPageFormat_B4_JIS" , "B4 Japanese Industrial Standards (JIS)"},
{"PredefinedPageFormat_B5", "B5"},
{"PredefinedPageFormat_B5_JIS" , "B5 Japanese Industrial Standards (JIS)"},
{"PredefinedPageFormat_ENVELOPE_9" , "Nr 9 kuvert"},
{"PredefinedPageFormat_ENVELOPE_C5" , "C5-kuvert"},
{"PredefinedPageFormat_ENVELOPE_C6" , "C6-kuvert"},
{"PredefinedPageFormat_ENVELOPE_DL", "DL-kuvert"},
{"PredefinedPageFormat_EXECUTIVE", "Executive"},
{"PredefinedPageFormat_GERMAN_LEGAL_FANFOLD", "German Legal Fanfold"},
{"PredefinedPageFormat_GERMAN_STD_FANFOLD", "German standard fanfold"},
{"PredefinedPageFormat_JAPANESE_ENVELOPE_CHOU_3", "Japanese chou 3"},
{"PredefinedPageFormat_JAPANESE_ENVELOPE_CHOU_4", "Japanese chou 4"},
{"PredefinedPageFormat_LEDGER_TABLOID", "Ledger tabloid"},
{"PredefinedPageFormat_LEGAL", "Legal"},

{"GradientOrientation_HORIZONTAL",           "Vågrät"},
{"GradientOrientation_HORIZONTAL_INVERSE",   "Vågrät inverterad"},
{"GradientOrientation_VERTICAL",             "Lodrät"},
{"GradientOrientation_VERTICAL_INVERSE",     "Lodrät inverterad"},
{"GradientOrientation_DIAGONAL_UP",          "Diagonal uppåt"},
{"GradientOrientation_DIAGONAL_UP_INVERSE",  "Diagonal uppåt inverterad"},
{"GradientOrientation_DIAGONAL_DOWN",        "Diagonal nedåt"},
{"GradientOrientation_DIAGONAL_DOWN_INVERSE", "Diagonal nedåt inverterad"},


{"InvalidDrillAction",   "Det gick inte att utföra drill-åtgärd, felaktigt drill-åtgärdskommando."},
{"CannotPerformDrillAction",   "Drill-åtgärd kan inte utföras. Parametrar saknas från keontext eller uppmaningar."},
{"Alerter", "Varning"},
{"InvalidReportPartReference",
		"Begärd(a) rapportdel(ar) kan inte hämtas. Rapportdelsreferenserna kan vara ogiltiga eller också finns inte motsvarande data längre." },


{"NoCssException",
	 "Det går inte att hitta några CSS registrerade för det här dokumentet."},

{"SameCssException",
	 "De valda CSS används redan av det aktuella dokumentet."},

{"InvalidFormulaException",
	"Kan inte tolka {0}-formeln {1}."},
	
	};

	/**
	 * Returns the table without copying it. The final modifier only stops CONTENTS from being
	 * reassigned; the rows stay writable, so a caller must treat the result as read-only, or its
	 * edits reach every later user of these texts. Some entries are deliberately left identical to
	 * their key's wording, such as the page formats A4, Letter and Executive. SumLabel and
	 * TotalLabel both map to "Summa:", so the two labels look the same in Swedish output.
	 */
	@Override
	public Object[][] getContents() {
		// No lazy building or filtering happens here: the table is complete once the class is
		// initialized, so every call returns the same array instance with the same rows.
		return CONTENTS;
	}
}
