/*
 * Removes report elements from a layout bag while keeping the rest of the layout consistent, and
 * edits class tags and cell content. removeFromBag raises the freed row's size, re-anchors
 * siblings that pointed at the removed element, and drops it from the parent section's hiding
 * list. It then calls detachFromParent, which unlinks the element and resets its position through
 * clearPositionProperties. removeTag and addTag treat the class tag as a space-separated list of
 * tokens.
 */
package com.torvevia.rebean.wi.toolbox.impl.utils;

import com.torvevia.rebean.wi.model.reportspec.AttachmentType;
import com.torvevia.rebean.wi.model.reportspec.ContentWhat;
import com.torvevia.rebean.wi.model.reportspec.IDocumentTreeNode;
import com.torvevia.rebean.wi.model.reportspec.IRSAbstractBag;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSSection;
import com.torvevia.rebean.wi.model.reportspec.IRowColumnSetting;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.visualization.internal.util.Strings;

import java.util.List;
import java.util.regex.Pattern;

public class ReportElementUtils {


	/**
	 * Lower bound for the size of a row left empty by a removal; larger sizes are kept as they
	 * are.
	 */
	private final static int DEFALUT_ROW_SIZE =775;

	public static void detachFromParent(IRSReportElement element) {
		element.removeFromParent();
		clearPositionProperties(element);
	}
	
	/**
	 * The parent must be an IRSAbstractBag, otherwise Check rejects the element before anything
	 * changes.
	 */
	public static void removeFromBag(IRSReportElement element) {
		IRSAbstractBag bag = Check.isInstanceOf(element.getParent(), IRSAbstractBag.class, "element");
		// Reset the size of the last row of the element if no other child ends on it
		boolean resetrowsize = true;
		// Last row the element covers, e.g. row 2 with span 3 ends on row 4.
		int rowend = element.getRow() + element.getRowSpan() - 1;
		for(IRSReportElement child : bag.getChildren()) {
			if (child != element && child.getRow() + child.getRowSpan() - 1 == rowend)
			{ resetrowsize = false;break;}
		}
		if (resetrowsize) {
			IRowColumnSetting setting = bag.getRowSettings().get(rowend);
			if (setting.getSize() < DEFALUT_ROW_SIZE) {
				setting.setSize(DEFALUT_ROW_SIZE);
			}
		}
				
		// An element with no attachment passes NONE to its dependents, so they are not left with
		// an anchor type but no target.
		AttachmentType htype = element.getHorizontalAnchorType();
		AttachmentType vtype = element.getVerticalAnchorType();
		IRSReportElement hattach = element.getHorizontalAttachment();
		if (hattach == null) htype = AttachmentType.NONE;
		IRSReportElement vattach = element.getVerticalAttachment();
		if (vattach == null) vtype = AttachmentType.NONE;
		int voffset = element.getVerticalOffset();
		int hoffset = element.getHorizontalOffset();
		int height = element.getMinimalHeight();
		int width = element.getMinimalWidth();
		
		for(IRSReportElement child : bag.getChildren()) {
			// Vertical
			if (child.getVerticalAttachment() == element) {
				int v;
				switch(child.getVerticalAnchorType()) {
				// A child anchored to the element's start now hangs from the element's own
				// attachment, with both offsets added.
				case BEGIN: v = child.getVerticalOffset() + voffset;
				child.setVerticalAnchorType(vtype);
				child.setVerticalAttachment(vattach);
				child.setVerticalOffset(v);
				break;
				// Anchored to the element's end, the element's height is added too, e.g. child
				// offset 10, element offset 20, height 100 gives 130.
				case END: v = child.getVerticalOffset() + voffset + height;
				child.setVerticalAnchorType(vtype);
				child.setVerticalAttachment(vattach);
				child.setVerticalOffset(v);
				break;
				// Any other anchor type cannot be carried over, so the child is unanchored.
				default:child.setVerticalAnchorType(AttachmentType.NONE);
				child.setVerticalAttachment(null);
				break;
				}
			}
			
			// Horizontal
			if (child.getHorizontalAttachment() == element) {
				int h;
				switch(child.getHorizontalAnchorType()) {
				case BEGIN: h = child.getHorizontalOffset() + hoffset;
				child.setHorizontalAnchorType(htype);
				child.setHorizontalAttachment(hattach);
				child.setHorizontalOffset(h);
				break;
				case END: h = child.getHorizontalOffset() + hoffset + width;
				child.setHorizontalAnchorType(htype);
				child.setHorizontalAttachment(hattach);
				child.setHorizontalOffset(h);
				break;
				default:child.setHorizontalAnchorType(AttachmentType.NONE);
				child.setHorizontalAttachment(null);
				break;
				}
			}
		}
										
		// Delete coherence
		IDocumentTreeNode grandParent = bag.getParent();
		if (grandParent != null && grandParent instanceof IRSSection) {
			IRSSection section = (IRSSection) grandParent;
			List<IRSReportElement> blocks = section.getBlocksUsedToHideSection();
			if (blocks.contains(element)) blocks.remove(element);
		}
		
		// Runs last, because the sibling re-anchoring above reads the element's offsets and
		// attachments before they are cleared.
		detachFromParent(element);
	}
	
