/*
 * Gives each UI element constant a dotted string key and resolves a key string back to its
 * constant through a linear scan. Unlike UIElementDHTMLCustoKey, no parent constant is stored: the
 * only hierarchy is the text before each dot, and indentation adds nothing. Many constant names
 * match those of UIElementDHTMLCustoKey while the strings differ; for example, ViewTb_File is
 * "ViewingToolbar.File" here and "viewing.FileToolboxContent" there.
 */
package com.sap.webi.client.toolkit.customization;

/**
 * Customization keys of the GUI elements of the Java client. Each element of this
 * enumeration references a specific UI element through its string key, formed by
 * the parent reference followed by the particular reference (e.g. "CtxMenus.ApplicationMenu").
 */
public enum UIElementJavaCustoKey {
	//Used to customize the splashscreen content
	SplashScreen_Applet                         ("SplashScreenApplet"),
		
	//Top level Main Menu contextual menu
	CtxMenu_ApplicationMenu						("CtxMenus.ApplicationMenu"),
	/**
	 * These keys sit under a "CtxMenus" prefix for which no constant exists, so looking up
	 * "CtxMenus" alone returns null.
	 */
	CtxMenu_ApplicationMenu_Perspective			("CtxMenus.ApplicationMenu.Perspectives"),
	CtxMenu_ApplicationMenu_FormulaBar			("CtxMenus.ApplicationMenu.Formulabar"),
	CtxMenu_ApplicationMenu_FilterBar			("CtxMenus.ApplicationMenu.Filterbar"),
	CtxMenu_ApplicationMenu_Outline				("CtxMenus.ApplicationMenu.Outline"),
	CtxMenu_ApplicationMenu_LeftPane			("CtxMenus.ApplicationMenu.LeftPane"),
	CtxMenu_ApplicationMenu_ReportTabs			("CtxMenus.ApplicationMenu.Reporttabs"),
	CtxMenu_ApplicationMenu_StatusBar			("CtxMenus.ApplicationMenu.Statusbar"),
	
	//Left panel
	LeftPanes									("LeftPanes"),
		/**
		 * The link to LeftPanes lives only in the "LeftPanes." prefix of each string; nothing in
		 * the constant refers to LeftPanes itself.
		 */
		LeftPanes_DocSummary					("LeftPanes.DocumentSummary"),
		LeftPanes_ReportMap						("LeftPanes.ReportMap"),
		LeftPanes_InputControls					("LeftPanes.InputControls"),
		LeftPanes_AvailableObjects				("LeftPanes.AvailableObjects"),
		LeftPanes_DocStructAndFilters			("LeftPanes.DocumentStructureAndFilters"),
		/**
		 * Daaws and DataNavigation have no constant in UIElementDHTMLCustoKey, while that enum's
		 * LeftPanes_UserPromptInput has none here, so the two sets of names do not map one to one.
		 */
		LeftPanes_Daaws							("LeftPanes.Daaws"),
		LeftPanes_DataNavigation				("LeftPanes.DataNavigation"),

	//Status bar
	StatusBar									("StatusBar"),
		StatusBar_ReportsList					("StatusBar.ReportsList"),
		StatusBar_PrintingInfos                 ("StatusBar.PrintingInfoPanel"),
		/**
		 * Key suffixes do not always follow constant names: this one ends in "TrackDataStatus" and
		 * StatusBar_PrintingInfos ends in "PrintingInfoPanel", so lookups must use the string
		 * exactly as declared.
		 */
		StatusBar_TrackDataChange				("StatusBar.TrackDataStatus"),
		StatusBar_PageNavigation				("StatusBar.PageNavigation"),
		StatusBar_PaginationMode				("StatusBar.PaginationMode"),
		StatusBar_ZoomCombo						("StatusBar.ZoomCombo"),
		StatusBar_ZoomSlider					("StatusBar.ZoomSlider"),
		StatusBar_WorkSpaceStatus				("StatusBar.WorkspaceStatus"),
		StatusBar_VerboseRefresh				("StatusBar.VerboseRefresh"),							
		StatusBar_ConnectionStatus				("StatusBar.ConnectionStatus"),
		
