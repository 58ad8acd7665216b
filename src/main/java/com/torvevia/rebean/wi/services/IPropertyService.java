package com.torvevia.rebean.wi.services;

import com.torvevia.rebean.common.model.props.IMSProperty;
import com.torvevia.rebean.common.model.props.IProperty;
import com.torvevia.rebean.common.model.props.IPropertyBag;
import com.torvevia.rebean.common.model.props.IPropertyBagOwner;
import com.torvevia.rebean.common.model.props.PropertyDef;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.sdk.core.context.IContext;

import java.util.List;
import java.util.Locale;
import java.util.Set;

public interface IPropertyService extends IRebeanService {
    
    /**
     * Returns the entire propery bag including all styles. If you only need
     * properties of a few styles then in a filtered or flat property bag.
     * 
     * @param propertyBagOwner
     *            The property bag owner to whom the property bag should belong
     *            to.
     * @return The full property bag
     * @deprecated Use
     *             <code>IPropertyBag getPropertyBag(IContext context, IPropertyBagOwner owner);</code>
     */
    @Deprecated
    IPropertyBag getPropertyBag(IPropertyBagOwner propertyBagOwner);

    /**
     * Returns the entire propery bag including all styles. If you only need
     * properties of a few styles then in a filtered or flat property bag.
     * 
     * @param locale
     *            Locale to be used to localize the property bag
     *            (to resolve dynamic values)
     * @param propertyBagOwner
     *            The property bag owner to bi which the property bag should belong
     *            to.
     * @return The full property bag
     * @deprecated Use
     *             <code>IPropertyBag getPropertyBag(IContext context, IPropertyBagOwner owner);</code>
     */
    @Deprecated
    IPropertyBag getPropertyBag(Locale locale, IPropertyBagOwner propertyBagOwner);
    
    /**
     * Depending on the IContext's getLocale() implementation property values
     * may be dynamic for the life of an IProperty object. This call provides an
     * entire updated property bag with any dynamic properties re-resolved and
     * updated as of the time of the call.
     * 
     * @param context
     *            An IContext that implements getLocale()
     * 
     * @param owner
     *            The IPropertyBagOwner which owns the properties we are
     *            obtaining
     * 
     * @return The full property bag
     */
    IPropertyBag getPropertyBag(IContext context, IPropertyBagOwner owner);

    /**
     * Get all available properties for a property store as flat property list.
     * The list is sorted by context (report, chart, crosstab).
     * 
     * @param owner
     *            The IPropertyBagOwner which owns the properties we are
     *            obtaining
     * 
     * @return a flat list of all supported properties
     * @deprecated Use
     *             <code>List<IProperty> getFlatProperties(IContext context, IPropertyBagOwner owner);</code>
     *             instead
     */
    @Deprecated
    List<IProperty> getFlatProperties(IPropertyBagOwner owner);

    /**
     * Get all available properties for a property store as flat property list.
     * The list is sorted by context (report, chart, crosstab).
     * 
     * @param owner
     *            The IPropertyBagOwner which owns the properties we are
     *            obtaining
     * @param context
     * 
     * @return a flat list of all supported properties
     */
    List<IProperty> getFlatProperties(IContext context, IPropertyBagOwner owner);

    /**
     * Returns all supported filters for the property store
     * 
     * @param owner
     * @return a list of string representing the supported filters
     */
    List<String> getFilters(IPropertyBagOwner owner);

    /**
     * Returns a filtered property bag
     * 
     * @param owner
     * @param filter
     * @return a filtered property bag
     * @deprecated Use @see
     *             IPropertyBag getFilteredPropertyBag(IContext context,
     *             IPropertyBagOwner owner, String filter);
     */
    @Deprecated
    IPropertyBag getFilteredPropertyBag(IPropertyBagOwner owner, String filter);

    /**
     * Returns a filtered property bag. Depending on the IContext's getLocale()
     * implementation property values may be dynamic for the life of an IProperty
     * object. This call provides an entire updated property bag with any
     * dynamic properties re-resolved and updated as of the time of the call.
     * 
     * @param context
     *            An IContext that implements getLocale()
     * @param owner
     * @param filter
     * @return a filtered property bag
     */
    IPropertyBag getFilteredPropertyBag(IContext context, IPropertyBagOwner owner, String filter);

    /**
     * Get an existing Property object.
     * 
     * @param propertyBagOwner
     *            The property bag owner to whom the property bag should belong
     *            to.
     * @param propertyDef
     * @return the property you are looking for
     * @deprecated Use
     *             <code>IProperty getPropertyByDef(IContext context, IPropertyBagOwner owner, PropertyDef definition);</code>
     *             instead
     */
    @Deprecated
    IProperty getPropertyByDef(IPropertyBagOwner propertyBagOwner, PropertyDef propertyDef);
    
