package com.torvevia.rebean.wi.internal.i18n;

/**
 * Hungarian subclass of REBean whose only behaviour is to hand back the static CONTENTS table. A
 * key that this table does not list gets no Hungarian text here. Adding a message means adding one
 * two-element row, key first and text second, inside the outer braces. Placeholder numbers must
 * stay tied to argument positions, not to word order. For example, "InvalidFormulaException" names
 * the object with {0} and the formula with {1}, whatever order the Hungarian sentence puts them
 * in. With MessageFormat-style substitution, the arguments "size" and "negative" turn
 * "ArgumentExceptionPattern" ("{0}: {1}") into "size: negative".
 */
public class REBean_hu extends REBean
{
  /**
   * Overrides getContents so that the key–text pairs come from the table below rather than from
   * the superclass. Every row of that table is a two-element array with the key at index 0 and the
   * text at index 1. Keeping that shape matters when adding rows, because a row with one or three
   * elements would break the key/value pairing. The method takes no arguments and has no branches,
   * so it cannot fail as long as the class has loaded.
   */
  @Override
  public Object[][] getContents ()
  {
    // Returns the one static array itself, so every call and every instance gets the same object
    // and the table is never rebuilt. Because CONTENTS is final only as a reference, a change made
    // to its rows through this return value would be seen by every later caller. CONTENTS is
    // declared further down, but as a static field it is set up when the class is initialized,
    // before any instance can call this method, so the result is never null.
    return CONTENTS;
  }