	//Report view container
	ReportView									("ReportView"),
		/**
		 * These ReportView children use readable suffixes, whereas the ReportView_PageNavigation
		 * key in UIElementDHTMLCustoKey is "smartnav".
		 */
		ReportView_ReportTabs					("ReportView.ReportTabs"),
		ReportView_PageNavigation				("ReportView.PageNavigation"),
		ReportView_FormulaBar					("ReportView.FormulaBar"),
	
	//Toolbars
		//Viewing mode toolbar
		ViewTb										("ViewingToolbar"),
			/**
			 * The viewing toolbar's children carry the full "ViewingToolbar." path;
			 * ViewTb_File_NewDoc, for instance, is "ViewingToolbar.File.NewDoc", three segments
			 * deep.
			 */
			ViewTb_WebI								("ViewingToolbar.WebIntelligenceAction"),
			ViewTb_File								("ViewingToolbar.File"),
				ViewTb_File_NewDoc					("ViewingToolbar.File.NewDoc"),			
				ViewTb_File_OpenDoc					("ViewingToolbar.File.OpenDoc"),		
				ViewTb_File_SaveDoc					("ViewingToolbar.File.SaveDoc"),			
				ViewTb_File_PrintDoc				("ViewingToolbar.File.PrintDoc"),
				ViewTb_File_FindInDoc				("ViewingToolbar.File.FindInDoc"),		
				ViewTb_File_History					("ViewingToolbar.File.History"),
				ViewTb_File_SendTo					("ViewingToolbar.File.SendTo"),
			ViewTb_StandardActions					("ViewingToolbar.StandardActions"),
				/**
				 * The viewing toolbar here also lists cut, copy, paste and delete actions, which
				 * the viewing group of UIElementDHTMLCustoKey does not declare.
				 */
				ViewTb_StandardActions_CutInDoc		("ViewingToolbar.StandardActions.CutInDoc"),			
				ViewTb_StandardActions_CopyInDoc	("ViewingToolbar.StandardActions.CopyInDoc"),			
				ViewTb_StandardActions_PasteInDoc	("ViewingToolbar.StandardActions.PasteInDoc"),			
				ViewTb_StandardActions_Undo			("ViewingToolbar.StandardActions.Undo"),								
				ViewTb_StandardActions_Redo			("ViewingToolbar.StandardActions.Redo"),								
				ViewTb_StandardActions_DeleteReportElement("ViewingToolbar.StandardActions.DeleteReportElement"),
				ViewTb_StandardActions_Refresh		("ViewingToolbar.StandardActions.Refresh"),
			ViewTb_ViewingActions					("ViewingToolbar.ViewingActions"),
				ViewTb_ViewingActions_TrackReadingMode("ViewingToolbar.ViewingActions.TrackReadingMode"),	
				ViewTb_ViewingActions_DrillMode		("ViewingToolbar.ViewingActions.DrillMode"),			
				ViewTb_ViewingActions_FilterBar		("ViewingToolbar.ViewingActions.FilterBar"),			
				/**
				 * The constant says FreezeHeader but the key ends in "FreezePane", so a search by
				 * name would not find the string.
				 */
				ViewTb_ViewingActions_FreezeHeader	("ViewingToolbar.ViewingActions.FreezePane"),			
				ViewTb_ViewingActions_OutLineMode	("ViewingToolbar.ViewingActions.OutLineMode"),			
			
