package com.torvevia.rebean.wi.internal.rom;

public interface IXElementMapIdsHandler {

    public interface IMapIdsDelegate {

        IFormula handleFormula(IFormula formula, IXElement iXElement);
    }
}
