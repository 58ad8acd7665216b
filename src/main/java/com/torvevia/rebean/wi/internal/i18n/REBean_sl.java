/*
 * Supplies Slovenian wording for a fixed set of message keys. These cover error texts for report,
 * query, filter, drill, session, storage and server failures, plus labels for aggregates, page
 * formats and gradient directions. The rows sit in one static two-column table, key then text,
 * built once when the class is initialised, and the overridden getContents returns that same table
 * to any caller. The code shown only reads the table, never writes it. Several texts carry
 * numbered placeholders such as {0} and {1}, which the caller fills before showing them.
 */
package com.torvevia.rebean.wi.internal.i18n;

/**
 * Subclass of REBean whose only addition is the key/text table returned by getContents. The _sl
 * suffix follows the base-name-plus-locale naming that java.util.ResourceBundle uses for locale
 * variants, here Slovenian. The class declares no fields beyond the table and no constructor, so
 * it carries no per-instance state of its own.
 */
public class REBean_sl extends REBean {
   /**
    * Each row pairs a key string with its Slovenian text, so adding a message means adding one
    * two-element row. Rows are independent: SumLabel and TotalLabel both hold "Vsota:", and
    * editing one leaves the other unchanged. Placeholders count from zero, so InavalidPathIndex
    * filled with 3 and 2 reads "Neveljavna pot: indeks=3, velikost=2.", and
    * ArgumentExceptionPattern joins its two values with a colon and a space. The comma after the
    * last row is legal in a Java array initializer, so a row can be appended without touching the
    * one before it.
    */
   private static final Object[][] CONTENTS = { { "InvalidSectionPathFormat", "Oblika poti segmenta ni veljavna." }, { "InvalidSectionPath", "Pot segmenta ni veljavna." },
         { "InvalidArray", "Matrika ni veljavna v tem kontekstu." }, { "InvalidLovType", "Argument tipa seznama vrednosti ni veljaven v tem kontekstu." },
         { "InvalidBatchSize", "Velikost paketa ne sme biti negativna ali enaka nič." }, { "InvalidOutputFormatType", "OutputFormatType argument ni veljaven v tem kontekstu." },
         { "XmlWriteException", "Sestavljanje sporočila za pošiljanje na Web Intelligence strežnik ni uspelo. Obrnite se na svojega administratorja." },
         { "ServerCommException", "Priklic Web Intelligence strežnika ni uspel. Obrnite se na svojega administratorja." },
         { "ClassLoadError", "Nalaganje zahtevane komponente ni bilo možno. Obrnite se na svojega administratorja." },
         { "ServerXmlInvalid", "Web Intelligence strežnik je vrnil neveljaven XML. Obrnite se na svojega administratorja." },
         { "StorageGetFromFail", "Pri priklicu dokumenta iz žetona pomnilnika je prišlo do napake." },
         { "StorageGetFromObsolete", "Priklic dokumenta s posredovanim zastarelim žetonom ni bil možen." },
         { "StorageGetFromMalformed", "Priklic dokumenta s posredovanim poškodovanim žetonom ni bil možen." }, { "StorageGetFail", "SDK - priklic izhodne datoteke dokumenta ni uspel." },
         { "CouldNotReachServer", "Web Intelligence strežnika ni bilo možno doseči. Obrnite se na svojega administratorja." }, { "ArgumentExceptionPattern", "{0}: {1}" },
         { "ArgumentOutOfRange", "Argument je izven obsega." }, { "UserInputForPrompt", "Za zahtevo za vnos v poizvedbi je potreben vnos uporabnika." },
         { "UserInputForContext", "Za izbiro konteksta Universa za poizvedbo je potreben vnos uporabnika." },
         { "TooManyOperands", "Za trenutnega operatorja obstaja preveč operandov." }, { "NotEnoughOperands", "Za trenutnega operatorja ni dovolj operandov." },
         { "FltrNoPrompts", "Zahteve za vnos niso podprte v filtrih, kreiranih na ravni poročila." },
         { "FltrNoPrecondOperand", "Sprememba operatorjev in operandov v predhodno definiranih pogojih ni možna." }, { "NoFcOperand", "Manjka FilterConditionOperand." },
         { "LikeOperatorOnNonText", "LIKE in NOT_LIKE operatorja sta dovoljena samo za ObjectType.TEXT objekte." },
         { "IllegalOperatorOnDocFilter", "Navedenega operatorja ni možno uporabiti v filtru dokumenta." },
         { "UnableToAttachALov",
               "Seznama vrednosti ni možno pripeti zahtevi za vnos, katere povezani izvorni objekt nima seznama vrednosti." },
         { "IncompatibleObjsComparison", "V primerjavi pogojev filtra so nekompatibilni objekti izvora podatkov." }, { "ObjectNameMask", "=????" },
         { "ExprNotInAxis", "Izraz ni na osi." }, { "OnlyMeasureObj", "Na tej osi so dovoljeni samo objekti kazalnika." },
         { "MeasureInSection", "Segmenta ni možno osnovati na kazalniku." }, { "TwoExprInSection", "Osi segmenta ni možno dodati več kot en izraz." },
         { "CircularAttachment", "Priponka okrožnice je prepovedana." }, { "ExprNotInCell", "Izraz se razlikuje od izraza v celici tabele." },
         { "AttachDifferentContainer",
               "Pripenjanje elementom, ki niso v istem zbirniku ReportElementContainer, ni možno." },
         { "HorAttachmentOnSection", "Kreiranje horizontalne priponke v segmentu ni dovoljeno." },
         { "CannotRemoveBody", "Odstranitev vseh vrstic in stolpcev telesa tabele ni dovoljeno.  Ostati morata vsaj ena vrstica in en stolpec." },
         { "OnlyDimensionObj", "Na tej osi so dovoljeni samo objekti dimenzije in detajla." },
         { "NoAdditionalObj", "Na os bloka, ki temelji na obliki bloka, ni dovoljeno dodajati dodatnih objektov." },
         { "DoubleSideAttachment", "Ta element poročila ne sme imeti dvostranske priponke." },
         { "CellRemoved", "Celica tabele je bila odstranjena iz tabele." }, { "EmptyQuery", "Zagon prazne poizvedbe ni dovoljen." },
         { "CannotDeleteLastDP", "Brisanje zadnjega ponudnika podatkov ni možno." },
         { "DPNameExists", "Ponudnik storitev z navedenim nazivom že obstaja." },
         { "UncompatibleCombinedQueries", "V kombiniranih poizvedbah obstajajo nekompatibilni objekti rezultata." },
         { "AreCombinedQueries", "DataProvider.getQuery() ni možno uporabiti za priklic kombiniranih poizvedb." },
         { "NotEnoughDSObjects", "Ni dovolj objektov izvora podatkov za odstranitev izraza." },
         { "DSObjectNameExists", "Kreiranje povezave ni možno. Ena že obstaja z nazivom ({0})." },
         { "OutOfRangeWhileUpdting", "Posodobitev CustomSortLov ni možna, ker novi seznam vrednosti presega podprto velikost." },
         { "OutOfRangeWhileCreating",
               "Kreiranje CustomSortLov ni možno, ker velikost seznama vrednosti izraza poročila presega velikost, ki jo podpira CustomSortLov ." },
         { "OutOfRangeWhileEditing",
               "Urejanje CustomSortLov ni možno, ker velikost seznama vrednosti izraza poročila presega velikost, ki jo podpira CustomSortLov." },
         { "SessionInitFail", "SDKI - inicializacija seje strežnika ni uspela." },
         { "UnableToLoadSessionTypeProperties", "Nalaganje datoteke sessiontype.properties ni možno." },
         { "SessionTimeOut", "Vaša Web Intelligence seja ni več veljavna." },
         { "CouldNotWriteStream", "Pisanje v izhodni tok ni bilo možno. Obrnite se na svojega administratorja." },
         { "EngineTransformer", "SDK - priklic izhodnega XML pretvornika ni uspel." },
         { "ConfigTempFail", "Priklic začasnega direktorija iz webi.properties datoteke ni uspel. Obrnite se na svojega administratorja." },
         { "DPResultFail", "SDK - priklic DP rezultata ni uspel." }, { "DrillSerialize", "SDK - serializacija XMLja za členitev ni uspela." },
         { "DrillXml", "SDK - kreiranje XML Factoryja ni uspelo." }, { "EngineTranslet", "SDK - instanciranje transleta ni uspelo." },
         { "StorageCreateFail", "SDK - kreiranje datoteke pomnilnika iz začasnega direktorija ni uspelo." },
         { "ViewParser", "SDK - priklic IDja XML pretvornika ni uspel." },
         { "ViewTransform", "SDK - transformacija XMLja v HTML ni uspela." },
         { "OutOfMemory", "Priklic vsebine ni bil možen; ni dovolj pomnilnika. Obrnite se na svojega administratorja." },
         { "RecordsetCacheError", "Pri dostopu do datoteke predpomnilnika je prišlo do napak." },
         { "InvalidPromptOperation", "Signalizira neveljavne operacije za zahteve za vnos." },
         { "InvalidComparisonOperator", "Vrednost operatorja primerjave mora biti ANY." },
         { "DifferentPaddingValues", "Različne vrednosti za zahtevani razmik (zgoraj/spodaj ali levo/desno)." },
         { "AlerterIDInvalid", "Identifikator opozorilnika ni veljaven." },
         { "InvalidVariableQualification", "Neveljavna kvalifikacija variable: {0}." },
         { "FormulaAsVariableDimension", "Kreiranje variable s formulo kot povezano dimenzijo ni možno: {0}." }, { "VariableDimensionNotDimension", "Ni dimenzija: {0}." },
         { "VariableNameExists", "Naziv variable se že uporablja: {0}." }, { "RecordSetIsClosed", "Niz zapisov je zaprt." }, { "SectionHeaderName", "Segment: " },
         { "FormulaOnDocFilter", "Kreiranje filtra dokumenta za formulo ni možno." },
         { "CouldNotHandleReportElementCopy", "Kopiranje elementa poročila v ta zbirnik ni možno." }, { "Block", "Blok" }, { "Cell", "Celica" },
         { "InvalidServerProtocolVersion", "Vaša verzija strežnika ni kompatibilna z verzijo tega klienta. Kontaktirajte svojega BusinessObjects administratorja." },
         { "CountLabel", "Štetje:" }, { "MinLabel", "Minimum:" }, { "MaxLabel", "Maksimum:" }, { "SumLabel", "Vsota:" }, { "TotalLabel", "Vsota:" },
         { "PercentLabel", "Odstotek:" }, { "AverageLabel", "Povprečje:" }, { "PercentHeader", "Odstotek" },
         { "UnableFetchInRandomOrder", "Kombinirane poizvedbe niso kompatibilne z modusom priklica v naključnem zaporedju." },
         { "InavalidPathIndex", "Neveljavna pot: indeks={0}, velikost={1}." }, { "MapPath", "SDK - neveljavna pot za zemljevid poročila" },
         { "SamplingIncompatibleWithCombinedQuery", "Kombinirane poizvedbe niso kompatibilne z uporabljenim modusom vzorčenja." },
         { "OutRowColumnAttachment", "Pripenjanje elementu z različnimi vrednostmi vrstice ali stolpca ni dovoljeno." },
         { "BreakNotFoundInTable", "Prelom ni definiran v trenutni tabeli." }, { "InvalidResourceStream", "Branje {0} bajtov iz navedenega toka ni bilo možno." },
         { "AlerterNotInDictionary", "Opozorilnik ni definiran v trenutnem dokumentu." },
         { "IllegalTrackDataChangeState", "Modus sledenja sprememb podatkov mora biti aktiven, da se akcija sledenja sprememb podatkov lahko izvede." },
         { "RestrictionViolation", "Navedeni izraz krši eno od omejitev vira." }, { "VisualizationFramework", "V okviru vizualizacije je prišlo do izjeme." },
         { "NoAxisForFeed", "Osi za dani vir ni možno najti." }, { "RenderSampleVisualization", "Okvir vizualizacije ne more upodobiti vzorca." },
         { "IllegalDrillState", "Modus členitve mora biti aktiven za izvedbo akcij členitve" }, { "ReportTitle", "Naslov poročila" }, { "ReportName", "Poročilo" },
         { "PredefinedPageFormat_A4", "A4" }, { "PredefinedPageFormat_A3", "A3" }, { "PredefinedPageFormat_A2", "A2" }, { "PredefinedPageFormat_A1", "A1" },
         { "PredefinedPageFormat_A0", "A0" }, { "PredefinedPageFormat_LETTER", "Letter" }, { "PredefinedPageFormat_SIX_3_4_ENVELOPE", "Ovojnica št. 6 3/4" },
         { "PredefinedPageFormat_A5", "A5" }, { "PredefinedPageFormat_A6", "A6" }, { "PredefinedPageFormat_B4", "B4" },
         { "PredefinedPageFormat_B4_JIS", "B4 Japanese Industrial Standards (JIS)" }, { "PredefinedPageFormat_B5", "B5" },
         { "PredefinedPageFormat_B5_JIS", "B5 Japanese Industrial Standards (JIS)" }, { "PredefinedPageFormat_ENVELOPE_9", "Ovojnica št. 9" },
         { "PredefinedPageFormat_ENVELOPE_C5", "Ovojnica C5" }, { "PredefinedPageFormat_ENVELOPE_C6", "Ovojnica C6" },
         { "PredefinedPageFormat_ENVELOPE_DL", "Ovojnica DL" }, { "PredefinedPageFormat_EXECUTIVE", "Executive" },
         { "PredefinedPageFormat_GERMAN_LEGAL_FANFOLD", "Legal nemški neskončni" }, { "PredefinedPageFormat_GERMAN_STD_FANFOLD", "Standardni nemški neskončni" },
         { "PredefinedPageFormat_JAPANESE_ENVELOPE_CHOU_3", "Japonska Chou 3" }, { "PredefinedPageFormat_JAPANESE_ENVELOPE_CHOU_4", "Japonska Chou 4" },
         { "PredefinedPageFormat_LEDGER_TABLOID", "Ledger/Tabloid" }, { "PredefinedPageFormat_LEGAL", "Legal" },
         { "GradientOrientation_HORIZONTAL", "Horizontalno" }, { "GradientOrientation_HORIZONTAL_INVERSE", "Horizontalno obrnjeno" },
         { "GradientOrientation_VERTICAL", "Vertikalno" }, { "GradientOrientation_VERTICAL_INVERSE", "Vertikalno obrnjeno" },
         { "GradientOrientation_DIAGONAL_UP", "Diagonalno navzgor" }, { "GradientOrientation_DIAGONAL_UP_INVERSE", "Diagonalno navzgor obrnjeno" },
         { "GradientOrientation_DIAGONAL_DOWN", "Diagonalno navzdol" }, { "GradientOrientation_DIAGONAL_DOWN_INVERSE", "Diagonalno navzdol obrnjeno" },
         { "InvalidDrillAction", "Izvedba akcije členitve ni možna, napačen ukaz za akcijo členitve." },
         { "CannotPerformDrillAction", "Izvedba akcije členitve ni možna. V kontekstu ali zahtevah za vnos manjkajo parametri." }, { "Alerter", "Opozorilnik" },
         { "InvalidReportPartReference", "Priklic zahtevanih delov poročila ni možen. Reference dela poročila niso veljavne ali pa ustrezni podatki ne obstajajo več." },
         { "NoCssException", "CSS, registriranega za ta dokument, ni možno najti." }, { "SameCssException", "Izbrani CSS je že v uporabi v trenutnem dokumentu." },
         { "InvalidFormulaException", "Razčlenjevanje {0} formule {1} ni mogoče." }, };

   /**
    * The annotation makes the compiler reject this method if no supertype declares a matching
    * getContents, so a misspelled name or a wrong return type fails to compile instead of becoming
    * an unrelated extra method. Texts filled in the java.text.MessageFormat style treat a single
    * apostrophe as the start of a quoted run. A new text with placeholders that needs a literal
    * apostrophe should therefore write it twice; none of the present texts contains one.
    */
   @Override
   public Object[][] getContents() {
      // Returns the static array itself, not a copy, so every call and every instance share the
      // same rows. A caller that stored into an element would change the text that all later
      // callers see. The array is fully built during class initialisation, before any instance can
      // exist, so this never returns null or a partly filled table.
      return CONTENTS;
   }

}
