/*
 * Defines a fixed tree of UI element customization keys. Each constant pairs a dotted string key
 * with an optional parent constant, the client kinds it applies to, optional feature keys it
 * depends on, and an icon index. All constructors funnel into the five-argument one, so each
 * constant's state is set once at class initialization and never changed by the enum afterward. A
 * child can reach its ancestors through getParentKey, but availability and feature keys are read
 * only from the constant itself and are never inherited from a parent.
 * getUIElementCustoKeyFromString maps a string read from configuration back to its constant by
 * exact comparison.
 */
package com.sap.webi.client.toolkit.customization;

/**
 * Enumeration of the various UI element customization keys of the enabling layer
 */
public enum UIElementCommonCustoKey {

	/**
	 * Enum constant for the applet splash screen.
	 */
	SplashScreen_Applet("SplashScreenApplet", Availability.availableInJavaOnly, null, 7),
	/**
	 * Enum constants for switches for application menu items.
	 */
	CtxMenu_ApplicationMenu("CtxMenus.ApplicationMenu"),
	/**
	 * Children pass their parent constant directly as a constructor argument. A constant can only
	 * refer to one declared above it, so a parent must always appear before its children in this
	 * list. The child string here extends the parent string with one more dotted segment.
	 */
	CtxMenu_ApplicationMenu_Perspective("CtxMenus.ApplicationMenu.Perspectives", CtxMenu_ApplicationMenu),
	CtxMenu_ApplicationMenu_FormulaBar("CtxMenus.ApplicationMenu.Formulabar", CtxMenu_ApplicationMenu),
	CtxMenu_ApplicationMenu_FilterBar("CtxMenus.ApplicationMenu.Filterbar", CtxMenu_ApplicationMenu),
	CtxMenu_ApplicationMenu_Outline("CtxMenus.ApplicationMenu.Outline", CtxMenu_ApplicationMenu),
	CtxMenu_ApplicationMenu_LeftPane("CtxMenus.ApplicationMenu.LeftPane", CtxMenu_ApplicationMenu),
	CtxMenu_ApplicationMenu_ReportTabs("CtxMenus.ApplicationMenu.Reporttabs", CtxMenu_ApplicationMenu),
	CtxMenu_ApplicationMenu_StatusBar("CtxMenus.ApplicationMenu.Statusbar", CtxMenu_ApplicationMenu),
	/**
	 * Enum constant used for switching left panels in both viewing and edit modes.
	 */
	LeftPanes("LeftPanes"),
	LeftPanes_DocSummary("LeftPanes.DocumentSummary", LeftPanes),
	LeftPanes_ReportMap("LeftPanes.ReportMap", LeftPanes),
	LeftPanes_InputControls("LeftPanes.InputControls", LeftPanes),
	/**
	 * The four-argument form sets availability and a feature dependency together. This pane is
	 * DHTML-only and lists REFRESH as its single feature key, so isAvailabledInJAVA returns false
	 * for it while isAvailabledInDHTML returns true.
	 */
	LeftPanes_UserPromptInput("LeftPanes.UserPromptInput", LeftPanes, Availability.availableInDHTMLOnly, new FeatureCommonCustoKey[]{FeatureCommonCustoKey.REFRESH}),
	LeftPanes_AvailableObjects("LeftPanes.AvailableObjects", LeftPanes),
	LeftPanes_DocStructAndFilters("LeftPanes.DocumentStructureAndFilters", LeftPanes),
	/**
	 * Java-only, so isAvailabledInDHTML returns false here. The sibling panes that pass no
	 * availability argument default to availableInAllclient and report true for both clients.
	 */
	LeftPanes_Daaws("LeftPanes.Daaws", LeftPanes, Availability.availableInJavaOnly),
	LeftPanes_DataNavigation("LeftPanes.DataNavigation", LeftPanes),

