/*
 * Exposes one chart-engine property as a report-element property. Every query goes through the
 * CVOM binding from getBinding, whose wrapped IProperty and engine PropertyDef supply child
 * definitions, filters, category data and choices. CVOMPropertyScanner creates instances and sets
 * the locale, which the category and choice lookups use. For a STATE-typed definition, the
 * property's current value selects which set of children applies. The filtered variant also walks
 * the settings tree of a named filter from the shared FilterManager.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization;

import com.torvevia.rebean.common.model.props.IPropertyBag;
import com.torvevia.rebean.common.model.props.PropertyDef;
import com.torvevia.rebean.internal.model.props.PropertyBinding;
import com.torvevia.rebean.internal.model.props.PropertyImpl;
import com.torvevia.rebean.internal.model.props.PropertyScanner;
import com.torvevia.visualization.graphic.Category;
import com.torvevia.visualization.graphic.FilterManager;
import com.torvevia.visualization.graphic.IGraphicDefNode;
import com.torvevia.visualization.graphic.IProperty;
import com.torvevia.visualization.graphic.SettingsTree;
import com.torvevia.visualization.graphic.VisuObjectType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Report item representation class of a {@link com.torvevia.rebean.wi.model.reportspec.ReportElement ReportElement} CVOM property
 */
@PropertyScanner(CVOMPropertyScanner.class)
@PropertyBinding(CVOMPropertyBinding.class)
public class CVOMPropertyImpl extends PropertyImpl implements CVOMPropertyContainer
{
    /**
     * Set by the scanner right after construction. It stays null if setLocale is never called;
     * then getChoices falls back to the JVM default, while the category lookups receive null.
     */
    private Locale locale;
    
    /**
     * @param def the PropertyDef
     * @param owner the IPropertyBag
     */
    public CVOMPropertyImpl(PropertyDef def, IPropertyBag owner){
        super(def, owner);
    }

    /**
     * @return the binding of this property.
     */
    private CVOMPropertyBinding getCVOMBinding(){
        // The cast relies on the @PropertyBinding annotation on this class naming
        // CVOMPropertyBinding; getBinding is inherited.
        return (CVOMPropertyBinding)getBinding();
    }
    
    /**
     * @param locale the locale to set.
     */
    void setLocale(Locale locale) {
        this.locale = locale;
    }

    /**
     * @return the locale.
     */
    public Locale getLocale() {
        return locale;
    }

    /**
     * {@inheritDoc}
     */
    public com.torvevia.visualization.graphic.PropertyDef[] getCVOMProperties(){
        IProperty cvomprop = this.getCVOMBinding().getCVOMProperty();
        com.torvevia.visualization.graphic.PropertyDef cvomdef = cvomprop.getPropertyDef();
        if (cvomdef.hasProperties())
        {
            // A STATE definition holds several sets of children keyed by state id. The property's
            // current value, turned to a string, picks the set: a value whose string is s yields
            // getProperties(s).
            if(cvomdef.getType() == VisuObjectType.STATE) 
            {
                String stateId = cvomprop.getPropertyValue().toString();
                return cvomdef.getProperties(stateId);
            }
            return cvomdef.getProperties();
        }
        // A definition without children gives an empty array rather than null, so callers can
        // iterate directly.
        return new com.torvevia.visualization.graphic.PropertyDef[0];
    }
    
    /**
     * @return Cvom representation of this property.
     */
    com.torvevia.visualization.graphic.PropertyDef getDefinition()
    {
        return this.getCVOMBinding().getCVOMProperty().getPropertyDef();
    }
    
    /**
     * {@inheritDoc}
     * @see com.torvevia.rebean.common.model.props.IProperty#hasProperties()
     */
    public boolean hasProperties(){
        return this.getDefinition().hasProperties();
    }

    /**
     * True only when the type is Boolean, the property is read only and the value is TRUE. The
     * scanner lets a read-only property through only when it is BOOL, which is what makes this
     * case reachable.
     */
    public boolean isAGroup()
    {
        // a property is a group if it's a read only boolean with value true
        if(getType().equals(Boolean.class) && isReadOnly() && getValue().equals(Boolean.TRUE))
        {
            return true;
        }
        return false;
    }
    
