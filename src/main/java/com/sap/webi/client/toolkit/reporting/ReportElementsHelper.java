package com.sap.webi.client.toolkit.reporting;

import com.torvevia.rebean.common.model.props.IProperty;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.AttachmentType;
import com.torvevia.rebean.wi.model.reportspec.CapType;
import com.torvevia.rebean.wi.model.reportspec.ContentType;
import com.torvevia.rebean.wi.model.reportspec.ContentWhat;
import com.torvevia.rebean.wi.model.reportspec.IAxisBreak;
import com.torvevia.rebean.wi.model.reportspec.ICellContent;
import com.torvevia.rebean.wi.model.reportspec.IRSAbstractBag;
import com.torvevia.rebean.wi.model.reportspec.IRSAxis;
import com.torvevia.rebean.wi.model.reportspec.IRSBag;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSDynamicBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSForm;
import com.torvevia.rebean.wi.model.reportspec.IRSHTable;
import com.torvevia.rebean.wi.model.reportspec.IRSLayoutContainer;
import com.torvevia.rebean.wi.model.reportspec.IRSPageZone;
import com.torvevia.rebean.wi.model.reportspec.IRSReport;
import com.torvevia.rebean.wi.model.reportspec.IRSReportBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElementContainer;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.rebean.wi.model.reportspec.IRSSection;
import com.torvevia.rebean.wi.model.reportspec.IRSTable;
import com.torvevia.rebean.wi.model.reportspec.IRSVTable;
import com.torvevia.rebean.wi.model.reportspec.IRSWob;
import com.torvevia.rebean.wi.model.reportspec.IRSXElement;
import com.torvevia.rebean.wi.model.reportspec.IRSXTable;
import com.torvevia.rebean.wi.model.reportspec.IRowSetting;
import com.torvevia.rebean.wi.model.reportspec.MovableList;
import com.torvevia.rebean.wi.model.reportspec.PageZoneType;
import com.torvevia.rebean.wi.model.reportspec.Zone;
import com.torvevia.rebean.wi.services.IComplexFormulaService;
import com.torvevia.rebean.wi.services.IFormulaService;
import com.torvevia.rebean.wi.services.IPropertyService;
import com.torvevia.rebean.wi.toolbox.model.CalculationType;
import com.torvevia.rebean.wi.toolbox.model.IBreakElement;
import com.torvevia.rebean.wi.toolbox.model.ISliceNDice;
import com.torvevia.rebean.wi.toolbox.model.ISliceNDiceActionPlan;
import com.torvevia.rebean.wi.toolbox.model.SliceNDiceType;
import com.torvevia.rebean.wi.toolbox.model.TableElementStrip;
import com.torvevia.rebean.wi.toolbox.model.ZoneStrip;
import com.torvevia.rebean.wi.toolbox.services.IBreakHelper;
import com.torvevia.rebean.wi.toolbox.services.IClassicalTableService;
import com.torvevia.rebean.wi.toolbox.services.IRSElementNamingService;
import com.torvevia.rebean.wi.toolbox.services.IReportBlockHelper;
import com.torvevia.rebean.wi.toolbox.services.IReportElementHelper;
import com.torvevia.rebean.wi.toolbox.services.ISectionHelper;
import com.torvevia.rebean.wi.toolbox.services.ISliceNDiceService;
import com.torvevia.rebean.wi.toolbox.services.ServiceProvider;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.ContextParams;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.internal.service.CoreContext;
import com.torvevia.sdk.core.model.Initializer;
import com.sap.sl.datasource.DataType;
import com.sap.sl.dictionary.DictionaryExpression;
import com.sap.sl.dictionary.ExpressionQualification;
import com.sap.sl.function.Function;
import com.sap.sl.function.FunctionType;
import com.sap.sl.sdk.function.service.FunctionContextualService;
import com.sap.sl.workspace.Workspace;
import com.sap.webi.client.toolkit.inputform.InputFormHelper;
import com.sap.webi.client.toolkit.logger.WILogger;
import com.sap.webi.client.toolkit.resource.LocaleEx;
import com.sap.webi.client.toolkit.services.ServicesHelper;
import com.sap.webi.client.toolkit.util.CoreUtil;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Helper class for ReportElements Object type detection
 *
 */
public class ReportElementsHelper {
	// attachement types
	public static final int HORIZONTAL_ATTACHEMENT = 0x1;
	public static final int VERTICAL_ATTACHEMENT = 0x2;
	public static final int BOTH_ATTACHEMENTS = HORIZONTAL_ATTACHEMENT| VERTICAL_ATTACHEMENT;
	public static final int MIN_AUTOFIT_SIZE_METRIC = 187;
	public static final int DEFAULT_ROW_SIZE = 775;
	public static final int MINIMUM_ROW_SIZE = 10;

	
	/**
	 * check if it is a block element
	 * @param re
	 * @return
	 */
	public static boolean isBlock(IRSReportElementContainer re) {
		// Containers that are not report elements are never blocks.
		if (re instanceof IRSReportElement) {
			return  isFreeCell((IRSReportElement)re) ||
					isTable((IRSReportElement)re) ||
					isChart((IRSReportElement)re);
		}
		return false;
	}

	/**
	 * check if it is a cell report element
	 * @param re
	 * @return
	 */
	public static boolean isCell(IRSReportElement re) {
		return re instanceof IRSCell;
	}
	
	/**
	 * check if it is a free cell report element
	 * @param re
	 * @return
	 */
	public static boolean isFreeCell(IRSReportElement re) {
		// A cell counts as free whenever it does not pass the cell -> wob -> block chain.
		return ((re instanceof IRSCell) && !isTableCell(re));
	}
	
	/**
	 * check if it is a table report element
	 * @param re
	 * @return
	 */
	public static boolean isTable(IRSReportElement re) {
		return re instanceof IRSReportBlock;
	}
	
	/**
	 * check if it is a chart report element
	 * @param re
	 * @return
	 */
	public static boolean isChart(IRSReportElement re) {
		return re instanceof IRSXElement;
	}
	
	/**
	 * check if it is a section report element
	 * @param re
	 * @return
	 */
	public static boolean isSection(IRSReportElement re) {
		return re instanceof IRSSection;
	}

	/**
	 * check if it is a bag element
	 * @param re
	 * @return
	 */
	public static boolean isAbstractBag(IRSReportElement re) {
		return re instanceof IRSAbstractBag;
	}

	/**
	 * check if it is a pagezone report element
	 * @param re
	 * @return
	 */
	public static boolean isPageZone(IRSReportElementContainer re) {
		return re instanceof IRSPageZone;
	}
	
	/**
	 * check if it is a page body report element
	 * @param re
	 * @return
	 */
	public static boolean isBody(IRSReportElement re) {
		boolean res = false;
		if (isPageZone(re)) {
			IRSPageZone zone = (IRSPageZone) re;
			if (PageZoneType.BODY.equals(zone.getReport().getZoneType(zone)))
				res = true;
		}
		return res;
	}
	
	/**
	 * check if it is a page header report element
	 * @param re
	 * @return
	 */
	public static boolean isHeader(IRSReportElementContainer re) {
		boolean res = false;
		if (isPageZone(re)) {
			IRSPageZone zone = (IRSPageZone) re;
			if (PageZoneType.HEADER.equals(zone.getReport().getZoneType(zone)))
				res = true;
		}
		return res;
	}
	
	/**
	 * check if it is a page footer report element
	 * @param re
	 * @return
	 */
	public static boolean isFooter(IRSReportElementContainer re) {
		boolean res = false;
		if (isPageZone(re)) {
			IRSPageZone zone = (IRSPageZone) re;
			if (PageZoneType.FOOTER.equals(zone.getReport().getZoneType(zone)))
				res = true;
		}
		return res;
	}
	/**
	 * check if it is a table cell report element
	 * @param re
	 * @return
	 */
	public static boolean isTableCell(IRSReportElement re) {
		
		return getTableCellParentTable(re) != null;		
	}
	
	
	/**
	 * check if it is a section cell report element
	 * @param re
	 * @return
	 */
	public static boolean isSectionCell(IRSReportElement re) {		
		ISectionHelper sectionHelper = ServicesHelper.getSectionHelperService();
		return  (re instanceof IRSCell) ? sectionHelper.isSectionCell((IRSCell)re) : false;
	}
	
	
	
	/**
	 * check on report element list items are all cell of type numerical
	 * @param list
	 * @return
	 */
	public static boolean isNumberType(List<IRSReportElement> list) {
		boolean ret = true;
		// An empty list, any element that is not a cell, or any cell of type STRING or
		// DATA_UNKNOWN gives false. Every other data type passes.
		if (list.size() != 0) {
			for (int i=0; i<list.size(); i++) {
				IRSReportElement elt = list.get(i);
				if (elt instanceof IRSCell) {
					IRSCell eltCell = (IRSCell)elt;
					DataType dataType = getCellDataType(eltCell);
					if (dataType == DataType.STRING || dataType == DataType.DATA_UNKNOWN) {					
						ret =false;
						break;
					}
				} else {
					ret = false;
					break;
				}
			}
		} else ret = false;
		return ret;
	}
	
	/**
	 * check on report element list items are all cell of the same object type
	 * @param list
	 * @return DataType
	 */
	public static DataType getFormatNumberDataType(List<IRSReportElement> list) {
		// null when the list is empty, when any element is not a cell, when the types differ, or
		// when the shared type is STRING or DATA_UNKNOWN.
		DataType dataTypeRef = null;
		if (list.size() > 0) {
			IRSReportElement first = list.get(0);
			if (first instanceof IRSCell) {
				IRSCell eltCell = (IRSCell)first;
				dataTypeRef = getCellDataType(eltCell);				
			}
			
			// A first element that is not a cell leaves dataTypeRef null, so the loop never runs.
			for (int i=1; i<list.size() && dataTypeRef != null; i++) {
				IRSReportElement elt = list.get(i);
				if (elt instanceof IRSCell) {
					IRSCell eltCell = (IRSCell)elt;
					DataType dataType = getCellDataType(eltCell);					
					if (dataType != dataTypeRef) {
						dataTypeRef = null;
						break;					
					}	
				} else {
					dataTypeRef = null;
					break;
				}				
			}
			
			if( dataTypeRef == DataType.STRING || dataTypeRef == DataType.DATA_UNKNOWN )
			{
				dataTypeRef = null;
			}
		}
		return dataTypeRef;
	}	
	
	
	/**
	 * get report element list items report element block parent
	 * @param list
	 * @return
	 */
	public static IRSReportBlock getReportBlock(List<IRSReportElement> list) {
		IRSReportBlock block = null;
		boolean bContinue = true;
		// Every element must be a table cell in the same block. A single table cell gives its
		// block, and an empty list gives null.
		for(IRSReportElement element : list){
			if(!isTableCell(element)){
				bContinue = false;
			}
		}
		
		if(bContinue && list.size() > 0){
			IRSReportElement firstRE = list.get(0);
			block = getTableCellParentTable(firstRE);
		}
		
		for (int i=1; i<list.size() && block != null; i++) {
			IRSReportBlock currentblock = getTableCellParentTable(list.get(i));
			if (currentblock != null && block.equals(currentblock)){
				continue;
			}else{
				block = null;
				break;
			}
		}
		
		return block;
	}
	
	/**
	 * get report element list items report element wob parent
	 * @param list
	 * @return
	 */
	public static IRSWob getWobFromTableCell(List<IRSReportElement> list) {
		IRSWob wob = null;
		boolean bContinue = true;
		// Same rule as getReportBlock, applied to the parent wob.
		for(IRSReportElement element : list){
			if(!isTableCell(element)){
				bContinue = false;
				break;
			}
		}
		
		if(bContinue && list.size() > 0){
			IRSReportElement firstRE = list.get(0);
			wob = getTableCellParentWob(firstRE);
		}
		
		for (int i = 1; i < list.size() && wob != null; i++) {
			IRSWob currentWob = getTableCellParentWob(list.get(i));
			if (currentWob == null || !wob.equals(currentWob))
			{
				wob = null;
				break;
			}
		}
		
		return wob;
	}
	
	/**
	 * check on report element list items are all have the same object type
	 * @param list
	 * @return
	 */
	public static ReportElementType getHomogeneousReportElementType(List<IRSReportElement> list) {
		// An empty list gives null. If every element has the same type, that type is returned,
		// including UNKNOWN. A mixed list gives null unless it holds only blocks.
		ReportElementType type = null;
		if (list.size() > 0) {
			IRSReportElement firstRE = list.get(0);	
			type = _getHomogeneousReportElementType(firstRE);
		}
		
		for (int i=1; i<list.size(); i++) {
			if (type != _getHomogeneousReportElementType(list.get(i))) {			
				type = null;
				break;					
			}					
		}
		
		// kind of overload the result
		// we send back a BLOCK type when we have a mix of Table, Chart and FreeCell
		if (type == null && ReportElementsHelper.areAllBlockReportElements(list)) {
			type = ReportElementType.BLOCK;
		}
		return type;
	}
	
	public static ReportElementType _getHomogeneousReportElementType(IRSReportElement re) {
		ReportElementType type = ReportElementType.UNKNOWN;
		// Page zones are tested first. Free cells and table cells both map to CELL here.
		if (isPageZone(re)) 
			type = ReportElementType.PAGEZONE;
		else if (isCell(re))
			type = ReportElementType.CELL;
		else if (isTable(re))
			type = ReportElementType.TABLE;
		else if (isChart(re))
			type = ReportElementType.CHART;
		else if (isSection(re))
			type = ReportElementType.SECTION;
		return type;
	}
	
