package com.torvevia.rebean.wi.toolbox.services;

import com.torvevia.rebean.common.model.props.IProperty;
import com.torvevia.rebean.common.model.props.IPropertyBag;
import com.torvevia.rebean.common.model.props.IPropertyBagOwner;
import com.torvevia.rebean.common.model.props.IPropertyChoice;
import com.torvevia.rebean.wi.services.IRebeanService;
import com.torvevia.sdk.core.context.IContext;

import java.util.List;

/**
 * This service simplifies the access to visualization properties
 * Get properties organized by categories
 *
 */
public interface IVisualizationPropertiesHelper extends IRebeanService {
    /**
     * Groups properties under a category. getName and getDescription describe the group, and
     * getProperties lists its members.
     */
    public static interface ICategory {
        public String getName();
        public String getDescription();
        /**
         * Returned as a List, so the properties keep an order.
         */
        public List<IProperty> getProperties();
    }    

    /**
     * Deprecated overload that reads only a property bag. The replacement takes a context, a bag
     * owner and an optional uiConfigurationName filter.
     */
    @Deprecated
    public List<ICategory> getCategories(final IPropertyBag bag);
    
    /**
     * Allow to export properties in the same order as they will be exposed into the parrot UI Panel
     * @param context
     * @param owner
     * @param uiConfigurationName if not null it filters the properties of the category
     * @return
     */
    public List<ICategory> getCategories(IContext context, IPropertyBagOwner owner, String uiConfigurationName);
    
    /**
     * Allow to get propertyBag from a property. 
     */
    public IPropertyBag getPropertyBag(IProperty property, IPropertyChoice propertyChoice);
    
    
}
