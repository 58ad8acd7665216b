/*
 * Edits section structures inside report bags. It can insert a section that splits a bag's row
 * grid at a row and vertical position. It can delete a section by splicing its body rows and
 * elements back into the parent bag. It also reads or writes section names, body minimum height,
 * bottom padding, and the size and end padding of the row above a section. Row settings and
 * element row indexes are kept in step by hand, so each structural method rewrites both. Element
 * anchors are saved in AttachInfo before re-parenting and restored afterwards, and LowestInfo
 * records the bottom-most element of a row so elements moved into a merged row can be stacked
 * beneath it.
 */
package com.torvevia.rebean.wi.toolbox.impl.services;

import com.torvevia.rebean.wi.impl.services.AbstractRebeanService;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.AttachmentType;
import com.torvevia.rebean.wi.model.reportspec.ContentType;
import com.torvevia.rebean.wi.model.reportspec.IRSAbstractBag;
import com.torvevia.rebean.wi.model.reportspec.IRSBag;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElementContainer;
import com.torvevia.rebean.wi.model.reportspec.IRSSection;
import com.torvevia.rebean.wi.model.reportspec.IRowSetting;
import com.torvevia.rebean.wi.model.reportspec.Zone;
import com.torvevia.rebean.wi.services.IFormulaService;
import com.torvevia.rebean.wi.toolbox.impl.utils.ReportBlockUtils;
import com.torvevia.rebean.wi.toolbox.impl.utils.ReportElementUtils;
import com.torvevia.rebean.wi.toolbox.services.IReportElementHelper;
import com.torvevia.rebean.wi.toolbox.services.ISectionHelper;
import com.torvevia.rebean.wi.toolbox.services.ServiceProvider;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.model.Initializer;
import com.sap.sl.dictionary.DictionaryExpression;
import com.sap.sl.dictionary.ExpressionQualification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @internal
 * @brief Implements ISectionHelper interface.
 */

public class SectionHelperImpl extends AbstractRebeanService implements ISectionHelper {
    	
	/**
	 * Offsets given to the section cell that insertSection creates; createSection takes offsetY
	 * before offsetX, so Y is passed first.
	 */
	private static final int SECTION_CELL_X = 500;
	private static final int SECTION_CELL_Y = 600;
	/**
	 * Gap added below the section cell when elements from the split row are re-anchored to the
	 * cell's end.
	 */
	private static final int SECTION_CELL_ATTACHY = 500;
	/**
	 * Height of the autofit row placed right after a new section in the parent bag; insertSection
	 * also subtracts it from the last row copied into the section body.
	 */
	private static final int NEWSECTION_LAST_ROWHEIGHT = 1500;
	public SectionHelperImpl() {
    	super();
    }
	