	/**
	 * An empty or null list is not all blocks. Each element must be a free cell, a table or a
	 * chart.
	 */
	public static boolean areAllBlockReportElements(List<IRSReportElement> list) {
		if (list != null && list.size() != 0) {
			for (IRSReportElement elem : list) {
				if (!(isFreeCell(elem) || isTable(elem) || isChart(elem)))
					return false;
			}
			return true;
		}
		else 
			return false;
	}
	
	
	/**
	 * check on report element list items are all have the same object type
	 * @param list
	 * @return
	 */
	public static ReportElementType getReportElementType(List<IRSReportElement> list) {
		// This uses the finer types, so FREECELL and TABLECELL differ. Any mix gives null, with no
		// BLOCK fallback.
		ReportElementType type = null;
		if (list.size() > 0) {
			IRSReportElement firstRE = list.get(0);	
			type = getReportElementType(firstRE);
		}
		
		for (int i=1; i<list.size(); i++) {
			if (type != getReportElementType(list.get(i))) {			
				type = null;
				break;					
			}					
		}
		return type;
	}
	
	public static ReportElementType getReportElementType(IRSReportElement re) {
		ReportElementType type = ReportElementType.UNKNOWN;
		if (isPageZone(re)) {
			// A page zone that is neither body, footer nor header stays UNKNOWN.
			if (isBody(re)) 
				type = ReportElementType.PAGEBODY;
			else if (isFooter(re)) 
				type = ReportElementType.PAGEFOOTER;
			else if (isHeader(re)) 
				type = ReportElementType.PAGEHEADER;
		}
		else if (isCell(re)) {
			if (isFreeCell(re)) 
				type = ReportElementType.FREECELL;
			else if (isTableCell(re)) 
				type = ReportElementType.TABLECELL;
		}
		else if (isTable(re))
			type = ReportElementType.TABLE;
		else if (isChart(re))
			type = ReportElementType.CHART;
		else if (isSection(re))
			type = ReportElementType.SECTION;
		return type;
	}
	
	/**
	 * get cell dataType
	 * @param eltCell	IRSCell
	 * @return			DataType
	 */
	public static DataType getCellDataType(IRSCell eltCell) {
		DataType type = DataType.DATA_UNKNOWN;
		ICellContent content = eltCell.getCellContent();
		// Only formula content carries a type. Any other content gives DATA_UNKNOWN.
		if (content.getContentType() == ContentType.FORMULA) {
			IFormulaExpression expre = content.getExpression();
			type = expre.getType();
		}
		return type;
	}	
		
	/**
	 * get cell expression qualification
	 * @param eltCell	IRSCell
	 * @return			ExpressionQualification
	 */
	public static ExpressionQualification getQualification(IRSCell eltCell) {
		ExpressionQualification qualif = null;
		ICellContent content = eltCell.getCellContent();
		if (content != null)
		{
			if (null != content.getExpression())
				qualif = content.getExpression().getQualification();
		}
		return qualif;
	}

	public static DataType getReportEltsObjectType(IRSReportElement[] eltArr) {
		DataType type = DataType.DATA_UNKNOWN;		
		// An empty array gives DATA_UNKNOWN. Unlike getFormatNumberDataType, STRING is returned
		// when all cells share it.
		for (int i=0; i<eltArr.length; i++) {
			IRSReportElement elt = eltArr[i];
			if (elt instanceof IRSCell) {
				IRSCell eltCell = (IRSCell)elt;
				DataType dataType = getCellDataType(eltCell);
				if (i==0) {
					type = dataType;
				}
				else {
					// return Object type only in case where all elts are from same type
					if (dataType != type) {
						type = DataType.DATA_UNKNOWN;			
						break;
					}
				}
			}					
			else {
				// not a cell
				type = DataType.DATA_UNKNOWN;	
				break;
			}
		}
		
		return type;
	}	
	
	
	/**
	 * get the calculations available for a data type
	 * @param datatype
	 * @return
	 * 		all calculations for numeric data, else count, min and max
	 */
    public static List<CalculationType> getCalculationTypeList(DataType datatype)
    {
        List<CalculationType> list = new ArrayList<CalculationType>();
        
        // datatype must be non-null, because switching on a null enum throws NullPointerException.
        // NUMERIC gets every calculation in enum order.
        switch (datatype) {
		case NUMERIC:
			for (CalculationType type : CalculationType.values()) 
		           list.add(type);
			break;
		default:
	        list.add(CalculationType.COUNT);
	        list.add(CalculationType.MIN);
	        list.add(CalculationType.MAX);
			break;
		}
        
        return list;
    }
	
	/**
	 * get reportElement tablecell parent
	 * @param re
	 * @return
	 */
	public static IRSReportBlock getTableCellParentTable(IRSReportElement re) {
		// A table cell is a cell whose parent is a wob whose parent is a report block. All other
		// shapes give null.
		if (re instanceof IRSCell) {
			IRSReportElement wob = (IRSReportElement)((IRSCell)re).getParent();
			if (wob instanceof IRSWob) {
				IRSReportElement table = (IRSReportElement)wob.getParent();
				if (table instanceof IRSReportBlock) {
					return (IRSReportBlock)table;
				}
			} 
		}
		return null;
	}
	
	/**
	 * get reportElement tablecell Wob parent
	 * @param re
	 * @return
	 */
	public static IRSWob getTableCellParentWob(IRSReportElement re) {
		if(re instanceof IRSCell){
			IRSReportElement wob = (IRSReportElement) ((IRSCell) re).getParent();
			if(wob instanceof IRSWob){
				return (IRSWob) wob;
			}
		}
		return null;
	}
	
	

	
	/**
	 * Retrieve a report element from a docuemnt
	 * @param context		Bo core context
	 * @param doc			Document
	 * @param reportIdx		report index
	 * @param bid			BID
	 * @return				ReportElement
	 */	
	public static IRSReportElement getReportElement(IContext context, IDocumentInstance doc, int reportIdx, int bid) {
		IRSReportStructure rs = DocumentHelper.getReportStructure(context, doc);		
		// reportIdx is a position in the structure's children, not an RID.
		IRSReport report = rs.getChildren().get(reportIdx);		
		return null != report ? report.getReportElementByBID(bid) : null;
	}
	
	/**
	 * Retrieve a report element from a docuemnt
	 * @param context		BO core context
	 * @param doc			Document
	 * @param reportId		report Id (RID)
	 * @param bid			BID
	 * @return				ReportElement
	 */	
	public static IRSReportElement getReportElement(IContext context, IDocumentInstance doc, String reportId, int bid) {
		IRSReport report = getReportByRID(context, doc, reportId);
		return null != report ? report.getReportElementByBID(bid) : null;
	}
	
	public static IRSReport getReportByRID(IContext context, IDocumentInstance doc, String reportId){
		IRSReportStructure rs = DocumentHelper.getReportStructure(context, doc);		
		// The RID string is parsed as an int, so a non-numeric RID throws NumberFormatException.
		return rs.getReportByRID(Integer.parseInt(reportId));
	}
	
	public static String getReportNameByRID(IContext context, IDocumentInstance doc, String reportId){
		
		IRSReport report = getReportByRID(context, doc,reportId);
		
		return report.getReport().getName();
	}
	
	/**
	 * Check if a report is visible (RID)
	 * @param context		BO core context
	 * @param doc			Document
	 * @param reportId		report Id (RID)
	 * @return				true if visible
	 */		
	public static boolean isOutlineVisible(IContext context, IDocumentInstance doc, String reportId){
		boolean result = false;
		
		// A null RID, or a missing report structure, is logged and reported as not visible.
		if (reportId == null){
			WILogger.error(ReportElementsHelper.class, "Invalid arguments");
			return false;
		}
		
		IRSReportStructure rs = DocumentHelper.getReportStructure(context, doc);
		
		if( rs != null ){
			IRSReport irsReport = rs.getReportByRID(Integer.parseInt(reportId));
			
			result = irsReport.isOutlineVisible();
		}else{
			WILogger.error(ReportElementsHelper.class, "Report structure no exist");
		}
		
		return result;
	}
	
	/**
	 * Change visibility of a report (RID)
	 * @param context		BO core context
	 * @param doc			Document
	 * @param reportId		report Id (RID)
	 * @param visible		true if visible
	 */	
	public static void setOutlineVisible(IContext context, IDocumentInstance doc, String reportId, boolean visible){
		if (reportId == null){
			WILogger.error(ReportElementsHelper.class, "Invalid arguments");
			return;
		}
		
		IRSReportStructure rs = DocumentHelper.getReportStructure(context, doc);
		
		if( rs != null ){
			IRSReport irsReport = rs.getReportByRID(Integer.parseInt(reportId));
			
			irsReport.setOutlineVisible(visible);
			
			// The change is applied to the document at once.
			DocumentHelper.applyFormat(context, doc);
		}else{
			WILogger.error(ReportElementsHelper.class, "Report structure no exist");
		}
	}
	
	
	/**
	 * get report element name
	 * @param context		BO core context
	 * @param doc			Document
	 * @param bid			BID
	 * @return				report element name
	 */	
	public static String getReportElementNameByBID(IContext context, IDocumentInstance doc, int bid) {
		IRSReportStructure rs = DocumentHelper.getReportStructure(context, doc);
		
		List<IRSReport> reports = rs.getChildren();
		// The first report, in structure order, that holds the BID gives the name.
		for (IRSReport report : reports) {
			IRSReportElement item = report.getReportElementByBID(bid);
			if (item != null) {				
				return item.getName();
			}
		}
		return null;
	}
	

	/**
	 * search bid into block or freecell or table else return 0
	 * @param context		 BO core context
	 * @param doc			Document
	 * @param bid			Parent BID
	 * @param bid2find 		Searched BID
	 */
	public static int isFoundIntoBlock(IContext context, IDocumentInstance doc, int bid, int bid2find ) {
		// 0 means not found, so a BID of 0 cannot be told apart from a miss.
		int resultBid=0;
		IRSReportStructure rs = DocumentHelper.getReportStructure(context, doc);
		List<IRSReport> reports = rs.getChildren();
		for (IRSReport report : reports) {
			IRSReportElement item = report.getReportElementByBID(bid);
			if (item != null) {	
				return isFoundItemIntoBlock(item, bid2find);		
			}
		}
		return resultBid;
	}
	
	/**
	 * get formula expression display name
	 * @param context		 BO core context
	 * @param expr			Expression to transform
	 * @return				expression name
	 */
	public static String getFormulaExpressionDisplayName(IContext context, IFormulaExpression expr) {
		DictionaryExpression dexpr = expr.getSingleExpression();
		
		// A single dictionary expression shows its name. Any other formula shows the formula
		// service's display text.
		if (dexpr != null){
			return dexpr.getName();
		}
		IFormulaService fservice = ServiceProvider.getFormulaService();
		return fservice.getFormulaDisplayText(context, expr);
	}
	

	/**
	 * getExpression section Formula
	 * @param section
	 * @return
	 */
	public static IFormulaExpression getFormulaExpressionOfSection(IRSSection section) {
		IRSAxis axis = section.getRowAxis();		
		// Only the first row-axis expression is returned.
		return axis.getExpressions().get(0);
	}
	
	
	/**
	 * search bid into block or freecell or table else return 0
	 * @param item			 Parent ReportElement
	 * @param bid2find 		Searched BID
	 */	
	private static int isFoundItemIntoBlock(IRSReportElement item, int bid2find) {
			
		int resultBid=0;
		// Depth-first: each child is compared before its subtree is searched.
		for (IRSReportElement itemchildren : item.getChildren()) {
			if(itemchildren.getBID() == bid2find){
				resultBid=itemchildren.getBID();
				return resultBid;
			}
			else {
				resultBid=isFoundItemIntoBlock(itemchildren, bid2find);
				if(resultBid!=0)
					return resultBid;
			}
				
		}
		
		return resultBid;
	}
	
	public static IRSSection setAsSection(IRSCell cell, IRSReportElement block, IRSAbstractBag container) throws Exception
	{
		// Turns a table cell into a section on the cell's expression, then deletes the cell's
		// strip from the block. A null cell returns null and changes nothing.
		ISectionHelper SDKSectionHelper = ServiceProvider.getSectionHelper();
		IReportBlockHelper SDKReportBlockHelper = ServiceProvider.getReportBlockHelper();
		IRSSection theNewSection = null;
		if( null!=cell )
		{
			IFormulaExpression exp = cell.getCellContent().getExpression();
			// When block is omitted, it is taken from the cell's grandparent (cell -> wob ->
			// block). When container is omitted, it is taken from the block's parent.
			if (block==null && cell.getParent()!=null ){
				block = (IRSReportElement) cell.getParent().getParent();
			}
			
			if (container==null && block!=null ){
				container = (IRSAbstractBag) block.getParent();
			}

			// Breaks on the cell are removed while the cell is still in the block, before its
			// strip is deleted.
			if(cell.getVerticalAxisBreak()!=null || cell.getHorizontalAxisBreak()!=null){
				IBreakHelper brkhelper = ServiceProvider.getBreakHelper();
				
				if(cell.getVerticalAxisBreak()!=null){
					brkhelper.removeBreak((IRSReportBlock)block, cell.getVerticalAxisBreak());
				}
				if(cell.getHorizontalAxisBreak()!=null){
					brkhelper.removeBreak((IRSReportBlock)block, cell.getHorizontalAxisBreak());
				}
			}
			
			theNewSection = SDKSectionHelper.insertSection(container, exp, block);
			
			// The new section's bag at the default Zone holds the section cell as its first child.
			// That cell inherits the original cell's number format.
			IRSBag sectionBag = (IRSBag) theNewSection.getElementAtZone(new Zone());
		
			IRSCell sectionCell = (IRSCell) sectionBag.getChildren().get(0);
			sectionCell.getCellContent().setFormatNumber(cell.getCellContent().getFormatNumber());
			
			// get table row
			boolean isRow = (block instanceof IRSHTable);
			// Horizontal tables and forms drop a row. A crosstab drops a row only for a cell in
			// its vertical header zone. Everything else drops a column.
			if( !isRow && block instanceof IRSXTable ){
				IRSWob wob = (IRSWob)cell.getParent();
				Zone zone = ((IRSTable)block).getZone(wob);
				isRow = (zone.getVType() == CapType.HEADER);
			}else if( !isRow && block instanceof IRSForm ){
				isRow = true;
			}
			
			// delete row/column
		    TableElementStrip strip =  SDKReportBlockHelper.getStrip( cell, isRow );
			SDKReportBlockHelper.removeRowColumn( (IRSReportBlock)block, strip);
			
		
		}
		return theNewSection;
	}
	
