package com.dranetor.reports.formatter.formatter.encapsulation;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.ICrystalImage;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedFlashObject;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedImageObject;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedInPlaceSubreportObject;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedReportObject;
import com.dranetor.reports.reportdefinition.AdornmentProperties;
import com.dranetor.reports.reportdefinition.FieldProperties;
import com.dranetor.reports.reportdefinition.FlashObject;
import com.dranetor.reports.reportdefinition.FontColourProperties;
import com.dranetor.reports.reportdefinition.IReportDefinition;
import com.dranetor.reports.reportdefinition.LineInGridObjectOptions;
import com.dranetor.reports.reportdefinition.ReportDefinition;
import com.dranetor.reports.reportdefinition.ReportObject;
import com.dranetor.reports.reportdefinition.ReportObjectProperties;
import com.dranetor.reports.reportdefinition.RowColNumberPair;
import com.dranetor.reports.reportdefinition.Section;
import com.dranetor.reports.reportdefinition.SectionProperties;
import com.dranetor.reports.reportdefinition.StringFieldProperties;
import com.priterio.sdk.enums.LineStyle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Manages the state and associations of the encapsulation process.
 */
public class EncapsulationInfo
{
    public static final class EncapImageType
    {
        private EncapImageType(int code)
        {
            this.code = code;
        }

        /**
         * Valid codes return the shared constants, so instances from fromInt can be compared with
         * ==. An unknown code asserts and returns a new instance that is not equal to any
         * constant, and its toString asserts again.
         */
        public static EncapImageType fromInt(int val)
        {
            switch(val)
            {
                case EncapImageType._bitmapOnly: 
                    return bitmapOnly;
                case EncapImageType._metafileOnly: 
                    return metafileOnly;
                case EncapImageType._bitmapAndMetafile: 
                    return bitmapAndMetafile;
                case EncapImageType._bitmapOrMetafile: 
                    return bitmapOrMetafile;
                default:
                    CrystalAssert.ASSERT(false);
                    return new EncapImageType(val);
            }
        }
        
        /**
         * Accepts exactly the four codes 1 to 4, so callers can check a value before fromInt and
         * avoid its assertion.
         */
        public static boolean isValidValue(int val)
        {
            switch(val)
            {
                case EncapImageType._bitmapOnly: 
                case EncapImageType._metafileOnly: 
                case EncapImageType._bitmapAndMetafile: 
                case EncapImageType._bitmapOrMetafile: 
                    return true;
                default:
                    return false;
            }
        }
             
                
        public int value()
        {
            return code;
        }
        
        @Override
        public String toString()
        {
            switch(this.code) {
            case EncapImageType._bitmapOnly: 
                return "bitmapOnly";
            case EncapImageType._metafileOnly: 
                return "metafileOnly";
            case EncapImageType._bitmapAndMetafile: 
                return "bitmapAndMetafile";
            case EncapImageType._bitmapOrMetafile: 
                return "bitmapOrMetafile";
            default:
                // Only reachable for an instance that fromInt built from an unknown code.
                CrystalAssert.ASSERT(false, "Unknown image type");
                return "";
            }
        }    
        
        /**
         * These codes are what value() returns and what fromInt and isValidValue accept. Changing
         * one also changes how stored codes map back to constants.
         */
        public static final int _bitmapOnly = 1;	
        public static final int _metafileOnly = 2;	
        public static final int _bitmapAndMetafile = 3;	
        public static final int _bitmapOrMetafile = 4;		
        public static final EncapImageType bitmapOnly = new EncapImageType(_bitmapOnly);
        public static final EncapImageType metafileOnly = new EncapImageType(_metafileOnly);
        public static final EncapImageType bitmapAndMetafile = new EncapImageType(_bitmapAndMetafile);
        public static final EncapImageType bitmapOrMetafile = new EncapImageType(_bitmapOrMetafile);
        private final int code;
        
    };
    
    /**
     * Holds an object's position within its report definition together with the formatted object
     * recorded on its first add; the formatted object may be null.
     */
    static private class ReportObjectEntry
    {
        public ReportObjectEntry()
        {
        }
        public int index = 0;
        public FormattedReportObject formattedObject = null;
    }
    
    /**
     * @param defaultSchema the default schema
     */
    public EncapsulationInfo(int defaultSchema)
    {
        this.defaultSchema = defaultSchema;
    }
    
    public int getDefaultSchema()
    {
        return defaultSchema;
    }
    
    /**
     * @param includeCSSClassNames if true, include the CSS Class Names
     */
    public void setIncludeCSSClassNames(boolean includeCSSClassNames)
    {
        this.includeCSSClassNames = includeCSSClassNames;
    }
    
    /**
     * @return true if includeCSSClassNames is true, false otherwise
     */
    public boolean getIncludeCSSClassNames()
    {
        return this.includeCSSClassNames;
    }
    
    /**
     * @return true if includeFieldValues is true, false otherwise
     */    
    public boolean getIncludeFieldValues()
    {
        return this.includeFieldValues;
    }
    
