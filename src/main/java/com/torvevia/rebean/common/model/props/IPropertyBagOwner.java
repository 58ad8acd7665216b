package com.torvevia.rebean.common.model.props;

/**
 * The IPropertyBagOwner interface should be implemented by those objects who
 * have properties that are not defined at compile time.
 */
public interface IPropertyBagOwner {}
