/*
 * Maps each UI element constant to its string customization key and, for some constants, to a
 * parent constant, forming a shallow tree. getUIElementDhtmlCustoKeyFromString turns a key string
 * back into a constant by scanning values() in declaration order. getChildKeys walks the same
 * array and collects the key strings of every constant whose parent's key equals the argument.
 * Only constants built with the two-argument constructor carry a parent; indentation has no
 * effect, so most nested-looking constants have a null parent.
 */
package com.sap.webi.client.toolkit.customization;

import java.util.ArrayList;
import java.util.List;

public enum UIElementDHTMLCustoKey {
	//Application menu
	CtxMenu_ApplicationMenu						("applicationMenu"),
	/**
	 * Built with the one-argument constructor, so the parent is null:
	 * getChildKeys("applicationMenu") returns null even though all these strings begin with
	 * "applicationMenu.".
	 */
	CtxMenu_ApplicationMenu_Perspective			("applicationMenu.switchAppliMode"),
	CtxMenu_ApplicationMenu_FormulaBar			("applicationMenu.showFormulaBar"),	
	CtxMenu_ApplicationMenu_FilterBar			("applicationMenu.drillLite"),
	CtxMenu_ApplicationMenu_Outline				("applicationMenu.foldUnfold"),
	CtxMenu_ApplicationMenu_LeftPane			("applicationMenu.leftPaneSubMenu"),
	CtxMenu_ApplicationMenu_ReportTabs			("applicationMenu.showReportTabs"),
	CtxMenu_ApplicationMenu_StatusBar			("applicationMenu.showStatusBar"),
	
	ReportView									("reportview"),
		/**
		 * Passing ReportView links this constant to it, so getChildKeys("reportview") returns
		 * ["reporttabs", "smartnav", "formulabar"] in declaration order, although the child
		 * strings share no prefix with the parent.
		 */
		ReportView_ReportTabs					("reporttabs", ReportView),
		ReportView_PageNavigation				("smartnav", ReportView),
		ReportView_FormulaBar					("formulabar", ReportView),
	
	//Viewing toolbar
	ViewTb										("viewing.toolbox"),
		//Viewing TB File
		ViewTb_WebI								("viewing.toolbox.viewBtn", ViewTb),
		/**
		 * This is a child of ViewTb, but the file entries below pass no parent, so
		 * getChildKeys("viewing.FileToolboxContent") returns null; parent links reach only one
		 * level under ViewTb.
		 */
		ViewTb_File								("viewing.FileToolboxContent", ViewTb),
			ViewTb_File_NewDoc					("viewing.FileToolboxContent.newDocument"),	
			ViewTb_File_OpenDoc					("viewing.FileToolboxContent.openDocument"),		
			ViewTb_File_SaveDoc					("viewing.FileToolboxContent.saveBtn"),		
			ViewTb_File_PrintDoc				("viewing.FileToolboxContent.print"),
			ViewTb_File_FindInDoc				("viewing.FileToolboxContent.findText"),
			ViewTb_File_History					("viewing.FileToolboxContent.historyBtn"),		
			ViewTb_File_Export					("viewing.FileToolboxContent.exportMenu"),
			ViewTb_File_SendTo					("viewing.FileToolboxContent.sendto"),
		//Viewing TB Standard actions
		ViewTb_StandardActions					("viewing.leftTransverseGroup", ViewTb),
			ViewTb_StandardActions_Undo			("viewing.leftTransverseGroup.undo"),
			ViewTb_StandardActions_Redo			("viewing.leftTransverseGroup.redo"),	
			ViewTb_StandardActions_Refresh		("viewing.leftTransverseGroup.refreshDPMenu"),
		//Viewing TB Viewing actions
		ViewTb_ViewingActions					("viewing.analysis", ViewTb),		
			ViewTb_ViewingActions_TrackReadingMode ("viewing.analysis.tdcReadingMenu"),
			ViewTb_ViewingActions_DrillMode		("viewing.analysis.drillMenu"),	
			ViewTb_ViewingActions_FilterBar		("viewing.analysis.drillLite"),
			ViewTb_ViewingActions_FreezeHeader	("viewing.analysis.freezeHeaders"),	
			ViewTb_ViewingActions_OutLineMode	("viewing.analysis.foldUnfold"),	
	