	public static IFormulaExpression getBreakFormulaExpression(IContext context, IDocumentInstance doc, String rid, int bid, int breakid, boolean brow) {
		

		// A BID of 0 or less, or a break ID of -1, is rejected. Only dynamic blocks are searched.
		if( bid <=0 || breakid==(-1) ){
			WILogger.error(ReportElementsHelper.class, "invalid arguments");
			return null;
			
		}
		IRSReport irsReport = getReportByRID(context, doc,rid);
		IRSReportElement item = irsReport.getReportElementByBID(bid);
		if (item != null && item instanceof IRSDynamicBlock) {
			
			IAxisBreak iAxisBreak = searchBreakIntoReportElement (item, breakid, brow);
			if(iAxisBreak != null )
					return iAxisBreak.getExpression();
			
		}
		
		WILogger.error(ReportElementsHelper.class, "Formula Expression no found");
		return null;
	}
	
	public static IAxisBreak searchBreakIntoReportElement (IRSReportElement item, int breakid, boolean brow) {
		IAxisBreak iAxisBreak;
		if( item==null || breakid==(-1) ){
			WILogger.error(ReportElementsHelper.class, "invalid arguments");
			return null;
			
		}
		// item must be a dynamic block. brow picks the row axis, and false picks the column axis.
		IRSAxis irsAxis =brow ? ((IRSDynamicBlock) item).getRowAxis(): ((IRSDynamicBlock) item).getColumnAxis();
	 	iAxisBreak=searchBreak (irsAxis.getBreaks() , breakid);
		
		return iAxisBreak;
	}
	
	
	public static IAxisBreak searchBreak (MovableList<IAxisBreak> items, int breakid) {
		
		if(breakid==(-1)){
			WILogger.error(ReportElementsHelper.class, "invalid arguments");
			return null;
		}
		IAxisBreak iAxisBreak;
		// Depth-first through nested breaks, and the first ID match wins.
		for (IAxisBreak itemchildren : items) {			
				if(itemchildren.getID().intValue()==breakid)
					return itemchildren;
				
				iAxisBreak=searchBreak(itemchildren.getChildren() , breakid);
				if(iAxisBreak!=null)
					return iAxisBreak;
			}
		
		return null;
	}
	
	
	public static Point checkNewReportElementPosition(IRSReportElement item, Integer newOffsetX, Integer newOffsetY, Integer absoluteX, Integer absoluteY, IAttachmentHandler handler) {
		// With no attachment at all, the new offsets are returned as they are. Both Integers must
		// then be non-null, since they are unboxed.
		if (item.getHorizontalAttachment() == null && item.getVerticalAttachment() == null) {
			return new Point(newOffsetX.intValue(), newOffsetY.intValue());
		}
		
		Boolean bCutAttachment = null;
		
		IReportElementHelper reHelperService = ServicesHelper.getReportElementHelperService();
		Point p = new Point();
		
		// A null offset keeps the element's current value on that axis.
		p.x = newOffsetX == null ? item.getHorizontalOffset() : newOffsetX.intValue();
		if (newOffsetX != null) {
			// A negative offset is only questioned on an attached axis. There, the handler decides
			// whether to cut the attachment.
			if (item.getHorizontalAttachment() != null && newOffsetX.intValue() < 0) {
				// When the attachment is cut, the absolute coordinate replaces the relative
				// offset, and absoluteX must be non-null. When it is refused, the old offset is
				// kept.
				bCutAttachment = handler.requestInvalidPosition(item, false);
				if (bCutAttachment) {
					reHelperService.deleteAttachment(item, HORIZONTAL_ATTACHEMENT);
					p.x = absoluteX;
				}
				else
					p.x = item.getHorizontalOffset();
			}
		}
		
		p.y = newOffsetY == null ? item.getVerticalOffset() : newOffsetY.intValue();
		if (newOffsetY != null) {
			if (item.getVerticalAttachment() != null && newOffsetY.intValue() < 0) {
				// The handler is asked at most once per call. If the horizontal axis already
				// asked, its answer is reused for the vertical axis.
				if (bCutAttachment == null)
					bCutAttachment = handler.requestInvalidPosition(item, true);
				else
					bCutAttachment.booleanValue();
				
				if (bCutAttachment) {
					reHelperService.deleteAttachment(item, VERTICAL_ATTACHEMENT);
					p.y = absoluteY;
				}
				else
					p.y = item.getVerticalOffset();
			}
		}
		
		return p;
	}
	
	/**
	 * Remove one or multiple report elements from a report
	 * @deprecated 		use processRemoveReportElement(context, doc, rid, bids, isRows, bApply)
	 * 					remember to call finally DocumentHelper.applyFormat !
	 * @param context
	 * @param doc
	 * @param rid
	 * @param bids
	 * @return
	 */
	@Deprecated
	public static boolean processRemoveReportElement(IContext context, IDocumentInstance doc, String rid, List<Integer> bids){
		return processRemoveReportElement(context, doc, rid, bids, false);
	}
	
	/**
	 * Remove one or multiple report elements from a report with up/down cells
	 * @deprecated 		use processRemoveReportElement(context, doc, rid, bids, isRows, true)
	 * @param context
	 * @param doc
	 * @param rid
	 * @param bids
	 * @param isRow
	 * 					true to clean row
	 * @return
	 */
	@Deprecated
	public static boolean processRemoveReportElement(IContext context, IDocumentInstance doc, String rid, List<Integer> bids, boolean isRow){
		List<Boolean> isRows = new ArrayList<Boolean>();
		isRows.add(Boolean.valueOf(isRow));
		// one flag per bid
		for (int i = 1; bids != null && i < bids.size(); i++) {
			isRows.add(Boolean.valueOf(isRow));
		}
		return processRemoveReportElement(context, doc, rid, bids, isRows);
	}
	
	/**
	 * Remove one or multiple report elements from a report with up/down cells
	 * call DocumentHelper.applyFormat
	 * 
	 * @param context
	 * @param doc
	 * @param rid
	 * @param bids
	 * @param isRows
	 * 					true for each bid that needs cleaning row
	 * @return
	 * 		    true if successful
	 */
	public static boolean processRemoveReportElement(IContext context, IDocumentInstance doc, String rid, List<Integer> bids, List<Boolean> isRows){
		return processRemoveReportElement(context, doc, rid, bids, isRows, true);
	}
	
	/**
	 * Remove one or multiple report elements from a report with up/down cells
	 * 
	 * @param context
	 * @param doc
	 * @param rid
	 * @param bids
	 * @param isRows
	 * 					true for each bid that needs cleaning row
	 * @param bApply
	 * 					true to apply and refresh the document (DocumentHelper.applyFormat)
	 * @return
	 * 		    true if successful
	 */
	public static boolean processRemoveReportElement(IContext context, IDocumentInstance doc, String rid, List<Integer> bids, List<Boolean> isRows, boolean bApply){
		
		// Removes each BID in order and applies the format at most once, at the end. Later BIDs
		// are looked up after the earlier removals, so a BID that has already gone with an earlier
		// strip or section comes back null and is skipped. The method returns true even when
		// nothing was removed, and returns false only for a null list.
		if(bids == null){
			WILogger.error(ReportElementsHelper.class, new String []{"Invalid argument"});
			return false;
		}
		
		IReportElementHelper reHelperService = ServicesHelper.getReportElementHelperService();
		IReportBlockHelper rbHelperService = ServicesHelper.getReportBlockHelperService();
		
		IRSReport report = getReportByRID(context, doc,rid);
		
		// j is the position in bids, so isRows.get(j) is the flag for the same BID. isRows must be
		// at least as long as bids, though it is read only for table cells.
		int j=-1;
		
		for (int bid : bids) {
			
			IRSReportElement re = report.getReportElementByBID(bid);
			// The index moves on before the skip test, so the flags stay aligned when a BID is
			// missing or names a page zone.
			j++;
			
			// Page zones are never removed, and missing BIDs are ignored.
			if(re == null || isPageZone(re)){
				continue;
			}
			
			if(re instanceof IRSSection){
				ISectionHelper SDKSectionHelper = ServiceProvider.getSectionHelper();
				SDKSectionHelper.deleteSection((IRSSection)re);
			}else if(re instanceof IRSCell){
				if(isTableCell((IRSCell)re)){
					if(re.getParent() instanceof IRSWob){
						IRSWob wob= (IRSWob)re.getParent();
						IRSReportElementContainer table = (IRSReportElement)wob.getParent();

						TableElementStrip strip = null;
						IRSReportBlock block = (IRSReportBlock) table;
						// The flag chooses whether the cell's row strip or its column strip is
						// taken.
						strip = rbHelperService.getStrip(re, isRows.get(j));
						
						// Remove the cell for form and VTable and horiz.table
						if ( (table instanceof IRSVTable) || (table instanceof IRSHTable) || (table instanceof IRSForm) ) {
							rbHelperService.removeRowColumn(block, strip);
						} 
						// XTable
						else if (table instanceof IRSXTable){
							IRSTable Table = (IRSTable)table;
							
							// In a crosstab, the lone 1x1 body cell is emptied instead of removed:
							// its formula is set to "" and its content cleared. Every other
							// crosstab cell removes its whole strip.
							Zone zone = Table.getZone(wob);

							// only the body cell left in the table: clear its content instead of removing it
							if( zone.getVType() == CapType.BODY &&
								zone.getHType() == CapType.BODY &&
								wob.getColumnCount() == 1 &&
								wob.getRowCount() == 1 ) {
								
								updateCellFormula(context, doc, rid, bid, "", null);
								((IRSCell)re).getCellContent().clearContent();
							}
							else
								rbHelperService.removeRowColumn(block, strip);
						}
					}
				}else{
					reHelperService.removeFromParent(re);
				}
			}else{
				reHelperService.removeFromParent(re);
			}
		}
		
		// The deprecated overload passes bApply=false, so its callers must call
		// DocumentHelper.applyFormat themselves.
		if(bApply){
			DocumentHelper.applyFormat(context, doc);
		}
		
		return true;
	}
	
	public static void adjustMetricPointWithPageScale(float pscale, Point p)
	{
		// The division truncates toward zero. Example: x 100 at scale 1.5 becomes 66. A scale of 0
		// gives Integer.MAX_VALUE for a positive value, because of Java's float-to-int rule.
		p.x = (int)(p.x / pscale);
		p.y = (int)(p.y / pscale);
	}
	
	public static void adjustMetricDimensionWithPageScale(float pscale, Dimension d)
	{
		d.width = (int)(d.width / pscale);
		d.height = (int)(d.height / pscale);
	}
	