	/**
	 * When both the parent and the section body are bags, body rows replace the section's row. The
	 * first body row merges into the row above unless the section is in row 0, and the last body
	 * row merges into the row below unless the section is the last row. Otherwise the section is
	 * only removed from its parent.
	 */
	public void deleteSection(IRSSection section) {
		
		IRSReportElementContainer parent = section.getParent();
		if(!(parent instanceof IRSAbstractBag)) {
			section.removeFromParent();
			return;
		}
		
		IRSReportElement child = section.getElementAtZone(new Zone());
		if(!(child instanceof IRSAbstractBag)) {
			section.removeFromParent();
			return;			
		}
	
		int sectionrowindex = section.getRow();
		IRSAbstractBag parentbag = (IRSAbstractBag) parent;
		IRSAbstractBag childbag = (IRSAbstractBag) child;
		
		// remove cells with same expression in that section.
		List<IFormulaExpression> exprs = section.getRowAxis().getExpressions();
		if(exprs.size() > 0)
			removeSectionCells(childbag,exprs.get(0));
		
		// merge with the row above unless the section is the first row, with the row below unless it is the last row
		boolean mergeup = sectionrowindex != 0 ? true : false;
		boolean mergedown = sectionrowindex != parentbag.getRowCount() - 1 ? true: false;
		// Body row k goes to sectionelementbeginrow + k, and a parent row r below the section goes
		// to r + bodyrows + undersectionelementrowoff. Example: a section at row 2 of 5 rows, with
		// a 3-row body and mergeup, puts body rows on 1, 2 and 3, while old rows 3 and 4 stay at 3
		// and 4.
		int sectionelementbeginrow, undersectionelementrowoff;
		
		if(mergeup) {
			sectionelementbeginrow = sectionrowindex - 1;
			undersectionelementrowoff = -3;
		}
		else {
			sectionelementbeginrow = sectionrowindex;
			undersectionelementrowoff = -2;
		}
		
		// consider if childbag has no rows
		if(childbag.getRowCount() == 0) 
			undersectionelementrowoff++;
		
		// linfo1 describes the lowest element of the row above the section and is used to stack
		// the body's first row. linfo2 describes the row that the row below will merge with and is
		// used to stack that row's elements.
		LowestInfo linfo1 = null, linfo2 = null;
		if(sectionrowindex > 0)
			linfo1 = getLastElement(parentbag,sectionrowindex - 1);
		
		if(sectionrowindex < parentbag.getRowCount() - 1) {
			if(childbag.getRowCount() == 0)
				linfo2 = linfo1;
			else {
				linfo2 = getLastElement(childbag,childbag.getRowCount() - 1);
				// A single-row body is itself merged into the row above. So when its row has no
				// element, the row below stacks under the upper row's lowest element, and both
				// free gaps add up.
				if(linfo2.lowest == null && linfo1 != null) {
					if(childbag.getRowCount() == 1) {
						linfo2.lowest = linfo1.lowest;
						linfo2.disttobuttom += linfo1.disttobuttom;
					}
				}
			}
		}
					
		// Both LowestInfo values were read from the row sizes before this call rewrites the
		// parent's row settings.
		deleteSectionRowSettings(parentbag, childbag,
								 sectionrowindex, mergeup, mergedown, 
								 undersectionelementrowoff);
					
		deleteSectionElements(section,parentbag, childbag,
							  sectionrowindex, sectionelementbeginrow, 
							  undersectionelementrowoff,							  
							  linfo1,
							  linfo2);
	}
	
	/**
	 * Replaces the section's row setting with clones of the body's row settings, then merges
	 * neighbours by adding the second size to the first and removing the second. Example: parent
	 * rows 0..4, a section at 2, body rows c0..c2 and both merges turn 0,1,c0,c1,c2,3,4 into
	 * 0,1+c0,c1,c2+3,4.
	 */
	private void deleteSectionRowSettings(IRSAbstractBag parentbag, IRSAbstractBag childbag,
										  int sectionrowindex, 
										  boolean mergeup, boolean mergedown, 
										  int undersectionelementrowoff) {
		List<IRowSetting> parentbagsettings = parentbag.getRowSettings();
		List<IRowSetting> childbagsettings = childbag.getRowSettings();
		
		parentbagsettings.remove(sectionrowindex);		
		int sectionrows = childbagsettings.size();
		
		// move row settings from... childbag
		for(int i = sectionrows - 1; i >= 0; i--) {
			IRowSetting setting = childbagsettings.get(i).clone();
			parentbagsettings.add(sectionrowindex,setting);
		}
		
		// With no body rows, the rows on either side of the removed row are merged only when both
		// exist.
		if(sectionrows == 0) {
			// will have 0,0,next row, ...
			if(mergeup && mergedown) {
				IRowSetting setting = parentbagsettings.get(sectionrowindex - 1);
				IRowSetting mergesetting = parentbagsettings.get(sectionrowindex);
				setting.setSize(setting.getSize() + mergesetting.getSize());
				parentbagsettings.remove(sectionrowindex);
			}
		}
		else {
			if(mergeup) {
				IRowSetting setting = parentbagsettings.get(sectionrowindex - 1);
				IRowSetting mergesetting = parentbagsettings.get(sectionrowindex);
				setting.setSize(setting.getSize() + mergesetting.getSize());
				parentbagsettings.remove(sectionrowindex);
			}
			if(mergedown) {
				int mergedindex = sectionrowindex + sectionrows + undersectionelementrowoff + 1;
				// The merge is skipped when no row follows mergedindex.
				if(parentbagsettings.size() > mergedindex + 1) {
					IRowSetting setting = parentbagsettings.get(mergedindex);
					IRowSetting mergesetting = parentbagsettings.get(mergedindex + 1);
					setting.setSize(setting.getSize() + mergesetting.getSize());
					parentbagsettings.remove(mergedindex + 1);
				}
			}												
		}
	}
	