  /**
   * The content of this resource bundle as an array of key-value pairs. The pairs are specified as
   * two-element arrays of String objects.
   */
  static private final Object[][] CONTENTS =
  {
    {"InvalidSectionPathFormat",
        "A szakasz el\u00E9r\u00E9si \u00FAtj\u00E1nak form\u00E1tuma \u00E9rv\u00E9nytelen."},
    {"InvalidSectionPath", "A szakasz el\u00E9r\u00E9si \u00FAtja \u00E9rv\u00E9nytelen."}, {"InvalidArray",
        "A t\u00F6mb ebben a kontextusban \u00E9rv\u00E9nytelen."}, {"InvalidLovType",
            "A LovType argumentum ebben a kontextusban \u00E9rv\u00E9nytelen."},
    {"InvalidBatchSize", "A k\u00F6tegm\u00E9ret nem lehet negat\u00EDv vagy null\u00E1val egyenl\u0151."}, {
        "InvalidOutputFormatType", "Az OutputFormatType argumentum \u00E9rv\u00E9nytelen ebben a kontextusban."},
    {"XmlWriteException",
        "A Web Intelligence szervernek elk\u00FCldend\u0151 \u00FCzenet l\u00E9trehoz\u00E1sa sikertelen. Forduljon az adminisztr\u00E1torhoz."},
    {"ServerCommException",
        "A Web Intelligence szerver h\u00EDv\u00E1sa sikertelen. Forduljon az adminisztr\u00E1torhoz."},
    {"ClassLoadError",
        "Egy sz\u00FCks\u00E9ges \u00F6sszetev\u0151 bet\u00F6lt\u00E9se sikertelen. Forduljon az adminisztr\u00E1torhoz."},
    {"ServerXmlInvalid",
        "A Web Intelligence szerver \u00E9rv\u00E9nytelen XML-t adott vissza. Forduljon az adminisztr\u00E1torhoz."},
    {"StorageGetFromFail", "Hiba t\u00F6rt\u00E9nt a dokumentum t\u00E1rol\u00E1si jogkivonatb\u00F3l t\u00F6rt\u00E9n\u0151 beolvas\u00E1sa k\u00F6zben."},
    {"StorageGetFromObsolete", "A dokumentumot nem lehet beolvasni az \u00E1tadott elavult jogkivonattal."},
    {"StorageGetFromMalformed",
        "A dokumentumot nem lehet beolvasni az \u00E1tadott helytelen\u00FCl form\u00E1zott jogkivonattal."},
    {"StorageGetFail", "SDK - a dokumentum kimeneti f\u00E1jlj\u00E1nak beolvas\u00E1sa sikertelen."},
    {"CouldNotReachServer",
        "A Web Intelligence szerver nem \u00E9rhet\u0151 el. Forduljon az adminisztr\u00E1torhoz."},
    {"ArgumentExceptionPattern", "{0}: {1}"}, {"ArgumentOutOfRange", "Az argumentum nincs a tartom\u00E1nyban."},
    {"UserInputForPrompt", "Felhaszn\u00E1l\u00F3i bevitel sz\u00FCks\u00E9ges a lek\u00E9rdez\u00E9s adatk\u00E9r\u00E9s\u00E9hez."}, {
        "UserInputForContext", "Felhaszn\u00E1l\u00F3i bevitel sz\u00FCks\u00E9ges a lek\u00E9rdez\u00E9s univerzumkontextus\u00E1nak kiv\u00E1laszt\u00E1s\u00E1hoz."},
    {"TooManyOperands", "Az aktu\u00E1lis oper\u00E1tornak t\u00FAl sok operandusa van."},
    {"NotEnoughOperands", "Az aktu\u00E1lis oper\u00E1tornak nincs el\u00E9g operandusa."}, {"FltrNoPrompts",
        "A jelent\u00E9sszinten l\u00E9trehozott sz\u0171r\u0151kkel kapcsolatos adatk\u00E9r\u00E9s nem lehets\u00E9ges."},
    {"FltrNoPrecondOperand", "Az el\u0151re meghat\u00E1rozott felt\u00E9telek oper\u00E1torai \u00E9s operandusai nem m\u00F3dos\u00EDthat\u00F3k."},
    {"NoFcOperand", "Hi\u00E1nyz\u00F3 FilterConditionOperand."}, {"LikeOperatorOnNonText",
        "A LIKE \u00E9s a NOT_LIKE oper\u00E1toror csak ObjectType.TEXT objektumokban enged\u00E9lyezett."},
    {"IllegalOperatorOnDocFilter", "A megadott oper\u00E1tor nem alkalmazhat\u00F3 dokumentumsz\u0171r\u0151re."},
    {"UnableToAttachALov",
        "Az LOV nem csatolhat\u00F3 olyan adatk\u00E9r\u00E9shez, amelynek t\u00E1rs\u00EDtott forr\u00E1sobjektuma nem rendelkezik LOV-vel."},
    {"IncompatibleObjsComparison", "Inkompatibilis adatforr\u00E1s-objektumok vannak a sz\u0171r\u0151felt\u00E9tel-\u00F6sszehasonl\u00EDt\u00E1sban."},
    {"ObjectNameMask", "=????"}, {"ExprNotInAxis", "A kifejez\u00E9s nincs a tengelyen."},
    {"OnlyMeasureObj", "Ezen a tengelyen csak mutat\u00F3sz\u00E1m-objektumok vannak enged\u00E9lyezve."},
    {"MeasureInSection", "A szakasz nem alapozhat\u00F3 mutat\u00F3sz\u00E1mra."},
    {"TwoExprInSection", "A szakasztengelyhez nem adhat\u00F3 egyn\u00E9l t\u00F6bb kifejez\u00E9s."},
    {"CircularAttachment", "A k\u00F6rk\u00F6r\u00F6s mell\u00E9klet tiltott."}, {"ExprNotInCell",
        "A kifejez\u00E9s elt\u00E9r a t\u00E1bl\u00E1zatcell\u00E1ban szerepl\u0151 kifejez\u00E9st\u0151l."},
    {"AttachDifferentContainer",
        "Nem lehet azokhoz az elemekhez csatolni, amelyek m\u00E1s ReportElementContainer tulajdons\u00E1gban vannak."},
    {"HorAttachmentOnSection", "A szakaszon nem hozhat l\u00E9tre v\u00EDzszintes mell\u00E9kletet."},
    {"CannotRemoveBody", "A t\u00E1bl\u00E1zat t\u00F6rzs\u00E9b\u0151l nem t\u00E1vol\u00EDthat\u00F3 el az \u00F6sszes sor \u00E9s oszlop. Legal\u00E1bb egy sornak \u00E9s oszlopnak maradnia kell."},
    {"OnlyDimensionObj",
        "Ezen a tengelyen csak dimenzi\u00F3- \u00E9s r\u00E9szletobjektumok vannak enged\u00E9lyezve."},
    {"NoAdditionalObj", "Tov\u00E1bbi objektumok hozz\u00E1ad\u00E1sa nem enged\u00E9lyezett a tengelyhez a blokk alakja alapj\u00E1n."},
    {"DoubleSideAttachment", "A jelent\u00E9selemnek nem lehet k\u00E9toldalas mell\u00E9klete."},
    {"CellRemoved", "A t\u00E1bl\u00E1zatcella t\u00F6r\u00F6lve a t\u00E1bl\u00E1zatb\u00F3l."}, {"EmptyQuery",
        "\u00DCres lek\u00E9rdez\u00E9s futtat\u00E1sa nincs enged\u00E9lyezve."},
    {"CannotDeleteLastDP", "Az utols\u00F3 adatszolg\u00E1ltat\u00F3 nem t\u00F6r\u00F6lhet\u0151."},
    {"DPNameExists", "M\u00E1r van ilyen nev\u0171 adatszolg\u00E1ltat\u00F3."},
    {"UncompatibleCombinedQueries", "A kombin\u00E1lt lek\u00E9rdez\u00E9sekben inkompatibilis eredm\u00E9nyobjektumok vannak."},
    {"AreCombinedQueries", "A DataProvider.getQuery() nem haszn\u00E1lhat\u00F3 kombin\u00E1lt lek\u00E9rdez\u00E9sek leh\u00EDv\u00E1s\u00E1hoz."},
    {"NotEnoughDSObjects",
        "A kifejez\u00E9s elt\u00E1vol\u00EDt\u00E1s\u00E1hoz nincs el\u00E9g adatforr\u00E1s-objektum."},
    {"DSObjectNameExists", "Nem hozhat\u00F3 l\u00E9tre hivatkoz\u00E1s. M\u00E1r l\u00E9tezik {0} nev\u0171."}, {
        "OutOfRangeWhileUpdting",
            "A CustomSortLov nem friss\u00EDthet\u0151 a t\u00E1mogatott m\u00E9retn\u00E9l nagyobb \u00FAj \u00E9rt\u00E9klist\u00E1val."},
    {"OutOfRangeWhileCreating",
        "A CustomSortLov nem hozhat\u00F3 l\u00E9tre, ha a jelent\u00E9skifejez\u00E9s LOV-m\u00E9rete nagyobb, mint a CustomSortLov t\u00E1mogatott m\u00E9rete."},
    {"OutOfRangeWhileEditing",
        "A CustomSortLov nem szerkeszthet\u0151, ha a jelent\u00E9skifejez\u00E9s LOV-m\u00E9rete nagyobb, mint a CustomSortLov t\u00E1mogatott m\u00E9rete."},
    {"SessionInitFail", "SDK - a szervermunkamenet inicializ\u00E1l\u00E1sa sikertelen."},
    {"UnableToLoadSessionTypeProperties", "A sessiontype.properties f\u00E1jl nem t\u00F6lthet\u0151 be."},
    {"SessionTimeOut", "A Web Intelligence munkamenet m\u00E1r nem \u00E9rv\u00E9nyes."}, {"CouldNotWriteStream",
        "A kimeneti adatfolyam \u00EDr\u00E1sa sikertelen. Forduljon az adminisztr\u00E1torhoz."},
    {"EngineTransformer", "SDK - az XML TRANSFORMER nem olvashat\u00F3 be."},
    {"ConfigTempFail",
        "Az ideiglenes k\u00F6nyvt\u00E1r nem olvashat\u00F3 be a webi.properties f\u00E1jlb\u00F3l. Forduljon az adminisztr\u00E1torhoz."},
    {"DPResultFail", "SDK - a DP-eredm\u00E9ny beolvas\u00E1sa sikertelen."},
    {"DrillSerialize", "SDK - az XML nem szerializ\u00E1lhat\u00F3 a r\u00E9szletez\u00E9shez."},
    {"DrillXml", "SDK - az XML-gy\u00E1r nem hozhat\u00F3 l\u00E9tre."},
    {"EngineTranslet", "SDK - a transletp\u00E9ld\u00E1ny l\u00E9trehoz\u00E1sa sikertelen."},
    {"StorageCreateFail", "SDK - nem hozhat\u00F3 l\u00E9tre t\u00E1rol\u00F3f\u00E1jl az ideiglenes k\u00F6nyvt\u00E1rb\u00F3l."},
    {"ViewParser", "SDK - az XML-elemz\u0151 azonos\u00EDt\u00F3j\u00E1nak beolvas\u00E1sa sikertelen."},
    {"ViewTransform", "SDK - az XML HTML-form\u00E1tumra val\u00F3 \u00E1talak\u00EDt\u00E1sa sikertelen."},
    {"OutOfMemory",
        "A tartalom nem olvashat\u00F3 be; nincs el\u00E9g mem\u00F3ria. Forduljon az adminisztr\u00E1torhoz."},
    {"RecordsetCacheError", "Hiba t\u00F6rt\u00E9nt a gyors\u00EDt\u00F3t\u00E1rf\u00E1jl el\u00E9r\u00E9sekor."},
    {"InvalidPromptOperation", "Adatk\u00E9r\u00E9sekkel rendelkez\u0151 \u00E9rv\u00E9nytelen m\u0171veletet jel\u00F6l."},
    {"InvalidComparisonOperator", "Az \u00F6sszehasonl\u00EDt\u00F3 oper\u00E1tornak ANY \u00E9rt\u00E9k\u0171nek kell lennie."},
    {"DifferentPaddingValues", "K\u00FCl\u00F6nb\u00F6z\u0151 \u00E9rt\u00E9kek a k\u00E9rt kit\u00F6lt\u00E9sn\u00E9l (fent/lent vagy bal/jobb oldalon)."},
    {"AlerterIDInvalid", "A riaszt\u00F3 azonos\u00EDt\u00F3ja \u00E9rv\u00E9nytelen."}, {
        "InvalidVariableQualification", "\u00C9rv\u00E9nytelen v\u00E1ltoz\u00F3min\u0151s\u00EDt\u00E9s: {0}."},
    {"FormulaAsVariableDimension", "Nem lehet v\u00E1ltoz\u00F3t l\u00E9trehozni k\u00E9plettel t\u00E1rs\u00EDtott dimenzi\u00F3k\u00E9nt: {0}."},
    {"VariableDimensionNotDimension", "Nem dimenzi\u00F3: {0}."},
    {"VariableNameExists", "A v\u00E1ltoz\u00F3n\u00E9v m\u00E1r haszn\u00E1latban van: {0}."},
    {"RecordSetIsClosed", "A rekordhalmaz le van z\u00E1rva."},
    {"SectionHeaderName", "Szakasz: "}, {"FormulaOnDocFilter", "K\u00E9pleten nem hozhat\u00F3 l\u00E9tre dokumentumsz\u0171r\u0151."},
    {"CouldNotHandleReportElementCopy", "Nem lehet ebbe a t\u00E1rol\u00F3ba m\u00E1solni a jelent\u00E9selemet."},
    {"Block", "Z\u00E1rol\u00E1s"}, {"Cell", "Cella"}, {"InvalidServerProtocolVersion",
        "A szerver verzi\u00F3ja nem kompatibilis a kliens verzi\u00F3j\u00E1val. Forduljon a BusinessObjects adminisztr\u00E1torhoz."},
    {"CountLabel", "Count:"}, {"MinLabel", "Min:"}, {"MaxLabel", "Max:"}, {"SumLabel", "Sum:"},
    {"TotalLabel", "\u00D6sszesen:"}, {"PercentLabel", "Percentage:"}, {"AverageLabel", "Average:"},
    {"PercentHeader", "Percentage"},

    {"UnableFetchInRandomOrder", "A kombin\u00E1lt lek\u00E9rdez\u00E9sek nem kompatibilisek a v\u00E9letlen sorrend\u0171 leh\u00EDv\u00E1si m\u00F3ddal."},
    {"InavalidPathIndex", "\u00C9rv\u00E9nytelen el\u00E9r\u00E9si \u00FAt: index={0}, m\u00E9ret={1}."},
    {"MapPath", "SDK - a jelent\u00E9st\u00E9rk\u00E9p el\u00E9r\u00E9si \u00FAtja \u00E9rv\u00E9nytelen"},
    {"SamplingIncompatibleWithCombinedQuery", "A kombin\u00E1lt lek\u00E9rdez\u00E9sek nem kompatibilisek az aktiv\u00E1lt mintav\u00E9telez\u00E9si m\u00F3ddal."},
    {"OutRowColumnAttachment",
        "Az elt\u00E9r\u0151 sor- vagy oszlop\u00E9rt\u00E9kekkel rendelkez\u0151 elemekhez csatol\u00E1s tiltott."},
    {"BreakNotFoundInTable", "Nincs defini\u00E1lva t\u00F6r\u00E9spont az aktu\u00E1lis t\u00E1bl\u00E1ban."},
    {"InvalidResourceStream", "Nem siker\u00FClt {0} b\u00E1jtot olvasni a megadott adatfolyamb\u00F3l."},
    {"AlerterNotInDictionary", "Nincs defini\u00E1lva riaszt\u00F3 az aktu\u00E1lis dokumentumban."}, {
        "IllegalTrackDataChangeState",
            "Az adatv\u00E1ltoz\u00E1s-k\u00F6vet\u0151 m\u0171veletek v\u00E9grehajt\u00E1s\u00E1hoz akt\u00EDvnak kell lennie az adatv\u00E1ltoz\u00E1s-k\u00F6vet\u00E9si m\u00F3dnak."},
    {"RestrictionViolation", "A megadott kifejez\u00E9s megs\u00E9rti a csatorna korl\u00E1toz\u00E1sainak egyik\u00E9t."},
    {"VisualizationFramework", "Kiv\u00E9tel t\u00F6rt\u00E9nt a k\u00E9pi megjelen\u00EDt\u0151 keretrendszerben."},
    {"NoAxisForFeed", "Nem tal\u00E1lhat\u00F3 tengely a megadott csatorn\u00E1hoz."},
    {"RenderSampleVisualization", "A k\u00E9pi megjelen\u00EDt\u0151 keretrendszer nem tudja megjelen\u00EDteni a mint\u00E1t."},
    {"IllegalDrillState", "A r\u00E9szletez\u00E9si m\u0171veletek v\u00E9grehajt\u00E1s\u00E1hoz akt\u00EDvnak kell lennie a r\u00E9szletez\u0151 m\u00F3dnak"},
    {"ReportTitle", "Jelent\u00E9s c\u00EDme"}, {"ReportName", "Jelent\u00E9s"}, {"PredefinedPageFormat_A4", "A4"},
    {"PredefinedPageFormat_A3", "A3"}, {"PredefinedPageFormat_A2", "A2"}, {"PredefinedPageFormat_A1", "A1"},
    {"PredefinedPageFormat_A0", "A0"}, {"PredefinedPageFormat_LETTER", "Letter"},
    {"PredefinedPageFormat_SIX_3_4_ENVELOPE", "6-os 3/4 bor\u00EDt\u00E9k"}, {"PredefinedPageFormat_A5", "A5"},
    {"PredefinedPageFormat_A6", "A6"}, {"PredefinedPageFormat_B4", "B4"},
    {"PredefinedPageFormat_B4_JIS", "B4 jap\u00E1n szabv\u00E1ny (JIS)"}, {"PredefinedPageFormat_B5", "B5"},
    {"PredefinedPageFormat_B5_JIS", "B5 jap\u00E1n szabv\u00E1ny (JIS)"},
    {"PredefinedPageFormat_ENVELOPE_9", "9-es bor\u00EDt\u00E9k"},
    {"PredefinedPageFormat_ENVELOPE_C5", "C5 bor\u00EDt\u00E9k"},
    {"PredefinedPageFormat_ENVELOPE_C6", "C6 bor\u00EDt\u00E9k"},
    {"PredefinedPageFormat_ENVELOPE_DL", "DL bor\u00EDt\u00E9k"}, {"PredefinedPageFormat_EXECUTIVE", "Executive"},
    {"PredefinedPageFormat_GERMAN_LEGAL_FANFOLD", "German legal fanfold"},
    {"PredefinedPageFormat_GERMAN_STD_FANFOLD", "German standard fanfold"},
    {"PredefinedPageFormat_JAPANESE_ENVELOPE_CHOU_3", "Japanese chou 3"},
    {"PredefinedPageFormat_JAPANESE_ENVELOPE_CHOU_4", "Japanese chou 4"},
    {"PredefinedPageFormat_LEDGER_TABLOID", "Ledger tabloid"}, {"PredefinedPageFormat_LEGAL", "Legal"},
    {"GradientOrientation_HORIZONTAL", "V\u00EDzszintes"},
    {"GradientOrientation_HORIZONTAL_INVERSE", "V\u00EDzszintes ford\u00EDtott"},
    {"GradientOrientation_VERTICAL", "F\u00FCgg\u0151leges"},
    {"GradientOrientation_VERTICAL_INVERSE", "F\u00FCgg\u0151leges ford\u00EDtott"},
    {"GradientOrientation_DIAGONAL_UP", "\u00C1tl\u00F3san felfel\u00E9"},
    {"GradientOrientation_DIAGONAL_UP_INVERSE", "Ford\u00EDtott \u00E1tl\u00F3san felfel\u00E9"},
    {"GradientOrientation_DIAGONAL_DOWN", "\u00C1tl\u00F3san lefel\u00E9"},
    {"GradientOrientation_DIAGONAL_DOWN_INVERSE", "Ford\u00EDtott \u00E1tl\u00F3san lefel\u00E9"},

    {"InvalidDrillAction", "A r\u00E9szletez\u00E9si m\u0171velet nem hajthat\u00F3 v\u00E9gre, a r\u00E9szletez\u00E9si m\u0171velet parancsa helytelen."}, 
    {"CannotPerformDrillAction", "A r\u00E9szletez\u00E9si m\u0171velet nem hajthat\u00F3 v\u00E9gre. Param\u00E9terek hi\u00E1nyoznak a kontextusb\u00F3l vagy az adatk\u00E9r\u00E9sekb\u0151l."},

    {"Alerter", "Riaszt\u00F3"}, {"InvalidReportPartReference",
        "A k\u00E9rt jelent\u00E9sr\u00E9sz(ek) nem olvashat\u00F3(k) be. A jelent\u00E9sr\u00E9sz-hivatkoz\u00E1sok \u00E9rv\u00E9nytelenek, vagy a megfelel\u0151 adatok m\u00E1r nem l\u00E9teznek."},
    {"NoCssException", "Nem tal\u00E1lhat\u00F3 a dokumentumhoz regisztr\u00E1lt CSS."}, {"SameCssException",
        "Az aktu\u00E1lis dokumentum m\u00E1r haszn\u00E1lja a kiv\u00E1lasztott CSS-t."}, {"InvalidFormulaException",
            "Nem \u00E9rtelmezhet\u0151 a(z) {0} objektumban tal\u00E1lhat\u00F3 {1} k\u00E9plet."}};
}