	/**
	 * add a section to a report of a Wisport document
	 * Coordinates are set in metrics !!!
	 * 
	 * @param context
	 * 			Core Context
	 * @param doc
	 * 			Webi Document instance
	 * @param rid
	 * 			Report ID
	 * @param targetbid
	 * 			Target BID ( maybe a section )
	 * @param targetrow
	 * 			Target location row
	 * @param targetPointAsMetric
	 * 			Target location in metric, divided by the page scale
	 * 			May be MODIFIED
	 * @param expression
	 * 			expression
	 * @param pscale
	 * 			page scale factor 
	 * @return
	 * 			new created section
	 */
	public static IRSSection processAddSection(	IContext context, IDocumentInstance doc,
												String rid, int targetbid, int targetrow, Point targetPointAsMetric,
												IFormulaExpression expression, float pscale)
	{
		IRSReport report = getReportByRID(context, doc, rid);
		IRSReportElement targetContainer = report.getReportElementByBID(targetbid);
		if (targetContainer == null) {
			WILogger.error(ReportElementsHelper.class, "Report element no found");
			return null;
		}
		
		// The caller's Point is scaled in place.
		adjustMetricPointWithPageScale(pscale, targetPointAsMetric);
		
		WILogger.info(ReportElementsHelper.class, "Add item source=section, target=" + targetContainer.getClassTag() + targetbid + ", row=" + targetrow);
		WILogger.info("Target location (metric)  y=" + targetPointAsMetric.y);
		
		IRSReportElementContainer bag;
		
		// Inside a section, the new section goes into the section's first child.
		if (targetContainer instanceof IRSSection) {
			Collection<? extends IRSReportElementContainer> c = targetContainer.getChildren();			
			bag = c.iterator().next();
		}			
		else {		
			bag = targetContainer;
		}
		
		ISectionHelper sectionHelper = ServiceProvider.getSectionHelper();

		IRSSection section = sectionHelper.insertSection((IRSAbstractBag)bag, expression, targetrow , targetPointAsMetric.y);
		
		DocumentHelper.applyFormat(context, doc);
		
		return section;
	}
	/**
	 * add a report element to a report of a Wisport document
	 * Coordinates are set in metrics !!!
	 * 
	 * @param context
	 * 			Core Context
	 * @param doc
	 * 			Webi Document instance
	 * @param rid
	 * 			Report ID
	 * @param element
	 * 			Report Element to add.
	 * 			May be MODIFIED (name, row and offsets are set)
	 * @param targetbid
	 * 			Target BID ( maybe a section )
	 * @param targetrow
	 * 			Target location row
	 * @param targetPointAsMetric
	 * 			Target location in metric, divided by the page scale
	 * 			May be MODIFIED
	 * @param pscale
	 * 			page scale factor 
	 * @return
	 * 			success or not
	 */
	public static boolean processAddReportElement(IContext context, IDocumentInstance doc, String rid, IRSReportElement element, int targetbid, int targetrow, Point targetPointAsMetric, float pscale) {
		
		IRSReport report = getReportByRID(context, doc, rid);
		IRSReportElement targetContainer = report.getReportElementByBID(targetbid);
		if (targetContainer == null) {
			WILogger.error(ReportElementsHelper.class, "Report element no found");
			return false;
		}
		
		adjustMetricPointWithPageScale(pscale, targetPointAsMetric);
		
		WILogger.info(ReportElementsHelper.class, "Add item source=" + element.getClassTag() + ", target=" + targetContainer.getClassTag() + targetbid + ", row=" + targetrow);
		WILogger.info("Target location (metric) x=" + targetPointAsMetric.x + ", y=" + targetPointAsMetric.y);
		
		// set a new name
		String blockName=null;
		// A cell is named after its formula's display text, or keeps its own name when it has no
		// expression. Other elements get a unique block name.
		if ( element instanceof IRSCell)
		{
			blockName = element.getName();
			IFormulaExpression expr = ((IRSCell)element).getCellContent().getExpression();
			if( expr != null )
			{
				blockName = ServiceProvider.getFormulaService().getFormulaDisplayText(context, expr);
			}
		} else {
			IRSElementNamingService namingService = ServiceProvider.getRSElementNamingService();
			blockName= namingService.getUniqueBlockName( context, LocaleEx.getDefault(), report, null);
		}
		element.setName(blockName);
		
		element.setHorizontalOffset(targetPointAsMetric.x);
		element.setVerticalOffset(targetPointAsMetric.y);			
		element.setRow(targetrow);
		
		// Put it to his new parent
		if (targetContainer instanceof IRSSection) {
			Collection<? extends IRSReportElementContainer> c = targetContainer.getChildren();
			
			IRSReportElementContainer bag = c.iterator().next();
			List<IRSReportElement> children = ((IRSLayoutContainer)bag).getChildren();
			children.add(element);	
		}			
		else {		
			List<IRSReportElement> children = ((IRSLayoutContainer)targetContainer).getChildren();
			children.add(element);				
		}
		
		DocumentHelper.applyFormat(context, doc);
		
		return true;
	}
	
	
	public static boolean processPasteReportElement(IContext context, IDocumentInstance doc,
			String rid, IRSReportElement rsSourceElement,
			IRSReportElement rsTargetElement, Point targetPointAsMetric,
			int targetrow, int nbpaste, float pscale) {
		
		IRSReport report = getReportByRID(context, doc, rid);
		
		if (rsSourceElement == null) {
			WILogger.error(ReportElementsHelper.class, "Report element to copy is null");
			return false;
		}
		
		// The source is used as given and not cloned here, so the caller passes the element that
		// is to become the pasted copy.
		IRSReportElement irsClonedSourceElement = rsSourceElement;
		
		// Remove filters
		InputFormHelper.clearInputFormsFilters(irsClonedSourceElement);
		
		// Set a new name
		IRSElementNamingService namingService = ServiceProvider.getRSElementNamingService();
		String newBlockName= namingService.getUniqueBlockName(context, LocaleEx.getDefault(), report, rsSourceElement.getName());
		irsClonedSourceElement.setName(newBlockName);
		
		// With a target, the element goes to the scaled target point in column 0, with both
		// attachments dropped. A section target receives it in its first child.
		if(rsTargetElement != null){
			adjustMetricPointWithPageScale(pscale, targetPointAsMetric);
			irsClonedSourceElement.setRow(targetrow);
			irsClonedSourceElement.setColumn(0);
			irsClonedSourceElement.setVerticalOffset(targetPointAsMetric.y);
			irsClonedSourceElement.setHorizontalOffset(targetPointAsMetric.x);
			irsClonedSourceElement.setVerticalAttachment(null);
			irsClonedSourceElement.setVerticalAnchorType(AttachmentType.NONE);
			irsClonedSourceElement.setHorizontalAttachment(null);
			irsClonedSourceElement.setHorizontalAnchorType(AttachmentType.NONE);
			
			if (rsTargetElement instanceof IRSSection) {
				Collection<? extends IRSReportElementContainer> c = rsTargetElement.getChildren();	
				IRSReportElementContainer bag = c.iterator().next();
				List<IRSReportElement> children = ((IRSLayoutContainer)bag).getChildren();
				children.add(irsClonedSourceElement);
			}
			else {
				List<IRSReportElement> children = ((IRSLayoutContainer)rsTargetElement).getChildren();
				children.add(irsClonedSourceElement);
			}
			
			WILogger.info(ReportElementsHelper.class, "Paste item source=" + rsSourceElement.getClassTag() + rsSourceElement.getBID() + ", target=" + 
					rsTargetElement.getClassTag() + rsTargetElement.getBID() + ", row=" + targetrow + " nbpaste=" + nbpaste);
		}
		else{
			
			// Without a target, the paste is offset from the source on both axes by nbpaste steps.
			// Example: nbpaste 2 adds 740 to x and to y.
			irsClonedSourceElement.setVerticalOffset(irsClonedSourceElement.getVerticalOffset()+(nbpaste*ReportElementsHelper.COPY_PASTE_DELTA));
			irsClonedSourceElement.setHorizontalOffset(irsClonedSourceElement.getHorizontalOffset()+(nbpaste*ReportElementsHelper.COPY_PASTE_DELTA));
			
			// An element with no parent goes into the report's body page zone.
			if(rsSourceElement.getParent() != null){

				List<IRSReportElement> children = ((IRSLayoutContainer)rsSourceElement.getParent()).getChildren();
				children.add(irsClonedSourceElement);
			}
			else{
				
				IRSReport irsReport = getReportByRID(context, doc, rid);
				IRSPageZone pageZone = irsReport.getPageZone(PageZoneType.BODY);
				IRSLayoutContainer bodyContainer = (IRSLayoutContainer)pageZone;
				List<IRSReportElement> children = bodyContainer.getChildren();
				children.add(irsClonedSourceElement);
			}
			
			WILogger.info(ReportElementsHelper.class, "Paste item source=" + rsSourceElement.getClassTag() + rsSourceElement.getBID() + ", target=" + 
					null + " nbpaste=" + nbpaste);

		}
		
		DocumentHelper.applyFormat(context, doc);
		
		return true;
	}
	
	/**
	 * The step per paste count used for both axes when pasting without a target.
	 */
	public static int COPY_PASTE_DELTA = 370;
	
	/**
	 * Report element reference (BID) with its relative position in the UI
	 *
	 */
	public static class ReportElementInfo implements Serializable
	{
			
		private static final long serialVersionUID = 1L;
		
		private int _bid;
		/**
		 * The element is not serialized, so after deserialization it is null until set again from
		 * the BID.
		 */
		private transient IRSReportElement _rsReportElement;
		private Point _relativePositionUI;
		
		public ReportElementInfo(int bid, Point relativePositionUI)
		{
			_bid = bid;
			_relativePositionUI = relativePositionUI;
			_rsReportElement = null;
		}
		
		public int getBid()
		{
			return _bid;
		}
		
		public Point getRelativePositionUI()
		{
			return _relativePositionUI;
		}
		
		public void setRelativePositionUI(Point p)
		{
			_relativePositionUI = p;
		}
		
		public IRSReportElement getReportElement()
		{
			return _rsReportElement;
		}
		
		public void setReportElement(IRSReportElement irsRe)
		{
			_rsReportElement = irsRe;
		}
	}
	
	/**
	 * Move Report Element to another location in the same Report
	 * @param context
	 * @param doc
	 * @param rid
	 * 				Source Report ID (RID)
	 * @param sourcebid
	 * @param deltaPointAsMetric
	 * 				delta of movement (from document pixels representation to Metrics)
	 * @param targetPointAsMetric
	 * @param targetbid
	 * @param targetrow
	 * @param bcopy
	 * @param bkeepattachement
	 * @param pscale
	 * 
	 * @return
	 */
	public static boolean processMoveReportElement(IContext context, IDocumentInstance doc, String rid, int sourcebid, Point deltaPointAsMetric, Point targetPointAsMetric, int targetbid, int targetrow, boolean bcopy, boolean bkeepattachement, float pscale)
	{
		// Both points are scaled in place first, so the caller's Point objects change. Any
		// exception is logged and returned as false. Model changes already made before it are
		// kept, and applyFormat is skipped.
		try
		{
			adjustMetricPointWithPageScale(pscale, deltaPointAsMetric);
			adjustMetricPointWithPageScale(pscale, targetPointAsMetric);
			
			WILogger.info(ReportElementsHelper.class, "process move element");
			WILogger.info(ReportElementsHelper.class, "Target location (metric) x=" + targetPointAsMetric.x + ", y=" + targetPointAsMetric.y);
			WILogger.info(ReportElementsHelper.class, "Delta location (metric) x=" + deltaPointAsMetric.x + ", y=" + deltaPointAsMetric.y);
			WILogger.info(ReportElementsHelper.class, "bid=" + sourcebid + ", targetbid=" + targetbid + ", row=" + targetrow + " duplicated=" + bcopy);
				
			IRSReport report = getReportByRID(context, doc, rid);
			IRSReportElement sourceElement = report.getReportElementByBID(sourcebid);
			if (sourceElement == null) {
				WILogger.error(ReportElementsHelper.class, "Report element no found");
				return false;
			}
			
			// The row is read before any change, because bSameRow compares the element's starting
			// row with the target row.
			int startRow = sourceElement.getRow();
			
			// target container of the move
			IRSReportElement targetContainer = report.getReportElementByBID(targetbid);
			
			IRSReportElement toMove = null;
			boolean bSimpleMove = false;
			boolean bSameRow = startRow == targetrow; // no row change
			boolean bSection = false;
			boolean bUseDelta = false;
			
			if (bcopy) {
				WILogger.info(ReportElementsHelper.class, "Duplicate Element");
				
				// Copy mode works on a clone. The clone gets a unique block name and no
				// attachments, and the source stays where it is.
				toMove = sourceElement.clone();
				
				// Set a new name
				IRSElementNamingService namingService = ServiceProvider.getRSElementNamingService();
				String newBlockName= namingService.getUniqueBlockName(context, LocaleEx.getDefault(), report, toMove.getName());
				toMove.setName(newBlockName);
				
				//remove attachments
				toMove.setHorizontalAttachment(null);
				toMove.setHorizontalAnchorType(AttachmentType.NONE);
				toMove.setVerticalAttachment(null);
				toMove.setVerticalAnchorType(AttachmentType.NONE);
			}
			else {
				WILogger.info(ReportElementsHelper.class, "Move Element");
				
				toMove = sourceElement;
				IRSReportElementContainer parent = (sourceElement.getParent());
				
				// A section's content sits in a bag, but targetbid addresses the section itself.
				// The bag's parent is therefore the one compared with the target.
				if (parent instanceof IRSBag) {
					parent = parent.getParent();
					bSection = true;
				}		
				
				// A simple move means the element is moved, not copied, and stays in the same
				// container. It is not re-parented.
				bSimpleMove = parent.equals(targetContainer);	
			}
			
			IReportElementHelper reHelperService = ServicesHelper.getReportElementHelperService();
			
			if (!bkeepattachement) {
				WILogger.info(ReportElementsHelper.class, new String[]{"Remove element"});
					// This acts on the element being placed, so in copy mode the original
					// keeps its attachments.
					reHelperService.deleteAttachment(toMove, HORIZONTAL_ATTACHEMENT|VERTICAL_ATTACHEMENT);
			}
			
			// Remove it from original parent if needed			
			if (!bSimpleMove) {				 
				// A moved element is detached from its old parent before it is appended, so it
				// never has two parents. A section target receives the element in its first child.
				if (!bcopy) reHelperService.removeFromParent(sourceElement);
				
				// Add it to his new parent
				if (targetContainer instanceof IRSSection) {
					
					Collection<? extends IRSReportElementContainer> c = targetContainer.getChildren();
					
					IRSReportElementContainer bag = c.iterator().next();
					List<IRSReportElement> children = ((IRSLayoutContainer)bag).getChildren();
					children.add(toMove);
				}			
				else {		
					List<IRSReportElement> children = ((IRSLayoutContainer)targetContainer).getChildren();
					children.add(toMove);				
				}
			}
			// The row is always set, even for a simple move.
			toMove.setRow(targetrow);
			
			// Set position
			bUseDelta = bSimpleMove && bSameRow && !bcopy;
			
			// Only a move within the same container and the same row keeps the old offset plus the
			// delta. Every other case takes the absolute target point. Example: offset x 300 with
			// delta x -500 gives -200, which is clamped to 0.
			if (bUseDelta) {
				
				int offsetX = toMove.getHorizontalOffset() + deltaPointAsMetric.x;
				if(offsetX < 0)
				{
					offsetX = 0;
					WILogger.warn(ReportElementsHelper.class, "X Offset is negative. It is forced to zero");
				}
				toMove.setHorizontalOffset(offsetX);
											
			}
			else {
				toMove.setHorizontalOffset(targetPointAsMetric.x);
			}
			
			// An element that starts on a new page keeps its vertical offset; only x is changed.
			if(!toMove.isNewPageY())
			{
				if (bUseDelta) {
					int offsetY = toMove.getVerticalOffset() + deltaPointAsMetric.y;
					if(offsetY < 0)
					{
						offsetY = 0;
						WILogger.warn("Y Offset is negative. It is forced to zero");
					}
					toMove.setVerticalOffset(offsetY);					
				}
				else
				{
					toMove.setVerticalOffset(targetPointAsMetric.y);
				}
			} else
			{
				WILogger.info(ReportElementsHelper.class, "Start on new page, so don't change Y pos");
			}

			// Input-form filters are removed from the copy only after it has been placed.
			if (bcopy) {
				InputFormHelper.removeInputFormFilters(toMove);
			}
			
			DocumentHelper.applyFormat(context, doc);
			
		}
		catch(Exception e)
		{
			WILogger.error(ReportElementsHelper.class, e, e.getMessage());
			return false;
		} 	
		
		return true;
	}
		