	/**
	 * Moves the body's elements into the parent bag with their anchors restored and rows shifted,
	 * then removes the section and renumbers the elements that were below it.
	 */
	private void deleteSectionElements(IRSSection section,
									   IRSAbstractBag parentbag, IRSAbstractBag childbag,
									   int sectionrowindex,int sectionelementbeginrow,
									   int undersectionelementrowoff,									  
									   LowestInfo linfo1,
									   LowestInfo linfo2) {
		// remove cells with same expression in that section.
		List<IFormulaExpression> exprs = section.getRowAxis().getExpressions();
		if(exprs.size() > 0)
			removeSectionCells(childbag,exprs.get(0));
		
		int sectionrows = childbag.getRowCount();		
		// Copied, because the loops below move elements between the live child lists.
		List<IRSReportElement> elementsinsection = new ArrayList<IRSReportElement>(childbag.getChildren().size());
		elementsinsection.addAll(childbag.getChildren());
		List<IRSReportElement> elementsundersection = new ArrayList<IRSReportElement>();
		// collect the parent bag's elements below the section row
		for(IRSReportElement e : parentbag.getChildren()) {
			if(e.getRow() > sectionrowindex) 
				elementsundersection.add(e);
		}
		
		Map<IRSReportElement, AttachInfo> attachinfos = new HashMap<IRSReportElement, AttachInfo>(elementsinsection.size());
		// save
		for(IRSReportElement e : elementsinsection){
			AttachInfo ainfo = new AttachInfo(e);
			attachinfos.put(e,ainfo);
		}
		
		for(IRSReportElement e : elementsinsection) {
			e.removeFromParent();
			parentbag.getChildren().add(e);
		}		
		
		for(IRSReportElement e : elementsinsection) {
			AttachInfo ainfo = attachinfos.get(e);
			e.setRow(ainfo.row + sectionelementbeginrow);
			
			e.setVerticalAnchorType(ainfo.vtype);
			e.setVerticalAttachment(ainfo.vattach);	
			
			e.setHorizontalAnchorType(ainfo.htype);
			e.setHorizontalAttachment(ainfo.hattach);
			
			// deal with first row elements of section, add shift.
			if(linfo1 != null) {
				if(ainfo.row == 0 && e.getVerticalAnchorType() == AttachmentType.NONE) {
					if(linfo1.lowest != null) {
						e.setVerticalAnchorType(AttachmentType.END);	
						e.setVerticalAttachment(linfo1.lowest);
					}
					// shift distance
					int y = e.getVerticalOffset() + linfo1.disttobuttom;
					e.setVerticalOffset(y);
				}
			}	
		}
		
		//remove section, down elements rows--
		section.removeFromParent();
		
		for(IRSReportElement e : elementsundersection) {
			int r = e.getRow();
			e.setRow(r + sectionrows + undersectionelementrowoff);
			
			if(linfo2 != null) {
				// Only elements of the row directly below, which merges with the last body row,
				// are stacked, using linfo2 as linfo1 is used above.
				if(r == sectionrowindex + 1 && e.getVerticalAnchorType() == AttachmentType.NONE) {
					if(linfo2.lowest != null) {
						e.setVerticalAnchorType(AttachmentType.END);	
						e.setVerticalAttachment(linfo2.lowest);
					}
					
					// shift distance
					int y = e.getVerticalOffset() + linfo2.disttobuttom;
					e.setVerticalOffset(y);
				}
			}	
		}
	}
	