	///////////////////////////////////////////////////////////////
	// StatusBar ///////////////////////////////////////////////
	/**
	 * Enum constant used for switching status bar items in both viewing and edit modes.
	 */
	StatusBar("StatusBar"),
	/**
	 * Passing only a string and a parent selects the two-argument constructor. That gives
	 * availableInAllclient, a null feature array and icon index 2.
	 */
	StatusBar_ReportsList("StatusBar.ReportsList", StatusBar),
	StatusBar_PrintingInfos("StatusBar.PrintingInfoPanel", StatusBar, Availability.availableInJavaOnly),
	StatusBar_TrackDataChange("StatusBar.TrackDataStatus", StatusBar),
	StatusBar_PageNavigation("StatusBar.PageNavigation", StatusBar),
	StatusBar_PaginationMode("StatusBar.PaginationMode", StatusBar),
	StatusBar_ZoomCombo("StatusBar.ZoomCombo", StatusBar),
	StatusBar_ZoomSlider("StatusBar.ZoomSlider", StatusBar, Availability.availableInJavaOnly),
	StatusBar_WorkSpaceStatus("StatusBar.WorkspaceStatus", StatusBar),
	/**
	 * The feature array is created inline for each constant, so every constant holds its own array
	 * instance even when several list the same single feature.
	 */
	StatusBar_VerboseRefresh("StatusBar.VerboseRefresh", StatusBar, new FeatureCommonCustoKey[]{FeatureCommonCustoKey.REFRESH}),
	StatusBar_ConnectionStatus("StatusBar.ConnectionStatus", StatusBar, Availability.availableInJavaOnly),
	
	///////////////////////////////////////////////////////////////
	// Report View ///////////////////////////////////////////////
	/**
	 * Enum constants used for switching core items in both viewing and edit modes.
	 */
	ReportView("ReportView"),
	ReportView_ReportTabs("ReportView.ReportTabs", ReportView),
	ReportView_PageNavigation("ReportView.PageNavigation", ReportView),
	ReportView_FormulaBar("ReportView.FormulaBar", ReportView),

	///////////////////////////////////////////////////////////////
	// Viewing Toolbar /////////////////////////////////////////////
	/**
	 * Enum constants used for switching various items in the viewing mode toolbars.
	 */
	ViewTb("ViewingToolbar"),
	
	ViewTb_WebI("ViewingToolbar.WebIntelligence", ViewTb),
	
	/**
	 * The File group of the viewing toolbar nests one level deeper than its parent ViewTb. Each
	 * entry below names ViewTb_File as its parent, not ViewTb, so walking getParentKey from
	 * ViewTb_File_NewDoc takes two steps to reach the root.
	 */
	ViewTb_File("ViewingToolbar.File", ViewTb),
	ViewTb_File_NewDoc("ViewingToolbar.File.NewDoc", ViewTb_File),
	ViewTb_File_OpenDoc("ViewingToolbar.File.OpenDoc", ViewTb_File),
	ViewTb_File_SaveDoc("ViewingToolbar.File.SaveDoc", ViewTb_File),
	ViewTb_File_PrintDoc("ViewingToolbar.File.PrintDoc", ViewTb_File),
	ViewTb_File_FindInDoc("ViewingToolbar.File.FindInDoc", ViewTb_File),
	ViewTb_File_History("ViewingToolbar.File.History", ViewTb_File),
	ViewTb_File_Export("ViewingToolbar.File.Export", ViewTb_File, Availability.availableInDHTMLOnly),
	ViewTb_File_SendTo("ViewingToolbar.File.SendTo", ViewTb_File),
	
	ViewTb_StandardActions("ViewingToolbar.StandardActions", ViewTb),
	/**
	 * Cut, copy, paste and delete in the viewing toolbar are marked Java-only. The matching
	 * editing toolbar entries further down use the default and report availability in both
	 * clients.
	 */
	ViewTb_StandardActions_CutInDoc("ViewingToolbar.StandardActions.CutInDoc", ViewTb_StandardActions, Availability.availableInJavaOnly),
	ViewTb_StandardActions_CopyInDoc("ViewingToolbar.StandardActions.CopyInDoc", ViewTb_StandardActions, Availability.availableInJavaOnly),
	ViewTb_StandardActions_PasteInDoc("ViewingToolbar.StandardActions.PasteInDoc", ViewTb_StandardActions, Availability.availableInJavaOnly),
	ViewTb_StandardActions_Undo("ViewingToolbar.StandardActions.Undo", ViewTb_StandardActions),
	ViewTb_StandardActions_Redo("ViewingToolbar.StandardActions.Redo", ViewTb_StandardActions),
	ViewTb_StandardActions_DeleteReportElement("ViewingToolbar.StandardActions.DeleteReportElement", ViewTb_StandardActions, Availability.availableInJavaOnly),
	ViewTb_StandardActions_Refresh("ViewingToolbar.StandardActions.Refresh", ViewTb_StandardActions, new FeatureCommonCustoKey[]{FeatureCommonCustoKey.REFRESH}),
	