    /**
     * {@inheritDoc}
     */
    public com.torvevia.visualization.graphic.PropertyDef[] getCVOMProperties(String afilter)
    {
        // A null filter means no filter tree is consulted, so the result equals the unfiltered
        // overload, state selection included.
        if(afilter == null)
        {
            return this.getCVOMProperties();
        }
        
        IProperty cvomprop = this.getCVOMBinding().getCVOMProperty();
        com.torvevia.visualization.graphic.PropertyDef cvomdef = cvomprop.getPropertyDef();
        if (cvomdef.hasProperties())
        {
            // Stays null for non-STATE definitions, which below means every property node of the
            // filter tree is accepted.
            List<com.torvevia.visualization.graphic.PropertyDef> stateFilteredProperties = null;
            // filter CVOM properties by state (if necessary)
            if(cvomdef.getType() == VisuObjectType.STATE) 
            {
                String stateId = cvomprop.getPropertyValue().toString();
                stateFilteredProperties = Arrays.asList(cvomdef.getProperties(stateId));
            }
          
            // Asks the definition for the tree of children visible under the named filter. Only
            // the direct children of that tree are walked, not deeper levels.
            SettingsTree st = cvomdef.getTree(VisualizationPropertyHelper.getInstance().getFilterManager().getFilter(afilter));
            List<com.torvevia.visualization.graphic.PropertyDef> defs = new ArrayList<com.torvevia.visualization.graphic.PropertyDef>();
            Iterator<SettingsTree> it = st.getChildren();

            while(it.hasNext())
            {
                SettingsTree tree = it.next();
                IGraphicDefNode node = tree.getDefinition();
                if(node.getNodeType() == IGraphicDefNode.GraphicDefNodeType.PROPERTY)
                {
                    com.torvevia.visualization.graphic.PropertyDef pdef = (com.torvevia.visualization.graphic.PropertyDef) node;                    
                    // For a STATE definition a node is kept only if it is also in the current
                    // state's set. The result is the intersection of filter and state, in tree
                    // order.
                    if (stateFilteredProperties != null && stateFilteredProperties.contains(pdef))
                    {
                        defs.add(pdef); 
                    }
                    else if(stateFilteredProperties == null)
                    {
                        defs.add(pdef);
                    }
                }
            }
            // An empty list here gives an empty array.
            return defs.toArray(new com.torvevia.visualization.graphic.PropertyDef[defs.size()]);
        }
        return new com.torvevia.visualization.graphic.PropertyDef[0];
    }
   
    /**
     * {@inheritDoc}
     */
    public List<String> getFilters()
    {
        String[] filters = VisualizationPropertyHelper.getInstance().getFilterManager().getFiltersNames();
        List<String> availableFilters = new ArrayList<String>(filters.length);
        FilterManager manager = VisualizationPropertyHelper.getInstance().getFilterManager();
        
        for(String filter:filters) 
        {
            // don't take these 2 filters into account
            if (filter.equals("All") || filter.equals("Advanced")) //$NON-NLS-1$ //$NON-NLS-2$
            {
                continue;
            }
            
            SettingsTree tree = this.getCVOMBinding().getCVOMProperty().getPropertyDef().getTree(manager.getFilter(filter));

            // don't handle filter with no properties visible
            if(tree.getChildrenSize()>0)
            {
                availableFilters.add(filter);
            }
        }
        return availableFilters;
    }
    
    /**
     * {@inheritDoc}
     */
    public RSVisualization getVisualization()
    {
        return this.getCVOMBinding().getContainer().getVisualization();
    }
    
    /**
     * {@inheritDoc}
     */
    public String getCategoryName()
    {
        // Passes the stored locale, which may be null if it was never set.
        return this.getCVOMBinding().getCategoryName(locale);
    }
    
    /**
     * {@inheritDoc}
     */
    public String getCategoryDescription()
    {
        return this.getCVOMBinding().getCategoryDescription(locale);
    }
    
    /**
     * {@inheritDoc}
     */
    public Category getCategory()
    {
        return this.getCVOMBinding().getCategory();
    }
    
    /**
     * {@inheritDoc}
     */
    public IProperty getProperty(String propertyId)
    {
        return getCVOMBinding().getCVOMProperty().getProperty(propertyId);
    }

    public List<? extends Object> getChoices(){
        // need the locale to get the choice description
        Locale lang = getLocale();
        if (lang == null) {
              // the locale may not have been set: fall back to the default one
              lang = Locale.getDefault();
        }
        return getCVOMBinding().getChoices(lang);
    }  
   
}
