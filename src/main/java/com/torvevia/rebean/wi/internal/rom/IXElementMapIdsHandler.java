package com.torvevia.rebean.wi.internal.rom;

/**
 * Takes part in the mapping of a document's object ids (see {@link IDocumentSession#mapIds}): the session hands it
 * each data axis, and each extension element with the delegate that maps a formula.
 */
public interface IXElementMapIdsHandler {

    public interface IMapIdsDelegate {

        /**
         * @return the formula itself when the mapping leaves it unchanged, a new formula when it renames an object of
         *         it, null when an object of it cannot be mapped
         */
        IFormula handleFormula(IFormula formula, IXElement element);
    }

    void accept(IDataAxis daxis);

    void accept(IXElement xelement, IMapIdsDelegate delegate);
}
