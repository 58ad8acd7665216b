/*
 * A style attached to alerter actions that reuses the common behaviour of AbstractStyle.T. It has
 * no parent dictionary style, so both parent accessors throw UnsupportedOperationException instead
 * of returning or ignoring a value.
 */
package com.torvevia.rebean.wi.impl.reportspec.alerter;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.internal.model.props.PropertyBinding;
import com.torvevia.rebean.wi.impl.reportspec.ROMPropertyBinding;
import com.torvevia.rebean.wi.impl.reportspec.style.AbstractStyle;
import com.torvevia.rebean.wi.internal.rom.IStyle;
import com.torvevia.rebean.wi.model.reportspec.IAlerterStyle;
import com.torvevia.rebean.wi.model.reportspec.IDictStyle;

@WrapperOf(IStyle.class)
@PropertyBinding(ROMPropertyBinding.class)
public final class AlerterStyle
    extends AbstractStyle.T<IStyle>
    implements IAlerterStyle 
{
	private static final long serialVersionUID = 1L;
	
    public AlerterStyle() {
    }

    /* no parent */
    public IDictStyle getParent() {
        throw new UnsupportedOperationException();
    }
    
    public void setParent( IDictStyle ds )
    {
        throw new UnsupportedOperationException("Can't set parent for an alternative style.");
    }
}