	public static boolean processResizeSection(IContext context, IDocumentInstance doc, String rid, int bid, Point delta, String type, boolean firstbody, float pscale)
	{
		// delta is scaled in place. The section's first child is taken as its bag.
		adjustMetricPointWithPageScale(pscale, delta);
		
		IRSReport report = getReportByRID(context, doc, rid);
		IRSReportElement element = report.getReportElementByBID(bid);
		
		if (element == null) 
		{
			WILogger.error(ReportElementsHelper.class, "Report element no found");
			return false;
		}
		
		IRSReportElementContainer bag = null;
		
		if (element instanceof IRSSection) 
		{
			Collection<? extends IRSReportElementContainer> c = element.getChildren();			
			bag = c.iterator().next();
			
			// Change the Vposition
			// The padding is used because the row end padding can't be negative. 			
			if ("TopMidway".equals(type)) 
			{
				// Dragging the top of the first body section moves the section itself. Any other
				// section grows or shrinks the bottom padding of its bag.
				if (firstbody) 
				{
					setSectionVerticalPosition(element, delta.y, true);
				}
				else
				{
					int oldpadding = ((IRSReportElement)bag).getPadding().getBottomPadding();					
					int padding = oldpadding + delta.y;
					setSectionBagBottomPadding(element, padding);
				}
			}
			//Dimensionnement vers le bas
			else if ("BottomMidway".equals(type))
			{
				int oldpadding = ((IRSReportElement)bag).getPadding().getBottomPadding();
				int padding = oldpadding + delta.y;
					
				// Padding above 0 is stored as it is. Otherwise the padding is clamped to 0 and
				// the rest of the shrink comes out of the bag's last row.
				if (padding > 0)
					setSectionBagBottomPadding(element, padding);
				else
				{
					setSectionBagBottomPadding(element, padding);
					
					IRSLayoutContainer container = (IRSLayoutContainer)bag;					
					if (container != null)
					{
						// The bag must have at least one row setting, because the last index is
						// size()-1.
						int rowid = container.getRowSettings().size() - 1;
						int rowsize = container.getRowSettings().get(rowid).getSize();
						rowsize += padding;
						// Example: padding 100 with delta -300 gives -200. A last row of 1000
						// becomes 800. An empty bag never goes below DEFAULT_ROW_SIZE, and one
						// with children never goes below MINIMUM_ROW_SIZE.
						int minimum = container.getChildren().size() > 0 ? ReportElementsHelper.MINIMUM_ROW_SIZE : ReportElementsHelper.DEFAULT_ROW_SIZE;
						if (rowsize > minimum)
						{
							container.getRowSettings().get(rowid).setSize(rowsize);
						}
						else
						{
							container.getRowSettings().get(rowid).setSize(minimum);
						}
					}
				}				 					
			}						
			
			// A handle type other than TopMidway or BottomMidway changes nothing, but the format
			// is still applied and true is returned.
			DocumentHelper.applyFormat(context, doc);
			
			return true;
		} 
		else {
			WILogger.error("Element is not a section");
			return false;
		}
	}
	
	/**
	 * Used to resize table cells 
	 * Coordinates are set in metrics !!!
	 * 
	 * @param context
	 * @param doc
	 * @param rid
	 * @param bid
	 * @param delta
	 * @param realsize
	 * @param type
	 * @param pscale
	 * @return
	 */
	static int MINIMUM_TABLE_CELL_SIZE = 75;
	public static boolean processResizeTableCell(IContext context, IDocumentInstance doc, String rid, int bid, Point delta, Dimension realsize, String type, float pscale) {
		
		// delta and realsize are scaled in place. Only one dimension changes per call, chosen by
		// the handle.
		adjustMetricPointWithPageScale(pscale, delta);
		adjustMetricDimensionWithPageScale(pscale, realsize);
		
		IRSReport report = getReportByRID(context, doc, rid);
		IRSReportElement element = report.getReportElementByBID(bid);
		if (element == null) {
			WILogger.error(ReportElementsHelper.class, "Report element no found");
			return false;
		}
		
		int w = element.getMinimalWidth();
		int h = element.getMinimalHeight();
		Boolean wAutoFit = null;
		Boolean hAutoFit = null;
		boolean resizeHeight = false;
		
		//TODO Manage attachement
		if ("TopMidway".equals(type)) {			
			// An autofit dimension starts from the rendered size and turns autofit off. A fixed
			// one keeps its current mode, because null falls back to the element's flag.
			hAutoFit = (element.isAutofitHeight()) ? Boolean.valueOf(false) : null;
			h = element.isAutofitHeight() ? realsize.height : element.getMinimalHeight();
			// Top handle: delta is subtracted. Example: height 500 with delta.y -100 gives 600.
			h = h - delta.y;
			resizeHeight = true;
		}
		else if ("BottomMidway".equals(type)) {			
			hAutoFit = (element.isAutofitHeight()) ? Boolean.valueOf(false) : null;
			h = element.isAutofitHeight() ? realsize.height : element.getMinimalHeight();
			h = h + delta.y;
			resizeHeight = true;
		}
		else if ("LeftMidway".equals(type)) {
			wAutoFit = (element.isAutofitWidth()) ? Boolean.valueOf(false) : null;
			w = element.isAutofitWidth() ? realsize.width : element.getMinimalWidth();
			w = w - delta.x;
		}
		else if ("RightMidway".equals(type)) {
			wAutoFit = (element.isAutofitWidth()) ? Boolean.valueOf(false) : null;
			w = element.isAutofitWidth() ? realsize.width : element.getMinimalWidth();
			w = w + delta.x;
		}
		else {
			// An unknown handle changes nothing and returns false.
			return false;
		}
		
		// Both sizes are floored at MINIMUM_TABLE_CELL_SIZE, although only one of them is applied.
		if (w < MINIMUM_TABLE_CELL_SIZE) {
			w = MINIMUM_TABLE_CELL_SIZE;
		}
		if (h < MINIMUM_TABLE_CELL_SIZE) {
			h = MINIMUM_TABLE_CELL_SIZE;
		}
		
		if (resizeHeight)
			setReportElementHeight(element, hAutoFit == null ? element.isAutofitHeight() : hAutoFit.booleanValue(), h);
		else
			setReportElementWidth(element, wAutoFit == null ? element.isAutofitWidth() : wAutoFit.booleanValue(), w);
		
		// Success means applyFormat returned a positive value.
		return DocumentHelper.applyFormat(context, doc) > 0;
	}
	
	/**
	 * Resize a report element
	 * Coordinates are set in metrics !!!
	 * 
	 * @param context
	 * 			Core Context
	 * @param doc
	 * 			WI Document
	 * @param rid
	 * 			RID 
	 * @param bid
	 * 			BID of report element to resize
	 * @param delta
	 * 			<x,y> offset change
	 * @param realsize
	 * 			element size in metric
	 * @param type
	 * 			handle of the responsive area
	 * @param pscale
	 * 			scale factor from metric to UI
	 * @return
	 */
	public static boolean processResizeReportElement(IContext context, IDocumentInstance doc, String rid, int bid, Point delta, Dimension realsize, String type, float pscale)
	{
		// delta and realsize are scaled in place. An autofit dimension starts from the rendered
		// size, and every branch turns autofit off.
		adjustMetricPointWithPageScale(pscale, delta);
		adjustMetricDimensionWithPageScale(pscale, realsize);
		
		IRSReport report = getReportByRID(context, doc, rid);
		
		IRSReportElement element = report.getReportElementByBID(bid);
		
		if (element == null) {
			WILogger.error(ReportElementsHelper.class, "Report element no found");
			return false;
		}
		
		Rectangle rect = null;
		
		int x = element.getHorizontalOffset();
		int y = element.getVerticalOffset();
		int w = element.getMinimalWidth();
		int h = element.getMinimalHeight();
		
		boolean result = true;
		
		//TODO Manage attachement
		if("RightMidway".equals(type)){
			//Dimensionnement vers la droite
			w = element.isAutofitWidth() ? realsize.width : w;
			// Right and bottom handles only change the size. The origin stays put.
			setReportElementWidth(element, false, w + delta.x);
		}
		else if("BottomMidway".equals(type)){
			//Dimensionnement vers le bas
			h = element.isAutofitHeight() ? realsize.height : h;
			setReportElementHeight(element, false, h + delta.y);
		}
		else if("BottomRightCorner".equals(type)){
			//Dimensionnement par l'angle inferieur droit
			h = element.isAutofitHeight() ? realsize.height : h;
			w = element.isAutofitWidth() ? realsize.width : w;
	
			result = ReportElementsHelper.resizeReportElement(	element, 
					w + delta.x,
					h + delta.y,
					Boolean.valueOf(false),
					Boolean.valueOf(false));
		}	
		else{
			// Top and left handles move the origin and resize by the opposite amount, so the far
			// edge stays fixed. Example: TopMidway with y 1000, h 500 and delta.y -200 gives y 800
			// and h 700.
			h = element.isAutofitHeight() ? realsize.height : h;
			w = element.isAutofitWidth() ? realsize.width : w;
			
			// Any type other than the listed handle names leaves rect null, so callers pass only
			// these names.
			if("TopMidway".equals(type)){
				//Dimensionnement vers le haut
				rect = new Rectangle(x, y + delta.y, w, h - delta.y);
			}
			else if("LeftMidway".equals(type)){
				//Dimensionnement vers la gauche
				rect = new Rectangle(x + delta.x, y, w - delta.x, h);
			}
			else if("TopLeftCorner".equals(type)){
				//Dimensionnement par l'angle supererieur gauche
				rect = new Rectangle(x + delta.x, y + delta.y, w - delta.x, h - delta.y);
			}
	
			else if("TopRightCorner".equals(type)){
				//Dimensionnement par l'angle superieur droit
				rect = new Rectangle(x, y + delta.y, w + delta.x, h - delta.y);
			}
			else if("BottomLeftCorner".equals(type)){
				//Dimensionnement par l'angle inferieur gauche
				rect = new Rectangle(x + delta.x, y, w - delta.x, h + delta.y);
			}
			
			// Positions are clamped at 0, and negative sizes are rejected by the setters.
			result = ReportElementsHelper.resizeReportElement(	element, 
																rect.x, rect.y, rect.width, rect.height,
																Boolean.valueOf(false),
																Boolean.valueOf(false));
		}

		if(!result)
		{
			WILogger.error(ReportElementsHelper.class, "Unable to resize report element");
			return false;
		}

		return DocumentHelper.applyFormat(context, doc) > 0;
	}
	
	public static int applyPageScaling(float pscale, int metric)
	{
		// This is the inverse of the adjust methods, also truncated, so a round trip can lose a
		// unit. Example: 100/1.5 gives 66, and 66*1.5 gives 99.
		return (int) (metric * pscale);
	}
	
	public static boolean resizeReportElement(IRSReportElement element, int x, int y, int w, int h, Boolean wautofit, Boolean hautofit)
	{
		setReportElementHorizontalPosition(element, x);
		setReportElementVerticalPosition(element, y);
		
		// A null autofit flag keeps the element's current mode.
		if(wautofit == null){
			setReportElementWidth(element, element.isAutofitWidth(), w);
		}
		else{
			setReportElementWidth(element, wautofit.booleanValue(), w);
		}
		
		if(hautofit == null){
			setReportElementHeight(element, element.isAutofitHeight(), h);
		}
		else{
			setReportElementHeight(element, hautofit.booleanValue(), h);
		}
		
		return true;
	}
	
	public static boolean resizeReportElement(IRSReportElement element, int w, int h, Boolean wautofit, Boolean hautofit)
	{	
		if(wautofit == null){
			setReportElementWidth(element, element.isAutofitWidth(), w);
		}
		else{
			setReportElementWidth(element, wautofit.booleanValue(), w);
		}
		
		if(hautofit == null){
			setReportElementHeight(element, element.isAutofitHeight(), h);
		}
		else{
			setReportElementHeight(element, hautofit.booleanValue(), h);
		}
		
		return true;
	}
	
	/**
	 * set New Horizontal position  
	 * @param item reportElement
	 * @param x  absolute horizontal position
	 */
	public static void setReportElementHorizontalPosition(IRSReportElement item, int x){
		
		if (item == null) {
			WILogger.error("Invalid Arguments");
			return;
		}
		// Negative positions, and 0, store 0.
		if(x > 0){
			item.setHorizontalOffset(x);
		}else{
			item.setHorizontalOffset(0);
		}
	}
	
	/**
	 * set New Vertical position  
	 * @param item reportElement
	 * @param y  absolute Vertical position
	 */
	public static void setReportElementVerticalPosition(IRSReportElement item, int y){
		
		if (item ==null){
			WILogger.error(ReportElementsHelper.class, "Invalid Arguments");
			return;
			
		}
		if(y > 0){
			item.setVerticalOffset(y);
		}else{
			item.setVerticalOffset(0);
		}
	}
	
