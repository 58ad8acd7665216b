package com.torvevia.rebean.wi.internal.rom;

import java.util.Collection;

public interface IPropertyDef {

    Collection getChoices(); // TODO(decl)

    Object getDefaultValue(); // TODO(decl)

    String getName(); // TODO(decl)

    Object getValueDef(); // TODO(?OBJ,CHAIN:getType,CHAIN:toString)
}