    /**
     * Should never be called
     */
    public void setIncludeFieldValues(boolean includeFieldValues)
    {
        // The argument is ignored, so includeFieldValues keeps its initial false unless a subclass
        // writes the protected field directly.
        CrystalAssert.ASSERT(false, "setIncludeFieldValues should not be called");
    }
    
    /**
     * @return true if field properties should be used inline, or false if they should be encapsulated
     */    
    public boolean getIncludeFieldProperties()
    {
        return this.includeFieldProperties;
    }
    
    /**
     * @param includeFieldProperties true if field properties should be used inline
     */
    public void setIncludeFieldProperties(boolean includeFieldProperties)
    {
        this.includeFieldProperties = includeFieldProperties;
    }
    
    /**
     * Sets the state of the isTopLevelReport flag
     * @param isTopLevelReport the state to set
     */
    public void setIsTopLevelReport(boolean isTopLevelReport)
    {
        this.isTopLevelReport = isTopLevelReport;
    }
    
    /**
     * @return true if the report is a top level report, false otherwise
     */
    public boolean getIsTopLevelReport()
    {
        return this.isTopLevelReport;
    }
    
    /**
     * @return true if drilldown context condition formulas are used in the report
     */
    public boolean isDrilDownContext()
    {
        return drillDownContext;
    }

    /**
     * @param bln true if drilldown context condition formulas are used in the report
     */
    public void setIsDrilDownContext(boolean bln)
    {
        drillDownContext = bln;
    }

    /**
     * @return encapsulation image type - bitmapOnly, metafileOnly, bitmapAndMetafile or BitmapOrMetafile
     */
    public EncapImageType getEncapImageType()
    {
        return encapImageType;
    }
    
    /**
     * @param encapImageType the encapsulation image type to use
     */
    public void setEncapImageType(EncapImageType encapImageType)
    {
        this.encapImageType = encapImageType;
    }
    
    /**
     * Returns the position of the given FontColourProperties within the corresponding FontColourAttributes.attrs[] array.
     * @param props the FontColourProperties object to check the position of
     * @return the position of the FontColourProperties object within the FontColourAttributes array
     */
    public int indexOf( FontColourProperties props )
    {
        // Null returns -1 quietly; a non-null value that was never added asserts and also returns
        // -1. The other indexOf overloads that use an IndexMap follow the same rule.
        if( props == null ) return -1;
        
        Integer intIndex = fontColors.getIndex( props );
        if( intIndex == null )
        {
        	CrystalAssert.ASSERT( false, "FontColourProperties not found in map" );
            return -1;
        }
        
        return intIndex.intValue();
    }
    
    /**
     *	Adds the given FontColourProperties to the internal list if necessary.
     *  @param props the FontColourProperties to add
     */
    public void add( FontColourProperties props )
    {
    	fontColors.add( props );
    }
       
    /**
     * @return A Set of all the FontColourProperties objects in use.
     */
    public Set getFontColors()
    {
    	return fontColors.getItems();
    }
    
    /**
     * Returns the position of the given FieldProperties within the corresponding Fields.objPropsGroups[] array.
     * @param props the FieldProperties object to check the position of
     * @return the position of the Field properties object within the array
     */
    public int indexOf( FieldProperties props )
    {
        if( props == null )
            return -1;
        
        Integer intIndex = fieldProperties.getIndex( props );
        if( intIndex == null )
        {
            CrystalAssert.ASSERT(false, "FieldProperties not found in map");
            return -1;
        }
        
        return intIndex.intValue();
    }
    
    private static final StringFieldProperties defaultStringFieldProperties = new StringFieldProperties();
    
    /**
     * Adds the given FieldProperties to the internal map if necessary.
     * @param props the FieldProperties to add
     */
    public void add( FieldProperties props, ValueType valueType )
    {
    	// Whether a copy is stored is decided here, on the first add only. A later add of the same
    	// props does nothing, even if includeFieldProperties has changed since, so
    	// setIncludeFieldProperties must be called before any FieldProperties are added.
    	if( fieldProperties.getIndex( props ) == null )
    	{
    		if( includeFieldProperties == false )
    		{
    			// Store a reduced copy; only string fields keep their own string properties
                FieldProperties storedProps;
    			// Only string fields keep their own StringFieldProperties. Every other value type
    			// gets the one static defaultStringFieldProperties instance, which is shared by
    			// all EncapsulationInfo objects, so changing that instance would affect every
    			// reduced copy.
    			if (valueType == ValueType.string)
                    storedProps = new FieldProperties( props.isSuppressIfDuplicate(), 
                                       props.isUseSystemDefaultFormatting(), 
                                       props.getMultiValueSeparatorSymbol(), 
                                       null, null, null, null, null, null,                                       
                                       props.getStringFieldProperties(), null  );
    			else
	                storedProps = new FieldProperties( props.isSuppressIfDuplicate(), 
	                                                   props.isUseSystemDefaultFormatting(), 
                                                       props.getMultiValueSeparatorSymbol(), 
	                                                   null, null, null, null, null, null, 
	                                                   defaultStringFieldProperties, null  );
    			// The original props is the first argument here, and it is the same object later
    			// given to getIndex by indexOf and by the duplicate check above. The second
    			// argument is the reduced copy. It keeps only suppress-if-duplicate,
    			// system-default formatting, the multi-value separator and the string field
    			// properties; every other group is null.
    			fieldProperties.put( props, storedProps );			
    		}
    		else {
                fieldProperties.add( props );
    		}
    	}
    }
    
