package com.dranetor.enterprise.ocaframework;

import com.dranetor.celib.properties.PropertyBag;

/**
 * The property bag of a server that the directory found.
 */
public class FrameworkPropertyBag extends PropertyBag implements IPropertyBag
{
	protected PropertyBag newBag() {
		return new FrameworkPropertyBag();
	}
}