	// Editing mode toolbar	
		EdTb									("EditingToolbar"),
			EdTb_File								("EditingToolbar.File"),
				EdTb_File_NewDoc					("EditingToolbar.File.NewDoc"),			
				EdTb_File_OpenDoc					("EditingToolbar.File.OpenDoc"),		
				EdTb_File_SaveDoc					("EditingToolbar.File.SaveDoc"),			
				EdTb_File_PrintDoc					("EditingToolbar.File.PrintDoc"),
				EdTb_File_FindInDoc					("EditingToolbar.File.FindInDoc"),		
				EdTb_File_History					("EditingToolbar.File.History"),
				EdTb_File_SendTo					("EditingToolbar.File.SendTo"),			
			EdTb_Properties							("EditingToolbar.Properties"),
				EdTb_Properties_View				("EditingToolbar.Properties.View"),
				EdTb_Properties_DocumentSummary		("EditingToolbar.Properties.DocumentSummary"),
				EdTb_Properties_Application			("EditingToolbar.Properties.Application"),
			EdTb_StandardActions					("EditingToolbar.StandardActions"),
				EdTb_StandardActions_CutInDoc		("EditingToolbar.StandardActions.CutInDoc"),			
				EdTb_StandardActions_CopyInDoc		("EditingToolbar.StandardActions.CopyInDoc"),			
				EdTb_StandardActions_PasteInDoc		("EditingToolbar.StandardActions.PasteInDoc"),			
				EdTb_StandardActions_Undo			("EditingToolbar.StandardActions.Undo"),								
				EdTb_StandardActions_Redo			("EditingToolbar.StandardActions.Redo"),								
				EdTb_StandardActions_DeleteReportElement("EditingToolbar.StandardActions.DeleteReportElement"),
				/**
				 * This key ends in "EditDataProviderLight", unlike the name, and differs from the
				 * "EditingToolbar.Data.DataProviders.EditDataProvider" key of
				 * EdTb_Data_DataProviders_EditDataProvider, so the two resolve separately.
				 */
				EdTb_StandardActions_EditDataProvider("EditingToolbar.StandardActions.EditDataProviderLight"),
				EdTb_StandardActions_Refresh		("EditingToolbar.StandardActions.Refresh"),
			EdTb_ReportElements						("EditingToolbar.ReportElement"),
				/**
				 * Each report-element key repeats "ReportElement_" in its last segment, giving
				 * "EditingToolbar.ReportElement.ReportElement_InsertTable", so a lookup must
				 * include both occurrences.
				 */
				EdTb_ReportElements_Table			("EditingToolbar.ReportElement.ReportElement_InsertTable"),		
				EdTb_ReportElements_Cells			("EditingToolbar.ReportElement.ReportElement_InsertCell"),
				EdTb_ReportElements_Section			("EditingToolbar.ReportElement.ReportElement_InsertSection"),		
				EdTb_ReportElements_Charts			("EditingToolbar.ReportElement.ReportElement_ChartInsert"),	
				EdTb_ReportElements_ChartsOther		("EditingToolbar.ReportElement.ReportElement_ChartsOtherInsert"),	
				EdTb_ReportElements_Tools			("EditingToolbar.ReportElement.ReportElement_Tools"),
				EdTb_ReportElements_Position		("EditingToolbar.ReportElement.ReportElement_Position"),
				EdTb_ReportElements_Linking			("EditingToolbar.ReportElement.ReportElement_Linking"),
				/**
				 * The layout constants map to "Items" keys: TableLayout to
				 * "ReportElement_TableItems" and SectionLayout to "ReportElement_SectionItems".
				 */
				EdTb_ReportElements_TableLayout		("EditingToolbar.ReportElement.ReportElement_TableItems"),
				EdTb_ReportElements_TableBehaviors	("EditingToolbar.ReportElement.ReportElement_TableBehaviors"),
				EdTb_ReportElements_SectionLayout	("EditingToolbar.ReportElement.ReportElement_SectionItems"),
				EdTb_ReportElements_SectionBehaviors("EditingToolbar.ReportElement.ReportElement_SectionBehaviors"),
				EdTb_ReportElements_ChartBehaviors	("EditingToolbar.ReportElement.ReportElement_ChartBehaviors"),
				EdTb_ReportElements_CellBehaviors	("EditingToolbar.ReportElement.ReportElement_CellBehaviors"),
			EdTb_Format								("EditingToolbar.Format"),
				/**
				 * Format keys repeat "Format_" after the group segment in the same way, e.g.
				 * "EditingToolbar.Format.Format_Font".
				 */
				EdTb_Format_Font					("EditingToolbar.Format.Format_Font"),			
				EdTb_Format_Border					("EditingToolbar.Format.Format_Border"),			
				EdTb_Format_Cell					("EditingToolbar.Format.Format_Cell"),			
				EdTb_Format_Style					("EditingToolbar.Format.Format_Style"),			
				EdTb_Format_Numbers					("EditingToolbar.Format.Format_Numbers"),
				EdTb_Format_Alignment				("EditingToolbar.Format.Format_Alignment"),
				EdTb_Format_Size					("EditingToolbar.Format.Format_Size"),
				EdTb_Format_Padding					("EditingToolbar.Format.Format_Padding"),
				EdTb_Format_Tools					("EditingToolbar.Format.Format_Tools"),
				EdTb_Format_ChartItems				("EditingToolbar.Format.Format_ChartItems"),
			EdTb_Data								("EditingToolbar.Data"),
				EdTb_Data_DataProviders				("EditingToolbar.Data.DataProviders"),
					/**
					 * The data provider actions are among the deepest keys, with four segments
					 * such as "EditingToolbar.Data.DataProviders.Purge".
					 */
					EdTb_Data_DataProviders_InsertNewDataProvider ("EditingToolbar.Data.DataProviders.InsertNewDataProvider"),
					EdTb_Data_DataProviders_EditDataProvider ("EditingToolbar.Data.DataProviders.EditDataProvider"),
					EdTb_Data_DataProviders_EditKeydates ("EditingToolbar.Data.DataProviders.EditKeydates"),
					EdTb_Data_DataProviders_Purge	("EditingToolbar.Data.DataProviders.Purge"),
					EdTb_Data_DataProviders_Refresh ("EditingToolbar.Data.DataProviders.Refresh"),
				EdTb_Data_Tools						("EditingToolbar.Data.Tools"),
					EdTb_Data_Tools_ChangeSource	("EditingToolbar.Data.Tools.ChangeSource"),
					EdTb_Data_Tools_SaveAsCSV		("EditingToolbar.Data.Tools.SaveAsCSV"),
				EdTb_Data_Variables					("EditingToolbar.Data.Variables"),
					EdTb_Data_Variables_NewVariable ("EditingToolbar.Data.Variables.NewVariable"),
					EdTb_Data_Variables_Merge		("EditingToolbar.Data.Variables.Merge"),
			EdTb_Analysis							("EditingToolbar.Analysis"),
				/**
				 * The Analysis group has six direct children, each two segments deep, such as
				 * "EditingToolbar.Analysis.Filters", with no further nesting.
				 */
				EdTb_Analysis_Filters				("EditingToolbar.Analysis.Filters"),
				EdTb_Analysis_DataTracking			("EditingToolbar.Analysis.DataTracking"),
				EdTb_Analysis_Display				("EditingToolbar.Analysis.Display"),
				EdTb_Analysis_Conditional			("EditingToolbar.Analysis.Conditional"),
				EdTb_Analysis_Interact				("EditingToolbar.Analysis.Interact"),
				EdTb_Analysis_Functions				("EditingToolbar.Analysis.Functions"),
			EdTb_PageSetup							("EditingToolbar.PageSetup"),
				EdTb_PageSetup_Report				("EditingToolbar.PageSetup.Report"),
				EdTb_PageSetup_RenameReport			("EditingToolbar.PageSetup.RenameReport"),
				EdTb_PageSetup_MoveReport			("EditingToolbar.PageSetup.MoveReport"),
				EdTb_PageSetup_Page					("EditingToolbar.PageSetup.Page"),
				EdTb_PageSetup_Header				("EditingToolbar.PageSetup.Header"),
				EdTb_PageSetup_Footer				("EditingToolbar.pageSetup.Footer"),
				EdTb_PageSetup_FitToPage			("EditingToolbar.PageSetup.FitToPage"),
				EdTb_PageSetup_Margins				("EditingToolbar.PageSetup.Margins"),
				EdTb_PageSetup_Display				("EditingToolbar.PageSetup.Display"),		
			
