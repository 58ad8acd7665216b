package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.BasicVisitor;
import com.torvevia.rebean.wi.internal.rom.IAlerterActionStyle;
import com.torvevia.rebean.wi.internal.rom.IStyle;

/**
 * Action of an alerter item that applies a style of its own to the alerted element.
 */
public class AlerterActionStyle extends Properties implements IAlerterActionStyle {

    private IStyle style;

    public IStyle getStyle() {
        return style;
    }

    public void setStyle(IStyle style) {
        release(this.style);
        this.style = adopt(style);
    }

    public void accept(BasicVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    protected void copyParts() {
        super.copyParts();
        style = copyPart(style);
    }
}