	/**
	 * Resets anchors, offsets and a 1x1 grid position at row and column 0.
	 */
	private static void clearPositionProperties(IRSReportElement element) {
		element.setVerticalAnchorType(AttachmentType.NONE);
		element.setVerticalAttachment(null);
		element.setHorizontalAnchorType(AttachmentType.NONE);
		element.setHorizontalAttachment(null);
		element.setVerticalOffset(0);
		element.setHorizontalOffset(0);
		element.setRow(0);
		element.setRowSpan(1);
		element.setColumn(0);
		element.setColumnSpan(1);
	}
	
	/**
	 * This function removes given class tag appended with space
	 * @param elem
	 * @param classtag
	 */
	public static void removeTag(IRSReportElement elem, String classtag) {
		if (elem == null || Strings.isEmpty(classtag)) return;
		
		// The split pattern matches classtag only when it is bounded by spaces or by the ends of
		// the string, so a tag that merely contains it survives.
		String tags = elem.getClassTag();
		
		// Not performance wise but does the job quickly..
		String[] tagarray = tags.split("(?<![^ ])" + Pattern.quote(classtag) + "(?![^ ])");
		StringBuilder strbuilder = new StringBuilder();
		
		// Removing spaces appended to the tagged classname
		for(String tag : tagarray){	
			// Each piece after a match starts with the separator space, which is stripped, e.g.
			// removing "b" from "a b c" gives "a " and " c", joined as "a c".
			if(tag.startsWith(" "))
				strbuilder.append(tag.substring(" ".length()));
			else
				strbuilder.append(tag);
		}
		elem.setClassTag(strbuilder.toString());
	}
	
	/**
	 * add a classtag if not exist.
	 * @param elem
	 * @param classtag
	 */
	public static void addTag(IRSReportElement elem, String classtag) {
		Check.isNotNull(elem, "elem");
		Check.isNotEmpty(classtag, "classtag");
		
		String tags = elem.getClassTag();
		
		if ( tags.length() > 0 ) {
			// Whole tags are compared, so a tag that is only part of an existing one is still added.
			// An empty tag string gets a leading space.
			if (!(" " + tags + " ").contains(" " + classtag + " ")) 
				elem.setClassTag(tags + " " + classtag);
			
		} else {
			// An empty tag string gets a leading space.
			elem.setClassTag(" " + classtag);
		}
	}
	
	/**
	 * Clear cell data
	 * @param cell
	 */
	public static void clearCellData(IRSCell cell) {
		// Clears the formula first, then resets number format and the content kind to TEXT, so the
		// cell keeps no formula-specific settings.
		Check.isNotNull(cell, "cell");
		
		// Clears cell formula
		cell.getCellContent().clearContent();
		// Clears specific data
		cell.getCellContent().setFormatNumber(null);
		cell.getCellContent().setContentWhat(ContentWhat.TEXT);
		// Clears alerters
		cell.getAlerters().clear();
		// Removes breaks
		cell.setBreakDuplicateInfoType(null);
		// Both axis breaks are reset together with the duplicate-break type, leaving the cell with
		// no break settings.
		cell.setVerticalAxisBreak(null);
		cell.setHorizontalAxisBreak(null);
	}
}