	//Editing toolbar
	EdTb										("interactive.toolboxes"),
		//Editing TB File
		EdTb_File								("interactive.FileToolboxContent", EdTb),
			EdTb_File_NewDoc					("interactive.FileToolboxContent.newDocument"),	
			EdTb_File_OpenDoc					("interactive.FileToolboxContent.openDocument"),	
			EdTb_File_SaveDoc					("interactive.FileToolboxContent.saveBtn"),		
			EdTb_File_PrintDoc					("interactive.FileToolboxContent.print"),
			EdTb_File_FindInDoc					("interactive.FileToolboxContent.findText"),
			EdTb_File_History					("interactive.FileToolboxContent.historyBtn"),		
			EdTb_File_Export					("interactive.FileToolboxContent.exportMenu"),
			EdTb_File_SendTo					("interactive.FileToolboxContent.sendto"),		
		//Editing TB Properties
		EdTb_Properties							("interactive.FileSettings", EdTb),
			EdTb_Properties_View				("interactive.FileSettings.viewBtn"),
			EdTb_Properties_DocumentSummary		("interactive.FileSettings.docProps"),
			EdTb_Properties_Application			("interactive.FileSettings.preferences"),
		//Editing TB SAs
		EdTb_StandardActions					("interactive.leftTransverseGroup", EdTb),
			EdTb_StandardActions_CutInDoc		("interactive.leftTransverseGroup.cut"),	
			EdTb_StandardActions_CopyInDoc		("interactive.leftTransverseGroup.copy"),
			EdTb_StandardActions_PasteInDoc		("interactive.leftTransverseGroup.paste"),		
			EdTb_StandardActions_Undo			("interactive.leftTransverseGroup.undo"),
			EdTb_StandardActions_Redo			("interactive.leftTransverseGroup.redo"),
			EdTb_StandardActions_DeleteReportElement("interactive.leftTransverseGroup.removeReportElement"),
			EdTb_StandardActions_EditDataProvider("interactive.leftTransverseGroup.editDP"),	
			EdTb_StandardActions_Refresh		("interactive.leftTransverseGroup.refreshAll"),
		//Editing TB Report Elements
		EdTb_ReportElements						("interactive.toolboxes.reportElements", EdTb),
			EdTb_ReportElements_Table			("interactive.bars.insertTable"),
			EdTb_ReportElements_Cells			("interactive.bars.insertCell"),		
			EdTb_ReportElements_Section			("interactive.bars.insertSection"),		
			EdTb_ReportElements_Charts			("interactive.bars.insertMainChart"),	
			EdTb_ReportElements_ChartsOther		("interactive.bars.insertMoreChart"),	
			EdTb_ReportElements_Tools			("interactive.bars.elementTools"),
			EdTb_ReportElements_Position		("interactive.bars.position"),
			EdTb_ReportElements_Linking			("interactive.bars.linking"),
			EdTb_ReportElements_TableLayout		("interactive.bars.tableItems"),
			EdTb_ReportElements_TableBehaviors	("interactive.bars.tableBehaviors"),
			EdTb_ReportElements_SectionLayout	("interactive.bars.sectionLayout"),
			EdTb_ReportElements_SectionBehaviors("interactive.bars.sectionBehaviors"),
			EdTb_ReportElements_ChartBehaviors	("interactive.bars.chartBehaviors"),
			EdTb_ReportElements_CellBehaviors	("interactive.bars.freeCellBehaviors"),
		//Editing TB Format
		EdTb_Format								("interactive.toolboxes.format", EdTb),
		//Editing TB Data
		EdTb_Data								("interactive.toolboxes.data", EdTb),
			/**
			 * The data sub-groups use "groups." keys and pass no parent, so getChildKeys returns
			 * null both for "interactive.toolboxes.data" and for "groups.dataProviders".
			 */
			EdTb_Data_DataProviders				("groups.dataProviders"),
				EdTb_Data_DataProviders_EditDataProvider("interactive.bars.dataProviders.editDP"),
				EdTb_Data_DataProviders_Purge	("interactive.bars.dataProviders.purgeDPMenu"),
				EdTb_Data_DataProviders_Refresh	("interactive.bars.dataProviders.refreshDPMenu"),
			EdTb_Data_Variables					("groups.dataObjects"),
				EdTb_Data_Variables_NewVariable ("interactive.bars.dataObjects.newVariable"),
				EdTb_Data_Variables_Merge		("interactive.bars.dataObjects.mergeDimensions"),
		//Editing TB Analysis (Filters)
		EdTb_Analysis							("interactive.toolboxes.analysis", EdTb),
		//Editing TB Page Setup
		EdTb_PageSetup							("interactive.toolboxes.pageSetup", EdTb),
	
	//Left Pane
	LeftPanes									("leftpane"),
			/**
			 * No constant in this group passes LeftPanes as its parent, so parent links stop at
			 * the top-level "leftpane" key.
			 */
			LeftPanes_DocSummary				("leftpane.docinfo"),
			LeftPanes_ReportMap					("leftpane.reportmap"),
			LeftPanes_InputControls				("leftpane.inputForm"),
			LeftPanes_UserPromptInput			("leftpane.quickFilter"),
			LeftPanes_AvailableObjects			("leftpane.resultObj"),
			LeftPanes_DocStructAndFilters		("leftpane.filtmap"),
	
	//Status bar
	StatusBar									("statusbar"),
		StatusBar_ReportsList					("statusbar.reportsCombo"),
		StatusBar_TrackDataChange				("statusbar.trackStatus"),
		StatusBar_PageNavigation				("statusbar.pageNavGroup"),
		StatusBar_PaginationMode				("statusbar.pageMode"),
		StatusBar_ZoomCombo						("statusbar.zoomCombo"),
		StatusBar_VerboseRefresh				("statusbar.refreshDateStatus"),
		