	/**
	 * set new Height  
	 * @param item reportElement
	 * @param autofit  true to set a DYNAMIC height
	 * @param h new height
	 */
	public static void setReportElementHeight(IRSReportElement item, boolean autofit, int h){
		
		// A negative size, or a null element, is logged and ignored.
		if(item == null || h < 0)
		{
			WILogger.error(ReportElementsHelper.class, "Invalid Arguments");
			return;
		}
		
		// A table cell's height is its whole row's height in the parent table. With autofit on,
		// the cell's minimal height becomes the estimated row height.
		if(ReportElementsHelper.isTableCell(item))
		{
			IReportBlockHelper SDKReportBlockHelper = ServiceProvider.getReportBlockHelper();
			TableElementStrip strip = SDKReportBlockHelper.getStrip( item, true );
			IRSReportBlock table = ReportElementsHelper.getTableCellParentTable(item);
			
			SDKReportBlockHelper.setSizeTableRowColumn( table , strip ,autofit, h);
			if( autofit )
			{
				int minimumHeight = SDKReportBlockHelper.estimateMinimalRowHight(table, strip);
				item.setMinimalHeight( minimumHeight );
			}
		}
		else
		{
			// For a non-table element, autofit is set before the estimate. For an autofit cell,
			// the estimate then replaces h.
			item.setMinimalHeight(h);
			item.setAutofitHeight(autofit);
			if( autofit && item instanceof IRSCell)
			{
				int minimumHeight = ServicesHelper.getReportElementHelperService().estimateMinimalHeight((IRSCell)item);
				item.setMinimalHeight( minimumHeight );
			}
			
		}
		
	}
	
	/**
	 * set new Width  
	 * @param item reportElement
	 * @param autofit  true to set a DYNAMIC Width
	 * @param w new Width
	 */
	public static void setReportElementWidth(IRSReportElement item, boolean autofit, int w){
		
		if(item == null || w < 0)
		{
			WILogger.error(ReportElementsHelper.class, "Invalid Arguments");
			return;
		}
		
		// A table cell's width is the width of its whole column strip.
		if(ReportElementsHelper.isTableCell(item))
		{
			IReportBlockHelper SDKReportBlockHelper = ServiceProvider.getReportBlockHelper();
			TableElementStrip strip = SDKReportBlockHelper.getStrip( item, false );
			IRSReportBlock table = ReportElementsHelper.getTableCellParentTable(item);
			
			SDKReportBlockHelper.setSizeTableRowColumn( table , strip ,autofit, w);
		}
		else
		{
			item.setMinimalWidth(w);
			item.setAutofitWidth(autofit);
		}
		
	}

	
	/**
	 * The bag is the section's first child, and negative padding is stored as 0.
	 */
	static void setSectionBagBottomPadding(IRSReportElement item, int padding)
	{
		if (item == null || !(item instanceof IRSSection))
		{
			WILogger.error(ReportElementsHelper.class, "Invalid Arguments");
			return;
		}
		
		Collection<? extends IRSReportElementContainer> c = item.getChildren();			
		IRSReportElement bag = (IRSReportElement)c.iterator().next();		
		
		if (padding < 0) 
		{
			padding = 0;
			WILogger.warn(ReportElementsHelper.class, "Padding value is negative. Value is set to zero");
		}
		
		bag.getPadding().setBottomPadding(padding);		
	}
	
	/**
	 * Only direct children are matched by row. A container with no match gives an empty list, and
	 * a null container gives null.
	 */
	static List<IRSReportElement> getLayoutContainerChildrenByRow(IRSLayoutContainer container, int row){
		if(container == null || !(container instanceof IRSLayoutContainer))
		{
			WILogger.error(ReportElementsHelper.class, "Invalid Arguments");
			return null;
		}
		
		List<IRSReportElement> list = new ArrayList<IRSReportElement>();
		for(IRSReportElement item : container.getChildren())
		{
			if(item.getRow() == row)
			{
				list.add(item);
			}
		}
		
		return list;
	}
	
	/**
	 * Returns -1 on failure. Paddings written through setRowEndPadding are never negative.
	 */
	static int getRowEndPadding(IRSLayoutContainer item, int row)
	{		
		if (item==null) {
			WILogger.error(ReportElementsHelper.class, "Invalid Arguments");
			return -1;
		}
		
		IRSLayoutContainer container = item;
		IRowSetting iRow = container.getRowSettings().get(row);
		
		if(iRow == null)
		{
			WILogger.error(ReportElementsHelper.class, "Row is not exist");
			return -1;
		}
		
		return iRow.getEndPadding();
	}
		
	static void setRowEndPadding(IRSLayoutContainer item, int row, int padding){
		
		// Only bags accept row end padding.
		if ( !(item instanceof IRSAbstractBag) ) {
			WILogger.error(ReportElementsHelper.class, "Invalid Arguments");
			return;
		}
		
		IRSLayoutContainer container = item;
		IRowSetting iRow = container.getRowSettings().get(row);
		
		if(iRow == null)
		{
			WILogger.error(ReportElementsHelper.class, "Row is not exist");
			return;
		}
		
		if(padding < 0)
		{
			padding = 0;
			WILogger.warn(ReportElementsHelper.class, "Padding value is negative. Value is set to zero");
		}
		
		iRow.setEndPadding(padding);
	}
	
	
	
	static void setSectionBagTopPadding(IRSReportElement item, int padding)
	{
		if (item == null || !(item instanceof IRSSection))
		{
			WILogger.error(ReportElementsHelper.class, "Invalid Arguments");
			return;
		}
		
		Collection<? extends IRSReportElementContainer> c = item.getChildren();			
		IRSReportElement bag = (IRSReportElement)c.iterator().next();		
		
		if (padding < 0) 
		{
			padding = 0;
			WILogger.warn(ReportElementsHelper.class, "Padding value is negative. Value is set to zero");
		}
		
		bag.getPadding().setTopPadding(padding);		
	}
	
	public static void setSectionVerticalPosition(List<IRSReportElement> items, int y, boolean delta){
		
		for(IRSReportElement item : items){
			// The same y is applied to every section in the list.
			setSectionVerticalPosition(item, y, delta);
		}
	}
	
	public static int getSectionVerticalPosition(IRSReportElement item) {
		return 1;
	}
	
	/**
	 * set the vertical position of a Section
	 * @param item IRSReportElement;  item of the section to drag
	 * @param y Y value
	 * @param delta if true=>use y as delta, else use y as absolute value
	 */
	static void setSectionVerticalPosition(IRSReportElement item, int y, boolean delta)
	{
		
		// Non-sections, and null, are logged and ignored.
		if (item==null || !(item instanceof IRSSection)) {
			WILogger.error(ReportElementsHelper.class, "Invalid Arguments");
			return;
		}
		
		// An unattached section is placed by the end padding of the row before its own row in the
		// parent layout. Its row must therefore be at least 1, or row-1 is not a valid index.
		if(item.getVerticalAttachment() == null){
		
			int row = item.getRow();
			
			IRSLayoutContainer container = (IRSLayoutContainer)item.getParent();
			
			if(container == null)
			{
				WILogger.error(ReportElementsHelper.class, "Unable to set ROW size");
				return;
			}
			
			int oldpadding = getRowEndPadding(container, row-1);
			
			// In this branch y is always added to the padding, whatever the delta flag says.
			int newpadding = oldpadding + y; 
			
			// A negative result cannot be kept as padding. The padding becomes 0 and the overflow
			// shrinks the previous row instead. Example: padding 200, y -500, row 2000 gives
			// padding 0 and row 1700.
			if(newpadding < 0)
			{
				
				setRowEndPadding(container, row-1, 0);
				int rowsize = container.getRowSettings().get(row-1).getSize();
				
				rowsize += newpadding;
				// The shrunk row never goes below DEFAULT_ROW_SIZE. A result equal to it is also
				// replaced by DEFAULT_ROW_SIZE.
				if(rowsize > ReportElementsHelper.DEFAULT_ROW_SIZE){
					container.getRowSettings().get(row-1).setSize(rowsize);
				}else
					container.getRowSettings().get(row-1).setSize(ReportElementsHelper.DEFAULT_ROW_SIZE);
			}
			else
			{
				setRowEndPadding(container, row-1, newpadding);				
			}
		}
		else{
			
			// An attached section moves by its vertical offset instead. The offset is relative
			// when delta is true and absolute otherwise, and it is clamped at 0.
			int offsety =y;
			if (delta)
			{
				int oldVerticalOffset = item.getVerticalOffset();
				offsety = oldVerticalOffset + y;
			}
			
			if(offsety < 0)
			{
				WILogger.error(ReportElementsHelper.class, "Offset is negative. Set it to zero");
				offsety = 0;
			}
			
			item.setVerticalOffset(offsety);
		}		
	}	
	
	/**
	 * Create a predefined cell defined by the given, <code>key</code>.
	 * 
	 * @param context
	 * 			The BO core service context.
	 * @param doc
	 * 			The current document instance.
	 * @param workspace
	 * 			The ulitmate workspace from witch the cell is requested.
	 * @param key
	 * 			The type of cell requested.
	 * @return The initilialized cell. The cell has no expression if the key doesn't match a supported type of cell.
	 */
	@Deprecated
	public static IRSReportElement createPredefinedCell(IContext context, IDocumentInstance doc, Workspace workspace, String key) {
		return createPredefinedCell(context, doc, null, workspace, key);
	}
	
	/**
	 * Create a predefined cell defined by the given, <code>key</code>.
	 * 
	 * @param context
	 * 			The BO core service context.
	 * @param doc
	 * 			The current document instance.
	 * @param workspace
	 * 			The ulitmate workspace from witch the cell is requested.
	 * @param rid
	 *          Report ID, or null to leave the cell unnamed
	 * @param key
	 * 			The type of cell requested.
	 * @return The initilialized cell. The cell has no expression if the key doesn't match a supported type of cell.
	 */
	public static IRSReportElement createPredefinedCell(IContext context, IDocumentInstance doc, String rid, Workspace workspace, String key) {
		IRSReportStructure reportStructure = DocumentHelper.getReportStructure(context, doc);
		// The cell is created before the key is checked, so even an empty key returns an empty
		// cell, named when a report id is given.
		IRSCell cell = CoreUtil.create(IRSCell.class, (Initializer) reportStructure);
		
		Locale uiLocale = (Locale) CoreContext.getSharedData(context, ContextParams.LOCALE);
		IRSElementNamingService namingService = ServiceProvider.getRSElementNamingService();
		// The name is unique among the report's free cells, in the UI locale.
		if (rid != null) {
			IRSReport report = getReportByRID(context, doc, rid);
			String uniqueName = namingService.getUniqueFreeCellName(context, uiLocale,report,null);
			cell.setName(uniqueName);
		}

		// no key
		// -> just create an empty cell
		if (key == null || "".equals(key))
			return cell;

		IFormulaService formulaService = ServicesHelper.getFormulaService();
		IComplexFormulaService cfService = ServiceProvider.getComplexFormulaService();
		FunctionContextualService functionService = ServiceProvider.getFunctionService(context);

		// link to cell content
		String classTag = null;

		IFormulaExpression expr = null;
		if ("DocumentName".equals(key)) {
			classTag	= "ia-documentname-cell";
			expr		= cfService.createSimpleFunctionCallFormula(reportStructure, null, FunctionType.DOCUMENTNAME);
		}
		else if ("LastRefreshDate".equals(key)) {
			classTag	= "ia-refreshdate-cell";
			expr		= cfService.createSimpleFunctionCallFormula(reportStructure, null, FunctionType.LASTEXECUTIONDATE);
		} else if ("DrillFilter".equals(key)) {
			expr		= cfService.createSimpleFunctionCallFormula(reportStructure, null, FunctionType.DRILLFILTERS);
		}
		else if ("QuerySummary".equals(key)) {
			classTag	= "ia-summary-cell";
			expr		= cfService.createSimpleFunctionCallFormula(reportStructure, null, FunctionType.QUERYSUMMARY);
		}
		else if ("PromptSummary".equals(key)) {
			classTag	= "ia-summary-cell";
			expr		= cfService.createSimpleFunctionCallFormula(reportStructure, null, FunctionType.PROMPTSUMMARY);
		}
		else if ("ReportFilterSummary".equals(key)) {
			classTag	= "ia-summary-cell";
			expr		= cfService.createSimpleFunctionCallFormula(reportStructure, null, FunctionType.REPORTFILTERSUMMARY);
		}
		else if ("Page".equals(key)) {
			classTag	= "ia-pagination-cell ";
			expr		= cfService.createSimpleFunctionCallFormula(reportStructure, null, FunctionType.PAGE);
		}
		else if ("Page_NumberOfPages".equals(key)) {
			classTag	= "ia-pagination-cell ";
			Function f1 = functionService.findFunctionByType(workspace, FunctionType.PAGE);
			Function f2 = functionService.findFunctionByType(workspace, FunctionType.NUMBEROFPAGES);
			// Built from the workspace's function names. With names Page and NumberOfPages this
			// gives =Page()+ "/" + NumberOfPages().
			String definition = "=" + f1.getName() + "()+ \"/\" + " + f2.getName() + "()";
			expr		= formulaService.createFormula(context, doc, definition);
		}
		else if ("NumberOfPages".equals(key)) {
			classTag	= "ia-pagination-cell ";
			expr		= cfService.createSimpleFunctionCallFormula(reportStructure, null, FunctionType.NUMBEROFPAGES);
		}

		// An unknown key leaves the cell with neither an expression nor a class tag. DrillFilter
		// gets an expression but no class tag.
		if (expr != null) {
			ServiceProvider.getReportElementHelper().setExpression(cell, expr);
			if (classTag != null)
				cell.setClassTag(classTag);
		}

		return cell;
	}
	