    /**
     * @return A Set of all the FieldProperties in use
     */
    public Set getFieldProperties()
    {
    	return fieldProperties.getItems();
    }    
    
    /**
     * Returns the position of the given AdornmentProperties within the corresponding position in the list of
     * ObjectAdornments.borderAttrGroups[] that are used by the objects.
     * @param props the AdornmentProperties object to check the position of
     * @return the position of the AdornmentProperties object within the array
     */
    public int indexOf( AdornmentProperties props )
    {
        if( props == null )
            return -1;
        
        Integer intIndex = objectAdornments.getIndex( props );
        if( intIndex == null )
        {
            CrystalAssert.ASSERT(false, "AdornmentProperties not found in map");
            return -1;
        }
        
        return intIndex.intValue();
    }
    
    /**
     * Adds the given AdornmentProperties to the internal map if necessary, and also adds the background image if possible.
     * @param props the AdornmentProperties to add to the list
     */
    public void add(AdornmentProperties props)
    {
    	objectAdornments.add( props );
		
		// props must not be null, because its background picture is read without a check. The
		// adornment and its background image are indexed in separate maps, so their indexes are
		// independent of each other.
		ICrystalImage backgroundImage = props.getBackgroundPicture();
		if( backgroundImage != null ) {
	    	backgroundImages.add( backgroundImage );
		}
       
    }
    
    /**
     * @return A set of all the AdornmentProperties in use.
     */
    public Set getObjectAdornments()
    {
    	return objectAdornments.getItems();
    }
    
    /**
     * Returns the position of the given AdornmentProperties background image within the corresponding Images.arrImages[] array.
     * @param adornment the AdornmentProperties whose background image to check the position of
     * @return the position of the AdornmentProperties background image within the array
     */
    public int indexOfBackgroundPicture(AdornmentProperties adornment)
    {
        // adornment must not be null. An adornment without a background picture returns -1 without
        // an assertion; a picture that was never added asserts.
        ICrystalImage backgroundImage = adornment.getBackgroundPicture();
    	if( backgroundImage == null ) return -1;
        
        Integer intIndex = backgroundImages.getIndex( backgroundImage );
        if( intIndex == null )
        {
            CrystalAssert.ASSERT(false, "Background picture not found in map");
            return -1;
        }        
        return intIndex.intValue();    	
    }
    
    /**
     * @return A collection of all the background images in use.
     */
    public Collection<ICrystalImage> getBackgroundImages()
    {
    	return backgroundImages.getItems();
    }
    
    /**
     * Returns the position of the given ReportObjectProperties within the corresponding position in the list of 
     * ReportObjects.arrReportObjectProperties[] that are used by the objects.
     * @param props the ReportObjectProperties object to check the position of
     * @return the position of the ReportObjectProperties object within the array
     */
    public int indexOf( ReportObjectProperties props )
    {
        if( props == null )
            return -1;
        
        Integer intIndex = reportObjectProperties.getIndex( props );
        if( intIndex == null )
        {
            CrystalAssert.ASSERT(false, "ReportObjectProperties not found in map");
            return -1;
        }
        
        return intIndex.intValue();
    }
    
    /**
     * Add the given ReportObjectProperties to the internal map if necessary.
     * @param props the ReportObjectProperties to add
     */
    public void add(ReportObjectProperties props)
    {
    	reportObjectProperties.add( props );
    }
    
	/**
	 * @return A Set of all the ReportObjectsPropertys in use.
	 */
    public Set getReportObjectProperties()
    {
    	return reportObjectProperties.getItems();
    }  
    
    /**
     * Returns the position of the given SectionProperties within the corresponding position in the list of 
     * Sections.sectionAreaGroups[] that are used.
     * @param props the SectionProperties object to check the position of
     * @return the position of the SectionProperties object within the array
     */
    public int indexOf( SectionProperties props )
    {
        if( props == null )
            return -1;
        
        Integer intIndex = sectionProperties.getIndex( props );
        if( intIndex == null )
        {
            CrystalAssert.ASSERT(false, "SectionProperties not found in map");
            return -1;
        }
        
        return intIndex.intValue();
    }
    
    /**
     * Adds the given SectionProperties to the internal map if necessary.
     * @param props the SectionProperties object to add
     */
    public void add(SectionProperties props)
    {
        sectionProperties.add( props );
    }
    
    /**
     * @return A Set of all the SectionProperties in use
     */
    public Set getSectionProperties()
    {
    	return sectionProperties.getItems();
    }
    
