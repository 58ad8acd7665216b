/*
 * Builds the report-level PropertyDef list for a CVOM property container and creates
 * CVOMPropertyImpl instances for those definitions. Each getPropertyDefs call converts the engine
 * definitions into localized PropertyDefs, skips unsupported ones and rebuilds the defs and metas
 * fields. As a result, getMetas answers only for definitions from the latest call on this scanner.
 * The choice-based overload re-derives the children of a choice-typed property from the selected
 * choice id.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization;

import com.torvevia.rebean.common.model.props.IProperty;
import com.torvevia.rebean.common.model.props.IPropertyBag;
import com.torvevia.rebean.common.model.props.IPropertyChoice;
import com.torvevia.rebean.common.model.props.PropertyDef;
import com.torvevia.rebean.common.model.props.ReadOnly;
import com.torvevia.rebean.internal.model.props.IPropertyScanner;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.visualization.graphic.PropertyDefVisibilityType;
import com.torvevia.visualization.graphic.VisuObjectType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * PropertyScanner for the Chart
 */
public class CVOMPropertyScanner implements IPropertyScanner { 
    /**
     * Replaced, not cleared, on each getPropertyDefs call, so lists returned earlier remain
     * unchanged views of the older list.
     */
    private List<PropertyDef> defs; 
   
    /**
     * Per-definition metadata from the latest scan: the PROPERTY_NAME entry plus a ReadOnly entry.
     */
    private Map<PropertyDef, Map<Object, Object>> metas;
    
    /**
     * {@inheritDoc}
     * @see com.torvevia.rebean.internal.model.props.IPropertyScanner#getMetas(com.torvevia.rebean.common.model.props.PropertyDef)
     */
    public Map<Object, Object> getMetas(PropertyDef def) {
        return metas.get(def);
    }

    /**
     * {@inheritDoc}
     */
    public List<PropertyDef> getPropertyDefs(Locale locale, Object object) {
        // Delegates with a null filter, which CVOMPropertyImpl treats as unfiltered.
        return getPropertyDefs(locale, object, null);
    }
    
    /**
     * {@inheritDoc}
     */
    public List<PropertyDef> getPropertyDefs(Locale locale, Object object, String afilter) {
        // Get the Container that encapsulate the properties of a Report Element.      
        CVOMPropertyContainer rpd = Check.isInstanceOf(object, CVOMPropertyContainer.class,"object");
                    
        // Get the cvom properties
        defs = new ArrayList<PropertyDef>();
        metas = new HashMap<PropertyDef, Map<Object, Object>>();
        
        // The container applies state and filter selection; this method only screens and converts
        // the returned definitions.
        com.torvevia.visualization.graphic.PropertyDef[] properties = rpd.getCVOMProperties(afilter);
        for(com.torvevia.visualization.graphic.PropertyDef def : properties){
            
            // isSupported drops NOTAVAILABLE definitions and read-only definitions that are not
            // BOOL.
            if(!isSupported(def)){
                continue;
            }
            
            // retrieve the cvom property name (based on the locale parameter)
            PropertyDef pdef = new PropertyDef(def.getId(), def.getName(locale),
                    def.getDescription(locale));            
            defs.add(pdef);            
            Map<Object, Object> meta = new HashMap<Object, Object>();
            meta.put(IProperty.PROPERTY_NAME, pdef.getName());
            // the cvom property is a read only property
            if(def.getVisibility()==PropertyDefVisibilityType.READONLY)
            {
                // Every meta map holds the ReadOnly key. A non-null marker object means read only,
                // and null means editable.
                meta.put(ReadOnly.class, new Object());
            }
            else
            {
                meta.put(ReadOnly.class, null);
            }
            metas.put(pdef, meta);
        }
        return Collections.unmodifiableList(defs);
    }

	/**
	 * @param def the CVOM property definition
	 * @return false if the property is not available, or is read only and not a boolean
	 */
	private boolean isSupported(com.torvevia.visualization.graphic.PropertyDef def) {
		if(def.getVisibility() == PropertyDefVisibilityType.NOTAVAILABLE){
		    return false;
		}
		if(def.getVisibility() == PropertyDefVisibilityType.READONLY
		        && def.getType()!=VisuObjectType.BOOL ){
		    return false;
		}
		return true;
	}
    
    /**
     * {@inheritDoc} 
     */
    public IProperty createProperty(Locale locale, PropertyDef def, IPropertyBag owner) {
        // The locale given here is stored on the property. CVOMPropertyImpl uses it for category
        // text and choices, and the choice-based getPropertyDefs reads it back to localize names.
        CVOMPropertyImpl p = new CVOMPropertyImpl(def, owner);
        // need to set locale
        p.setLocale(locale);
        return p;
    }
    
    /**
     * {@inheritDoc} 
     */
    public List<PropertyDef> getPropertyDefs(IProperty property, IPropertyChoice choice) {
        // Only choice-typed CVOM properties are accepted. The choice id then selects the child
        // definitions, much as the state id does in CVOMPropertyImpl.getCVOMProperties.
        CVOMPropertyImpl prop = Check.isInstanceOf(property, CVOMPropertyImpl.class,"property");
        Check.isTrue(property.getType().equals(IPropertyChoice.class),"property");
        Locale locale = prop.getLocale();
        com.torvevia.visualization.graphic.PropertyDef cvomdef = prop.getDefinition();
        try{            
            // Filter the properties by the new selected choice
            defs = new ArrayList<PropertyDef>();
            metas = new HashMap<PropertyDef, Map<Object, Object>>();
            // If anything in this block throws, the caller gets an empty list, while defs and
            // metas keep whatever was added before the failure.
            com.torvevia.visualization.graphic.PropertyDef[] definitions = cvomdef.getProperties(choice.getID());
            for(com.torvevia.visualization.graphic.PropertyDef def : definitions){                
                if(!isSupported(def)){
                    continue;
                }                
                // retrieve the cvom property name (based on the locale parameter)
                PropertyDef pdef = new PropertyDef(def.getId(), def.getName(locale),
                        def.getDescription(locale));            
                defs.add(pdef);            
                Map<Object, Object> meta = new HashMap<Object, Object>();
                meta.put(IProperty.PROPERTY_NAME, pdef.getName());
                // the cvom property is a read only property
                if(def.getVisibility() == PropertyDefVisibilityType.READONLY)
                {
                    meta.put(ReadOnly.class, new Object());
                }
                else
                {
                    meta.put(ReadOnly.class, null);
                }
                metas.put(pdef, meta);
            }// end for
            return Collections.unmodifiableList(defs);
        } catch(Exception e){
            return Collections.emptyList();
        }
    }
    
}