	/**
	 * Matching cells are collected first and removed after the scan, so the bag's child list is
	 * not changed while it is iterated. A cell matches when the formula service compares its
	 * expression equal to the given one.
	 */
	private void removeSectionCells(IRSAbstractBag bag, IFormulaExpression expression) {
		IFormulaService fservice = ServiceProvider.getFormulaService();
		List<IRSCell> cells = new ArrayList<IRSCell>(bag.getChildren().size());
		for(IRSReportElement e : bag.getChildren()) {
			if(e instanceof IRSCell) {
				IRSCell cell = (IRSCell) e;
				IFormulaExpression expr = cell.getCellContent().getExpression();
				if(fservice.compareFormula(expression, expr, true))
					cells.add(cell);
			}
		}
		
		for(IRSCell cell : cells)
			ReportElementUtils.removeFromBag(cell);
	}
	
	/**
	 * Among the row's elements that span one row, picks the one with the largest absolute vertical
	 * offset plus minimal height, and computes the row size minus that bottom, clamped at zero.
	 * Example: a 2000 row with elements ending at 800 and 1200 gives the second element and a gap
	 * of 800. With no such element, lowest is null and the gap is the full row size.
	 */
	private LowestInfo getLastElement(IRSAbstractBag bag,int row) {
		if(row < 0)
			return null;
	
		IReportElementHelper helper = ServiceProvider.getReportElementHelper();
		
		int lowesty = 0;
		IRSReportElement lowest = null;
		
		for(IRSReportElement e : bag.getChildren()) {
			if(e.getRow() == row && e.getRowSpan() == 1) {
				int y = helper.getAbsoluteVerticalOffset(e) + e.getMinimalHeight();
				if(y > lowesty) {
					lowesty = y;
					lowest = e;
				}
			}
		}
		
		int disttobuttom = bag.getRowSettings().get(row).getSize() - lowesty;		
		disttobuttom = disttobuttom > 0 ? disttobuttom : 0;
		return new LowestInfo(disttobuttom,lowest);
	}
	
	/**
	 * Lowest element of a row, or null when there is none, and the non-negative gap between it and
	 * the row's end.
	 */
	private static class LowestInfo
	{
		int disttobuttom = 0;
		IRSReportElement lowest;
		LowestInfo(int disttobuttom,IRSReportElement lowest){
			this.disttobuttom = disttobuttom;
			this.lowest = lowest;
		}
	}
	
	public IRSSection insertSection(IRSAbstractBag bag, IFormulaExpression expression){
		return insertSection(bag,expression,null);
	}
	
	/**
	 * Splits the bag at fromElement's row and absolute vertical offset. With a null element the
	 * split is at row 0 and offset 0, the top of the bag.
	 */
	public IRSSection insertSection(IRSAbstractBag bag, IFormulaExpression expression,IRSReportElement fromElement){
		IReportElementHelper helper = ServiceProvider.getReportElementHelper();
		
		int y, row;
		
		if(fromElement == null) {
			y = 0;
			row = 0;
		} else {
			y = helper.getAbsoluteVerticalOffset(fromElement);
			row = fromElement.getRow();
		}		
		
		return insertSection(bag,expression,row,y);
	}
	// for move Elements
	private static class AttachInfo {
		int row;
		AttachmentType vtype;
		IRSReportElement vattach;
		AttachmentType htype;
		IRSReportElement hattach;
		
		AttachInfo(IRSReportElement e) {
			row = e.getRow();
			vtype = e.getVerticalAnchorType();
			vattach = e.getVerticalAttachment();
			htype = e.getHorizontalAnchorType();
			hattach = e.getHorizontalAttachment();
		}
	}
	