    /**
     * Get an existing Property object. Depending on the IContext's getLocale()
     * implementation property values may be dynamic for the life of an IProperty
     * object. This call provides an entire updated property bag with any
     * dynamic properties re-resolved and updated as of the time of the call.
     * 
     * @param context
     *            An IContext that implements getLocale()
     * @param definition
     * @param owner
     *            The IPropertyBagOwner which owns the property we are searching
     *            for
     * 
     * @return the property you are looking for
     */
    IProperty getPropertyByDef(IContext context, IPropertyBagOwner owner, PropertyDef definition);

    /**
     * Changes all the properties in the property bag that have changed since the last call.
     *
     * @param propertyBagOwner
     *            The property bag owner to whom the property bag should belong
     *            to.
     * @param newProperties
     *            Property bag containing all properties. Use default
     *            constructor to crate one.
     */
    void setPropertiesIfChanged(IPropertyBagOwner propertyBagOwner, IPropertyBag newProperties);

    /**
     * Changes all the properties in the property bag.
     *
     * @param propertyBagOwner
     *            The property bag owner to whom the property bag should belong
     *            to.
     * @param newProperties
     *            Property bag containing all properties. Use default
     *            constructor to crate one.
     */
    void setProperties(IPropertyBagOwner propertyBagOwner, IPropertyBag newProperties);

    /**
     * Changes setting in the property bag owner
     * to which the property bag should belong to. Only changes properties
     * identified by propertyDefs, and possibly properties inherited from those.
     * <p/>
     * For example, changing BorderProperties will change Fill, Line, and Border
     * properties. Fill, Line, and Border styles all come from
     * FilledBorderStyle.
     * <p/>
     * <p/>
     * If a value is null for a given property definition, the Right Things
     * happen :)
     *
     * @param propertyBagOwner
     * @param newProperties
     * @param propertyDefs
     */
    void setProperties(IPropertyBagOwner propertyBagOwner, IPropertyBag newProperties, Set<PropertyDef> propertyDefs);

    /**
     * Changes all the properties in the property bag that have changed since the last call.
     *
     * @param propertyBagOwner
     *            The property bag owner to which the property bag should belong
     *            to.
     * @param newProperties
     *            Property bag containing all properties. Use default
     *            constructor to crate one. This property bag should contain the values that should be set.
     * @param propertyDefs
     *            The property definitions that should be set. If null or empty, all Property values in newProperties bag will be used.
     */
    void setPropertiesIfChanged(IPropertyBagOwner propertyBagOwner, IPropertyBag newProperties, Set<PropertyDef> propertyDefs);
    
    /**
     * Multiselection.
     * 
     * @param owners
     * @return multi selection property array
     @deprecated Use
     *			<code>List<IMSProperty> getMultiSelectionProperties(IContext context, IPropertyBagOwner... owners);</code>
     */
    @Deprecated
    List<IMSProperty> getMultiSelectionProperties(IPropertyBagOwner... owners);
    
    /**
     * Multiselection. Depending on the IContext's getLocale()
     * implementation property values may be dynamic for the life of an IProperty
     * object. This call provides an entire updated property bag with any
     * dynamic properties re-resolved and updated as of the time of the call.
     * 
     * @param context
     *            An IContext that implements getLocale()
     * @param owners
     *            The IPropertyBagOwner[] which owns the property we are
     *            querying for
     * @return multi selection property array *
     */
    List<IMSProperty> getMultiSelectionProperties(IContext context, IPropertyBagOwner... owners);
    
    /**
     * Custom property is a generic key/value pair understood by the application only.
     * 
     * @param context
     * @param propertyBagOwner
     * @param key
     * @param value
     * 
     */
    void setCustomProperty(IContext context, IPropertyBagOwner propertyBagOwner, String key, String value);

    /**
     * Get custom property
     * 
     * @param context
     * @param propertyBagOwner
     * @param key
     * @return an IProperty implementing ICustomProperty interface
     * 
     * @see #setCustomProperty(IContext, IPropertyBagOwner, String, String)
     */
    IProperty getCustomProperty(IContext context, IPropertyBagOwner propertyBagOwner, String key);
    
    /**
     * Unlike getPropertyByDef, this lookup targets an IRSReportStructure rather than an
     * IPropertyBagOwner. It still takes the context, as the locale-aware overloads do. The
     * property is identified by its PropertyDef, just as in getPropertyByDef, so the same
     * definitions work with both.
     */
    IProperty getProperty(IContext context, IRSReportStructure report, PropertyDef def);
}
