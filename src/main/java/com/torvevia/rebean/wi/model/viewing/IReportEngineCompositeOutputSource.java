package com.torvevia.rebean.wi.model.viewing;

/**
 * Groups several output sources. addSource adds one more to the group.
 */
public interface IReportEngineCompositeOutputSource extends IReportEngineOutputSource {
    /**
     * Adds a source to this composite output source.
     * 
     * @param source the source to add.
     */
    public void addSource(IReportEngineOutputSource source);

}