	/**
	 * Elements in later rows, or in the split row at or below fromY, move into a new section
	 * placed at row + 1, and the row grid from row onward is carried into its body. The parent
	 * keeps rows 0..row, with row shortened to fromY, then the section row and a 1500 autofit row.
	 */
	public IRSSection insertSection(IRSAbstractBag bag, IFormulaExpression expression, int row,int fromY) {
		Check.isNotNull(expression, "expression");
		Check.isTrue(row >= 0,"row");
		
		IReportElementHelper helper = ServiceProvider.getReportElementHelper();
		
		List<IRowSetting> settings = bag.getRowSettings();
		
		// 0. save row settings...
		List<IRowSetting> savedsettings = new ArrayList<IRowSetting>();
		// Clones of rows row..end become the body's rows; when row is past the last setting, one
		// newly created row is used instead.
		for(int i = row; i < settings.size(); i++) {
			savedsettings.add(settings.get(i).clone());
		}	
		
		if(savedsettings.size() == 0) {
			IRowSetting s = Core.create(IRowSetting.class, (Initializer)bag.getStructure());	
			savedsettings.add(s);
		}
		
		List<IRSReportElement> children = bag.getChildren();
		List<IRSReportElement> movedElements = new ArrayList<IRSReportElement>(children.size());
		List<IRSReportElement> stayElements = new ArrayList<IRSReportElement>(children.size());
		
		for(IRSReportElement e : children) {
			int y = helper.getAbsoluteVerticalOffset(e);
			int r = e.getRow();
			
			// Both tests use the helper's absolute vertical offset, which is measured in the same
			// units as fromY.
			if(r > row || (r == row && y >= fromY))
				movedElements.add(e);
			else {
				// consider rowspan...
				int r1 = r + e.getRowSpan() - 1;				
				// Staying elements that span past the split row are cut to end at it. Example: an
				// element in row 1 with span 3, split at row 2, keeps span 2.
				if(r1 > row) {
					e.setRowSpan(e.getRowSpan() - (r1 - row));
				}
				stayElements.add(e);
			}
		}
		
		// 1. delete attach between different group elements (1: horizontal, 2: vertical)
		Map<IRSReportElement, AttachInfo> attachinfos = new HashMap<IRSReportElement, AttachInfo>(movedElements.size());
		
		// Attachments between a moved element and one that stays, in either direction, are deleted
		// because the two groups end up in different bags; the helper is called with 1 for
		// horizontal and 2 for vertical. The snapshot is taken after the deletion, so restored
		// anchors only point inside the moved group.
		for(IRSReportElement m : movedElements) {
			IRSReportElement hattach = m.getHorizontalAttachment();
			IRSReportElement vattach = m.getVerticalAttachment();
			
			if(hattach != null && stayElements.contains(hattach)) {
				helper.deleteAttachment(m,1);
			}
			
			if(vattach != null && stayElements.contains(vattach)) {
				helper.deleteAttachment(m,2);
			}	
			
			// also save attach relationship...
			AttachInfo ainfo = new AttachInfo(m);
			attachinfos.put(m,ainfo);
		}	
		
		for(IRSReportElement m : stayElements) {
			IRSReportElement hattach = m.getHorizontalAttachment();
			IRSReportElement vattach = m.getVerticalAttachment();
			
			if(hattach != null && movedElements.contains(hattach)) {
				helper.deleteAttachment(m,1);
			}
			
			if(vattach != null && movedElements.contains(vattach)) {
				helper.deleteAttachment(m,2);
			}	
		}			
		
		// 2. then create a new bottom_row+1 section
		IRSSection newsection = createSection(bag,row,SECTION_CELL_Y,SECTION_CELL_X,expression);
		IRSBag newbag = (IRSBag) newsection.getElementAtZone(new Zone());
		
		IRSCell sectioncell = (IRSCell) newbag.getChildren().get(0);
	
		// 3. move bottom elements under the new section, horizontaloffset unchanged...
		for(IRSReportElement m : movedElements) {
			m.removeFromParent();
			newbag.getChildren().add(m);			
		}
		
		//4. re-attach
		for(IRSReportElement m : movedElements) {
			AttachInfo ainfo = attachinfos.get(m);
			// Rows are rebased so the split row becomes body row 0.
			m.setRow(ainfo.row - row);
			m.setVerticalAnchorType(ainfo.vtype);
			m.setVerticalAttachment(ainfo.vattach);	
	
			m.setHorizontalAnchorType(ainfo.htype);
			m.setHorizontalAttachment(ainfo.hattach);
	
			// Moved elements of the split row not anchored BEGIN or END are hung from the section
			// cell's end. Their offset loses fromY and gains the cell gap, clamped at zero: an
			// offset of 2000 with fromY 1200 becomes 1300.
			if(row == ainfo.row) {
				if(m.getVerticalAnchorType() != AttachmentType.BEGIN
					&& m.getVerticalAnchorType() != AttachmentType.END) {
					m.setVerticalAnchorType(AttachmentType.END);	
					m.setVerticalAttachment(sectioncell);
					int offset = m.getVerticalOffset() - fromY + SECTION_CELL_ATTACHY;
					m.setVerticalOffset(offset > 0 ? offset : 0);
				}
			}
		}
			
		// 5. done, then adjust row settings.... just cut the rest..
		IRowSetting s = bag.getRowSettings().get(row);
		s.setSize(fromY);
		
		// delete the rest	
		for(int i = bag.getRowCount() - 1; i > row + 1; i--) {
			settings.remove(i);
		}
		
		// add new row settings
		IRowSetting sectionrowsetting = Core.create(IRowSetting.class, (Initializer)bag.getStructure());	
		bag.getRowSettings().set(row + 1,sectionrowsetting);
		IRowSetting setting = Core.create(IRowSetting.class, (Initializer)bag.getStructure());	
		setting.setAutofit(true);
		setting.setSize(NEWSECTION_LAST_ROWHEIGHT);
		settings.add(setting);	
		
		// 6.adjust heights in top...
		IRowSetting s0 = savedsettings.get(0);
		int size0 = s0.getSize() - fromY;
		size0 = size0 > 0 ? size0 : 0;
		s0.setSize(size0);
		
		IRowSetting s1 = savedsettings.get(savedsettings.size() - 1);
		int size1 = s1.getSize() - NEWSECTION_LAST_ROWHEIGHT;
		size1 = size1 > 0 ? size1 : 0;
		s1.setSize(size1);
		
		// 7 copy the rest....
		List<IRowSetting> newbagsettings = newbag.getRowSettings();
		// Saved settings overwrite the body's existing rows by index, and any extra ones are
		// appended.
		for(int i = 0; i < savedsettings.size(); i++) {
			if(newbagsettings.size() > i)
				newbagsettings.set(i,savedsettings.get(i));
			else
				newbagsettings.add(savedsettings.get(i));
		}
		
		// section inserted...
		return newsection;	
	}
	
