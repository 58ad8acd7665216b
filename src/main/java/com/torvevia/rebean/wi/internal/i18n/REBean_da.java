/*
 * Holds the Danish-language texts for the messages and labels this package looks up by key, such
 * as error messages for SDK arguments, server calls, filters, data providers, report elements and
 * drill actions, plus labels for summaries, page formats and gradient orientations. The texts live
 * in one static two-column table of key and text. The only method hands that table to the REBean
 * parent type through getContents, so every lookup for this locale reads from the same array.
 * Adding a message means adding one key and text row to the table; no other code in this class
 * needs to change.
 */
package com.torvevia.rebean.wi.internal.i18n;

/**
 * Subtype of REBean that supplies only data. It keeps no instance state and adds no lookup logic,
 * so how keys are resolved, cached or fall back to other texts is decided by REBean and the code
 * that calls it, not here.
 */
public class REBean_da
extends REBean
{
	private static final Object[][] CONTENTS = {
				// SDK
				{ "InvalidSectionPathFormat", "Formatet af sektionsstien er ugyldig." }, //$NON-NLS-1$
				{ "InvalidSectionPath", "Sektionsstien er ugyldig." }, //$NON-NLS-1$
				{ "InvalidArray", "Array er ugyldig i denne kontekst." }, //$NON-NLS-1$ //$NON-NLS-2$
				{ "InvalidLovType", "Argumentet LovType er ugyldigt i denne kontekst." }, // $NON-NLS-1$
				{ "InvalidBatchSize", "Batchst\u00F8rrelsen kan ikke v\u00E6re negativ eller lig med nul." }, // $NON-NLS-1$
				{ "InvalidOutputFormatType", "Argumentet OutputFormatType er ugyldigt i denne kontekst." }, // $NON-NLS-1$
				// REENGINE
				{ "XmlWriteException", "Kunne ikke konstruere meddelse til afsendelse til Web Intelligence-serveren. Kontakt din administrator." }, //$NON-NLS-1$
				{ "ServerCommException", "Fejl ved opkald til Web Intelligence-serveren. Kontakt din administrator." }, //$NON-NLS-1$
				{ "ClassLoadError", "Kunne ikke indl\u00E6se en n\u00F8dvendig komponent. Kontakt din administrator." }, //$NON-NLS-1$
				{ "ServerXmlInvalid", "Web Intelligence-serveren returnerede ugyldig XML. Kontakt din administrator." }, //$NON-NLS-1$
				{ "StorageGetFromFail", "Der opstod en fejl under hentning af dokumentet fra lagertokenen." }, //$NON-NLS-1$
				{ "StorageGetFromObsolete", "Det var ikke muligt at hente dokumentet med det videregivne, for\u00E6ldede token." }, //$NON-NLS-1$ //$NON-NLS-2$
				{ "StorageGetFromMalformed", "Det var ikke muligt at hente dokumentet med det videregivne, forkert udformede token." }, //$NON-NLS-1$ //$NON-NLS-2$
				{ "StorageGetFail", "SDK - det lykkedes ikke at hente dokumentoutputfilen." }, //$NON-NLS-1$
				{ "CouldNotReachServer", "Web Intelligence-serveren kunne ikke kontaktes. Kontakt din administrator." }, //$NON-NLS-1$

				// ArgumentException's messages
				{ "ArgumentExceptionPattern", "{0}: {1}" }, // $NON-NLS-1$
				{ "ArgumentOutOfRange", "Argumentet er uden for omr\u00E5det." }, // $NON-NLS-1$
					
				// Data provider and queries
				{ "UserInputForPrompt", "Der kr\u00E6ves brugerinput til en ledetekst i foresp\u00F8rgslen." }, // $NON-NLS-1$
				{ "UserInputForContext", "Der kr\u00E6ves brugerinput for at v\u00E6lge en universkontekst til denne foresp\u00F8rgsel." }, // $NON-NLS-1$
				
				// Filter expression
				{ "TooManyOperands", "Der er for mange operander til den aktuelle operator." }, // $NON-NLS-1$
				{ "NotEnoughOperands", "Der er ikke operander nok til den aktuelle operator." }, // $NON-NLS-1$
				
				{ "FltrNoPrompts", "Der kan ikke anvendes foresp\u00F8rsler i filtre, der er oprettet p\u00E5 rapportniveau." }, // $NON-NLS-1$
				{ "FltrNoPrecondOperand", "Du kan ikke redigere operatorer og operander i foruddefinerede betingelser." }, // $NON-NLS-1$
				{ "NoFcOperand", "Mangler FilterConditionOperand." }, // $NON-NLS-1$
				{ "LikeOperatorOnNonText", "LIKE- og NOT_LIKE-operatorerne er kun tilladt i ObjectType.TEXT-objekter." }, // $NON-NLS-1$
				{ "IllegalOperatorOnDocFilter", "Den angivne operator kan ikke anvendes p\u00E5 et dokumentfilter." }, // $NON-NLS-1$
				{ "UnableToAttachALov", "Det var ikke muligt at vedh\u00E6fte en v\u00E6rdiliste til ledeteksten, hvis tilknyttede kildeobjekt ikke har en v\u00E6rdiliste." }, // $NON-NLS-1$
				{ "IncompatibleObjsComparison", "Der er inkompatible datakildeobjekter i filterbetingelsessammenligningen." }, //$NON-NLS-1$
				
				// DataSourceObject
				{ "ObjectNameMask", "=????" }, // $NON-NLS-1$
				
				// ReportExpression
				{ "ExprNotInAxis", "Udtryk ikke i akse." }, // $NON-NLS-1$
				{ "OnlyMeasureObj", "Der tillades kun m\u00E5ltalsobjekter p\u00E5 denne akse." }, // $NON-NLS-1$
				{ "MeasureInSection", "Det er ikke muligt at basere en sektion p\u00E5 et m\u00E5ltal." }, // $NON-NLS-1$
				{ "TwoExprInSection", "Det er ikke muligt at f\u00F8je mere end \u00E9t udtryk til en sektions akse." }, // $NON-NLS-1$
				{ "CircularAttachment", "Cirkul\u00E6r vedh\u00E6ftning er forbudt." }, // $NON-NLS-1$
				{ "ExprNotInCell", "Udtrykket er forskelligt fra tabelcellens udtryk." }, // $NON-NLS-1$
				{ "AttachDifferentContainer", "Det er ikke muligt at vedh\u00E6fte elementer, som ikke er i samme ReportElementContainer." }, // $NON-NLS-1$
				{ "HorAttachmentOnSection", "Det er ikke tilladt at oprette en vandret vedh\u00E6ftning p\u00E5 en sektion." }, // $NON-NLS-1$
			
				// ReportTable
				{ "CannotRemoveBody", "Det er ikke tilladt at fjerne alle r\u00E6kker og kolonne i tabelhovedelen. Der skal v\u00E6re mindst \u00E9n r\u00E6kke og \u00E9n kolonne tilbage." }, // $NON-NLS-1$
				{ "OnlyDimensionObj", "Der tillades kun dimensions- og detaljeobjekter p\u00E5 denne akse." }, // $NON-NLS-1$
				{ "NoAdditionalObj", "Det er ikke tilladt at f\u00F8je yderligere objekter til en akse p\u00E5 en blok baseret p\u00E5 blokformen." }, // $NON-NLS-1$
	
				// ReportElement
				{ "DoubleSideAttachment", "Dette rapportelement kan ikke have en dobbeltsidet vedh\u00E6ftning." }, // $NON-NLS-1$
				{ "CellRemoved", "Tabelcellen er fjernet fra sin tabel." }, // $NON-NLS-1$
	
				// DataProvider
				{ "EmptyQuery", "Det er ikke tilladt at k\u00F8re en tom foresp\u00F8rgsel." }, // $NON-NLS-1$
				{ "CannotDeleteLastDP", "Den sidste dataprovider kan ikke slettes." }, // $NON-NLS-1$
				{ "DPNameExists", "Der er allerede en dataprovider med det angivne navn." }, // $NON-NLS-1$
				{ "UncompatibleCombinedQueries", "Der er inkompatible resultatobjekter i kombinerede foresp\u00F8rgsler." }, // $NON-NLS-1$
				{ "AreCombinedQueries", "Det er ikke muligt at bruge DataProvider.getQuery() til at hente kombinerede foresp\u00F8rgsler." }, // $NON-NLS-1$
				{ "NotEnoughDSObjects", "Der er ikke nok datakildeobjekter til at fjerne udtrykket." }, // $NON-NLS-1$
				{ "DSObjectNameExists", "Det er ikke muligt at oprette et link. Der findes allerede et link med navnet ({0})." }, // $NON-NLS-1$	
				
				// CustomSortLov
				{ "OutOfRangeWhileUpdting", "Det er ikke muligt at opdatere CustomSortLov med en ny v\u00E6rdiliste, som er st\u00F8rre end den, som underst\u00F8ttes." }, // $NON-NLS-1$
				{ "OutOfRangeWhileCreating", "Det var ikke muligt at oprette CustomSortLov, n\u00E5r rapportudtrykkets v\u00E6rdiliste er st\u00F8rre end den, som CustomSortLov underst\u00F8tter." }, // $NON-NLS-1$
				{ "OutOfRangeWhileEditing", "Det er ikke muligt at redigere CustomSortLov, n\u00E5r st\u00F8rrelsen p\u00E5 rapportudtrykkets v\u00E6rdiliste er st\u00F8rre end den, som CustomSortLov underst\u00F8tter." }, // $NON-NLS-1$
				
				// Server Extension Messages
				{ "SessionInitFail", "SDK - det var ikke muligt at initialisere serversessionen." }, // $NON-NLS-1$
				{ "UnableToLoadSessionTypeProperties", "Kunne ikke indl\u00E6se filen sessiontype.properties." }, // $NON-NLS-1$
				{ "SessionTimeOut", "Din Web Intelligence-session er ikke l\u00E6ngere gyldig." }, // $NON-NLS-1$
				{ "CouldNotWriteStream", "Kunne ikke skrive outputstream. Kontakt din administrator." }, // $NON-NLS-1$

				{ "EngineTransformer", "SDK - det var ikke muligt at hente en XML-TRANSFORMER." }, // $NON-NLS-1$ //$NON-NLS-2$
				{ "ConfigTempFail", "Kunne ikke hente midlertidig mappe fra filen webi.properties. Kontakt din administrator." }, // $NON-NLS-1$ //$NON-NLS-2$
				{ "DPResultFail", "SDK - det var ikke muligt at hente DP-resultat." }, // $NON-NLS-1$ //$NON-NLS-2$
				{ "DrillSerialize", "SDK - det var ikke muligt at serialise XML i forbindelse med analyse." }, // $NON-NLS-1$ 
				{ "DrillXml", "SDK - det var ikke muligt at oprette XML-fabrik." }, // $NON-NLS-1$ //$NON-NLS-2$
				{ "EngineTranslet", "SDK - det var ikke muligt at instantiere translet." }, // $NON-NLS-1$ //$NON-NLS-2$
				{ "StorageCreateFail", "SDK - det lykkedes ikke at oprette lagringsfil fra midlertidigt bibliotek." }, // $NON-NLS-1$  
				{ "ViewParser", "SDK - det lykkedes ikke at hente XML-analyse-id." }, // $NON-NLS-1$ //$NON-NLS-2$
				{ "ViewTransform", "SDK - det lykkedes ikke at transformere XML til HTML." }, // $NON-NLS-1$ //$NON-NLS-2$
				{ "OutOfMemory", "Kunne ikke hente indhold - utilstr\u00E6kkelig hukommelse. Kontakt din administrator." }, // $NON-NLS-1$ 
				{ "RecordsetCacheError", "Der opstod fejl under \u00E5bning af cachefilen." }, // $NON-NLS-1$

				// Prompt management
				{ "InvalidPromptOperation", "Angiver en ugyldig handling med ledetekster." }, //$NON-NLS-1$
				{ "InvalidComparisonOperator", "V\u00E6rdien af sammenligningsoperatoren skal v\u00E6re ANY." }, //$NON-NLS-1$
				{ "DifferentPaddingValues", "Forskellige v\u00E6rdier for den anmodede indre margen (top/bund eller venstre/h\u00F8jre)." }, // $NON-NLS-1$

				// Alerter
				{ "AlerterIDInvalid", "Alerterens id er ikke gyldig." }, //$NON-NLS-1$
				
				// Variables
				{ "InvalidVariableQualification", "Ugyldig variabelkvalifikation: {0}." }, //$NON-NLS-1$
				{ "FormulaAsVariableDimension", "Kan ikke oprette variabel med en formel som tilknyttet dimension: {0}." }, //$NON-NLS-1$
				{ "VariableDimensionNotDimension", "Ikke en dimension: {0}." }, //$NON-NLS-1$
				{ "VariableNameExists", "Variabelnavn allerede i brug: {0}." }, //$NON-NLS-1$
				
				// RecordSet
				{ "RecordSetIsClosed", "Posts\u00E6ttet er lukket." }, // $NON-NLS-1$

				// Section
				{ "SectionHeaderName", "Afsnit:" }, // $NON-NLS-1$ 
				
				// Range filter
				{ "FormulaOnDocFilter", "Kan ikke oprette et dokumentfilter p\u00E5 en formel." }, // $NON-NLS-1$
				
				// Report Definition
				{ "CouldNotHandleReportElementCopy", "Kunne ikke kopiere rapportelementet i denne beholder." }, //$NON-NLS-1$
				
				// Report Part
				{ "Block", "Blok" }, // $NON-NLS-1$
				{ "Cell", "Celle" }, // $NON-NLS-1$
				
				// Agnostic
				{ "InvalidServerProtocolVersion", "Din serverversion er ikke kompatibel med denne klientversion. Kontakt din BusinessObjects-administrator." }, // $NON-NLS-1$
			
				// Summary
				{ "CountLabel", "Antal:" }, //$NON-NLS-1$
				{ "MinLabel", "Min.:" }, //$NON-NLS-1$
				{ "MaxLabel", "Maks.:" }, //$NON-NLS-1$
				{ "SumLabel", "Sum:" }, //$NON-NLS-1$
				{ "TotalLabel", "Total:" }, //$NON-NLS-1$
				{ "PercentLabel", "Procentdel:" }, //$NON-NLS-1$
				{ "AverageLabel", "Gennemsnit:" }, //$NON-NLS-1$
			
				// Percentage of total
				{ "PercentHeader", "Procentdel" }, //$NON-NLS-1$
				
				// DP Resultset
				{ "UnableFetchInRandomOrder", "Kombinerede foresp\u00F8rgsler er ikke kompatible med hentning i vilk\u00E5rlig r\u00E6kkef\u00F8lge." }, //$NON-NLS-1$
				{ "InavalidPathIndex", "Ugyldig sti: indeks={0}, str.={1}." }, //$NON-NLS-1$
				{ "MapPath", "SDK - ugyldig sti for rapportoversigt" }, //$NON-NLS-1$
				
				// Sampling
				{ "SamplingIncompatibleWithCombinedQuery", "Kombinerede foresp\u00F8rgsler er ikke kompatible med aktive eksempler." }, //$NON-NLS-1$
			
				// ReportTable
				{ "OutRowColumnAttachment", "Vedh\u00E6ftning til et element med andre r\u00E6kke- eller kolonnev\u00E6rdier er ikke tilladt." }, //$NON-NLS-1$
				{ "BreakNotFoundInTable", "Skift er ikke defineret i aktuel tabel." }, //$NON-NLS-1$
			
				// Resource Manager
				{ "InvalidResourceStream", "Kunne ikke l\u00E6se {0} bytes fra den angivne str\u00F8m." }, //$NON-NLS-1$
				
				// Alerter
				{ "AlerterNotInDictionary", "Alerter er ikke defineret i aktuelt dokument." }, //$NON-NLS-1$
			
				// Track data changes
				{ "IllegalTrackDataChangeState", "Tilstanden Spor data\u00E6ndringer skal v\u00E6re aktiv for at foretage en sporing af data\u00E6ndringer" }, //$NON-NLS-1$
				{ "RestrictionViolation", "Det angivne udtryk overtr\u00E6der en af feedrestriktionerne." }, //$NON-NLS-1$
				
				// Visualization framework
				{ "VisualizationFramework", "Der opstod en undtagelse i visualiseringsstrukturen." }, // $NON-NLS-1$
				{ "NoAxisForFeed", "Der kan ikke findes en akse for det angivne feed." }, // $NON-NLS-1$
				{ "RenderSampleVisualization", "Visualiseringsstrukturen kan ikke gengive eksemplet." }, // $NON-NLS-1$
					
				// Drill
				{ "IllegalDrillState", "Udledningstilstanden skal v\u00E6re aktiv for at udf\u00F8re analysehandlinger" }, // $NON-NLS-1$
							
				// Report title
				{ "ReportTitle", "Rapporttitel" }, // $NON-NLS-1$ 
				{ "ReportName", "Rapport" }, // $NON-NLS-1$ 
				
				// Page formats
				{ "PredefinedPageFormat_A4", "A4" }, // $NON-NLS-1$
				{ "PredefinedPageFormat_A3", "A3" }, // $NON-NLS-1$
				{ "PredefinedPageFormat_A2", "A2" }, // $NON-NLS-1$
				{ "PredefinedPageFormat_A1", "A1" }, // $NON-NLS-1$
				{ "PredefinedPageFormat_A0", "A0" }, // $NON-NLS-1$
				{ "PredefinedPageFormat_LETTER", "Letter" }, // $NON-NLS-1$
				{ "PredefinedPageFormat_SIX_3_4_ENVELOPE", "Nr. 6 3/4 Envelope" }, // $NON-NLS-1$
				{ "PredefinedPageFormat_A5", "A5" }, // $NON-NLS-1$
				{ "PredefinedPageFormat_A6", "A6" }, // $NON-NLS-1$
				{ "PredefinedPageFormat_B4", "B4" }, // $NON-NLS-1$
				{ "PredefinedPageFormat_B4_JIS", "B4 (JIS)" }, // $NON-NLS-1$
				{ "PredefinedPageFormat_B5", "B5" }, // $NON-NLS-1$
				{ "PredefinedPageFormat_B5_JIS", "B5 (JIS)" }, // $NON-NLS-1$
				{ "PredefinedPageFormat_ENVELOPE_9", "Nr. 9 Envelope" }, // $NON-NLS-1$
				{ "PredefinedPageFormat_ENVELOPE_C5", "C5 Envelope" }, // $NON-NLS-1$
				{ "PredefinedPageFormat_ENVELOPE_C6", "C6 Envelope" }, // $NON-NLS-1$
				{ "PredefinedPageFormat_ENVELOPE_DL", "DL Envelope" }, // $NON-NLS-1$
				{ "PredefinedPageFormat_EXECUTIVE", "Executive" }, // $NON-NLS-1$
				{ "PredefinedPageFormat_GERMAN_LEGAL_FANFOLD", "Legal, endel\u00F8se baner (Tyskland)" }, // $NON-NLS-1$
				{ "PredefinedPageFormat_GERMAN_STD_FANFOLD", "Standard, endel\u00F8se baner (Tyskland)" }, // $NON-NLS-1$
				{ "PredefinedPageFormat_JAPANESE_ENVELOPE_CHOU_3", "Japanese chou 3" }, // $NON-NLS-1$
				{ "PredefinedPageFormat_JAPANESE_ENVELOPE_CHOU_4", "Japanese chou 4" }, // $NON-NLS-1$
				{ "PredefinedPageFormat_LEDGER_TABLOID", "Ledger/Tabloid" }, // $NON-NLS-1$
				{ "PredefinedPageFormat_LEGAL", "Legal" }, // $NON-NLS-1$
				
				// Graphic Element Gradient Orientation
				{ "GradientOrientation_HORIZONTAL", "Vandret" }, // $NON-NLS-1$
				{ "GradientOrientation_HORIZONTAL_INVERSE", "Vandret omvendt" }, // $NON-NLS-1$
				{ "GradientOrientation_VERTICAL", "Lodret" }, // $NON-NLS-1$
				{ "GradientOrientation_VERTICAL_INVERSE", "Omvendt lodret" }, // $NON-NLS-1$
				{ "GradientOrientation_DIAGONAL_UP", "Diagonalt opad" }, // $NON-NLS-1$
				{ "GradientOrientation_DIAGONAL_UP_INVERSE", "Omvendt diagonalt opad" }, // $NON-NLS-1$
				{ "GradientOrientation_DIAGONAL_DOWN", "Diagonalt nedad" }, // $NON-NLS-1$
				{ "GradientOrientation_DIAGONAL_DOWN_INVERSE", "Omvendt diagonalt nedad" }, // $NON-NLS-1$
				
				// Drill Parameters
				{ "InvalidDrillAction", "Kunne ikke foretage analysehandling, forkert analysekommando." }, // $NON-NLS-1$
				{ "CannotPerformDrillAction", "Kan ikke foretage detaljeudledning. Kontekst eller ledetekster mangler parametre." }, // $NON-NLS-1$
				{ "Alerter", "Alerter" }, //$NON-NLS-1$
				
				// ReportPart Identifiers
				{ "InvalidReportPartReference", "Kunne ikke hente den eller de anmodede rapportdele. Enten er rapportdelreferencerne ugyldige, eller ogs\u00E5 findes de tilsvarende data ikke l\u00E6ngere." }, // $NON-NLS-1$
				
				// CSS Exceptions
				{ "NoCssException", "Kan ikke finde CSS, der er registreret for dette dokument." }, // $NON-NLS-1$
				{ "SameCssException", "Den valgte CSS bruges allerede af det aktuelle dokument." }, // $NON-NLS-1$
				
				// InvalidFormula Exception
				{ "InvalidFormulaException", "Kan ikke analysere den {0} formel {1}." }, // $NON-NLS-1$
	};

	/**
	 * Returns the key and text table that the REBean parent reads for this locale. It does no work
	 * of its own beyond handing over the static field. Any new entry therefore has to be placed in
	 * CONTENTS above for callers to see it.
	 */
	@Override
	public Object[][] getContents() 
	{
		// Hands back the same static array on every call, not a copy. The final modifier only
		// stops the field from being reassigned, so a caller that wrote into the returned rows
		// would change the texts seen by every later lookup in the process.
		return CONTENTS; 
	}
}
