/*
 * Wraps a ROM bag as an IRSBag; all behaviour comes from AbstractBag typed to IBag.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.internal.rom.IBag;
import com.torvevia.rebean.wi.model.reportspec.IRSBag;

@WrapperOf(IBag.class)
public class RSBag extends AbstractBag<IBag> implements IRSBag
{
	private static final long serialVersionUID = 1L;
}