    /**
     * Returns the ReportObject index for the given ReportObject
     * @param reportObject
     * @return the index.  -1 if not found (indicates a bad state)
     */
    public int indexOf( ReportObject reportObject )
    {
        ReportDefinition reportDef = reportObject.getReportDefinition();
        Map mapObjectsForReportDef = (Map)this.reportObjectEntries.get(reportDef);
        // A report definition that has never been seen returns -1 without an assertion. Only an
        // unknown object inside a known report is treated as a bad state.
        if (mapObjectsForReportDef == null)
            return -1;
        ReportObjectEntry entry = (ReportObjectEntry)mapObjectsForReportDef.get( reportObject );
        if( entry == null )
        {
            CrystalAssert.ASSERT(false, "ReportObject not found in map");
            return -1;
        }
        return entry.index;
    }

    /**
     * Returns the FormattedReportObject for the given ReportObject
     * @param reportObject
     * @return the FormattedReportObject.  null if not found (indicates a bad state)
     */
    public FormattedReportObject getFormattedReportObject( ReportObject reportObject )
    {
        // The same rules as indexOf(ReportObject) apply: an unknown report returns null without an
        // assertion, and an unknown object in a known report asserts.
        ReportDefinition reportDef = reportObject.getReportDefinition();
        Map mapObjectsForReportDef = (Map)this.reportObjectEntries.get(reportDef);
        if (mapObjectsForReportDef == null)
            return null;
        ReportObjectEntry entry = (ReportObjectEntry)mapObjectsForReportDef.get( reportObject );
        if( entry == null )
        {
            CrystalAssert.ASSERT(false, "ReportObject not found in map");
            return null;
        }
        return entry.formattedObject;
    }
    
    /**
     * Adds the given ReportObject to the internal map if necessary.
     * @param reportObject the ReportObject object to add
     */
    public void add(ReportObject reportObject)
    {
        add( reportObject, null );
    }
    
    /**
     * Adds the given ReportObject with its formatted object to the internal map if necessary.
     * @param reportObject the ReportObject object to add
     * @param fo the formatted object belonging to the report object, may be null
     */
    public void add( ReportObject reportObject, FormattedReportObject fo )
    {
        // reportObject must not be null. This assert only runs with assertions enabled, and
        // without them getReportDefinition throws on null.
        assert (reportObject != null);
        ReportDefinition reportDef = reportObject.getReportDefinition();
        Map mapObjectsForReportDef = (Map)this.reportObjectEntries.get(reportDef);
        if (mapObjectsForReportDef == null )
        {
            mapObjectsForReportDef = new LinkedHashMap();
            this.reportObjectEntries.put(reportDef, mapObjectsForReportDef);
        }
        
        // A repeated add keeps the first entry, including its formatted object. Calling
        // add(reportObject) first and add(reportObject, fo) later therefore leaves the formatted
        // object null.
        if( mapObjectsForReportDef.containsKey( reportObject ) == false )
        {
            ReportObjectEntry entry = new ReportObjectEntry();
            // The index is the map size before the put, so indexes run 0, 1, 2, ... in insertion
            // order within one report definition. Example: the third distinct object added for a
            // report gets 2. Objects in different report definitions each count from 0, so an
            // index is only meaningful together with its report.
            entry.index = mapObjectsForReportDef.size();
            entry.formattedObject = fo;
            mapObjectsForReportDef.put( reportObject, entry );
        }
    }
    
    /**
     * Get a set of report objects for the given report definition
     * stored within EncapsulationInfo
     * @param reportDefinition the report containing the report objects
     */
    public Set getReportObjectsForReport( IReportDefinition reportDefinition )
    {
        Map mapObjectsForReportDef = (Map)this.reportObjectEntries.get(reportDefinition);
        if (mapObjectsForReportDef == null)
        {
            return new HashSet();
        }
        // This is the live key set of the stored map, in insertion order, so later adds show up in
        // it. The empty set returned for an unknown report is a new set that is not stored, so
        // changes to it are not kept.
        return mapObjectsForReportDef.keySet();
    }
    
    
    /**
     * Returns the section index for the given Section
     * @param section
     * @return the index.  -1 if not found (indicates a bad state)
     */
    public int indexOf( Section section )
    {
    	// section must not be null; its report definition selects which per-report numbering to
    	// use.
    	IReportDefinition reportDef = (IReportDefinition)section.getReportDefinition();
    	Map mapSectionsForReportDef = (Map)this.sectionIndexes.get(reportDef);
    	if (mapSectionsForReportDef == null )
    		return -1;
        Integer intIndex = (Integer)mapSectionsForReportDef.get( section );
        if( intIndex == null )
        {
            CrystalAssert.ASSERT(false, "Section not found in map");
            return -1;
        }
        
        return intIndex.intValue();
    }
    
    /**
     * Adds the given Section to the internal map if necessary.
     * @param section the Section object to add
     */
    public void add(Section section)
    {
    	IReportDefinition reportDef = (IReportDefinition)section.getReportDefinition();
    	Map mapSectionsForReportDef = (Map)this.sectionIndexes.get(reportDef);
    	if (mapSectionsForReportDef == null )
    	{
    		mapSectionsForReportDef = new LinkedHashMap();
    		this.sectionIndexes.put(reportDef, mapSectionsForReportDef);
    	}
        if( mapSectionsForReportDef.containsKey( section ) == false )
        	mapSectionsForReportDef.put( section, mapSectionsForReportDef.size() );
    }
    