	/**
	 * 
	 * @param context
	 * 					Context
	 * @param doc
	 * 					WI Document
	 * @param classType
	 * 					Block type (XTable, VTable, HTable or Form)
	 * @return
	 * 			the new created report block
	 */
	public static IRSReportBlock createEmptyTable(IContext context, IDocumentInstance doc, Class<? extends  IRSReportBlock> classType)
	{
		IRSReportStructure reportStructure = DocumentHelper.getReportStructure(context, doc);
		IClassicalTableService tableService = ServicesHelper.getClassicalTableService();
		IReportBlockHelper blockHelper = ServiceProvider.getReportBlockHelper();
		IRSReportBlock table = tableService.createEmptyTable(reportStructure, classType);
		// Vertical tables get column strips and all other block types get row strips. Two strips
		// go into the body at index 1, and crosstabs get none.
		boolean isRowStrip = classType != IRSVTable.class;
		ZoneStrip zTrip = new ZoneStrip(null, CapType.BODY, isRowStrip);
		TableElementStrip strip = blockHelper.getStrip(zTrip, 1);
		
		if (classType != IRSXTable.class) {
			blockHelper.insertRowColumn(table, strip);
			blockHelper.insertRowColumn(table, strip);
		}
		
		return table;
	}
	
	/**
	 * create X, H, or V Table that includes given expressions (expressions may be fore example an original object expressions than a new formula)
	 * 
	 * @param context
	 * 					Context
	 * @param doc
	 * 					WI Document
	 * @param classType
	 * 					Block type (XTable, VTable, HTable or Form)
	 * @param expressions
	 * 					Expressions that will be contained in this table.
	 * @return
	 * 				The new created IRSReportBlock 
	 */
	public static IRSReportBlock createTable(IContext context, IDocumentInstance doc, Class<? extends IRSReportBlock> classType, List<IFormulaExpression> expressions)
	{
		IRSReportBlock block = null;
		// A null or empty expression list gives an empty table. Otherwise a default vertical table
		// is built and converted by slice-and-dice when another type is asked for.
		if (expressions != null && expressions.size() > 0)
		{
			// create default VTable
			// TODO test for QUantity or Measure
			block = ServicesHelper.getClassicalTableService().createDefaultTable( context, doc, expressions);	

			if( !classType.equals(IRSVTable.class))
			{
				// change type
				ISliceNDiceService sndService = ServicesHelper.getSliceNDiceService();
				ISliceNDiceActionPlan plan = sndService.startSliceNDiceActionPlan(context, block, false);
				ISliceNDice snd = plan.getCurrentSliceNDice();
				SliceNDiceType sType = SliceNDiceType.VTABLE;
				
				// A class other than these three keeps the VTABLE type. classType must be
				// non-null.
				if( classType.equals(IRSXTable.class))
				{
					sType = SliceNDiceType.XTABLE;
				}
				else if( classType.equals(IRSHTable.class))
				{
					sType = SliceNDiceType.HTABLE;
				}
				else if( classType.equals(IRSForm.class))
				{
					sType = SliceNDiceType.FORM;
				}
				sndService.setType(context, snd, sType);
				block = (IRSReportBlock) sndService.createBlockBySliceNDice(context, snd);
			}
		}
		else
		{
			block = createEmptyTable(context, doc, classType);
		}
		
		return block;
	}
	
	/**
	 * create V-Table that includes given expressions (expressions may be fore example an original object expressions than a new formula)
	 * 
	 * @param context
	 * 					Context
	 * @param doc
	 * 					WI Document
	 * @param expressions
	 * 					Expressions that will be included in the V-Table table.
	 * @return
	 * 					The new created VTable
	 */
	public static IRSReportBlock createDefaultTable(IContext context, IDocumentInstance doc, List<IFormulaExpression> expressions)
	{
		return createTable(context, doc, IRSVTable.class, expressions);
	}
	
	/**
	 * Updates cell content from string, IFormulaExpression or content what (null for CW_UNSET)
	 * We can use the update content now with 2 types :
	 * 	- String	: StringValue that will be set as text, its content what can be given
	 * 	- IFormulaExpression	: Object constant, field, etc from the universe.
	 */
	public static boolean updateCellFormula(IContext 	context, 
											IDocumentInstance doc,
											String reportID, 
											int reBid, 
											Object forMula,													   
											ContentWhat cWhat) {
		boolean updateOK = false;
		IRSReportElement re = getReportElement(context, doc, reportID, reBid);
		updateOK = updateCellFormula(context, doc, reportID, re, forMula);
		// The content-what is set only after a successful update, and only on cells.
		if (updateOK && cWhat != null) {
			if (re instanceof IRSCell) {
				((IRSCell)re).getCellContent().setContentWhat(cWhat);
			}
			else {
				WILogger.error(ReportElementsHelper.class, "updateCellStringValue - Can't be used with anything other than a cell...");
			}
		}
		
		return updateOK;
	}
	
	/**
	 * Updates cell content from string or FormulaExpression
	 * We can use the update content now with 2 types :
	 * 	- String	: StringValue that will be set as text
	 * 	- IFormulaExpression	: Object constant, field, etc from the universe.
	 */
	public static boolean updateCellFormula(IContext 		context, 
											IDocumentInstance	doc,
											String 		reportID, 
											IRSReportElement re, 
											Object 		forMula) {
		boolean updateOK = false;		

		// Dispatch is by runtime type. null or any other type is logged and returns false.
		if (forMula instanceof IFormulaExpression) {
			updateOK = updateCellFormulaExpression(context, doc, reportID, re, (IFormulaExpression)forMula);
		}
		else if (forMula instanceof String) {
			updateOK = updateCellFormulaConstante(context, doc, reportID, re, (String)forMula);
		}
		else {
			WILogger.error(ReportElementsHelper.class, "updateCellFormula - The Formula must be a IFormulaExpression or a String...");
		}
		return updateOK;
	}
	
	
	/**
	 * Updates cell Expression.
	 */
	public static boolean updateCellFormulaExpression(IContext 	context, 
													IDocumentInstance 	doc,
													String 		reportID,
													IRSReportElement re,
													IFormulaExpression 	expr) {
		boolean updateOK = false;
		if (re instanceof IRSCell) {
			ServiceProvider.getReportElementHelper().setExpression((IRSCell)re, expr);
			updateOK = true;
		}
		else {
			WILogger.error(ReportElementsHelper.class, "updateCellExpression - Can't be used with anything other than a cell...");
		}
		return updateOK;		
	}
	
	/**
	 * Updates cell content from string.
	 */
	public static boolean updateCellFormulaConstante(IContext 	context, 
													IDocumentInstance 	doc,
													String 		reportID, 
													IRSReportElement re,
													String 		stringValue) {
		boolean updateOK = false;
		
		if (re instanceof IRSCell) {
			ServiceProvider.getReportElementHelper().setText((IRSCell)re, stringValue);
			updateOK = true;
		}
		else {
			WILogger.error(ReportElementsHelper.class, "updateCellStringValue - Can't be used with anything other than a cell...");
		}
		return updateOK;
		
	}	

	
	/**
	 * Retrieves cell Expression.
	 */
	public static IFormulaExpression getCellExpression(IContext context, IDocumentInstance doc, String reportID, int reBid) {
		IRSReportElement re = getReportElement(context, doc, reportID, reBid);
		
		if (re instanceof IRSCell ) {
			return ((IRSCell)re).getCellContent().getExpression();
		}
		else {
			WILogger.error(ReportElementsHelper.class, "Can't be used with anything other than a cell...");
		}
		return null;
	}	
	

	
	/**
	 * get reportelement string value
	 * @param context
	 * @param doc
	 * @param reportID
	 * @param reBid
	 * @return
	 */
	
	public static String getReStringValue(IContext context, IDocumentInstance doc, String reportID, int reBid)
	{
		IRSReportElement re = getReportElement(context, doc, reportID, reBid);
		if (re instanceof IRSCell)
		{
			return ((IRSCell)re).getCellContent().getText();
		}		
		WILogger.warn(ReportElementsHelper.class, "getReStringValue - the ReportElement is not a Cell.");
		return null;
	}
	
	
	/**
	 * Insert row or column into report element table 
	 * @param item report element
	 * @param isAfter true insert after item, isRow true add a row
	 * @return true if successful
	 */
	
	public static boolean insertRowColumn(IRSReportElement item, boolean isAfter, boolean isRow) {
		IRSReportElement cell = getCellAfterInsertRowColumn(item, isAfter, isRow);
			
		return cell != null;
		
	}
	
	public static IRSReportElement getCellAfterInsertRowColumn(IRSReportElement item, boolean isAfter, boolean isRow) {
		
		IRSReportElement cell = null;
		
		// Only table cells can grow their table. Anything else returns null without changes.
		if (!isTableCell(item)) {
			WILogger.error(ReportElementsHelper.class, "Report Element is not a Cell");
			return cell;
		}
		
		IReportBlockHelper SDKReportBlockHelper = ServiceProvider.getReportBlockHelper();
		TableElementStrip strip = SDKReportBlockHelper.getStrip( item, isRow );
		// refStrip is always the cell's own strip, passed as the reference for the insert.
		TableElementStrip refStrip = strip;
		
		// Inserting a column after the cell goes past its whole span. Example: column 2 with span
		// 3 inserts at 5.
		if (isAfter && !isRow) {			
			strip = new TableElementStrip(strip.getZonestrip(), item.getColumn()+ item.getColumnSpan());
		}
		
		// Inserting before a spanning cell uses the cell's first column. A span of 1 keeps the
		// strip returned by getStrip.
		if (!isAfter && !isRow && item.getColumnSpan() != 1) {			
			strip = new TableElementStrip(strip.getZonestrip(), item.getColumn());
		}
		
		// The same rule for rows: after the cell means row + rowSpan.
		if (isAfter && isRow) {			
			strip = new TableElementStrip(strip.getZonestrip(), item.getRow()+ item.getRowSpan());
		}
		
		if (!isAfter && isRow && item.getRowSpan() != 1) {			
			strip = new TableElementStrip(strip.getZonestrip(), item.getRow());
		}
		
		IRSReportBlock block = ReportElementsHelper.getTableCellParentTable(item);
		SDKReportBlockHelper.insertRowColumn( block , strip, refStrip );
		
		// The returned cell is the first element on the new strip, or null if the strip is empty.
		List<IRSReportElement> relist = SDKReportBlockHelper.getElementsOnStrip(block , strip,0);
		
		if (relist != null && relist.size() > 0) {
			cell = relist.get(0);
		}
		
		return cell;
		
	}
	
	public static boolean removeAllBreaksFromTable(IRSReportBlock table) throws Exception {
		try{
			IBreakHelper breakHelper = ServicesHelper.getBreakHelperService();
			List<IBreakElement> list = breakHelper.getBreakElements(table);
			
			// Breaks are removed from last to first, which keeps the remaining indexes valid if
			// the list shrinks as breaks go. Any failure is logged and returned as false.
			for (int i = list.size() - 1; i >= 0; i--) {
					IBreakElement tmp = list.get(i);
					breakHelper.removeBreak(table, tmp.getBreak());
				}
			
			return true;
		}
		catch (Exception e) {
			WILogger.error(ReportElementsHelper.class, e, "removeAllBreaksFromTable failed");
			return false;
		}
	}
	
	/**
	 * swap the orders of two breaks
	 * @return the id of the new break (-1 if failed)
	 */
	public static int changeBreakOrder(int curBrkId, int newBrkId, IRSReportBlock block) {
		// If either ID is not found, or the swap fails, -1 is returned.
		try{
			IBreakElement currBrk = null;
			IBreakElement newBrk = null;
			IBreakHelper breakHelper = ServicesHelper.getBreakHelperService();
			List<IBreakElement> brks = breakHelper.getBreakElements(block);
			
			for(int i= 0; i< brks.size(); i++){
				if(brks.get(i).getBreak().getID().intValue() == curBrkId){
				currBrk = brks.get(i);
				}
				if(brks.get(i).getBreak().getID().intValue() == newBrkId){
					newBrk = brks.get(i);
				}
			}
			breakHelper.swapAxisBreak(currBrk.getBreak(), newBrk.getBreak());
			return newBrk.getBreak().getID().intValue();
		}catch (Exception e) {
			WILogger.error(ReportElementsHelper.class, e, e.getMessage());
			return -1;	
		}
	}
	
	public static String getStrCellExp(IContext globalCtx, IFormulaExpression formulaExp) throws IOException, ParseException	{
		
		DictionaryExpression exp = formulaExp.getSingleExpression();
		String strFormulaExp = null;
		
		// A single dictionary expression is keyed by its ID and not its name, so equal objects
		// compare equal whatever their display text.
		if (exp != null) {
			strFormulaExp = exp.getID();
		}
		else {
			IFormulaService fService = ServicesHelper.getFormulaService();
			strFormulaExp = fService.getFormulaDisplayText(globalCtx, formulaExp);
		}
				
		return strFormulaExp;
	}
	
	public static boolean isBreakableReportElement(IRSCell cell) { 
		
		if (cell.getCellContent().getExpression() == null)
			return false;
		
		IRSReportBlock table = getTableCellParentTable(cell);
		 
		// breaks aren't allowed on forms
		if ((table instanceof IRSForm)) {
			return false;
		}

		// Breaks are allowed on crosstab header cells and on body cells of vertical and horizontal
		// tables. Cells with no expression, and cells outside a table, never qualify.
		if (isTableZone(cell, CapType.HEADER) && (table instanceof IRSXTable)) {
			return true;
		}

		if (isTableZone(cell, CapType.BODY) && !(table instanceof IRSXTable)) {
			return true;
		}

		return false;
	}
	
	public static boolean hasBreak(IRSReportBlock block) {
		IBreakHelper breakHelper = ServicesHelper.getBreakHelperService();
		return breakHelper.getBreakElements(block).size() > 0;
	}
	
