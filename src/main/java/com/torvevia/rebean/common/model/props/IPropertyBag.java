package com.torvevia.rebean.common.model.props;

import java.beans.PropertyChangeListener;
import java.util.List;

/**
 * IPropertyBag is an object that holds several properties (<i>dynamic</i> or not).
 *
 * 
 * @see IProperty
 * @see IPropertyBagOwner
 */
public interface IPropertyBag 
{
	/**
	 * Gets the owner of this property bag.
	 *
	 * @return the owner of this property bag.
	 */
    Object getOwner();

	/**
	 * Returns a list of {@link IProperty} instances. The list is immutable.
	 *
	 * @return a list of {@link IProperty} instances.
	 */
	List<IProperty> getProperties();

	/**
	 * Returns the list of property definitions available for this property bag
	 * instance.
	 * 
	 * @return a list of property definitions.
	 */
	List<PropertyDef> getPropertyDefs();

	/**
	 * Returns the property bound to the specified property definition.
	 * 
	 * @param def
	 *            The property definition.
	 * @return <code>null</code> if the <tt>def</tt> is unknown; if it is
	 *         known, an {@link IProperty} instance is retrieved. If
	 *         <tt>def</tt> is known but that no property definitions are set,
	 *         an <i>unsupported</i> property instance is returned instead.
	 */
    IProperty getPropertyByDef(PropertyDef def);

    /**
     * Adds a property change listener to the specific property.
     * 
     * @param property
     *            The property.
     * @param listener
     *            The property change listener to add.
     */
    void addPropertyChangeListener(IProperty property,
            PropertyChangeListener listener);

    /**
     * Removes a property change listener.
     * 
     * @param property
     *            The property.
     * @param listener
     *            The property change listener to remove.
     */
    void removePropertyChangeListener(IProperty property,
            PropertyChangeListener listener);
}
