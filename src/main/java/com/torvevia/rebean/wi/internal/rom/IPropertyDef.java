package com.torvevia.rebean.wi.internal.rom;

import java.util.Collection;

public interface IPropertyDef {

    Collection getChoices();

    Object getDefaultValue();

    String getName();

    Object getValueDef();
}