	/**
	 * After the null checks, the replacement is delegated to ReportBlockUtils.
	 */
	public void replaceSectionExpression(IContext context,IRSSection section,IFormulaExpression expr) {
		Check.isNotNull(context,"context");
		Check.isNotNull(section,"section");
		Check.isNotNull(expr, "expr");
		
		ReportBlockUtils.replaceSectionExpression(section,expr);
	}		
	
	/**
	 * The name comes from the first row-axis expression. It is empty when there is none, the
	 * dictionary expression's name when the formula is a single expression, and otherwise the
	 * formula service's display text for the context.
	 */
	public void synchronizeSectionName(IContext context, IRSSection section) {
		List<IFormulaExpression> exprs = section.getRowAxis().getExpressions();
		if(exprs.size() == 0){			
			section.setName("");
			return;
		}
		
		// before that, should get displayable expression !
		IFormulaExpression expr = exprs.get(0);
		DictionaryExpression dexpr = expr.getSingleExpression();
		if(dexpr != null) {
			section.setName(dexpr.getName());
			return;
		}
		
		IFormulaService fservice = ServiceProvider.getFormulaService();		
		
		String name = fservice.getFormulaDisplayText(context, expr);
		section.setName(name);
	}
	
	/**
	 * Opens two rows after row: one for the section and a 1500 autofit row below it. Elements in
	 * later rows shift down by two, and elements in row itself keep their row. A null expression
	 * yields a section without a cell; a measure expression fails the check.
	 */
	public IRSSection insertNewSection(IRSAbstractBag bag, int row, int offsetY, int offsetX, IFormulaExpression expression) {
		Check.isInRange(row, "row", bag.getRowSettings());		
		if(expression != null)
			Check.isTrue(expression.getQualification() != ExpressionQualification.MEASURE,"expression");
		
		// 1.adjust rows			
		for(IRSReportElement e : bag.getChildren()) {
		    if(e.getRow() > row)
		    	e.setRow(e.getRow() + 2);
		}
		
		//  2.make a new row for section label cell & row size  
		IRowSetting sectionrowsetting = Core.create(IRowSetting.class, (Initializer)bag.getStructure());
		// Row settings are added before createSection, which sets the section's row but creates no
		// row settings.
		bag.getRowSettings().add(row + 1,sectionrowsetting);	
		IRowSetting setting = Core.create(IRowSetting.class, (Initializer)bag.getStructure());	
		setting.setAutofit(true);
		setting.setSize(NEWSECTION_LAST_ROWHEIGHT);
		bag.getRowSettings().add(row + 2,setting);
		
		// 3.do the insertion...		
		return createSection(bag,row,offsetY, offsetX, expression);
	}
	