	//Welcome screen composite	
		WelcomeTb									("WelcomeScreenToolbar"),
			/**
			 * The welcome toolbar's File children use the same seven suffixes as the viewing and
			 * editing File groups and differ only in the first segment.
			 */
			WelcomeTb_WebI							("WelcomeScreenToolbar.WebIntelligenceAction"),
			WelcomeTb_File							("WelcomeScreenToolbar.File"),
				WelcomeTb_File_NewDoc				("WelcomeScreenToolbar.File.NewDoc"),
				WelcomeTb_File_OpenDoc				("WelcomeScreenToolbar.File.OpenDoc"),
				WelcomeTb_File_SaveDoc				("WelcomeScreenToolbar.File.SaveDoc"),
				WelcomeTb_File_PrintDoc				("WelcomeScreenToolbar.File.PrintDoc"),
				WelcomeTb_File_FindInDoc			("WelcomeScreenToolbar.File.FindInDoc"),
				WelcomeTb_File_History				("WelcomeScreenToolbar.File.History"),
				WelcomeTb_File_SendTo				("WelcomeScreenToolbar.File.SendTo"),

	//Top Right Zone								
		ToolbarRightArea							("ToolbarRightArea"),
			/**
			 * Tools and Close exist only in this enum's right area; UIElementDHTMLCustoKey
			 * declares just Perspectives and Help there.
			 */
			ToolbarRightArea_Perspectives			("ToolbarRightArea.Perspectives"),
			ToolbarRightArea_Tools					("ToolbarRightArea.Tools"),
			ToolbarRightArea_Help					("ToolbarRightArea.Help"),
			ToolbarRightArea_Close					("ToolbarRightArea.Close");
	
