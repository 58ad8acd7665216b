/*
 * An alerter action that applies a style. It gets the raw style from the wrapped action through
 * ROMObjectCombinationHelper, and RSManager turns that style into an alerter style wrapper.
 */
package com.torvevia.rebean.wi.impl.reportspec.alerter;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.impl.reportspec.ROMObjectCombinationHelper;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.internal.rom.IAlerterActionStyle;
import com.torvevia.rebean.wi.model.reportspec.IAlerterStyle;
import com.torvevia.rebean.wi.model.reportspec.IRSAlerterActionStyle;

@WrapperOf(IAlerterActionStyle.class)
public class RSAlerterActionStyle
    extends AbstractAlerterAction.T<IAlerterActionStyle>
    implements IRSAlerterActionStyle
{
    private static final long serialVersionUID = 1L;

    public IAlerterStyle getStyle() {
        return RSManager.getAlerterStyle(ROMObjectCombinationHelper.getStyle(getWrapped()));
    }
}
