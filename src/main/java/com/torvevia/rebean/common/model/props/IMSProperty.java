package com.torvevia.rebean.common.model.props;

import com.torvevia.rebean.common.model.props.parameter.IParameter;
import com.torvevia.sdk.core.model.Destroyable;
import com.torvevia.sdk.core.model.Identifiable;

import java.util.List;

/**
 * <tt>IMSProperty</tt> is a representation of the <tt>IProperty</tt> object.
 * 
 * @see IProperty
 */
public interface IMSProperty extends Identifiable<String>, Destroyable {

	/**
	 * Sentinel object standing for an undefined property value.
	 */
	public final static Object UNDEFINED = new Object(); 
	
    /**
     * Returns the property definition.
     * 
     * @return the property definition object.
     */
	PropertyDef getPropertyDef();

    /**
     * Returns the type of data held by the property.
     * 
     * @return the type.
     */
	Class<?> getType();

    /**
     * Returns the value of the property.
     * 
     * @return the value of the property.
     */
	Object getValue();

    /**
     * Sets the property value.
     * 
     * @param value
     *            The value to set.
     */
	void setValue(Object value);

	/**
	 * Sets the property value if it has changed.
	 * 
     * @param value
     *            The value to set.
	 */
	void setValueIfChanged(Object value);
	
    /**
     * Gets the list of Properties should the property be a group. 
     * 
     * @return the list of Properties should the property be a group.
     */
	List<IProperty> getProperties();

    /**
     * Gets the default value of the property. 
     * 
     * @return the default value of the property.
     */
	Object getDefaultValue();

    /**
     * Gets the parameter associated to the property.
     * 
     * @return the parameter associated to the property.
     */
	IParameter getParameters();

    /**
     * Gets the list of possible choices should the property have explicit
     * choices.
     * 
     * @return the list of possible choices.
     */
	List<?> getChoices();

    /**
     * Adds a property change listener to the property.
     * 
     * @param listener
     *            The property change listener to add.
     */
	void addPropertyChangeListener(MSPropertyChangeListener listener);
	
    /**
     * Removes a property change listener.
     * 
     * @param listener
     *            The property change listener to remove.
     */
	void removePropertyChangeListener(MSPropertyChangeListener listener);
	
    /**
     * @return <code>true</code> if this property is read-only,
     *         <code>false</code> otherwise.
     */
	boolean isReadOnly();

    /**
     * Resets the locally set value.
     */
    void resetLocalValue();

    /**
     * Utility method to determine if the property is default valued.
     * 
     * @return <code>true</code> if the property holds a default value for
     *         the underlying property, <code>false</code> otherwise.
     */
    boolean isDefault();
    
}
