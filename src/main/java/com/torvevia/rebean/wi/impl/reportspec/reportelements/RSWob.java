/*
 * Wraps an IWob report object as a layout container, adding nothing beyond what RSLayoutContainer
 * and the interface supply.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.internal.rom.IWob;
import com.torvevia.rebean.wi.model.reportspec.IRSWob;

@WrapperOf(IWob.class)
public class RSWob extends RSLayoutContainer<IWob> implements IRSWob
{
	private static final long serialVersionUID = 1L;
}
