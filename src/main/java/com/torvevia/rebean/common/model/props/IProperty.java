package com.torvevia.rebean.common.model.props;

import com.torvevia.rebean.common.model.props.parameter.IParameter;
import com.torvevia.sdk.core.model.Identifiable;

import java.util.List;

/**
 * The IProperty interface represents a property that an object owns. Typically
 * these properties are considered to be <i>dynamic</i> or to be available only
 * through a defined API. Since the properties are associated to the owner, we
 * call the owner the property bag holder or {@link IPropertyBagOwner}.
 * 
 * <p>
 * A <i>Property</i> is defined by the {@link PropertyDef property definition} it
 * is associated to and is owned by a specific {@link IPropertyBagOwner}.
 * </p>
 */
public interface IProperty extends Identifiable<String>, IPropertyBagOwner {

    /**
     * Interface fields are implicitly public, static and final, so this is one shared constant
     * definition. The ReadOnly marker is kept at runtime and targets fields, so code can find it
     * by reflection. The definition is built from an id only: its name and description are null
     * and hasProperties is false. Its toString therefore yields just "Name", and
     * PropertyDef.getName returns null. Since PropertyDef never overrides equals, other instances
     * built with the id "Name" are distinct objects. Compare against this constant, or compare
     * getID values.
     */
    @ReadOnly
    static final PropertyDef PROPERTY_NAME = new PropertyDef("Name");

    /**
     * Returns the owner of this property.
     * 
     * @return the owner of the property.
     */
    IPropertyBag getOwner();

    /**
     * Returns the definition of this property.
     * 
     * @return the definition of this property.
     */
    PropertyDef getDef();

    /**
     * Returns the type of value of this property.
     * 
     * @return the type of value of this property.
     */
    Class<?> getType();

    /**
     * Returns the name associated to the property definition.This method will
     * invoke its {@link PropertyDef#getName() name} method and if the method
     * returns a non-empty String it will be returned. Otherwise the property ID
     * is going to be returned.
     * 
     * @return the name associated to this property definition.
     */
    String getName();

    /**
     * Returns the default value of this property.
     * 
     * @return the default value of this property.
     */
    Object getDefaultValue();

    /**
     * Returns the current value of this property.
     * 
     * @return the current value of this property.
     */
    Object getValue();

    /**
     * Sets the value to this property.
     * 
     * @param value
     *            The value to set.
     */
    void setValue(Object value);

    /**
     * Test if the property can be modified.
     * 
     * @return true if the property is readonly, false otherwise.
     */
    boolean isReadOnly();

    /**
     * Test if the value set on the property is a local value.
     * 
     * @return true if the value is a local value, false otherwise.
     */
    boolean isLocal();

    /**
     * Resets the local value set so that it is defaulted to the original value.
     * 
     * @see #isLocal()
     */
    void resetLocalValue();

    /**
     * Returns the list of all possible choices for this property. If there are
     * none, a null list is returned.
     * 
     * @return the list of possible choices.
     */
    List<?> getChoices();

    /**
     * Returns the parameter bound to the property. If there is none, a null is
     * returned.
     * 
     * @return the parameter bound to the property.
     */
    IParameter getParameters();

    /**
     * Tests if the property has properties. The properties can only be accessed
     * from the {@link IPropertyBagOwner} that the IProperty implements.
     * 
     * @return true if the property has properties.
     */
    boolean hasProperties();

    /**
     * Tests if the property is a group.
     * 
     * @return true if the property is a group.
     */
    boolean isAGroup();

    /**
     * Utility method to determine if the property is default valued.
     * 
     * @return <code>true</code> if the property holds a default value for
     *         the underlying property, <code>false</code> otherwise.
     */
    boolean isDefault();

}