    /**
     * Get a set of sections for the given report definition
     * stored within EncapsulationInfo
     * @param reportDefinition the report containing the section
     */
    public Set getSectionsForReport( IReportDefinition reportDefinition )
    {
        Map mapSectionsForReportDef = (Map)this.sectionIndexes.get(reportDefinition);
        if (mapSectionsForReportDef == null)
            return new HashSet();
        // Live key set in insertion order for a known report; for an unknown report, a new empty
        // set that is not stored.
        return mapSectionsForReportDef.keySet();
        
    }
    
    /**
     * @param cssClassName the CSS Class Name to find the index of
     * @return the index of the given css class name, or -1 if not in the current list
     */
    public int indexOfCssClassName(String cssClassName)
    {
        return this.cssClassNames.indexOf(cssClassName);
    }
    
    /**
     * Adds the given cssClassName to the cssClassName list.  If the class
     * name is null or has a zero length, it is not added.
     * @param cssClassName the cssClassName to add
     */
    public void addCssClassName(String cssClassName)
    {
        // Null and empty names are skipped, so indexOfCssClassName returns -1 for them. Duplicates
        // are not filtered out, and indexOf returns the position of the first copy.
        if( (cssClassName != null) && (cssClassName.length() > 0) )
        {
            this.cssClassNames.add( cssClassName );
        }
    }
    
    /**
     * @return The list of css class names that are currently stored
     */
    public List getCssClassNames()
    {
        return this.cssClassNames;
    }
    
    /**
     * Returns the index of the given formatted flash object within the flash objects of its report.
     * @param formattedFlashObject The formatted flash object to retrieve the index of
     * @return The index, or -1 if not found
     */
    public int indexof( FormattedFlashObject formattedFlashObject )
    {
        // Same lookup as indexOf(FormattedFlashObject), including creating an empty list for an
        // unseen report.
        return this.getFlashObjects(formattedFlashObject.getReportDefinition()).indexOf(formattedFlashObject);  
    }
    
    /**
     * 
     * @return The number of flash objects stored for a particular report
     */
    public int getNFlashObjects(IReportDefinition reportDefinition)
    {
        return getFlashObjects(reportDefinition).size();
    }
    
    /**
     * 
     * @return The flash objects stored for a particular report
     */
    public List<FormattedFlashObject> getFlashObjects(IReportDefinition reportDefinition)
    {
       // This getter also creates and stores an empty list for a report it has not seen. Lookups
       // such as indexOf and getNFlashObjects therefore add entries to flashObjectsByReport.
       List<FormattedFlashObject> flashObjects = this.flashObjectsByReport.get(reportDefinition); 
       if (flashObjects == null)
       {
           flashObjects = new ArrayList<FormattedFlashObject>();
           this.flashObjectsByReport.put(reportDefinition, flashObjects);
       }
       return flashObjects;
    }
    
    /**
     * Adds the formatted flash object to the flash objects of its report
     * if it has an embedded file.
     * @param formattedFlashObject The formatted flash object to add
     */    
    public void add(FormattedFlashObject formattedFlashObject)
    {
        // Throws ClassCastException if the internal object is not a FlashObject. The assert only
        // runs when assertions are enabled.
        FlashObject flash = (FlashObject) formattedFlashObject.getInternalFormattedObject();
        assert flash != null;
        // Flash objects that are not embedded files are never stored, so indexOf returns -1 for
        // them. Nothing prevents the same object being added twice; indexOf then returns its first
        // position.
        if (flash.getIsEmbeddedFile() == false)
        {
            return;
        }
        getFlashObjects(formattedFlashObject.getReportDefinition()).add(formattedFlashObject);
    }
    
    /**
     * 
     * @param formattedFlashObject The formatted flash object to retrieve the index of
     * @return The index of the flash object within the flash objects of its report
     */
    public int indexOf(FormattedFlashObject formattedFlashObject)
    {
        return getFlashObjects(formattedFlashObject.getReportDefinition()).indexOf(formattedFlashObject); 
    }

    /**
     * This is used to obtain the index of an image within the "images" list.
     * @param formattedImageObject
     * @return The index of this image.
     */
    public int indexOf(FormattedImageObject formattedImageObject)
    {
        // Returns -1 for objects that add skipped because they had no image and no visible border
        // lines.
        return getImagesForReport(formattedImageObject.getReportDefinition()).indexOf(formattedImageObject); 
    }
    
    /**
     * This is used to add an image to the image list if it really is an image.
     * @param formattedImageObject
     */
    public void add(FormattedImageObject formattedImageObject)
    {
        // An image is only added if it is not empty, or if it has
        // lines that will be drawn.
        if (    formattedImageObject.getImage() != null || 
                formattedImageObject.getAdornment().getBottomLineStyle() != LineStyle.noLine ||
                formattedImageObject.getAdornment().getLeftLineStyle()   != LineStyle.noLine ||
                formattedImageObject.getAdornment().getTopLineStyle()    != LineStyle.noLine ||
                formattedImageObject.getAdornment().getRightLineStyle()  != LineStyle.noLine) 
        {
            getImagesForReport(formattedImageObject.getReportDefinition()).add(formattedImageObject);
        }
    }