	ViewTb_ViewingActions("ViewingToolbar.ViewingActions", ViewTb),
	ViewTb_ViewingActions_TrackReadingMode("ViewingToolbar.ViewingActions.TrackReadingMode", ViewTb_ViewingActions),
	/**
	 * Drill mode depends on the DRILL feature rather than REFRESH, so callers that filter by
	 * feature see a different key set for this entry.
	 */
	ViewTb_ViewingActions_DrillMode("ViewingToolbar.ViewingActions.DrillMode", ViewTb_ViewingActions, new FeatureCommonCustoKey[]{FeatureCommonCustoKey.DRILL}),
	ViewTb_ViewingActions_FilterBar("ViewingToolbar.ViewingActions.FilterBar", ViewTb_ViewingActions),
	ViewTb_ViewingActions_FreezeHeader("ViewingToolbar.ViewingActions.FreezeHeader", ViewTb_ViewingActions),
	ViewTb_ViewingActions_OutLineMode("ViewingToolbar.ViewingActions.OutLineMode", ViewTb_ViewingActions),

	///////////////////////////////////////////////////////////////
	// Edition Toolbar /////////////////////////////////////////////
	EdTb("EditingToolbar"),
	
	EdTb_File("EditingToolbar.File", EdTb),
	/**
	 * Only constants built through the five-argument form carry an icon index other than the
	 * default 2. These four editing File entries take 13, 9, 14 and 8, and pass null for their
	 * features.
	 */
	EdTb_File_NewDoc("EditingToolbar.File.NewDoc", EdTb_File, Availability.availableInAllclient, null, 13),
	EdTb_File_OpenDoc("EditingToolbar.File.OpenDoc", EdTb_File, Availability.availableInAllclient, null, 9),
	EdTb_File_SaveDoc("EditingToolbar.File.SaveDoc", EdTb_File, Availability.availableInAllclient, null, 14),
	EdTb_File_PrintDoc("EditingToolbar.File.PrintDoc", EdTb_File, Availability.availableInAllclient, null, 8),
	EdTb_File_FindInDoc("EditingToolbar.File.FindInDoc", EdTb_File),
	EdTb_File_History("EditingToolbar.File.History", EdTb_File),
	EdTb_File_Export("EditingToolbar.File.Export", EdTb_File, Availability.availableInDHTMLOnly),
	EdTb_File_SendTo("EditingToolbar.File.SendTo", EdTb_File),
	
	EdTb_Properties("EditingToolbar.Properties", EdTb),
	EdTb_Properties_View("EditingToolbar.Properties.View", EdTb_Properties),
	EdTb_Properties_DocumentSummary("EditingToolbar.Properties.DocumentSummary", EdTb_Properties),
	EdTb_Properties_Application("EditingToolbar.Properties.Application", EdTb_Properties),
	
	EdTb_StandardActions("EditingToolbar.StandardActions", EdTb),
	EdTb_StandardActions_CutInDoc("EditingToolbar.StandardActions.CutInDoc", EdTb_StandardActions),
	EdTb_StandardActions_CopyInDoc("EditingToolbar.StandardActions.CopyInDoc", EdTb_StandardActions),
	EdTb_StandardActions_PasteInDoc("EditingToolbar.StandardActions.PasteInDoc", EdTb_StandardActions),
	EdTb_StandardActions_Undo("EditingToolbar.StandardActions.Undo", EdTb_StandardActions),
	EdTb_StandardActions_Redo("EditingToolbar.StandardActions.Redo", EdTb_StandardActions),
	EdTb_StandardActions_DeleteReportElement("EditingToolbar.StandardActions.DeleteReportElement", EdTb_StandardActions),
	EdTb_StandardActions_EditDataProvider("EditingToolbar.StandardActions.EditDataProvider", EdTb_StandardActions, new FeatureCommonCustoKey[]{FeatureCommonCustoKey.REFRESH}),
	EdTb_StandardActions_Refresh("EditingToolbar.StandardActions.Refresh", EdTb_StandardActions, new FeatureCommonCustoKey[]{FeatureCommonCustoKey.REFRESH}),
	
