package com.torvevia.rebean.wi.impl.reportspec.reportelements;

import com.torvevia.rebean.wi.internal.rom.IAbstractBag;
import com.torvevia.rebean.wi.model.reportspec.IRSAbstractBag;

/**
 * This is the abstract implementation of the IRSAbstractBag interface.
 * 
 * @Distribution This class should be Serializable.
 * @Pattern extends RSLayoutContainer.
 */

public abstract class AbstractBag<K extends IAbstractBag> extends RSLayoutContainer<K> implements IRSAbstractBag
{
	private static final long serialVersionUID = 1L;

	/**
	 * Protected so that only subclasses create bags. It adds nothing beyond RSLayoutContainer's
	 * construction.
	 */
	protected AbstractBag()
    {
        super();
    }    
}
