/*
 * Supplies German display text as a fixed table of key and text pairs, held in one static array
 * and returned by getContents. Each row is a two-element Object array: the first element is a
 * String key and the second is the German String for it. The keys cover exception messages,
 * summary labels such as Anzahl: and Summe:, predefined page format names and gradient orientation
 * names. Several texts carry numbered placeholders such as {0} and {1}, so whatever reads them
 * must supply arguments in that numeric order. The class has no instance state, and the Java class
 * initialiser builds the table once, when the class is first initialised.
 */
package com.torvevia.rebean.wi.internal.i18n;

/**
 * Subclass of REBean whose only code here returns the German table. It declares no fields, so
 * every instance shares the single CONTENTS array. Rows are told apart only by the exact spelling
 * and case of their key Strings. Different keys may carry the same text: SumLabel and TotalLabel
 * both map to Summe:, and CountLabel is Anzahl:. Some rows, such as Block and Alerter, use the key
 * itself as the German text. A row added here needs a key that differs from every existing key by
 * at least one character, and its text must keep the placeholder numbers it is meant to receive.
 */
public class REBean_de extends REBean {

    // @fcol=pin @tcol=140

    private static final Object[][] CONTENTS = {

        /*------------------- exception messages -------------------*/
        { "InvalidSectionPathFormat"    ,"Format des Sektionspfads ist ungültig." },
        { "InvalidSectionPath"          ,"Sektionspfad ist ungültig." },
        { "InvalidArray"                ,"Das Array ist in diesem Kontext ungültig." },
        { "InvalidLovType"              ,"Das LovType-Argument ist in diesem Kontext ungültig:" },
        { "InvalidBatchSize"            ,"Die Stapelgröße darf nicht negativ oder gleich Null sein." },
        { "InvalidOutputFormatType"     ,"Das OutputFormatType-Argument ist in diesem Kontext ungültig." },
        { "XmlWriteException"           ,"Das Erstellen und Senden der Nachricht an den Web-Intelligence-Server ist fehlgeschlagen. Wenden Sie sich an Ihren Administrator." },
        { "ServerCommException"         ,"Der Web-Intelligence-Server konnte nicht aufgerufen werden. Wenden Sie sich an Ihren Administrator." },
        { "ClassLoadError"              ,"Eine erforderliche Komponente konnte nicht geladen werden. Wenden Sie sich an Ihren Administrator." },
        { "ServerXmlInvalid"            ,"Der Web-Intelligence-Server gab ein ungültiges XML zurück. Wenden Sie sich an Ihren Administrator." },
        { "StorageGetFromFail"          ,"Beim Abruf des Dokuments aus dem Speicher-Token ist ein Fehler aufgetreten." },
        { "StorageGetFromObsolete"      ,"Dokument konnte mit übergebenem, veralteten Token nicht abgerufen werden." },
        { "StorageGetFromMalformed"     ,"Dokument konnte mit übergebenem, fehlerhaften Token nicht abgerufen werden." },
        { "StorageGetFail"              ,"SDK - Dokumentausgabedatei konnte nicht abgerufen werden."},
        { "CouldNotReachServer"         ,"Der Web-Intelligence-Server wurde nicht erreicht. Wenden Sie sich an Ihren Administrator." },
        { "ArgumentExceptionPattern"     ,"{0}: {1}" },
        { "ArgumentOutOfRange"           ,"Das Argument befindet sich außerhalb des zulässigen Bereichs." },
        { "UserInputForPrompt"           ,"Für die Eingabeaufforderung in der Abfrage ist eine Benutzereingabe erforderlich." },
        { "UserInputForContext"          ,"Zur Auswahl eines Universumkontexts für die Abfrage ist eine Benutzereingabe erforderlich." },
        { "TooManyOperands"              ,"Es wurden zu viele Operanden für den aktuellen Operator definiert." },
        { "NotEnoughOperands"            ,"Es wurden nicht genug Operanden für den aktuellen Operator definiert." },
        { "FltrNoPrompts"                ,"Eingabeaufforderungen sind bei Filtern, die auf Berichtsebene erstellt wurden, nicht möglich." },
        { "FltrNoPrecondOperand"         ,"Das Ändern von Operatoren und Operanden ist in vordefinierten Bedingungen nicht erlaubt."},
        { "NoFcOperand"                  ,"Der Operand FilterConditionOperand fehlt." },
        { "LikeOperatorOnNonText"        ,"Operatoren wie LIKE und NOT_LIKE sind nur in Objekten des Typs ObjectType.TEXT zulässig." },
        { "IllegalOperatorOnDocFilter"   ,"Der angegebene Operator kann nicht auf einen Dokumentfilter angewendet werden." },
        { "UnableToAttachALov"           ,"Das Verknüpfen einer Werteliste (LOV) mit einer Eingabeaufforderung, deren Quellobjekt keine LOV hat, ist nicht möglich." },
        { "IncompatibleObjsComparison"   ,"Der Vergleich von Filterbedingungen enthält inkompatible Datenquellenobjekte." },
        { "ObjectNameMask"               ,"=????" },
        { "ExprNotInAxis"                ,"Ausdruck ist nicht auf Achse." },
        { "OnlyMeasureObj"               ,"Nur Kennzahl-Objekte sind auf dieser Achse erlaubt." },
        { "MeasureInSection"             ,"Das Ablegen einer Kennzahl in einer Sektion ist nicht zulässig." },
        { "TwoExprInSection"             ,"Das Einfügen mehrerer Ausdrücke auf der Achse einer Sektion ist nicht zulässig." },
        { "CircularAttachment"           ,"Zirkuläre Anhänge sind nicht erlaubt." },
        { "ExprNotInCell"                ,"Der Ausdruck unterscheidet sich vom TableCell-Ausdruck." },
        { "AttachDifferentContainer"     ,"Hinzufügen zu Elementen, die sich nicht im selben ReportElementContainer befinden, nicht möglich." },
        { "HorAttachmentOnSection"       ,"Die Erstellung eines horizontalen Anhangs auf einer Sektion ist nicht erlaubt." },
        { "CannotRemoveBody"             ,"Das Entfernen aller Zeilen und Spalten aus dem Tabellenkörper ist nicht erlaubt. Belassen Sie mindestens eine Zeile und eine Spalte." },
        { "OnlyDimensionObj"             ,"Auf dieser Achse sind nur Objekte vom Typ Dimension und Information zulässig." },
        { "NoAdditionalObj"              ,"Der Blockachse können keine weiteren Objekte auf Grundlage der Blockform hinzugefügt werden." },
        { "DoubleSideAttachment"         ,"Dieses Berichtselement darf nicht über eine doppelseitige Anlage verfügen.." },
        { "CellRemoved"                  ,"Die Tabellenzelle wurde aus der zugehörigen Tabelle entfernt." },
        { "EmptyQuery"                   ,"Die Ausführung einer leeren Abfrage ist nicht zulässig." },
        { "CannotDeleteLastDP"           ,"Letzter Datenprovider kann nicht gelöscht werden." },
        { "DPNameExists"                 ,"Es ist bereits ein Datenprovider mit diesem Namen vorhanden." },
        { "UncompatibleCombinedQueries"  ,"In den kombinierten Abfragen sind inkompatible Ergebnisobjekte vorhanden." },
        { "AreCombinedQueries"           ,"DataProvider.getQuery() kann nicht zum Abrufen kombinierter Abfragen verwendet werden." },
        { "NotEnoughDSObjects"           ,"Nicht genügend Datenquellenobjekte zum Entfernen dieses Ausdrucks vorhanden." },
        { "DSObjectNameExists"           ,"Es kann keine Verknüpfung mit dem Namen erstellt werden, der bereits verwendet wird ({0})." },
        { "OutOfRangeWhileUpdting"       ,"CustomSortLov kann nicht mit einer neuen Werteliste aktualisiert werden, die größer als die unterstützte Größe ist." },
        { "OutOfRangeWhileCreating"      ,"CustomSortLov kann nicht erstellt werden, wenn die LOV des Berichtsausdrucks größer als die von CustomSortLov unterstützte Größe ist." },
        { "OutOfRangeWhileEditing"       ,"CustomSortLov kann nicht bearbeitet werden, wenn die LOV des Berichtsausdrucks größer als die von CustomSortLov unterstützte Größe ist." },
        { "SessionInitFail"              ,"SDK - Initialisierung der Serversitzung fehlgeschlagen." },
        { "UnableToLoadSessionTypeProperties"          ,"Die Datei sessiontype.properties kann nicht geladen werden." },
        { "SessionTimeOut"                ,"Ihre Web-Intelligence-Sitzung ist nicht mehr gültig." },
        { "CouldNotWriteStream"          ,"Der Ausgabe-Stream konnte nicht geschrieben werden. Wenden Sie sich an Ihren Administrator." },
        { "EngineTransformer"            ,"SDK - XML-UMWANDLER konnte nicht abgerufen werden." },
        { "ConfigTempFail"               ,"Temporäres Verzeichnis konnte nicht aus der webi.properties-Datei abgerufen werden. Wenden Sie sich an Ihren Administrator." },
        { "DPResultFail"                 ,"SDK - Datenprovider-Ergebnis konnte nicht abgerufen werden." },
        { "DrillSerialize"               ,"SDK - XML konnte nicht für den Drillvorgang initialisiert werden." },
        { "DrillXml"                     ,"SDK - XML-Factory konnte nicht erstellt werden." },
        { "EngineTranslet"               ,"SDK - Translet konnte nicht instantiiert werden." },
        { "StorageCreateFail"            ,"SDK - Speicherdatei konnte aus temporären Verzeichnis nicht erstellt werden." },
        { "ViewParser"                   ,"SDK - XML-Parser-ID konnte nicht abgerufen werden." },
        { "ViewTransform"                ,"SDK - XML konnte nicht in HTML umgewandelt werden." },
        { "OutOfMemory"                  ,"Inhalt konnte nicht abgerufen werden. Wenden Sie sich an Ihren Administrator." },
        { "RecordsetCacheError"          ,"Fehler beim Zugriff auf die Cache-Datei." },
        { "InvalidPromptOperation"      ,"Zeigt einen ungültigen Vorgang mit Eingabeaufforderungen an." },
        { "InvalidComparisonOperator"   ,"Der Wert des Vergleichsoperanden sollte BELIEBIG sein." },
        { "DifferentPaddingValues"      ,"Verschiedene Werte für das angeforderte Auffüllen (oben/unten oder links/rechts)." },
        { "AlerterIDInvalid"            ,"Die Alerter-ID ist ungültig." },
        { "InvalidVariableQualification" , "Ungültige Variablenbezeichnung: {0}." },
        { "FormulaAsVariableDimension"  , "Es kann keine Variable mit einer Formel als assoziierte Dimension erstellt werden: {0}." },
        { "VariableDimensionNotDimension"  , "Keine Dimension: {0}." },
        { "VariableNameExists"  , "Variablenname wird bereits verwendet: {0}." },
        { "RecordSetIsClosed"           ,"Der Datensatz ist geschlossen." },
        { "SectionHeaderName"           ,"Sektion:" },
        { "FormulaOnDocFilter"          ,"Es kann kein Dokumentfilter für eine Formel erstellt werden." },
        { "CouldNotHandleReportElementCopy" ,"Das Berichtselement kann nicht in diesen Container kopiert werden." },
        { "Block"                       , "Block" }, 
        { "Cell"                        , "Zelle" },
        { "InvalidServerProtocolVersion"             ,"Ihre Serverversion ist mit dieser CIient-Version nicht kompatibel. Wenden Sie sich an Ihren SAP-BusinessObjects-Administrator."},
        { "CountLabel"                               ,"Anzahl:"},
        { "MinLabel"                                 ,"Min:"},
        { "MaxLabel"                                 ,"Max:"},
        { "SumLabel"                                 ,"Summe:"},
        { "TotalLabel"                               ,"Summe:"},
        { "PercentLabel"                             ,"Prozentsatz:"},
        { "AverageLabel"                             ,"Durchschnitt:"},
        { "PercentHeader"                            ,"Prozentsatz"},
        { "UnableFetchInRandomOrder"                 ,"Kombinierte Abfragen sind mit dem Abruf in zufälliger Reihenfolge nicht kompatibel."},
        { "InavalidPathIndex"                        ,"Ungültiger Pfad: Index={0}, Größe={1}."},
        { "MapPath"                                  ,"SDK – ungültiger Pfad für Berichtsstruktur"},
        { "SamplingIncompatibleWithCombinedQuery"    ,"Kombinierte Abfragen sind mit dem aktivierten Stichprobenmodus nicht kompatibel."},
        { "OutRowColumnAttachment"                   ,"Anfügen an ein Element mit abweichenden Zeilen- oder Spaltenwerten ist nicht zulässig."},
        { "BreakNotFoundInTable"                     ,"Gruppenwechsel ist in der aktuellen Tabelle nicht definiert."},
        { "InvalidResourceStream"                    , "{0} Byte des angegebenen Streams konnten nicht gelesen werden."},
        { "AlerterNotInDictionary"                   , "Alerter ist im aktuellen Dokument nicht definiert."},
        { "IllegalTrackDataChangeState"              , "Der Modus zum Verfolgen von Datenänderungen sollte aktiv sein, um eine Aktion zum Verfolgen von Datenänderungen durchzuführen."},
        { "RestrictionViolation"                     , "Der eingegebene Ausdruck verstößt gegen eine der Feed-Einschränkungen."},
        { "VisualizationFramework"                   , "Im Visualisierungs-Framework ist eine Ausnahme aufgetreten."},
        { "NoAxisForFeed"                            , "Für den angegebenen Feed wurde keine Achse gefunden."},
        { "RenderSampleVisualization"                , "Das Visualisierungs-Framework kann das Muster nicht wiedergeben."},
        { "IllegalDrillState"                        , "Zum Durchführen von Drill-Vorgängen sollte der Drillmodus aktiv sein"},
        { "ReportTitle"         , "Berichtstitel" },
        { "ReportName"          , "Bericht" },
   
        // page format names
        { "PredefinedPageFormat_A4"                             , "A4"},
        { "PredefinedPageFormat_A3"                             , "A3"},
        { "PredefinedPageFormat_A2"                             , "A2"},
        { "PredefinedPageFormat_A1"                             , "A1"},
        { "PredefinedPageFormat_A0"                             , "A0"},
        { "PredefinedPageFormat_LETTER"                         , "Letter"},
        { "PredefinedPageFormat_SIX_3_4_ENVELOPE"               , "6 3/4-Umschlag"},
        { "PredefinedPageFormat_A5"                             , "A5"},
        { "PredefinedPageFormat_A6"                             , "A6"},
        { "PredefinedPageFormat_B4"                             , "B4"},
        { "PredefinedPageFormat_B4_JIS"                         , "B4 Japanese Industrial Standards (JIS)"},
        { "PredefinedPageFormat_B5"                             , "B5"},
        { "PredefinedPageFormat_B5_JIS"                         , "B5 Japanese Industrial Standards (JIS)"},
        { "PredefinedPageFormat_ENVELOPE_9"                     , "Umschlag Nr. 9"},
        { "PredefinedPageFormat_ENVELOPE_C5"                    , "C5-Umschlag"},
        { "PredefinedPageFormat_ENVELOPE_C6"                    , "C6-Umschlag"},
        { "PredefinedPageFormat_ENVELOPE_DL"                    , "DL-Umschlag"},
        { "PredefinedPageFormat_EXECUTIVE"                      , "Executive"},
        { "PredefinedPageFormat_GERMAN_LEGAL_FANFOLD"           , "German legal fanfold"},
        { "PredefinedPageFormat_GERMAN_STD_FANFOLD"             , "German standard fanfold"},
        { "PredefinedPageFormat_JAPANESE_ENVELOPE_CHOU_3"       , "Japanese chou 3"},
        { "PredefinedPageFormat_JAPANESE_ENVELOPE_CHOU_4"       , "Japanese chou 4"},
        { "PredefinedPageFormat_LEDGER_TABLOID"                 , "Ledger Tabloid"},
        { "PredefinedPageFormat_LEGAL"                          , "Legal"},
        
        { "GradientOrientation_HORIZONTAL"                      , "Horizontal"},
        { "GradientOrientation_HORIZONTAL_INVERSE"              , "Horizontal invertiert"},
        { "GradientOrientation_VERTICAL"                        , "Vertikal"},
        { "GradientOrientation_VERTICAL_INVERSE"                , "Vertikal invertiert"},
        { "GradientOrientation_DIAGONAL_UP"                     , "Diagonal nach oben"},
        { "GradientOrientation_DIAGONAL_UP_INVERSE"             , "Diagonal nach oben invertiert"},
        { "GradientOrientation_DIAGONAL_DOWN"                   , "Diagonal nach unten"},
        { "GradientOrientation_DIAGONAL_DOWN_INVERSE"           , "Diagonal nach unten invertiert"},
        { "InvalidDrillAction"                                  , "Der Drill-Vorgang kann nicht durchgeführt werden, falscher Drill-Vorgangsbefehl."},
        { "CannotPerformDrillAction"                            , "Drillvorgang kann nicht durchgeführt werden. Es fehlen Parameter aus dem Kontext oder aus Eingabeaufforderungen."},
        { "Alerter",                                            "Alerter"},
        { "InvalidReportPartReference",                         "Die angeforderten Berichtsteile konnten nicht abgerufen werden. Entweder sind die Berichtsteilreferenzen ungültig oder die entsprechenden Daten sind nicht mehr vorhanden."},
        { "NoCssException"         ,                            "Es konnte kein für dieses Dokument registriertes CSS gefunden werden."},
        { "SameCssException"      ,                             "Das ausgewählte CSS wird bereits im aktuellen Dokument verwendet."},
        { "InvalidFormulaException"  ,                          "Die {0}-Formel {1} kann nicht geparst werden."}
    };

    /**
     * Overrides the REBean method with the same signature, so code holding a REBean reference gets
     * this German table when the object is a REBean_de. The method does no per-call work,
     * filtering or formatting. Any placeholder in a text, such as the {0} in
     * InvalidVariableQualification or the {0} and {1} in ArgumentExceptionPattern, stays unfilled
     * in what this method returns. Filling them is left to whoever reads the table.
     */
    @Override
    public Object[][] getContents() {
        // Returns the static CONTENTS array itself rather than building a new one, so every call
        // and every REBean_de object gets the same instance, with its rows in the order written
        // above. Worked example of the placeholder rows, assuming the arguments are put in place
        // as written: InavalidPathIndex with 5 and 3 reads "Ungültiger Pfad: Index=5, Größe=3."
        // InvalidResourceStream with 128 starts "128 Byte des angegebenen Streams".
        // ArgumentExceptionPattern with X and Y yields "X: Y". InvalidFormulaException needs two
        // arguments, the first before the word Formel and the second after it.
        return CONTENTS;
    }
}