	EdTb_ReportElements("EditingToolbar.ReportElements", EdTb),
	EdTb_ReportElements_Table("EditingToolbar.ReportElements.Table", EdTb_ReportElements),
	EdTb_ReportElements_Cells("EditingToolbar.ReportElements.Cells", EdTb_ReportElements),
	EdTb_ReportElements_Section("EditingToolbar.ReportElements.Section", EdTb_ReportElements),
	EdTb_ReportElements_Charts("EditingToolbar.ReportElements.Charts", EdTb_ReportElements),
	EdTb_ReportElements_ChartsOther("EditingToolbar.ReportElements.ChartsOther", EdTb_ReportElements),
	
	EdTb_ReportElements_Tools("EditingToolbar.ReportElements.Tools", EdTb_ReportElements),
	EdTb_ReportElements_Position("EditingToolbar.ReportElements.Position", EdTb_ReportElements),
	EdTb_ReportElements_Linking("EditingToolbar.ReportElements.Linking", EdTb_ReportElements),
	EdTb_ReportElements_TableLayout("EditingToolbar.ReportElements.TableLayout", EdTb_ReportElements),
	EdTb_ReportElements_TableBehaviors("EditingToolbar.ReportElements.TableBehaviors", EdTb_ReportElements),
	EdTb_ReportElements_SectionLayout("EditingToolbar.ReportElements.SectionLayout", EdTb_ReportElements),
	EdTb_ReportElements_SectionBehaviors("EditingToolbar.ReportElements.SectionBehaviors", EdTb_ReportElements),
	EdTb_ReportElements_ChartBehaviors("EditingToolbar.ReportElements.ChartBehaviors", EdTb_ReportElements),
	EdTb_ReportElements_CellBehaviors("EditingToolbar.ReportElements.CellBehaviors", EdTb_ReportElements),
	
	EdTb_Format("EditingToolbar.Format", EdTb),
	EdTb_Format_Font("EditingToolbar.Format.Font", EdTb_Format),
	EdTb_Format_Border("EditingToolbar.Format.Border", EdTb_Format),
	EdTb_Format_Cell("EditingToolbar.Format.Cell", EdTb_Format),
	EdTb_Format_Style("EditingToolbar.Format.Style", EdTb_Format),
	EdTb_Format_Numbers("EditingToolbar.Format.Numbers", EdTb_Format),
	EdTb_Format_Alignment("EditingToolbar.Format.Alignment", EdTb_Format),
	EdTb_Format_Size("EditingToolbar.Format.Size", EdTb_Format),
	EdTb_Format_Padding("EditingToolbar.Format.Padding", EdTb_Format),
	EdTb_Format_Tools("EditingToolbar.Format.Tools", EdTb_Format),
	EdTb_Format_ChartItems("EditingToolbar.Format.ChartItems", EdTb_Format),
	