    /**
     * 
     * @return The images stored for a particular report
     */
    public List<FormattedImageObject> getImagesForReport(IReportDefinition reportDefinition)
    {
       // As with flash objects, this creates and stores an empty list for an unseen report, so
       // indexOf and getNImagesForReport also add entries.
       List<FormattedImageObject> images = this.imagesByReport.get(reportDefinition); 
       if (images == null)
       {
           images = new ArrayList<FormattedImageObject>();
           this.imagesByReport.put(reportDefinition, images);
       }
       return images;
    }
    
    /**
     * @return The number of images stored for a particular report
     */
    public int getNImagesForReport(IReportDefinition reportDefinition)
    {
        return getImagesForReport(reportDefinition).size();
    }
    

    /**
     * Adds a formatted subreport object to the collection of formatted subreports.
     * The object is inserted right after the last object of the same subreport
     * definition, so objects stay grouped by their subreport.
     * @param formattedSubreportObject
     */
    public void addFormattedSubreportObject(FormattedInPlaceSubreportObject formattedSubreportObject) 
    {
        // Scans from the end and inserts right after the last object whose subreport definition is
        // the same instance (compared with ==, not equals), so objects of one subreport stay
        // together. Example: with [A1, B1, A2], adding B2 is inserted at position 2, giving [A1,
        // B1, B2, A2]. An insert shifts every later element up by one, so an index from
        // indexOfFormattedSubreport taken before this call can point at a different object
        // afterwards.
        ReportDefinition subreportDefinition = formattedSubreportObject.getSubreportObject().getSubreportDefinition();
        for (int i = this.formattedSubreportObjects.size(); i > 0 ; i--)
        {
            FormattedInPlaceSubreportObject anotherSubreport = this.formattedSubreportObjects.get(i-1);
            if (subreportDefinition == anotherSubreport.getSubreportObject().getSubreportDefinition())
            {
                //we found the last subreport encountered, insert right after
                this.formattedSubreportObjects.add(i, formattedSubreportObject);
                return;
            }
        }
        //we didnt find another subreport, so just append it
        this.formattedSubreportObjects.add(formattedSubreportObject);
    }
    
    /**
     * Returns a List of formatted subreport objects that have been encountered.
     * @return A List of FormattedInPlaceSubreportObject objects
     */
    public List getFormattedSubreportObjects()
    {
        return this.formattedSubreportObjects;
    }
    
    /**
     * @return The size of the "formattedSubreportObjects" list.
     */
    public int getNFormattedSubreportObjects()
    {
        // An empty list gives 0 here without an assertion.
        if (this.formattedSubreportObjects == null) {
            CrystalAssert.ASSERT(false, "formattedSubreports == null");
            return 0;
        }
        return this.formattedSubreportObjects.size();  
    }
    
    /**
     * Retrieves the index of the given subreport in the formattedSubreports
     * list.
     * @param formattedSubreportObject The subreport to retrieve the index of
     * @return The index in the formattedSubreports list or -1 if the subreport
     * was not found in the list
     */
    public int indexOfFormattedSubreport( FormattedInPlaceSubreportObject formattedSubreportObject )
    {
        // Compares with equals. The position can change when addFormattedSubreportObject inserts
        // an object ahead of this one.
        return this.formattedSubreportObjects.indexOf( formattedSubreportObject );
    } 

    /**
     * Adds the given totaller node ID to the internal map if possible.
     */
    public void add( TotallerNodeID totaller )
    {
    	// The index is the map size before the put: 0, 1, 2, ... in first-seen order. A repeated
    	// ID keeps its first index.
    	if( totallerNodeIDs.containsKey( totaller ) == false )
    		totallerNodeIDs.put( totaller, totallerNodeIDs.size() );
    }
    
    /**
     * Returns the index of the TotallerNodeID for the given path
     * @param path
     * @return the index.  -1 if not found (indicates a bad state)
     */
    public int indexOfTotallerNodeID( GroupPath path )
    {
    	// Looks up a newly built TotallerNodeID, so this only finds an entry if TotallerNodeID
    	// instances built from equal paths are equal and share a hash code.
    	Integer intIndex = totallerNodeIDs.get( new TotallerNodeID( path ) );
    	
        if( intIndex == null )
        {
            CrystalAssert.ASSERT(false, "GroupPath not found in map");
            return -1;
        }
        
        return intIndex.intValue();
    }
    
    /**
     * @return A collection of all the TotallerNodeIDs in use
     */
    public Set getTotallerNodeIDs()
    {
    	return totallerNodeIDs.keySet();
    }
    
    /**
     * Returns the offset in the current exportable section.
     * @return the value of positionInPageOffset.
     */
    public TwipSize getPositionInPageOffset()
    {
        return positionInPageOffset;
    }

    /**
     * Sets the offset in the current exportable section.
     * @param offset The value to set positionInPageOffset to.
     */
    public void setPositionInPageOffset(TwipSize offset)
    {
        this.positionInPageOffset = offset;
    }
    