	//Welcome screen  toolbar
	WelcomeTb									("welcome.toolbox"),
		//Welcome TB File
		WelcomeTb_WebI							("welcome.toolbox.viewBtn", WelcomeTb),
		/**
		 * Two of the WelcomeTb children reuse viewing-toolbar keys, so
		 * getChildKeys("welcome.toolbox") yields "welcome.toolbox.viewBtn",
		 * "welcome.FileToolboxContent", "viewing.leftTransverseGroup", "viewing.analysis" and
		 * "helpMenu".
		 */
		WelcomeTb_File							("welcome.FileToolboxContent", WelcomeTb),
			WelcomeTb_File_NewDoc				("welcome.FileToolboxContent.newDocument"),	
			WelcomeTb_File_OpenDoc				("welcome.FileToolboxContent.openDocument"),		
			WelcomeTb_File_SaveDoc				("welcome.FileToolboxContent.saveBtn"),		
			WelcomeTb_File_PrintDoc				("welcome.FileToolboxContent.print"),
			WelcomeTb_File_FindInDoc			("welcome.FileToolboxContent.findText"),
			WelcomeTb_File_History				("welcome.FileToolboxContent.historyBtn"),		
			WelcomeTb_File_SendTo				("welcome.FileToolboxContent.sendto"),
		//Welcome TB Standard actions
		WelcomeTb_StandardActions				("viewing.leftTransverseGroup", WelcomeTb),
		//Welcome TB Viewing actions
		WelcomeTb_ViewingActions				("viewing.analysis", WelcomeTb),		
		//Welcome TB Help
		WelcomeTb_Help							("helpMenu", WelcomeTb),
	
	//Toolbar right area
		ToolbarRightArea						("interactive.topRightZone"),
			/**
			 * Like ToolbarRightArea itself, these entries pass no parent, so getChildKeys reaches
			 * none of them.
			 */
			ToolbarRightArea_Perspectives		("interactive.topRightZone.perspectives"),
			ToolbarRightArea_Help				("interactive.topRightZone.helpMenu");

	/**
	 * Assigned once in the constructor and never changed; every constant passes a literal, so it
	 * is never null and the lookup's equals call on it cannot throw.
	 */
	private String _stringCustoKey; 
	/**
	 * Null for top-level or unlinked constants; it is set only when a constant is declared with a
	 * second argument.
	 */
	private UIElementDHTMLCustoKey _parentKey;
	
	/**
	 * Used by most constants; their parent stays null regardless of how they are indented.
	 */
	UIElementDHTMLCustoKey (String stringCustoKey)	{this(stringCustoKey, null);}
	
	/**
	 * Each parent passed here is declared above its children, so the referenced constant already
	 * exists when a child is built.
	 */
	UIElementDHTMLCustoKey (String stringCustoKey, UIElementDHTMLCustoKey parentKey) {
		_stringCustoKey = stringCustoKey;
		_parentKey = parentKey;
	}
	
	public String getStringCustoKey() {
		return _stringCustoKey;
	}
	
	public UIElementDHTMLCustoKey getParentKey() {
		return _parentKey;
	}
	
	/**
	 * Returns the constant name, e.g. "ViewTb_File", not the key string; use getStringCustoKey to
	 * get "viewing.FileToolboxContent".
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
	public static UIElementDHTMLCustoKey getUIElementDhtmlCustoKeyFromString(String stringCustoKey) {
		// values() hands back a new array on each call, so every lookup scans all constants in
		// declaration order, costing O(n) per call.
		UIElementDHTMLCustoKey[] arrayKeys = UIElementDHTMLCustoKey.values();
		for(UIElementDHTMLCustoKey key: arrayKeys){
			// The first match wins: "viewing.leftTransverseGroup" resolves to
			// ViewTb_StandardActions, never to WelcomeTb_StandardActions, and "viewing.analysis"
			// likewise resolves to ViewTb_ViewingActions. The comparison is case-sensitive, and a
			// null argument matches nothing.
			if (key.getStringCustoKey().equals(stringCustoKey)){
				return key;
			}
		}
		// Reached for unknown strings and for null, so callers must check the result.
		return null;
	}
	
	/**
	 * Get all UI element IDs which are direct children of the given parent UI element ID.
	 * @param parentKey the ID of the parent UI element
	 * @return list of String, or null if there is no child
	 */
	public static List<String> getChildKeys(String parentKey) {
		// Stays null until the first child is found, so callers get null rather than an empty list
		// when nothing matches.
		List<String> childList = null;
		// A null parent key skips the scan and returns null.
		if (parentKey != null) {
			for (UIElementDHTMLCustoKey key: values()) {			
				// Compares the parent's key string, not the constant, so a child is found under
				// whatever key its parent holds. Constants with no parent are skipped first so
				// that null is never dereferenced.
				if (key.getParentKey() != null && key.getParentKey().getStringCustoKey().equals(parentKey)) {
					if(childList == null) {
						childList = new ArrayList<String>();
					}
					// Children are appended in declaration order, and the same string may appear
					// under different parents, e.g. "viewing.analysis" under both
					// "viewing.toolbox" and "welcome.toolbox".
					childList.add(key.getStringCustoKey());	
				}
			}
		}
		return childList;
	}	
}