	EdTb_Data("EditingToolbar.Data", EdTb),
	EdTb_Data_DataProviders("EditingToolbar.Data.DataProviders", EdTb_Data),
	EdTb_Data_DataProviders_InsertNewDataProvider("EditingToolbar.Data.DataProviders.InsertNewDataProvider", EdTb_Data_DataProviders, new FeatureCommonCustoKey[]{FeatureCommonCustoKey.REFRESH}),
	EdTb_Data_DataProviders_EditDataProvider("EditingToolbar.Data.DataProviders.EditDataProvider", EdTb_Data_DataProviders, new FeatureCommonCustoKey[]{FeatureCommonCustoKey.REFRESH}),
	/**
	 * Only this entry of the DataProviders group is limited to Java. Its siblings stay available
	 * in all clients, because availability is decided per constant.
	 */
	EdTb_Data_DataProviders_EditKeydates("EditingToolbar.Data.DataProviders.EditKeydates", EdTb_Data_DataProviders, Availability.availableInJavaOnly),
	EdTb_Data_DataProviders_Purge("EditingToolbar.Data.DataProviders.Purge", EdTb_Data_DataProviders),
	EdTb_Data_DataProviders_Refresh("EditingToolbar.Data.DataProviders.Refresh", EdTb_Data_DataProviders, new FeatureCommonCustoKey[]{FeatureCommonCustoKey.REFRESH}),
	/**
	 * The Tools group and both of its children each state Java-only themselves. If only the group
	 * were marked, the children would still report DHTML availability, since the checks never
	 * consult the parent.
	 */
	EdTb_Data_Tools("EditingToolbar.Data.Tools", EdTb_Data, Availability.availableInJavaOnly),
	EdTb_Data_Tools_ChangeSource("EditingToolbar.Data.Tools.ChangeSource", EdTb_Data_Tools, Availability.availableInJavaOnly),
	EdTb_Data_Tools_SaveAsCSV("EditingToolbar.Data.Tools.SaveAsCSV", EdTb_Data_Tools, Availability.availableInJavaOnly),
	EdTb_Data_Variables("EditingToolbar.Data.Variables", EdTb_Data),
	EdTb_Data_Variables_NewVariable("EditingToolbar.Data.Variables.NewVariable", EdTb_Data_Variables),
	EdTb_Data_Variables_Merge("EditingToolbar.Data.Variables.Merge", EdTb_Data_Variables),
	
	EdTb_Analysis("EditingToolbar.Analysis", EdTb),
	EdTb_Analysis_Filters("EditingToolbar.Analysis.Filters", EdTb_Analysis),
	EdTb_Analysis_DataTracking("EditingToolbar.Analysis.DataTracking", EdTb_Analysis),
	EdTb_Analysis_Display("EditingToolbar.Analysis.Display", EdTb_Analysis),
	EdTb_Analysis_Conditional("EditingToolbar.Analysis.Conditional", EdTb_Analysis),
	EdTb_Analysis_Interact("EditingToolbar.Analysis.Interact", EdTb_Analysis),
	EdTb_Analysis_Functions("EditingToolbar.Analysis.Functions", EdTb_Analysis),
	
	EdTb_PageSetup("EditingToolbar.PageSetup", EdTb),
	EdTb_PageSetup_Report("EditingToolbar.PageSetup.Report", EdTb_PageSetup),
	EdTb_PageSetup_RenameReport("EditingToolbar.PageSetup.RenameReport", EdTb_PageSetup),
	EdTb_PageSetup_MoveReport("EditingToolbar.PageSetup.MoveReport", EdTb_PageSetup),
	EdTb_PageSetup_Page("EditingToolbar.PageSetup.Page", EdTb_PageSetup),
	EdTb_PageSetup_Header("EditingToolbar.PageSetup.Header", EdTb_PageSetup),
	EdTb_PageSetup_Footer("EditingToolbar.pageSetup.Footer", EdTb_PageSetup),
	EdTb_PageSetup_FitToPage("EditingToolbar.PageSetup.FitToPage", EdTb_PageSetup),
	EdTb_PageSetup_Margins("EditingToolbar.PageSetup.Margins", EdTb_PageSetup),
	EdTb_PageSetup_Display("EditingToolbar.PageSetup.Display", EdTb_PageSetup),

    ///////////////////////////////////////////////////////////////
    //Welcome Screen Toolbar   ///////////////////////////////////////////////
	WelcomeTb("WelcomeScreenToolbar"),

	WelcomeTb_WebI("WelcomeScreenToolbar.WebIntelligence", WelcomeTb),

	WelcomeTb_File("WelcomeScreenToolbar.File", WelcomeTb),
	WelcomeTb_File_NewDoc("WelcomeScreenToolbar.File.NewDoc", WelcomeTb_File),
	WelcomeTb_File_OpenDoc("WelcomeScreenToolbar.File.OpenDoc", WelcomeTb_File),
	WelcomeTb_File_SaveDoc("WelcomeScreenToolbar.File.SaveDoc", WelcomeTb_File),
	WelcomeTb_File_PrintDoc("WelcomeScreenToolbar.File.PrintDoc", WelcomeTb_File),
	WelcomeTb_File_FindInDoc("WelcomeScreenToolbar.File.FindInDoc", WelcomeTb_File),
	WelcomeTb_File_History("WelcomeScreenToolbar.File.History", WelcomeTb_File),
	WelcomeTb_File_SendTo("WelcomeScreenToolbar.File.SendTo", WelcomeTb_File),