    /**
     * Adds the given LineInGridObjectOptions to the internal GridLineInfos list if necessary.
     */
    public void add( LineInGridObjectOptions gridLineInfo )
    {
    	// Finding duplicates uses a linear indexOf, which compares with equals. Each add therefore
    	// costs time proportional to the list size, and a value equal to one already stored is not
    	// added.
    	if( indexOf( gridLineInfo ) == -1 )
    	{
            gridLineInfos.add( gridLineInfo );
    	}
    }
    
    /**
     * Retrieves the index of the given LineInGridObjectOptions within the GridLineInfos list.
     * @param gridLineInfo The LineInGridObjectOptions to retrieve the index of
     * @return The index in the GridLineInfos list or -1 if the LineInGridObjectOptions
     * was not found in the list.
     */
    public int indexOf( LineInGridObjectOptions gridLineInfo )
    {
    	return gridLineInfos.indexOf( gridLineInfo );
    }
    
    /**
     * @return A collection of all the LineInGridObjectOptions being used.
     */
    public Collection<LineInGridObjectOptions> getGridLineInfos()
    {
    	return gridLineInfos;
    }
    
    /**
     * Sets the row and column number of the object that is currently being encapsulated
     * within a grid.
     * @param row The row number within the grid
     * @param column The column number within the grid
     */
    public void setGridRowColNumber( int row, int column )
    {
        // A new pair replaces the old one on every call; until the first call the getter returns
        // null.
        this.gridRowColNumber = new RowColNumberPair( row, column );                
    }
    
    
    /**
     * @return The row-column number pair of the object currently being encapsulated
     * or null if none has been set
     */
    public RowColNumberPair getGridRowColumnNumber()
    {
        return this.gridRowColNumber;
    }
    
    /**
     * Sets the current full size of the grid that the object is encapsulated part of.
     * @param gridFullSize The current full size of the grid to set
     */
    public void setCurrentGridFullSize( TwipSize gridFullSize )
    {
        this.currentGridFullSize = gridFullSize;
    }
    
    /**
     * Returns the current full size of the grid that the object is part of
     * @return The current full size of the grid or null if none has been set
     */
    public TwipSize getCurrentGridFullSize()
    {
        return this.currentGridFullSize;
    }
    
    /**
     * Sets the current adornment properties for the object that is being encapsulated.
     * @param currentAdornment The current adornment properties for the object being encapsulated
     */
    public void setCurrentAdornment( AdornmentProperties currentAdornment )
    {
        this.currentAdornment = currentAdornment;
    }
    
    /**
     * Returns the current adornment properties for the object that is being encapsulated.
     * @return The current adornment properties for the object being encapsulated, which 
     * may be null
     */
    public AdornmentProperties getCurrentAdornment()
    {
        return this.currentAdornment;
    }
    
    /**
     * Returns the current object offset.
     * @return The current TwipSize or null if it does not exist
     */
    public TwipSize getCurrentOlapObjectOffset()
    {
        return currentOlapObjectOffset;
    }

    /**
     * Sets the current object offset to the given size.
     * @param currentOlapObjectOffset The TwipSize to set the current object offset to 
     * or null if not to be used
     */
    public void setCurrentOlapObjectOffset(TwipSize currentOlapObjectOffset)
    {
        this.currentOlapObjectOffset = currentOlapObjectOffset;
    }

    /**
     * Sets the current OLAP section head pointer.  
     * @param object The section head object
     */
    public void setCurrentOlapSectionHead( FormattedReportObject object )
    {
        this.currentOlapSectionHead = object;
    }

    /**
     * Returns the current section head pointer or null if none has been set.
     */
    public FormattedReportObject getCurrentOlapSectionHead()
    {
        return this.currentOlapSectionHead;
    }

    /**
     * Returns the current head offset.
     * @return The current TwipSize or null if it does not exist
     */
    public TwipSize getCurrentOlapHeadOffset()
    {
        return currentOlapHeadOffset;
    }

    /**
     * Sets the current head offset to the given size.
     * @param currentHeadOffset The TwipSize to set the current head offset to 
     * or null if not to be used
     */
    public void setCurrentOlapHeadOffset(TwipSize currentHeadOffset)
    {
        this.currentOlapHeadOffset = currentHeadOffset;
    }
    /**
     * Adds a section field value data context to the internal list to be stored for later
     * encapsulation.
     * @param context
     */
    public void addSectionFieldValueDataContext(String context)
    {
        // Contexts are appended in call order without checking for duplicates, so the same string
        // can appear at more than one position.
        fieldValueDataContexts.add(context);
    }
    
    /**
     * Returns the list of all section field value data contexts added so far,
     * or an empty list if none.
     */
    public List<String> getFieldValueDataContextList()
    {
        return fieldValueDataContexts;
    }
    
    /**
     * Returns the current field value context index or -1 if there is no current one,
     * which is the default.
     */
    public int getFieldValueDataContextIndex()
    {
        // -1 is the starting value and means there is no current context; other values are
        // positions in fieldValueDataContexts.
        return fieldValueDataContextIndex;
    }
    