	public static boolean isTableZone(IRSCell cell, CapType zoneType) {
		IRSReportBlock table = getTableCellParentTable(cell);
		if (table != null) {
			Zone zone = table.getZone((IRSWob) cell.getParent());
			
			// Vertical tables test the vertical cap type, horizontal tables the horizontal one,
			// and crosstabs either. Other block types never match.
			if (table instanceof IRSVTable) {
				return zone.getVType().equals(zoneType);
			} else if (table instanceof IRSHTable) {
				return zone.getHType().equals(zoneType);
			} else if ((table instanceof IRSXTable)) {
				return zone.getVType().equals(zoneType) || zone.getHType().equals(zoneType);
			}
		}

		return false;
	}
	
	public static IRSAxis getAxis(IRSReportBlock table, IRSCell cell) {
		if (table != null) {
			Zone zone = table.getZone((IRSWob) cell.getParent());
			
			if (table instanceof IRSVTable) {
				return table.getRowAxis();
			} else if (table instanceof IRSHTable) {
				return table.getColumnAxis();
			} else if ((table instanceof IRSXTable)) {
				// In a crosstab, a horizontal-header cell maps to the row axis and a
				// vertical-header cell to the column axis. A corner cell takes the row axis, and a
				// body cell gets null.
				if (zone.getHType().equals(CapType.HEADER)) 
					return table.getRowAxis();
				else if (zone.getVType().equals(CapType.HEADER)) 
					return table.getColumnAxis();
			}
		}

		return null;
	}
	
	public static IBreakElement getBreakElement(IContext globalCtx, IRSCell cell) {
		
		// A break is matched by its expression key, compared case-insensitively, and the first
		// match wins.
		if (!isBreakableReportElement(cell)) {
			return null;
		}
		if (cell.getCellContent().getExpression() == null)
			return null;

		try {
			IRSReportBlock table = getTableCellParentTable(cell);
			IRSAxis axis = getAxis(table, cell);

			IBreakHelper breakHelper = ServicesHelper.getBreakHelperService();
			String strExpSelected = getStrCellExp(globalCtx, cell.getCellContent().getExpression());
			List<IAxisBreak> brks = breakHelper.getAllBreaksList(axis);

			for (IAxisBreak brk : brks) {
				IBreakElement tmp = breakHelper.getBreakElement(table, brk);
				
				if(getStrCellExp(globalCtx,tmp.getBreak().getExpression()).equalsIgnoreCase(strExpSelected))
					return tmp;
			}
		} catch (IOException e) {
			WILogger.error(ReportElementsHelper.class, e, e.getMessage());
		} catch (ParseException e) {
			WILogger.error(ReportElementsHelper.class, e, e.getMessage());
		}

		return null;
	}
	
		/**
		 * Add a footer or header to a break
		 * @param cell the table cell selected
		 * @param isHeader true to set header, else false to set footer
		 * @param visible true to show
		 */
		public static boolean showBreakHeaderFooter(IRSCell cell, boolean isHeader, boolean visible) throws Exception {
		
		if (!isBreakableReportElement(cell)) {
			return false;
		}
		
		IRSReportBlock table = getTableCellParentTable(cell);
		IRSAxis axis = getAxis(table, cell);
		IBreakHelper breakHelper = ServicesHelper.getBreakHelperService();

		if( axis != null  ){
			List<IAxisBreak> brks = breakHelper.getAllBreaksList(axis);

			if (brks != null && brks.size() > 0) {
				int col = cell.getColumn();
				// The break is chosen by the cell's column position in the axis break list. The
				// column must be lower than the number of breaks.
				IAxisBreak brk = brks.get(col);
				if (brk != null) {
					IBreakElement brkelem = breakHelper.getBreakElement(table, brk);
					if(isHeader){
						brkelem.setHeaderVisible(visible);
					}
					else{
						brkelem.setFooterVisible(visible);
					}
					breakHelper.applyBreak(table, brkelem);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Add a footer or header to a break
	 * @param brkelem IBreakElement
	 * @param isHeader true to set header, else false to set footer
	 * @param visible true to show
	 */
	public static boolean showBreakHeaderFooter(IBreakElement brkelem, IRSCell cell, boolean isHeader, boolean visible) throws Exception {

		if (!isBreakableReportElement(cell) || brkelem == null) {
			return false;
		}

		IRSReportBlock table = getTableCellParentTable(cell);
		IBreakHelper breakHelper = ServicesHelper.getBreakHelperService();

		if (isHeader) {
			brkelem.setHeaderVisible(visible);
		} else {
			brkelem.setFooterVisible(visible);
		}
		breakHelper.applyBreak(table, brkelem);
		return true;
	}
	
	/**
	 * Add header or footer to a break
	 * @param sel report element selected
	 * @param brkelem IBreakElement
	 * @param isHeader true to set header, else false to set footer
	 * @param visible true to repeat
	 */
	public static boolean RepeatBreakHeaderFooterOnEveryPage(IRSReportElement sel, IBreakElement brkelem, boolean isHeader, boolean visible) {
		
		if ( sel == null || brkelem == null) {
			return false;
		}

		IBreakHelper breakHelper = ServicesHelper.getBreakHelperService();

		if (isHeader) 
		{
			brkelem.setHeaderOnEveryPage(visible);
			breakHelper.applyBreak((IRSReportBlock)sel, brkelem);
			
			return true;
		} else 
		{
				return true;//TODO !!!
		}
	}
	
	
	/**
	 * remove cell row/column selected
	 * @param cell IRSCell
	 */
	public static void removeRowColumn(IRSReportElement cell) {

		if (cell instanceof IRSCell) {
			IReportBlockHelper reportBlockHelper = ServiceProvider.getReportBlockHelper();
			IRSReportBlock block = getTableCellParentTable(cell);
			// Same row-or-column rule as setAsSection, except forms are tested in the first check.
			boolean isRow = (block instanceof IRSHTable) || (block instanceof IRSForm) ;

			if (!isRow && block instanceof IRSXTable) {
				IRSWob wob = (IRSWob) cell.getParent();
				Zone zone = ((IRSTable) block).getZone(wob);
				isRow = (zone.getVType() == CapType.HEADER);
			}

			TableElementStrip strip = reportBlockHelper.getStrip(cell, isRow);
			reportBlockHelper.removeRowColumn(block, strip);
		}
	}
	
	public static void hideRowColumn(IRSReportElement cell) {
		if (cell instanceof IRSCell) {
			IReportBlockHelper reportBlockHelper = ServiceProvider.getReportBlockHelper();
			IRSReportBlock block = getTableCellParentTable(cell);
			boolean isRow = (block instanceof IRSHTable) || (block instanceof IRSForm) ;

			if (!isRow && block instanceof IRSXTable) {
				IRSWob wob = (IRSWob) cell.getParent();
				Zone zone = ((IRSTable) block).getZone(wob);
				isRow = (zone.getVType() == CapType.HEADER);
			}

			TableElementStrip strip = reportBlockHelper.getStrip(cell, isRow);
			reportBlockHelper.hideRowColumn(block, strip);
		}
	}
	
	/**
	 * check ReportElement list are all of the same table type
	 * @param list
	 */
	public static boolean areSameTable(List<IRSReportElement> list, Class<?> tableType) {
		boolean ret = true;
		// An empty list is false. Every element must be an instance of tableType.
		if (list.size() > 0) {
			IRSReportElement firstRE = list.get(0);
			if (!tableType.isInstance(firstRE)){
					ret = false;
			}
		}else{
			ret = false;
		}
		
		for (int i=1; i<list.size() && ret==true; i++) {
			IRSReportElement re = list.get(i);
			if (!tableType.isInstance(re) ) {
				ret = false;
			}
		}
		
		return ret;
	}
	
	/**
	 * check reportElement list are all free cell
	 * @param list
	 */
	public static boolean areFreeCells(List<IRSReportElement> list) {
		boolean ret = true;
		
		// An empty list gives true here, unlike areSameTable.
		if (list.size() > 0) {
			IRSReportElement firstRE = list.get(0);
			if (!isFreeCell(firstRE)) {
					ret = false;
			}
		}
		
		for (int i=1; i<list.size() && ret==true; i++) {
			if (!isFreeCell(list.get(i)) ) {
				ret = false;
			}
		}
		
		return ret;
	}	
	
	
	/**
	 * get ReportElement Name
	 * @param re
	 * @return
	 */
	public static String getReportElementName(IContext context, IRSReportElement re) {
		String name = re.getName();
		// A null name is treated as empty. An unnamed formula cell falls back to its formula's
		// display text.
		if (name == null)
			name = "";
		if (name.length() == 0 && re instanceof IRSCell) {
			ICellContent content = ((IRSCell)re).getCellContent();
			if (content != null && content.getContentType() == ContentType.FORMULA) {
				IFormulaExpression expr = content.getExpression();
				return ServiceProvider.getFormulaService().getFormulaDisplayText(context, expr);
			}
		}
		return name;
	}

	/**
	 * check if its an object name header cell
	 * @param cell
	 * @return
	 */
	public static boolean isOjectNameCell(IRSCell cell) {
		IReportBlockHelper reportBlockHelper = ServiceProvider
				.getReportBlockHelper();
		return reportBlockHelper.isObjectNameCell(cell);
	}
	
	/**
	 * Check if on the extra row header
	 * @param cell
	 * @return
	 */
	public static boolean isExtraHeader(IRSCell cell) {
		IRSReportBlock block = getTableCellParentTable(cell);
		if (block instanceof IRSXTable) {
			Zone zone = block.getZone((IRSWob) cell.getParent());
			// The crosstab corner: header on both axes.
			return (CapType.HEADER.equals(zone.getVType()) && CapType.HEADER
					.equals(zone.getHType()));
		}
		return false;
	}
	
	/**
	 * return where you can remove cell, row or col or all.
	 * @param context 
	 * @param cell
	 * @return
	 */
	public static CanRemoveCell canRemoveCell(IContext context, IRSCell cell)
	{
		boolean row = true;
		boolean column = true;
		IRSWob parent = (IRSWob)cell.getParent();
		IRSReportElementContainer table = (IRSReportElement) parent.getParent();
		IRSTable Table = (IRSTable) table;
		Zone zone = Table.getZone(parent);
		
		// Only body zones are limited. Header and footer cells report both removals as allowed.
		if (zone.getVType() != CapType.FOOTER
			&& zone.getHType() != CapType.FOOTER
			&& zone.getVType() != CapType.HEADER
			&& zone.getHType() != CapType.HEADER)
		{
			int rowCount = parent.getRowCount();
			int colCount = parent.getColumnCount();
			
			// This reduces to: a column can be removed only when the wob has more than one column,
			// and a row only when it has more than one row. Header and footer zones skip the test
			// and allow both.
			if((rowCount > 1 && colCount <= 1) || (rowCount <= 1 && colCount <= 1))
				column = false;

			if((rowCount <= 1 && colCount > 1) || (rowCount <= 1 && colCount <= 1))
				row = false;
		}
		
		return new CanRemoveCell(row, column);
	}
	
	public static class CanRemoveCell{
		private boolean isRow = false;
		private boolean isCol = false;
		
		public CanRemoveCell(boolean isRow, boolean isCol)
		{
			this.setRow(isRow);
			this.setCol(isCol);
		}

		public boolean isRow() {
			return isRow;
		}

		public void setRow(boolean isRow) {
			this.isRow = isRow;
		}

		public boolean isCol() {
			return isCol;
		}

		public void setCol(boolean isCol) {
			this.isCol = isCol;
		} 
	}
	
	/**
	 * apply Freeze pane property in vtable, htable or xtable
	 * @param context
	 * @param re
	 * @param bHFreeze
	 * @param bVFreeze
	 */
	public static void setFreezeHeader(IContext context, IRSReportElement re, boolean bHFreeze, boolean bVFreeze) {
		IPropertyService propService = Core.getService(IPropertyService.class);

		// Vertical tables take only the horizontal flag and horizontal tables only the vertical
		// one. Crosstabs take both.
		if (re instanceof IRSVTable) {
			IRSVTable table = (IRSVTable) re;
			IProperty prop = propService.getPropertyByDef(context,table,IRSVTable.PROPERTY_FREEZE_HORIZONTAL_HEADER);
			prop.setValue(bHFreeze);
		}
		else if (re instanceof IRSHTable) {
			IRSHTable table = (IRSHTable) re;
			IProperty prop = propService.getPropertyByDef(context,table,IRSHTable.PROPERTY_FREEZE_VERTICAL_HEADER);
			prop.setValue(bVFreeze);
		}
		else if (re instanceof IRSXTable) {
			IRSXTable table = (IRSXTable) re;
			IProperty prop1 = propService.getPropertyByDef(context,table,IRSXTable.PROPERTY_FREEZE_VERTICAL_HEADER);
			prop1.setValue(bVFreeze);
			IProperty prop2 = propService.getPropertyByDef(context,table,IRSVTable.PROPERTY_FREEZE_HORIZONTAL_HEADER);
			prop2.setValue(bHFreeze);
		}
	}
	
	/**
	 * apply freeze column property on vtable, freeze row property on htable
	 * @param context
	 * @param re
	 * @param index
	 */
	public static void setFreezeRowCol(IContext context, IRSReportElement re, int index) {
		
		IPropertyService propService = Core.getService(IPropertyService.class);
		
		// Vertical tables freeze columns and horizontal tables freeze rows. Other elements are
		// left unchanged.
		if( re instanceof IRSVTable ){
			IRSVTable table = (IRSVTable) re;
			IProperty prop = propService.getPropertyByDef(context,table,IRSVTable.PROPERTY_FREEZE_COLUMN_NUMBER);
			prop.setValue(index);
		}
		
		else if( re instanceof IRSHTable ){
			IRSHTable table = (IRSHTable) re;
			IProperty prop = propService.getPropertyByDef(context,table,IRSHTable.PROPERTY_FREEZE_ROW_NUMBER);
			prop.setValue(index);
		}
	}
	
}