	///////////////////////////////////////////////////////////////
	// Toolbar Right-Area
	
	ToolbarRightArea("ToolbarRightArea"),
	ToolbarRightArea_Perspectives("ToolbarRightArea.Perspectives", ToolbarRightArea),
	ToolbarRightArea_Tools("ToolbarRightArea.Tools", ToolbarRightArea, Availability.availableInJavaOnly),
	ToolbarRightArea_Help("ToolbarRightArea.Help", ToolbarRightArea),
	/**
	 * The semicolon closes the constant list, and the fields, nested enum and constructors may
	 * only follow it.
	 */
	ToolbarRightArea_Close("ToolbarRightArea.Close", ToolbarRightArea, Availability.availableInJavaOnly);

	
	///////////////////////////////////////////////////////////////
	/**
	 * Icon index used when an element does not specify one.
	 */
	private static final int DEFAULT_ICON_INDEX = 2;
	
	/**
	 * These are three mutually exclusive client scopes, and the two public checks treat
	 * availableInAllclient as satisfying both. The enum is private, so code outside this type sees
	 * only the boolean checks, never the value itself.
	 */
	private enum Availability {
		availableInAllclient, // available in DHTML and Java
		availableInJavaOnly,
		availableInDHTMLOnly
	}
	
	/**
	 * Field initializers run before the constructor body. Every constructor reaches the
	 * five-argument one, which assigns all five fields, so the arguments a constant passes are
	 * what remain stored.
	 */
	private Availability _availability = Availability.availableInAllclient;
	private UIElementCommonCustoKey _parentKey = null;
	private String _stringCustoKey = null;
	private FeatureCommonCustoKey[] _featureKeys = null;
	private int _iconIndex = DEFAULT_ICON_INDEX;
	
	/**
	 * Basic element.
	 * @param stringCustoKey xml customization key used in custo.xml. not null expected.
	 */
	UIElementCommonCustoKey(String stringCustoKey) {
		// A root element has no parent, all-client availability, no feature keys and the default
		// icon index. DEFAULT_ICON_INDEX may be read here because it is a compile-time constant;
		// an enum constructor is not allowed to read other static fields of its own enum.
		this(stringCustoKey, null, Availability.availableInAllclient, null, DEFAULT_ICON_INDEX);
	}
	
	UIElementCommonCustoKey(String stringCustoKey, UIElementCommonCustoKey parentKey) {
		this(stringCustoKey, parentKey, Availability.availableInAllclient, null, DEFAULT_ICON_INDEX);
	}
	
	UIElementCommonCustoKey(String stringCustoKey, UIElementCommonCustoKey parentKey, FeatureCommonCustoKey[] featureKeys) {
		this(stringCustoKey, parentKey, Availability.availableInAllclient, featureKeys, DEFAULT_ICON_INDEX);
	}
	
	/**
	 * This builds a root element with a chosen availability and no parent, for example a top-level
	 * entry restricted to one client.
	 */
	UIElementCommonCustoKey(String stringCustoKey, Availability availability) {
		this(stringCustoKey, null, availability, null, DEFAULT_ICON_INDEX);
	}
	
	/**
	 * This is the only form that sets an icon index without a parent. SplashScreen_Applet uses it
	 * to get Java-only availability, no features and index 7.
	 */
	UIElementCommonCustoKey(String stringCustoKey, Availability availability, FeatureCommonCustoKey[] featureKeys, int iconIndex) {
		this(stringCustoKey, null, availability, featureKeys, iconIndex);
	}
	
	UIElementCommonCustoKey(String stringCustoKey, UIElementCommonCustoKey parentKey, Availability availability) {
		this(stringCustoKey, parentKey, availability, null, DEFAULT_ICON_INDEX);
	}
	
