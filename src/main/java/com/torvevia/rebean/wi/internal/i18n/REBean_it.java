/*
 * Holds the Italian text for error messages, aggregate labels, page-format names and gradient
 * names as one fixed table of key/message pairs. `getContents` hands the whole table to whatever
 * reads it. A caller names a key and gets the matching message. Messages containing `{0}` or `{1}`
 * are patterns that need arguments filled in before they are shown. The table is built once, when
 * the class is initialised, and every instance shares that same array, so no call order is
 * required.
 */
package com.torvevia.rebean.wi.internal.i18n;

/**
 * The class adds no fields or behaviour of its own beyond the table it returns. A key that a
 * caller asks for but that is absent from the table has no Italian entry here. Any message key
 * added or renamed elsewhere therefore needs a matching row added or renamed in this table, or
 * Italian users will not see that message in Italian. The `_it` suffix is the naming form that
 * `java.util.ResourceBundle` uses to pick a bundle for the Italian language.
 */
public class REBean_it
extends REBean
{
  /**
   * Each row is a two-element array: the lookup key first, then the Italian text. The keys are
   * compared as exact strings, so they must keep the spelling that callers pass, odd or not. Every
   * apostrophe is written twice because `java.text.MessageFormat` treats a single quote as the
   * start of quoted text and turns `''` into one apostrophe. For example, "L''argomento" prints as
   * "L'argomento". Text inside a lone pair of quotes would lose its `{0}` substitution. The
   * leading comma on each row lets a new entry be added as one extra line.
   */
  private static final Object[][] CONTENTS = {

     { "InvalidSectionPathFormat", "Il formato del percorso della sezione non è valido." }
    ,{ "InvalidSectionPath", "Il percorso della sezione non è valido." }
    ,{ "InvalidArray", "La matrice non è valida in questo contesto." }
    ,{ "InvalidLovType", "L''argomento LovType non è valido in questo contesto." }
    ,{ "InvalidBatchSize", "Le dimensioni del batch non possono essere negative o uguali a zero." }
    ,{ "InvalidOutputFormatType", "L''argomento OutputFormatType non è valido in questo contesto." }
    ,{ "XmlWriteException", "Impossibile creare un messaggio da inviare al server Web Intelligence. Contattare l''amministratore." }
    ,{ "ServerCommException", "Errore durante la chiamata al server Web Intelligence. Contattare l''amministratore." }
    ,{ "ClassLoadError", "Impossibile caricare un componente richiesto. Contattare l''amministratore." }
    ,{ "ServerXmlInvalid", "Il server Web Intelligence ha restituito un XML non valido. Contattare l''amministratore." }
    ,{ "StorageGetFromFail", "Si è verificato un errore durante il recupero del documento dal token di memorizzazione." }
    ,{ "StorageGetFromObsolete", "Impossibile recuperare il documento con il token obsoleto." }
    ,{ "StorageGetFromMalformed", "Impossibile recuperare il documento con il token non corretto." }
    ,{ "StorageGetFail", "SDK - Impossibile recuperare il file di output del documento." }
    ,{ "CouldNotReachServer", "Impossibile raggiungere il server Web Intelligence. Contattare l''amministratore." }
    ,{ "ArgumentExceptionPattern", "{0}: {1}" }
    ,{ "ArgumentOutOfRange", "L''argomento è fuori intervallo." }
    ,{ "UserInputForPrompt", "L''input dell''utente è necessario per un prompt della query." }
    ,{ "UserInputForContext", "L''utente deve selezionare un contesto di universo per la query." }
    ,{ "TooManyOperands", "Il numero di operandi per l''operatore attuale è eccessivo." }
    ,{ "NotEnoughOperands", "Il numero di operandi per l''operatore attuale non è sufficiente." }
    ,{ "FltrNoPrompts", "I prompt non sono possibili in filtri creati a livello del report." }
    ,{ "FltrNoPrecondOperand", "Non è possibile modificare operatori e operandi in condizioni predefinite." }
    ,{ "NoFcOperand", "Impossibile trovare FilterConditionOperand." }
    ,{ "LikeOperatorOnNonText", "Solo gli operatori LIKE e NOT_LIKE sono autorizzati su oggetti con ObjectType.TEXT." }
    ,{ "IllegalOperatorOnDocFilter", "L''operatore specificato non può essere applicato a un filtro di documento." }
    ,{ "UnableToAttachALov", "Impossibile allegare un elenco dei valori a un prompt il cui oggetto origine associato non dispone di un elenco dei valori." }
    ,{ "IncompatibleObjsComparison", "Nel confronto della condizione di filtro sono presenti oggetti origine dati non compatibili." }
    ,{ "ObjectNameMask", "=????" }
    ,{ "ExprNotInAxis", "Espressione non sull''asse." }
    ,{ "OnlyMeasureObj", "Solo gli oggetti indicatore sono autorizzati su questo asse." }
    ,{ "MeasureInSection", "Impossibile basare una sezione su un indicatore." }
    ,{ "TwoExprInSection", "Impossibile aggiungere più di un''espressione a un asse della sezione." }
    ,{ "CircularAttachment", "Gli allegati circolari non sono autorizzati." }
    ,{ "ExprNotInCell", "L''espressione è diversa da quella della cella della tabella." }
    ,{ "AttachDifferentContainer", "Impossibile allegare ad elementi non facenti parte dello stesso ReportElementContainer." }
    ,{ "HorAttachmentOnSection", "La creazione di un allegato orizzontale in una sezione non è consentita." }
    ,{ "CannotRemoveBody", "La rimozione di tutte le righe e le colonne del corpo della tabella non è consentita. Occorre lasciare almeno una riga e una colonna." }
    ,{ "OnlyDimensionObj", "Solo oggetti dimensione e dettaglio sono consentiti su questo asse." }
    ,{ "NoAdditionalObj", "Non è consentito aggiungere oggetti sull''asse di un blocco in base alla forma del blocco." }
    ,{ "DoubleSideAttachment", "Questo elemento del report non può avere un allegato fronte-retro." }
    ,{ "CellRemoved", "La cella è stata rimossa dalla tabella." }
    ,{ "EmptyQuery", "Non è consentita l''esecuzione di query vuote." }
    ,{ "CannotDeleteLastDP", "Impossibile eliminare l''ultimo fornitore di dati." }
    ,{ "DPNameExists", "Esiste già un fornitore di dati con il nome specificato." }
    ,{ "UncompatibleCombinedQueries", "Nelle query combinate sono presenti oggetti risultato incompatibili." }
    ,{ "AreCombinedQueries", "Impossibile utilizzare DataProvider.getQuery() per ottenere le query combinate." }
    ,{ "NotEnoughDSObjects", "Non ci sono oggetti origine dati sufficienti per rimuovere l''espressione." }
    ,{ "DSObjectNameExists", "Impossibile creare un collegamento. Ne esiste già uno di nome ({0})." }
    ,{ "OutOfRangeWhileUpdting", "Impossibile aggiornare CustomSortLov con un nuovo elenco di valori che superi le dimensioni supportate." }
    ,{ "OutOfRangeWhileCreating", "Impossibile creare CustomSortLov quando le dimensioni dell''elenco di valori dell''espressione del report superano le dimensioni supportate di CustomSortLov." }
    ,{ "OutOfRangeWhileEditing", "Impossibile modificare CustomSortLov quando le dimensioni dell''elenco di valori dell''espressione del report superano le dimensioni supportate di CustomSortLov." }
    ,{ "SessionInitFail", "SDK - Impossibile inizializzare la sessione del server." }
    ,{ "UnableToLoadSessionTypeProperties", "Impossibile caricare il file sessiontype.properties." }
    ,{ "SessionTimeOut", "La sessione Web Intelligence non è più valida." }
    ,{ "CouldNotWriteStream", "Impossibile scrivere il flusso in uscita. Contattare l''amministratore." }
    ,{ "EngineTransformer", "SDK - Impossibile ottenere un trasformatore XML." }
    ,{ "ConfigTempFail", "Impossibile ottenere la directory temp dal file webi.properties. Contattare l''amministratore." }
    ,{ "DPResultFail", "SDK - Impossibile ottenere il risultato del fornitore di dati." }
    ,{ "DrillSerialize", "SDK - Impossibile serializzare l''XML per il drill." }
    ,{ "DrillXml", "SDK - Impossibile creare XML factory." }
    ,{ "EngineTranslet", "SDK - Impossibile istanziare la translet." }
    ,{ "StorageCreateFail", "SDK - Impossibile creare un file di memorizzazione nella directory temporanea." }
    ,{ "ViewParser", "SDK - Impossibile ottenere l''ID del parser XML." }
    ,{ "ViewTransform", "SDK - Impossibile trasformare XML in HTML." }
    ,{ "OutOfMemory", "Impossibile ottenere il contenuto; memoria insufficiente. Contattare l''amministratore." }
    ,{ "RecordsetCacheError", "Si sono verificati degli errori durante l''accesso al file di cache." }
    ,{ "InvalidPromptOperation", "È segnalata un''operazione con prompt non valida." }
    ,{ "InvalidComparisonOperator", "Il valore dell''operatore di confronto deve essere ANY." }
    ,{ "DifferentPaddingValues", "Valori diversi per la spaziatura richiesta (su/giù o destra/sinistra)." }
    ,{ "AlerterIDInvalid", "L''identificatore del segnalatore non è valido." }
    ,{ "InvalidVariableQualification", "Qualifica variabile non valida: {0}." }
    ,{ "FormulaAsVariableDimension", "Impossibile creare una variabile con una formula come dimensione associata: {0}." }
    ,{ "VariableDimensionNotDimension", "Non una dimensione: {0}." }
    ,{ "VariableNameExists", "Nome della variabile già in uso: {0}." }
    ,{ "RecordSetIsClosed", "Il recordset è chiuso." }
    ,{ "SectionHeaderName", "Sezione:" }
    ,{ "FormulaOnDocFilter", "Impossibile creare un filtro di documento su una formula." }
    ,{ "CouldNotHandleReportElementCopy", "Impossibile copiare l''elemento del report in questo contenitore." }
    ,{ "Block", "Blocco" }
    ,{ "Cell", "Cella" }
    ,{ "InvalidServerProtocolVersion", "La versione del server non è compatibile con questa versione del client. Contattare l''amministratore BusinessObjects." }
    ,{ "CountLabel", "Conteggio:" }
    ,{ "MinLabel", "Min:" }
    ,{ "MaxLabel", "Max:" }
    ,{ "SumLabel", "Somma:" }
    ,{ "TotalLabel", "Totale:" }
    ,{ "PercentLabel", "Percentuale:" }
    ,{ "AverageLabel", "Media:" }
    ,{ "PercentHeader", "Percentuale" }
    ,{ "UnableFetchInRandomOrder", "Le query combinate non sono compatibili con la modalità di recupero in ordine casuale." }
    ,{ "InavalidPathIndex", "Percorso non valido: indice={0}, dimensione={1}." }
    ,{ "MapPath", "SDK - Percorso non valido per la mappatura report" }
    ,{ "SamplingIncompatibleWithCombinedQuery", "Le query combinate non sono compatibili con la modalità di campionamento attivata." }
    ,{ "OutRowColumnAttachment", "Il collegamento a un elemento con valori diversi per riga e colonna non è consentito." }
    ,{ "BreakNotFoundInTable", "Interruzione non definita nella tabella corrente." }
    ,{ "InvalidResourceStream", "Impossibile leggere {0} byte dal flusso specificato." }
    ,{ "AlerterNotInDictionary", "Il segnalatore non è definito nel documento corrente." }
    ,{ "IllegalTrackDataChangeState", "La modalità Rileva modifiche dei dati deve essere attivata per eseguire un''azione di rilevamento modifiche dei dati." }
    ,{ "RestrictionViolation", "L''espressione fornita viola una delle restrizioni per i feed." }
    ,{ "VisualizationFramework", "Si è verificata un''eccezione nel framework di visualizzazione." }
    ,{ "NoAxisForFeed", "Impossibile trovare assi nel feed specificato." }
    ,{ "RenderSampleVisualization", "Il framework di visualizzazione non è in grado di eseguire il rendering dell''esempio." }
    ,{ "IllegalDrillState", "La modalità Drill deve essere attivata per eseguire azioni di drill" }
    ,{ "ReportTitle", "Titolo report" }
    ,{ "ReportName", "Report" }
    ,{ "PredefinedPageFormat_A4", "A4" }
    ,{ "PredefinedPageFormat_A3", "A3" }
    ,{ "PredefinedPageFormat_A2", "A2" }
    ,{ "PredefinedPageFormat_A1", "A1" }
    ,{ "PredefinedPageFormat_A0", "A0" }
    ,{ "PredefinedPageFormat_LETTER", "Letter" }
    ,{ "PredefinedPageFormat_SIX_3_4_ENVELOPE", "No. Six 3/4 envelope" }
    ,{ "PredefinedPageFormat_A5", "A5" }
    ,{ "PredefinedPageFormat_A6", "A6" }
    ,{ "PredefinedPageFormat_B4", "B4" }
    ,{ "PredefinedPageFormat_B4_JIS", "B4 Japanese Industrial Standards (JIS)" }
    ,{ "PredefinedPageFormat_B5", "B5" }
    ,{ "PredefinedPageFormat_B5_JIS", "B5 Japanese Industrial Standards (JIS)" }
    ,{ "PredefinedPageFormat_ENVELOPE_9", "No. 9 Envelope" }
    ,{ "PredefinedPageFormat_ENVELOPE_C5", "C5 Envelope" }
    ,{ "PredefinedPageFormat_ENVELOPE_C6", "C6 Envelope" }
    ,{ "PredefinedPageFormat_ENVELOPE_DL", "DL Envelope" }
    ,{ "PredefinedPageFormat_EXECUTIVE", "Executive" }
    ,{ "PredefinedPageFormat_GERMAN_LEGAL_FANFOLD", "German legal fanfold" }
    ,{ "PredefinedPageFormat_GERMAN_STD_FANFOLD", "German standard fanfold" }
    ,{ "PredefinedPageFormat_JAPANESE_ENVELOPE_CHOU_3", "Japanese chou 3" }
    ,{ "PredefinedPageFormat_JAPANESE_ENVELOPE_CHOU_4", "Japanese chou 4" }
    ,{ "PredefinedPageFormat_LEDGER_TABLOID", "Ledger/Tabloid" }
    ,{ "PredefinedPageFormat_LEGAL", "Legal" }
    ,{ "GradientOrientation_HORIZONTAL", "Orizzontale" }
    ,{ "GradientOrientation_HORIZONTAL_INVERSE", "Orizzontale invertito" }
    ,{ "GradientOrientation_VERTICAL", "Verticale" }
    ,{ "GradientOrientation_VERTICAL_INVERSE", "Verticale invertito" }
    ,{ "GradientOrientation_DIAGONAL_UP", "Diagonale verso l''alto" }
    ,{ "GradientOrientation_DIAGONAL_UP_INVERSE", "Diagonale verso l''alto invertito" }
    ,{ "GradientOrientation_DIAGONAL_DOWN", "Diagonale verso il basso" }
    ,{ "GradientOrientation_DIAGONAL_DOWN_INVERSE", "Diagonale verso il basso invertito" }
    ,{ "InvalidDrillAction", "Impossibile eseguire l''azione di drill, comando errato." }
    ,{ "CannotPerformDrillAction", "Impossibile eseguire l''azione di drill. Parametri mancanti relativi a contesto o prompt." }
    ,{ "Alerter", "Segnalatore" }
    ,{ "InvalidReportPartReference", "Impossibile recuperare le parti del report richieste. I riferimenti alla parte del report non sono validi o i dati corrispondenti non esistono più." }
    ,{ "NoCssException", "Impossibile trovare CSS registrati per il documento." }
    ,{ "SameCssException", "CSS selezionato già utilizzato dal documento corrente." }
    ,{ "InvalidFormulaException", "Impossibile analizzare la formula {0} {1}." }

  };

  /**
   * The contents of this resource bundle.
   * @return The contents as a table of (key, message) pairs.
   */
  @Override
  public Object[][] getContents()
  {
    // Each call returns the same static array itself, not a copy. Any change a caller makes to a
    // row is therefore seen by every later caller. For a placeholder row such as
    // "InavalidPathIndex", formatting with the arguments 3 and 2 gives "Percorso non valido:
    // indice=3, dimensione=2.". For "ArgumentExceptionPattern", the first argument is placed
    // before the colon and the second after it.
    return CONTENTS;
  }
}
