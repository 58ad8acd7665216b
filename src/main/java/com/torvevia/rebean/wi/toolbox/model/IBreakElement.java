package com.torvevia.rebean.wi.toolbox.model;

import com.torvevia.rebean.wi.model.reportspec.BreakDuplicateType;
import com.torvevia.rebean.wi.model.reportspec.IAxisBreak;
import com.torvevia.rebean.wi.toolbox.impl.blockbreak.BreakElementImpl;
import com.torvevia.sdk.core.model.Instanciable;
import com.google.inject.ImplementedBy;

/**
 * Abstract break element.
 */
@ImplementedBy(BreakElementImpl.class)
public interface IBreakElement extends
		com.torvevia.rebean.common.model.Cloneable, Instanciable {

	/**
	 * 
	 * @return IAxisBreak
	 */
	IAxisBreak getBreak();

	/**
	 * 
	 * @param headerVisible boolean
	 */
	void setHeaderVisible(boolean headerVisible);

	/**
	 * 
	 * @param footerVisible boolean
	 */
	void setFooterVisible(boolean footerVisible);

	/**
	 * 
	 * @return boolean
	 */
	boolean getHeaderVisible();

	/**
	 * Set the header to be on every page.
	 * 
	 * @param headerOnEveryPage boolean
	 */
	void setHeaderOnEveryPage(boolean headerOnEveryPage);

	/**
	 * Return true if header should be on every page.
	 * 
	 * @return boolean
	 */
	boolean getHeaderOnEveryPage();

	/**
	 * 
	 * @return boolean
	 */
	boolean getFooterVisible();

	/**
	 * 
	 * @return BreakDuplicateType
	 */
	BreakDuplicateType getDuplicateType();

	/**
	 * 
	 * @param duplicateType
	 *            BreakDuplicateType
	 */
	void setDuplicateType(BreakDuplicateType duplicateType);

	/**
	 * 
	 * @return boolean
	 */
	boolean hasSeparator();

	/**
	 * 
	 * @param separator
	 *            boolean
	 * @deprecated
	 */
	@Deprecated
	void setSeparator(boolean separator);

	/**
	 * Is the break a row break ?
	 * 
	 * @return boolean.
	 */
	public boolean isRowBreak();
}