    /**
     * Sets the current field value context index.
     */
    public void setFieldValueDataContextIndex(int index)
    {
        fieldValueDataContextIndex = index;
    }
    
    /**
     * Default schema
     */
    protected int defaultSchema = 0;
    /**
     * True to use CSS class names instead of writing attributes inline,
     * false to use regular attributes
     */
    protected boolean includeCSSClassNames = false;
    /**
     * True if field properties should be output inline, false otherwise
     */
    protected boolean includeFieldProperties = false;
    
    /**
     * Type of images to use during encapsulation.
     */
    protected EncapImageType encapImageType = EncapImageType.bitmapAndMetafile;
    /**
     * True to include field values, false otherwise
     */
    protected boolean includeFieldValues = false;

    /**
     *  True if the encapsulation is operating within a top level report, false
     *  if a subreport.
     */
	protected boolean isTopLevelReport = true;
    
    /**
     *  True if drilldown context condition formulas are used in the report
     */
    protected boolean drillDownContext = false;

    /**
     * List of all the css class names required during this encapsulation
     */
    private final List<String> cssClassNames = new ArrayList<String>();
    
    /**
     * List of all the LineInGridObjectOptions used during encapsulation.
     */
    private final List<LineInGridObjectOptions> gridLineInfos = new ArrayList<LineInGridObjectOptions>();
    
    /**
     * Formatted subreport objects, grouped by their subreport definition
     */
    private final List<FormattedInPlaceSubreportObject> formattedSubreportObjects = new ArrayList<FormattedInPlaceSubreportObject>();
    /**
     * Map of report definition to their sections, so we know the "section index"
     */
    private final Map<IReportDefinition, Map<Section, Integer>> sectionIndexes = new HashMap<IReportDefinition, Map<Section,Integer>>();
    /**
     * Map of report and it's images
     */
    private final Map<IReportDefinition, List<FormattedImageObject>> imagesByReport = new HashMap<IReportDefinition, List<FormattedImageObject>>();
    /**
     * Map of report and it's report object entries
     */
    private final Map<IReportDefinition, Map<ReportObject, ReportObjectEntry>> reportObjectEntries = new HashMap<IReportDefinition, Map<ReportObject, ReportObjectEntry>>();
    /**
     * Map of report and it's flash objects
     */
    private final Map<IReportDefinition, List<FormattedFlashObject>> flashObjectsByReport = new HashMap<IReportDefinition, List<FormattedFlashObject>>();
     
    
    /**
    *  Map of FontColourProperties objects to their index within the FontColourAttributes.attrs[] array
    */
    private final IndexMap<FontColourProperties> fontColors = new IndexMap<FontColourProperties>();
    
    /**
    *  Map of AdornmentProperties objects to their index within the ObjectAdornments.borderAttrGroups[] array
    */
    private final IndexMap<AdornmentProperties> objectAdornments = new IndexMap<AdornmentProperties>();


    /**
    *   Map of ReportObjectProperties objects to their index within the ReportObjects.arrReportObjectProperties[] array
    */
    private final IndexMap<ReportObjectProperties> reportObjectProperties = new IndexMap<ReportObjectProperties>();

    /**
     * Map of FieldProperties objects to their index within the Field.objPropsGroups[] array
     */
    private final IndexMap<FieldProperties> fieldProperties = new IndexMap<FieldProperties>();
        
	/**
	*   Map of SectionProperties objects to their index within the Sections.sectionAreaGroups[] array 
	*/
    private final IndexMap<SectionProperties> sectionProperties = new IndexMap<SectionProperties>();

    /**
    *	Map of TotallerNodeIDs to their index
    */
    private final Map<TotallerNodeID, Integer> totallerNodeIDs = new LinkedHashMap<TotallerNodeID, Integer>();
    
	/**
	* Map background images of the corresponding adornments
	*/
	private final IndexMap<ICrystalImage> backgroundImages = new IndexMap<ICrystalImage>();
   
    /**
     * Stores the offset to the current section area in the page.
     */
    protected TwipSize positionInPageOffset = TwipSize.ZERO_SIZE;
    

    /**
     * The row column number pair of the object in a grid, or null if not set
     */
    private RowColNumberPair gridRowColNumber = null;

    /**
     * The current full size of the grid that contains the object 
     * that is currently being encapsulated.
     */
    private TwipSize currentGridFullSize = null;
    
    /**
     * Contains the current adornments properties of the object 
     * that is currently being encapsulated.
     */
    private AdornmentProperties currentAdornment = null;
    
    /**
     * The current OLAP section head object.
     */
    private FormattedReportObject currentOlapSectionHead = null;
    
    /**
     * Stores the offset of the current section head.
     */
    private TwipSize currentOlapHeadOffset =  null;

    /**
     * Stores the current object offset.
     */
    private TwipSize currentOlapObjectOffset =  null;
    
    /**
     * List of all the field value data contexts added during encapsulation.
     */
    private List<String> fieldValueDataContexts = new ArrayList<String>();
    
    /**
     * Contains the current field value data context index or -1 if there 
     * is no current field value data context.
     */
    private int fieldValueDataContextIndex = -1;
}