	/**
	 * Builds a section whose body is an empty bag flagged in-index, and adds it to the bag at row
	 * + 1. For a non-null expression it puts that expression on the row axis and adds a cell
	 * showing it at the given offsets. Callers add the matching row settings themselves.
	 */
	private IRSSection createSection(IRSAbstractBag bag,int row, int offsetY, int offsetX, IFormulaExpression expression) {
		IRSSection newsection = Core.create(IRSSection.class, (Initializer)bag.getStructure());
		IRSBag newbag = Core.create(IRSBag.class, (Initializer)bag.getStructure());
		
		newsection.setElementAtZone(newbag,new Zone());
		bag.getChildren().add(newsection);
		newsection.setRow(row + 1);
		newbag.setInIndex(true);
		
		if(expression != null) {
			newsection.getRowAxis().getExpressions().add(expression);
			
			IRSCell sectioncell = Core.create(IRSCell.class, (Initializer)bag.getStructure());
			sectioncell.getCellContent().setExpression(expression);
			sectioncell.setClassTag("ia-section-cell");
			newbag.getChildren().add(sectioncell);
			
			sectioncell.setHorizontalOffset(offsetX);
			sectioncell.setVerticalOffset(offsetY);
		}
		return newsection;
	}

	public boolean isSectionCell(IRSCell cell){
		return getSectionBySectionCell(cell) != null;
	}
	
	/*
	 * Get section bound to the section cell.
	 */
	public IRSSection getSectionBySectionCell(IRSCell cell){
		// A cell qualifies only when it holds a non-measure formula, sits directly in a bag whose
		// parent is a section, and its formula compares equal to one of that section's row-axis
		// expressions.
		if (cell.getCellContent().getContentType() != ContentType.FORMULA)
			return null;
		
		IFormulaExpression expression = cell.getCellContent().getExpression();
		
		// a measure cell is never a section cell.
		if(expression.getQualification() == ExpressionQualification.MEASURE)
			return null;
		
		IRSReportElementContainer container = cell.getParent();
		if (container instanceof IRSBag && container.getParent() instanceof IRSSection){
			IRSSection section = (IRSSection)container.getParent();
			List<IFormulaExpression> exprs = section.getRowAxis().getExpressions();
			IFormulaService fservice = ServiceProvider.getFormulaService();
			for(IFormulaExpression expr : exprs)
				if(fservice.compareFormula(expression, expr, true))
					return section;
		}
		return null;
	}

	
	/**
	* @see com.torvevia.rebean.wi.toolbox.services.ISectionHelper#getSectionBagMinimumHeight(com.torvevia.rebean.wi.model.reportspec.IRSSection)
	**/
	public int getSectionBagMinimumHeight(IRSSection section){
		// The body getters return 0, and the setters do nothing, when the section body is not a
		// bag.
		IRSBag bag = getSectionBody(section);
		return bag != null ? bag.getMinimalHeight() : 0;
	}