	/**
	 * The null initialiser is always overwritten by the constructor, and every constant passes a
	 * literal, so the field is non-null once the enum is loaded; the lookup below relies on this
	 * when it calls equals on the field.
	 */
	private String _stringCustoKey = null; 
	
	/**
	 * This is the only constructor, so every constant must supply a key; enum constructors are
	 * implicitly private.
	 */
	UIElementJavaCustoKey (String stringCustoKey){
		_stringCustoKey = stringCustoKey;
	}
	
	/**
	 * Returns the full dotted key, e.g. "StatusBar.ZoomSlider" for StatusBar_ZoomSlider.
	 */
	public String getStringCustoKey() {
		return _stringCustoKey;
	}
	
	/**
	 * Returns the constant name such as "EdTb_Format_Font", not
	 * "EditingToolbar.Format.Format_Font", so callers that need the key must use
	 * getStringCustoKey.
	 */
	@Override
	public String toString() {
		return super.toString();
	}	

	/**
	 * Retrieve the enumeration value corresponding to the string custo key in
	 * argument.
	 * 
	 * @param stringCustoKey Customisation key as a string.
	 * @return The enumeration value, or null if no value found which matches the
	 *         given String. 
	 */	
	public static UIElementJavaCustoKey getUIElementJavaCustoKeyFromString(String stringCustoKey) {
		// values() returns a fresh copy of the constants on each call, and the loop checks them in
		// declaration order, so the cost grows with the number of constants.
		UIElementJavaCustoKey[] arrayKeys = UIElementJavaCustoKey.values();
		for(UIElementJavaCustoKey key: arrayKeys){
			// equals is called on the stored key, so a null argument matches nothing instead of
			// throwing. The comparison is exact and case-sensitive, so "statusbar" does not
			// resolve to StatusBar.
			if (key.getStringCustoKey().equals(stringCustoKey)){
				return key;
			}
		}
		// Reached for null, unknown or differently cased strings, so callers must handle null.
		return null;
	}	
}
