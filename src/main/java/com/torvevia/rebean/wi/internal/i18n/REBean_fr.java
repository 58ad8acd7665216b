/*
 * Supplies French text for the REBean message keys: one constant table maps each key to its
 * translated string, and getContents hands that table out. Nothing here looks up, formats or picks
 * a locale; whatever code reads the table does that. The entries cover error messages for queries,
 * filters, sessions, storage, drilling and report layout, plus display labels for aggregates,
 * predefined page formats and gradient orientations. The only state is the static array, built
 * once when the class is initialized and shared by every instance.
 */
package com.torvevia.rebean.wi.internal.i18n;

/******************************************************************************
 * class REBean_fr: Localized resources for REBean_fr
 * 
 ******************************************************************************/
public class REBean_fr extends REBean {
	private static final Object[][]	CONTENTS	= {
			{"InvalidSectionPathFormat", "Format du chemin d''accès à la section non valide."}, {"InvalidSectionPath", "Chemin d''accès à la section non valide."},
			{"InvalidArray", "Tableau non valide dans ce contexte."}, 
			{"InvalidLovType", "Argument LovType non valide dans ce contexte"},
			{"InvalidBatchSize", "La taille d''un lot ne peut pas être négative ou égale à zéro."}, {"InvalidOutputFormatType", "Argument OutputFormatType non valide dans ce contexte."},
			{"XmlWriteException", "Impossible de créer le message à envoyer au serveur Web Intelligence. Contactez votre administrateur."},
			{"ServerCommException", "Echec lors de l''appel du serveur Web Intelligence. Contactez votre administrateur."},
			{"ClassLoadError", "Impossible de charger un composant obligatoire. Contactez votre administrateur."},
			{"ServerXmlInvalid", "Le serveur Web Intelligence a renvoyé un XML non valide. Contactez votre administrateur."},
			{"StorageGetFromFail", "Une erreur est survenue lors de l''extraction du document du jeton de stockage."},
			{"StorageGetFromObsolete", "Impossible d''extraire le document avec le jeton obsolète transmis."},
			{"StorageGetFromMalformed", "Impossible d''extraire le document avec le jeton mal formé transmis."},
			{"StorageGetFail", "SDK - Impossible d''obtenir un fichier de sortie pour le document."},
			{"CouldNotReachServer", "Impossible d''accéder au serveur Web Intelligence. Contactez votre administrateur."},
			{"ArgumentExceptionPattern", "{0} : {1}"}, {"ArgumentOutOfRange", "L''argument est hors plage."},
			{"UserInputForPrompt", "L''utilisateur doit renseigner une invite dans la requête."},
			{"UserInputForContext", "L''utilisateur doit sélectionner un contexte d''univers pour la requête."},
			{"TooManyOperands", "Trop d''opérandes pour l''opérateur actuel."}, {"NotEnoughOperands", "Il n''y a pas assez d''opérandes pour l''opérateur actuel."},
			{"FltrNoPrompts", "Il est impossible d''ajouter des invites pour des filtres créés au niveau du rapport."},
			{"FltrNoPrecondOperand", "Impossible de modifier des opérateurs et des opérandes dans des conditions prédéfinies."}, {"NoFcOperand", "FilterConditionOperand manquant."},
			{"LikeOperatorOnNonText", "Les opérateurs LIKE et NOT_LIKE sont autorisés uniquement sur les objets de type ObjectType.TEXT."},
			{"IllegalOperatorOnDocFilter", "Impossible d''appliquer l''opérateur spécifié sur un filtre de document."}, 
			{"UnableToAttachALov", "Impossible de joindre une liste de valeurs (LOV) à une invite dont l''objet source associé ne dispose pas de LOV."},
			{"IncompatibleObjsComparison", "Objets de source de données incompatibles dans la comparaison de la condition de filtre."}, {"ObjectNameMask", "=????"},
			{"ExprNotInAxis", "Expression ne figurant pas dans l''axe."}, {"OnlyMeasureObj", "Seuls des indicateurs peuvent figurer sur cet axe."}, 
			{"MeasureInSection", "Impossible de baser une section sur un indicateur."}, {"TwoExprInSection", "Impossible d''ajouter plus d''une expression à un axe de section."}, {"CircularAttachment", "Les pièces jointes circulaires sont interdites."},
			{"ExprNotInCell", "L''expression est différente de celle de la cellule de table."},
			{"AttachDifferentContainer", "Impossible de joindre des éléments qui ne figurent pas dans le même ReportElementContainer."},
			{"HorAttachmentOnSection", "Impossible de créer une pièce jointe horizontale sur une section."},
			{"CannotRemoveBody", "Impossible de supprimer toutes les lignes et les colonnes du corps d''un tableau. Au moins une ligne et une colonne doivent demeurer."},
			{"OnlyDimensionObj", "Seuls des objets de type dimension et information sont autorisés sur cet axe."}, {"NoAdditionalObj", "Impossible d''ajouter un objet supplémentaire sur l''axe d''un bloc basé sur la forme du bloc."}, 
			{"DoubleSideAttachment", "Cet élément de rapport ne peut pas avoir de pièce jointe à deux faces."}, {"CellRemoved", "La cellule de tableau a été supprimée de son tableau."},
			{"EmptyQuery", "Impossible d''exécuter une requête vide."}, {"CannotDeleteLastDP", "Impossible de supprimer le dernier fournisseur de données."},
			{"DPNameExists", "Un fournisseur de données doté du nom spécifié existe déjà."}, {"UncompatibleCombinedQueries", "Objets de résultat incompatibles dans les requêtes combinées."},
			{"AreCombinedQueries", "Impossible d''utiliser DataProvider.getQuery() pour obtenir les requêtes combinées."},
			{"NotEnoughDSObjects", "Pas suffisamment d''objets de source de données pour supprimer l''expression."}, 
			{"DSObjectNameExists", "Impossible de créer un lien. Un lien portant le nom ({0}) est déjà utilisé."},
			{"OutOfRangeWhileUpdting", "Impossible de mettre à jour CustomSortLov à l''aide d''une nouvelle liste de valeurs d''une taille supérieure à celle prise en charge."},
			{"OutOfRangeWhileCreating", "Impossible de créer CustomSortLov si la taille de la liste de valeurs de l''expression de rapport est supérieure à celle prise en charge pour CustomSortLov."},
			{"OutOfRangeWhileEditing", "Impossible de modifier CustomSortLov si la taille de la liste de valeurs de l''expression de rapport est supérieure à celle prise en charge pour CustomSortLov."},
			{"SessionInitFail", "SDK - Impossible d''initialiser la session serveur."}, {"UnableToLoadSessionTypeProperties", "Impossible de charger le fichier sessiontype.properties."}, {"SessionTimeOut", "La session Web Intelligence n''est plus valide."}, {"CouldNotWriteStream", "Impossible d''écrire le flux de sortie. Contactez votre administrateur."}, {"EngineTransformer", "SDK - Impossible d''obtenir un transformateur XML."}, {"ConfigTempFail", "Impossible d''obtenir le répertoire temporaire du fichier webi.properties. Contactez votre administrateur."}, {"DPResultFail", "SDK - Impossible d''obtenir le résultat du fournisseur de données."}, {"DrillSerialize", "SDK - Impossible de sérialiser le XML pour l''exploration."}, {"DrillXml", "SDK - Impossible de créer l''usine XML."}, {"EngineTranslet", "SDK - Impossible d''instancier le translet."}, {"StorageCreateFail", "SDK - Impossible de créer un fichier de stockage à partir d''un répertoire temporaire."},
			{"ViewParser", "SDK - Impossible d''obtenir l''ID de l''analyseur XML."}, {"ViewTransform", "SDK - Impossible de transformer le XML en HTML."}, {"OutOfMemory", "Impossible d''obtenir le contenu ; mémoire insuffisante. Contactez votre administrateur."},
			{"RecordsetCacheError", "Des erreurs se sont produites lors de l''accès au fichier cache."}, {"InvalidPromptOperation", "Signale une opération non valide avec des invites."},
			{"InvalidComparisonOperator", "La valeur de l''opérateur de comparaison doit être ANY."},
			{"DifferentPaddingValues", "Différentes valeurs pour le remplissage requis (premiers/derniers ou gauche/droite)."},
			{"AlerterIDInvalid", "L''identifiant de l''alerteur n''est pas valide."}, {"InvalidVariableQualification", "Qualification de variable non valide\u00a0: {0}."},
			{"FormulaAsVariableDimension", "Impossible de créer une variable avec une formule en tant que dimension associée : {0}."}, {"VariableDimensionNotDimension", "Dimension non valide : {0}."}, 
            {"VariableNameExists", "Nom de la variable déjà utilisé\u00a0: {0}."}, 
			{"RecordSetIsClosed", "L''ensemble d''enregistrements est fermé."},
			{"SectionHeaderName", "Section :"}, {"FormulaOnDocFilter", "Impossible de créer un filtre de document sur une formule."},
			{"CouldNotHandleReportElementCopy", "Impossible de copier l''élément de rapport dans ce conteneur."}, {"Block", "Bloc"}, {"Cell", "Cellule"},
			{"InvalidServerProtocolVersion", "La version de votre serveur est incompatible avec celle de ce client. Contactez votre administrateur BusinessObjects."},
			{"CountLabel", "Nombre\u00a0:"}, {"MinLabel", "Min\u00a0:"}, {"MaxLabel", "Max :"}, {"SumLabel", "Somme\u00a0:"}, {"TotalLabel", "Total\u00a0:"}, {"PercentLabel", "Pourcentage\u00a0:"},
			{"AverageLabel", "Moyenne\u00a0:"}, {"PercentHeader", "Pourcentage"},
			{"UnableFetchInRandomOrder", "Les requêtes combinées sont incompatibles avec le mode d''extraction aléatoire des ordres."},
			{"InavalidPathIndex", "Chemin d''accès non valide\u00a0: index={0}, taille={1}."}, {"MapPath", "SDK - Chemin d''accès non valide pour la carte de rapport"},
			{"SamplingIncompatibleWithCombinedQuery", "Les requêtes combinées sont incompatibles avec le mode d''échantillonnage activé."},
			{"OutRowColumnAttachment", "Il est interdit de joindre un élément dont les valeurs de ligne ou de colonne sont différentes."},
			{"BreakNotFoundInTable", "Le saut n''est pas défini dans le tableau actuel."}, {"InvalidResourceStream", "Impossible de lire {0} octets à partir du flux spécifié."},
			{"AlerterNotInDictionary", "L''alerteur n''est pas défini dans le document actuel."}, {"IllegalTrackDataChangeState", "Le mode Suivi des modifications apportées aux données doit être activé pour exécuter une action de suivi des modifications."},
			{"RestrictionViolation", "L''expression fournie ne respecte pas une des restrictions de flux."}, {"VisualizationFramework", "Une exception s''est produite dans la structure de visualisation."}, {"NoAxisForFeed", "Aucun axe n''a été trouvé pour le flux défini."},
			{"RenderSampleVisualization", "La structure de visualisation ne peut pas afficher le modèle."}, {"IllegalDrillState", "Le mode d''exploration doit être activé pour exécuter des actions d''exploration."}, {"ReportTitle", "Titre du rapport"}, {"ReportName", "Rapport"},{"PredefinedPageFormat_A4", "A4"},{"PredefinedPageFormat_A3", "A3"},{"PredefinedPageFormat_A2", "A2"},{"PredefinedPageFormat_A1", "A1"},{"PredefinedPageFormat_A0", "A0"},{"PredefinedPageFormat_LETTER", "Letter"},{"PredefinedPageFormat_SIX_3_4_ENVELOPE", "Enveloppe N° 6-3/4"},{"PredefinedPageFormat_A5", "A5"},{"PredefinedPageFormat_A6", "A6"},{"PredefinedPageFormat_B4", "B4"},{"PredefinedPageFormat_B4_JIS", "B4 Normes industrielles japonaises (JIS)"},{"PredefinedPageFormat_B5", "B5"},{"PredefinedPageFormat_B5_JIS", "B5 Normes industrielles japonaises (JIS)"},{"PredefinedPageFormat_ENVELOPE_9", "Enveloppe N° 9"},{"PredefinedPageFormat_ENVELOPE_C5", "Enveloppe C5"},{"PredefinedPageFormat_ENVELOPE_C6", "Enveloppe C6"},{"PredefinedPageFormat_ENVELOPE_DL", "Enveloppe DL"},{"PredefinedPageFormat_EXECUTIVE", "Executive"},{"PredefinedPageFormat_GERMAN_LEGAL_FANFOLD", "German legal fanfold"},{"PredefinedPageFormat_GERMAN_STD_FANFOLD", "German standard fanfold"},{"PredefinedPageFormat_JAPANESE_ENVELOPE_CHOU_3", "Japanese chou 3"},{"PredefinedPageFormat_JAPANESE_ENVELOPE_CHOU_4", "Japanese chou 4"},{"PredefinedPageFormat_LEDGER_TABLOID", "Ledger tabloïd"},{"PredefinedPageFormat_LEGAL", "Légal"},{"GradientOrientation_HORIZONTAL", "Horizontal"},{"GradientOrientation_HORIZONTAL_INVERSE", "Horizontal inversé"},{"GradientOrientation_VERTICAL", "Vertical"},{"GradientOrientation_VERTICAL_INVERSE", "Vertical inversé"},{"GradientOrientation_DIAGONAL_UP", "Diagonale vers le haut"},{"GradientOrientation_DIAGONAL_UP_INVERSE", "Diagonale vers le haut inversée"},{"GradientOrientation_DIAGONAL_DOWN", "Diagonale vers le bas"},{"GradientOrientation_DIAGONAL_DOWN_INVERSE", "Diagonale vers le bas inversée"},{"InvalidDrillAction", "Action d''exploration impossible, commande non valide."},{"CannotPerformDrillAction", "Action d''exploration impossible en raison du contexte ou de paramètres d''invite manquants."},{"Alerter", "Alerteur"},{"InvalidReportPartReference", "Impossible d''extraire la ou les parties requises du rapport : les références ne sont pas valides ou les données correspondantes n''existent plus."},{"NoCssException", "Impossible de trouver une CSS enregistrée pour ce document."},{"SameCssException", "La CSS sélectionnée est déjà utilisée par le document actuel."},
            {"InvalidFormulaException", "Impossible d''analyser la formule {1} {0}."}};
	

	/**
	 * The getContents name and the Object[][] return shape follow the java.util.ListResourceBundle
	 * contract. If REBean derives from that class, the pairs are copied into a key-to-value map on
	 * the first lookup. In that case a later duplicate key silently replaces an earlier one, and a
	 * null key or value raises NullPointerException while the map is being built.
	 */
	@Override
    public Object[][] getContents() {
		// Returns the static array itself rather than a copy, so every call yields the same
		// object. Any caller that writes into it changes the text that all later readers of this
		// class see within the same class loader.
		return CONTENTS;
	}
}