	/**
	 * LeftPanes_UserPromptInput uses this form to combine a parent, DHTML-only availability and a
	 * REFRESH dependency while keeping icon index 2.
	 */
	UIElementCommonCustoKey(String stringCustoKey, UIElementCommonCustoKey parentKey, Availability availability, FeatureCommonCustoKey[] featureKeys) {
		this(stringCustoKey, parentKey, availability, featureKeys, DEFAULT_ICON_INDEX);
	}
	
	/**
	 * @param stringCustoKey xml customization key used in custo.xml. not null expected.
	 * @param parentKey parent element key, null for a root element.
	 * @param availability availability of the element
	 * @param featureKeys features the element depends on, may be null.
	 * @param iconIndex icon index associated with the element.
	 */
	UIElementCommonCustoKey(String stringCustoKey, UIElementCommonCustoKey parentKey, Availability availability, FeatureCommonCustoKey[] featureKeys, int iconIndex) {
		// Arguments are stored as given, with no checks. A null parent marks a root, and a null
		// feature array is kept as null rather than replaced by an empty array.
		_stringCustoKey = stringCustoKey;
		_parentKey = parentKey;
		_availability = availability;
		_featureKeys = featureKeys;
		_iconIndex = iconIndex;
	}
	
	/**
	 * This returns true for availableInAllclient and availableInDHTMLOnly. For example,
	 * StatusBar_ZoomSlider is Java-only and yields false, while StatusBar_ZoomCombo uses the
	 * default and yields true.
	 */
	public boolean isAvailabledInDHTML() {
		return  _availability == Availability.availableInAllclient ||
				_availability == Availability.availableInDHTMLOnly;
	}
	
	/**
	 * This mirrors the DHTML check: LeftPanes_UserPromptInput, being DHTML-only, yields false, and
	 * every all-client constant yields true.
	 */
	public boolean isAvailabledInJAVA() {
		return  _availability == Availability.availableInAllclient ||
				_availability == Availability.availableInJavaOnly;
	}
	
	/**
	 * Most constants return 2. SplashScreen_Applet returns 7, and the four editing File entries
	 * return 13, 9, 14 or 8.
	 */
	public int getIconIndex() {
		return _iconIndex;
	}
	
	/**
	 * This is the dotted key compared by getUIElementCustoKeyFromString, for example
	 * "StatusBar.ZoomCombo". Each constant here is declared with a string literal, so it is never
	 * null.
	 */
	public String getStringCustoKey() {
		return _stringCustoKey;
	}

	/**
	 * This returns null for roots such as LeftPanes, StatusBar, ViewTb, EdTb, WelcomeTb,
	 * ToolbarRightArea, CtxMenu_ApplicationMenu and SplashScreen_Applet. Callers walking up the
	 * tree stop when they reach null.
	 */
	public UIElementCommonCustoKey getParentKey() {
		return _parentKey;
	}

	/**
	 * This returns the stored array itself, not a copy, so changes a caller makes to it are
	 * visible to every later caller. It is null for constants declared without feature keys, and
	 * callers must check for that before iterating.
	 */
	public FeatureCommonCustoKey[] getFeatureKeys() {
		return _featureKeys;
	}
	
	/**
	 * This returns the constant name, such as "StatusBar_ZoomCombo", not the dotted key
	 * "StatusBar.ZoomCombo". Code that needs the configuration string must call getStringCustoKey
	 * instead.
	 */
	@Override
	public String toString() {
		return super.toString();
	}
	
	/**
	 * The lookup is a linear scan in declaration order. values() builds a new array on each call,
	 * so every lookup costs one array allocation plus up to one comparison per constant.
	 */
	public static UIElementCommonCustoKey getUIElementCustoKeyFromString(String stringUICustoKey){
        for(UIElementCommonCustoKey featKey : UIElementCommonCustoKey.values()){
        	// The comparison is exact and case-sensitive: "StatusBar.ZoomCombo" finds
        	// StatusBar_ZoomCombo, but "statusbar.zoomcombo" matches nothing. A null argument
        	// makes every equals call false, so the method ends by returning null. The first
        	// matching constant in declaration order wins.
        	if(featKey.getStringCustoKey().equals(stringUICustoKey)){
        		return featKey;
        	}
        }
        
        // This is reached when no key matches, including for null or empty input, so callers must
        // handle a null result.
        return null;
    }

}
