package com.torvevia.rebean.wi.model.reportspec;

public interface IReportSpecElement extends IReportSpecInstanciable, IExportable {

    /**
     * Runs once the element is in a report structure, so that it can make the elements it needs there.
     * By default there is nothing to do.
     */
    default void postInitializer() {
    }
}
