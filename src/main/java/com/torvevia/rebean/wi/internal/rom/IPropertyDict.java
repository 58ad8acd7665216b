package com.torvevia.rebean.wi.internal.rom;

public interface IPropertyDict {

    Object getPredefinedPropertyDefinitions(); // TODO(?CHAIN:containsKey)
}
