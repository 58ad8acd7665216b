/*
 * Pairs one report-definition section with the data position where it starts and three visibility
 * flags, and formats the section on demand through the owning RecordFormatter's shared object
 * formatter. Formatting happens only when no flag is set, and the result is cached. Formatting
 * moves that shared formatter to this section's start position, so a visible section moves it as
 * soon as the section is constructed. Property queries prefer the formatted values when the
 * section has a formula for them. Report objects are split into drawing objects, wrapped here as
 * line or box objects, and the rest, which are looked up among the formatted section's children.
 */
package com.dranetor.reports.formatter.recordformatter;

import com.torvevia.reports.datainterface.fields.FormulaUtils;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalIndexOutOfBoundsException;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.dataengine.DataPosition;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedDrawingObject;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedInPlaceSubreportObject;
import com.dranetor.reports.formatter.formatter.objectformatter.IFormattedObject;
import com.dranetor.reports.formatter.formatter.objectformatter.IFormattedSection;
import com.dranetor.reports.formatter.formatter.objectformatter.IObjectFormatter;
import com.dranetor.reports.formatter.formatter.objectformatter.ObjectFormattingOptions;
import com.dranetor.reports.formatter.formatter.objectformatter.ObjectFormattingResults;
import com.dranetor.reports.reportdefinition.BoxObject;
import com.dranetor.reports.reportdefinition.DrawingObject;
import com.dranetor.reports.reportdefinition.LineObject;
import com.dranetor.reports.reportdefinition.ReportObject;
import com.dranetor.reports.reportdefinition.Section;
import com.dranetor.reports.reportdefinition.SectionCode;
import com.dranetor.reports.reportdefinition.SectionProperties;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class RFReportSection {
	
	private final RecordFormatter formatter;
	
	private final DataPosition startingDataPosition;
	
	private final Section section;
	
	private final boolean hidden;
	
	private final boolean blankSuppressed;
	
	private final boolean suppressed;
	
	/**
	 * Cached result of getFormattedSection; it stays null while the section is not visible.
	 */
	private IFormattedSection formattedSection =null;
	
	/**
	 * Built once from the section's drawing objects and then held as an unmodifiable list.
	 */
	private List<FormattedDrawingObject> fDrawingObjects= null;	
	
	/**
	 * Report objects that are not drawing objects, in definition order; their positions are the
	 * indexes that getFormattedObject accepts when allObjects is false.
	 */
	private List<ReportObject> nonDrawingObjects = null;
	
	
	RFReportSection (DataPosition startingDataPosition, Section section, 
						RecordFormatter formatter,boolean hidden,boolean suppressed,
							boolean blankSuppressed ) 
	throws CrystalException {
		this.startingDataPosition=startingDataPosition;
		this.section=section;
		this.formatter= formatter;
		this.hidden= hidden;
		this.suppressed= suppressed;
		this.blankSuppressed= blankSuppressed;
		// Formatting up front means the shared object formatter is set to this section's start
		// position during construction rather than at some later call.
		if(isVisible()){
			getFormattedSection();
		}
	}
	
	
	public boolean isVisible(){
		// Any one of the three flags makes the section invisible, and an invisible section is
		// never formatted.
		return !hidden && !suppressed && !blankSuppressed;
	}
		
	public DataPosition getDataPosition(){
		return this.startingDataPosition;
	}
	
	public boolean isSuppressed(){
		return suppressed;		
	}
	
	public boolean isHidden(){
		return hidden;
	}

	public boolean isBlankSuppressed(){
		return blankSuppressed;
	}
	
	public boolean isKeepTogether(){
		// If the section has a keep-together formula that skipEvaluation does not skip, the value
		// comes from the formatted section's properties; otherwise the definition's static setting
		// is used.
		if(!FormulaUtils.skipEvaluation(section.getSectionProperties().getKeepTogetherFormula())){
			return getFormattedSectionProperties().isKeepTogether();
		}
		return this.section.getSectionProperties().isKeepTogether();
	}
	
	public Color getBackgroundColour(){
		// Same rule as isKeepTogether, applied to the background colour formula.
		if(!FormulaUtils.skipEvaluation(section.getSectionProperties().getBackgroundColourFormula())){
			return getFormattedSectionProperties().getBackgroundColour();
		}
		return section.getSectionProperties().getBackgroundColour();
	}
	
	/**
	 * Falls back to the definition's properties when the section is invisible or formatting
	 * throws, so the property getters above never propagate a CrystalException.
	 */
	private SectionProperties getFormattedSectionProperties(){
		
		try {
			if(isVisible()){
				return getFormattedSection().getSectionProperties();
			}
			return section.getSectionProperties();
		} catch (CrystalException e) {
			return section.getSectionProperties();
		}
		
	}
	
		
	public IFormattedSection getFormattedSection()
	throws CrystalException{
		// Repeated calls return the cached section, and an invisible section yields null.
		if(null == formattedSection &&  isVisible()){
			IObjectFormatter of= formatter.getObjectFormatter();
			ObjectFormattingOptions object=
			of.constructFormattingOptions(formatter.getFormatInfo(), TwipSize.MAX_SIZE, false, 1, 1, null, null, 
							false,
							true, 
							Integer.MAX_VALUE, 
							false, new ArrayList(), formatter.getMinimalSubreportProcessing(), false, false);					
			// The position is set on the shared object formatter just before formatSection, so the
			// section is formatted at startingDataPosition wherever earlier calls left that
			// formatter.
			of.setDataPosition(this.startingDataPosition);
			ObjectFormattingResults ofr = new ObjectFormattingResults();    
			formattedSection = of.formatSection(object, ofr);
		}
		return formattedSection;
	}
	
	
	public boolean isReportHeaderSection(){
		return this.section.isReportHeaderSection();
	}
	
	public boolean isReportFooterSection(){
		return this.section.isReportFooterSection();
	}
	
	public boolean isPageHeaderSection(){
		return this.section.isPageHeaderSection();
	}
	
	public boolean isPageFooterSection(){
		return this.section.isPageFooterSection();
	}
	
	public boolean isGroupHeaderSection(){
		return this.section.isGroupHeaderSection();
	}
	
	public boolean isGroupFooterSection(){
		return this.section.isGroupFooterSection();
	}
	
	public boolean isDetailSection(){
		return this.section.isDetailSection();
	}
	
	
	public boolean isGroupSection(){
		return this.section.isGroupSection();
	}
	
	public int getGroupLevel(){
		return this.section.getGroupLevel();
	}
	
	public int getGroupN(){
		return this.section.getGroupN();
	}
	
	public SectionCode getSectionCode(){
		
		return section.getSectionCode();
	}
	
	
	public int getFormattedDrawingObjectCount(){
		
		return getFormattedDrawingObjects().size();
	}
	
		
	public final int getFormattedObjectCount(){
		
		// Counts the report objects that are not drawing objects; for example, 5 objects of which
		// 2 are drawing objects gives 3.
		return (this.section.getReportObjects().size() - this.getFormattedDrawingObjectCount());
	}
	
	/**
	 * With allObjects false, index selects the non-drawing report object at that position, and the
	 * matching formatted child is found by comparing that object with each child's internal
	 * formatted object. With allObjects true, index selects the formatted child directly. Null
	 * comes back when nothing matches, the index runs past the list, or the section is not
	 * visible.
	 */
	public IFormattedObject getFormattedObject(int index, boolean allObjects)
	throws CrystalException{
		// The bound uses the non-drawing object count even when allObjects is true, so any child
		// index at or beyond that count throws instead of returning a child.
		if(index>= this.getFormattedObjectCount()){
			throw new CrystalIndexOutOfBoundsException("JRC00004641");
		}else{
			IFormattedSection section = getFormattedSection();
			if(section == null){
				return null;
			}
			IFormattedObject obj =null;
			if(!allObjects){
				if(index >= getNonDrawingObjects().size()){
					return null;
				}
				ReportObject ro = getNonDrawingObjects().get(index);
				for(int i=0; i<section.getChildCount();i++){
					if  ( ro.equals(section.getChild(i).getInternalFormattedObject())  ){
						obj = section.getChild(i);
						break;							
					}
				}	
				
			}else{
				if(index >= section.getChildCount()){
					return null;
				}else{
					obj = section.getChild(index);
				}
			}
			// In-place subreports are withheld from callers while the record formatter is in
			// minimal subreport processing mode.
			if(obj instanceof FormattedInPlaceSubreportObject){
				if(this.formatter.getMinimalSubreportProcessing()){
					obj = null;
				}
			}
			return obj;				
		}
	}
	
	public IFormattedObject getFormattedDrawingObject(int index){
		return getFormattedDrawingObjects().get(index);		
	}
	
	
	public List<FormattedDrawingObject> getFormattedDrawingObjects(){
		
		// Drawing objects are wrapped with their definition size and do not go through the object
		// formatter, so this list is available even for invisible sections.
		if(null== fDrawingObjects){
			fDrawingObjects = new ArrayList<FormattedDrawingObject>();
			Iterator<ReportObject> it = section.getReportObjects().iterator();
			while(it.hasNext()){
				ReportObject obj = it.next();
				if(obj instanceof DrawingObject){
					FormattedDrawingObject fObj = null;
					if(obj instanceof LineObject){
						fObj = new RFFormattedLineObject((LineObject) obj, obj.getSize());
					}else if(obj instanceof BoxObject){
						fObj = new RFFormattedBoxObject((BoxObject) obj, obj.getSize());
					}else{
						assert false;
					}
					
					fDrawingObjects.add(fObj);					
				}				
			}			
			fDrawingObjects = Collections.unmodifiableList(fDrawingObjects);
		}		
		return fDrawingObjects;
	}
	
	private List<ReportObject> getNonDrawingObjects() {
		if (null == nonDrawingObjects) {
			nonDrawingObjects = new ArrayList<ReportObject>();
			Iterator<ReportObject> i = section.getReportObjects().iterator();
			while (i.hasNext()) {
				ReportObject obj = i.next();
				if (!(obj instanceof DrawingObject)) {
					nonDrawingObjects.add(obj);
				}
			}
			nonDrawingObjects = Collections.unmodifiableList(nonDrawingObjects);
		}
		return nonDrawingObjects;		
	}

	
	
	public IRecordFormatter getRecordFormatter(){
		return formatter;		
	}
	
	
	public Section getSection(){
		return this.section;
	}
	
}
