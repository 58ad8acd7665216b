package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.BasicVisitor;
import com.torvevia.rebean.wi.internal.rom.IAlternateStyle;

/**
 * Style that alternates with the others along an axis.
 */
public class AlternateStyle extends Properties implements IAlternateStyle {

    public void accept(BasicVisitor visitor) {
        visitor.visit(this);
    }
}