	/**
	* @see com.torvevia.rebean.wi.toolbox.services.ISectionHelper#setSectionBagMinimumHeight(com.torvevia.rebean.wi.model.reportspec.IRSSection, int)
	**/
	public void setSectionBagMinimumHeight(IRSSection section, int height){
		IRSBag bag = getSectionBody(section);
		if (bag!=null)
			bag.setMinimalHeight(height);
	}
	
	/**
	* @see com.torvevia.rebean.wi.toolbox.services.ISectionHelper#setSectionBagBottomPadding(com.torvevia.rebean.wi.model.reportspec.IRSSection, int)
	**/
	public void setSectionBagBottomPadding(IRSSection section, int padding){
		IRSBag bag = getSectionBody(section);
		if (bag!=null)
			bag.getPadding().setBottomPadding(padding);
	}

	/**
	* @see com.torvevia.rebean.wi.toolbox.services.ISectionHelper#getSectionBagBottomPadding(com.torvevia.rebean.wi.model.reportspec.IRSSection)
	**/
	public int getSectionBagBottomPadding(IRSSection section){
		IRSBag bag = getSectionBody(section);
		return bag != null ? bag.getPadding().getBottomPadding() : 0;
	}
	
	/**
	* @see com.torvevia.rebean.wi.toolbox.services.ISectionHelper#setSectionMinimumTopOffset(com.torvevia.rebean.wi.model.reportspec.IRSSection, int)
	**/
	public void setSectionMinimumTopOffset(IRSSection section, int offset){
		// Top offset and top margin, read or written, go through getPreviousRow, so even a getter
		// inserts a new first row when the section is in row 0.
		IRowSetting rowSetting = getPreviousRow(section);
		rowSetting.setSize(offset);
	}

	/**
	* @see com.torvevia.rebean.wi.toolbox.services.ISectionHelper#getSectionMinimumTopOffset(com.torvevia.rebean.wi.model.reportspec.IRSSection)
	**/
	public int getSectionMinimumTopOffset(IRSSection section){
		IRowSetting rowSetting = getPreviousRow(section);
		return rowSetting.getSize();
	}
	
	/**
	* @see com.torvevia.rebean.wi.toolbox.services.ISectionHelper#setSectionTopMargin(com.torvevia.rebean.wi.model.reportspec.IRSSection, int)
	**/
	public void setSectionTopMargin(IRSSection section, int margin){
		IRowSetting rowSetting = getPreviousRow(section);
		rowSetting.setEndPadding(margin);
	}

	/**
	* @see com.torvevia.rebean.wi.toolbox.services.ISectionHelper#getSectionTopMargin(com.torvevia.rebean.wi.model.reportspec.IRSSection)
	**/
	public int getSectionTopMargin(IRSSection section){
		IRowSetting rowSetting = getPreviousRow(section);
		return rowSetting.getEndPadding();
	}
	
	/**
	 * Null when the body is absent or is not a bag.
	 */
	private IRSBag getSectionBody(IRSSection section){
		IRSReportElement el = section.getBody();
		return (el instanceof IRSBag) ? (IRSBag)el : null;
	}
	
	/**
	 * Returns the row setting of the row above the section in its parent bag.
	 * IMPORTANT!!! If the section is in the first row, this method inserts a
	 * new first row into the parent bag and shifts all elements down.
	 * 
	 * @param section
	 *            {@link IRSSection} instance.
	 */
	private IRowSetting getPreviousRow(IRSSection section) {
		Check.isNotNull(section, "section");
		int sectionRow = section.getRow();
		IRSReportElementContainer container = section.getParent();
		IRSAbstractBag parentBag = Check.isInstanceOf(container, IRSAbstractBag.class, "section");

		if (sectionRow > 0) {
			return parentBag.getRowSettings().get(sectionRow - 1);
		}

		// insert a new first row, shifting elements down
		for (IRSReportElement e : parentBag.getChildren()) {
			int row = e.getRow();
			if (row >= sectionRow) {
				e.setRow(row + 1);
			}
		}

		IRowSetting row = Core.create(IRowSetting.class, (Initializer) parentBag.getStructure());
		parentBag.getRowSettings().add(0, row);
		row.setAutofit(true);

		return row;
	}
}
