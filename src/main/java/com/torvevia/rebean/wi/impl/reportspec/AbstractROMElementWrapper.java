package com.torvevia.rebean.wi.impl.reportspec;

import com.torvevia.rebean.common.util.wrapper.defaults.AbstractMonoObjectWrapper;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSReportStructure;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IDocument;
import com.torvevia.rebean.wi.model.reportspec.IReportSpecElement;

/**
 * Classe de base des autres wrappers de l'AROM/RS.
 * 
 */
public abstract class AbstractROMElementWrapper<T extends IDesignElement, S extends AbstractROMElementWrapper<T, S>>
		extends AbstractMonoObjectWrapper<T, S>
		implements IReportSpecElement
{

	/**
	 * Protected constructor
	 */
	protected AbstractROMElementWrapper()
	{

	}

	/** {@inheritDoc} */
	public RSReportStructure getStructure()
	{
		// The structure wrapper is looked up from the wrapped element's session document.
		return RSManager.getSimpleWrapper(RSReportStructure.class, getWrapped().getSession().getDocument());
	}

	/** {@inheritDoc} */
	public boolean isUsed()
	{
		final IDesignElement e = getWrapped();
		return isUsed(e);
	}

	/**
	 * An element is in use when its parent chain reaches an IDocument; reaching a null parent
	 * first means it is detached. Recursion depth equals the element's nesting depth.
	 */
	private static  boolean isUsed(final IDesignElement e)
	{
		// The document itself has no parent but still counts as used.
		if (e instanceof IDocument)
        {
		    return true;
        }
		
		if (e.getParentElement() == null)
        {
		    return false;
        }

			// not at the top => check up hierarchy
		return isUsed(e.getParentElement());
	}

	/** {@inheritDoc} */
	@Override
	public void postInitializer()
	{
		// does nothing : override to do something
	}
}
