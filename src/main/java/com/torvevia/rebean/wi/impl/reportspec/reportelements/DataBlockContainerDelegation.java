/*
 * Reads and writes the data-block settings of a container: show-when-empty, empty join, the
 * isDataLimitToDP flag, the filter and the ranking. The data block and data filter are fetched
 * through ROMObjectCombinationHelper and created only when a setter stores a non-default value;
 * getters, and setters given default values, pass create as false and treat a missing block as
 * holding the defaults. Changing a filter or ranking then notifies the filter/ranking listener of
 * the owning element's structure.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements;

import com.torvevia.rebean.wi.impl.reportspec.ROMObjectCombinationHelper;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.impl.reportspec.datablock.filter.AbstractFilterNode;
import com.torvevia.rebean.wi.impl.reportspec.datablock.ranking.Ranking;
import com.torvevia.rebean.wi.internal.rom.IDataBlock;
import com.torvevia.rebean.wi.internal.rom.IDataBlockContainer;
import com.torvevia.rebean.wi.internal.rom.IDataFilter;
import com.torvevia.rebean.wi.internal.rom.IDataRanking;
import com.torvevia.rebean.wi.model.reportspec.DataHide;
import com.torvevia.rebean.wi.model.reportspec.IFilterNode;
import com.torvevia.rebean.wi.model.reportspec.IRanking;
import com.torvevia.sdk.core.contract.Check;

public class DataBlockContainerDelegation {
    private IDataBlockContainer container;

    public DataBlockContainerDelegation(IDataBlockContainer container) {
        super();
        this.container = container;
    }

    public boolean isShowWhenEmpty() {
        IDataBlock db = getDB(false);
        // With no data block nothing marks the container as hidden, so it is reported as shown
        // when empty.
        if (db == null)
            return true;
        return db.getHide() != DataHide.IFEMPTY;
    }

    public void setShowWhenEmpty(boolean b) {
        if (b) {
            IDataBlock db = getDB(false);
            if (db == null)
                return; // no DB, nothing to do

            // Showing when empty clears the hide setting to null rather than storing another
            // DataHide value; isShowWhenEmpty then reports true because the value is no longer
            // IFEMPTY.
            db.setHide(null);
        }
        else {
            // Hiding needs a data block to carry IFEMPTY, so one is created if absent.
            IDataBlock db = getDB(true);
            db.setHide(DataHide.IFEMPTY);
        }
    }

    public boolean isEmptyJoin() {
        IDataBlock db = getDB(false);
        if (db == null)
            return false;
        return db.isEmptyJoin();
    }

    public void setEmptyJoin(boolean emptyJoin) {
        // True is a non-default value and needs a block; false on a container without a block is
        // already the default and creates nothing.
        if (emptyJoin) {
            IDataBlock db = getDB(true);
            db.setEmptyJoin(true);
        }
        else {
            IDataBlock db = getDB(false);
            if (db == null)
                return; // no DB, nothing to do
            db.setEmptyJoin(false);
        }
    }

    public boolean isDataLimitToDP() {
        IDataBlock db = getDB(false);
        if (db == null)
            return false;
        return db.isDataLimitToDP();
    }

    public void setDataLimitToDP(boolean dataLimitToDP) {
        if (dataLimitToDP) {
            IDataBlock db = getDB(true);
            db.setDataLimitToDP(true);
        }
        else {
            IDataBlock db = getDB(false);
            if (db == null)
                return; // no DB, nothing to do
            db.setDataLimitToDP(false);
        }
    }

    public AbstractFilterNode getFilter() {
        IDataFilter dfilter = getDF(false);
        if (dfilter == null)
            return null;
        return RSManager.getFilter(dfilter.getWhere());
    }

    public void applyFilter(IFilterNode filter) {
        // Null is allowed and means remove; a non-null filter that is not an AbstractFilterNode
        // fails the check.
        AbstractFilterNode f = Check.isInstanceOfOrNull(filter, AbstractFilterNode.class, "filter");
        if( f == null ) {
            // remove filter
            IDataFilter dfilter = getDF(false);
            // Returning here also skips the listener notification below, since nothing was
            // changed.
            if (dfilter == null)
                return; // already no filter
            dfilter.setWhere(null);
        } else {
            IDataFilter dfilter = getDF(true);
            dfilter.setWhere(f.getWrapped());
        }
        //notify to the modified filter and ranking listener
        AbstractRSReportElement element = RSManager.getElement(container);
        // Reached after the where clause was either cleared on an existing filter or set on one
        // fetched or created above.
        element.getStructure().getFilterRankingModifiedListener().modified(element);
    }

    public void removeFilter(){
        applyFilter(null);
    }

    public Ranking getRanking() {
        IDataBlock db = getDB(false);
        if (db == null)
            return null;
        return RSManager.getSimpleWrapper(Ranking.class, db.getRanking());
    }

    public void applyRanking(IRanking ranking) {
        IDataRanking r = null;
        if(ranking != null){
            // Only Ranking wrappers are accepted; their wrapped ROM ranking is what gets stored on
            // the block.
            Ranking rk = Check.isInstanceOf(ranking, Ranking.class, "ranking");
            r = rk.getWrapped();
        }
        // Also taken when the given Ranking wraps a null ROM ranking, which is then handled like a
        // removal.
        if(r == null) {
            // remove ranking
            IDataBlock db = getDB(false);
            if (db == null)
                return; // already no ranking
            db.setRanking(r);
        } else {
            // Setting a ranking creates the data block if needed; as with filters, the listener is
            // notified afterwards.
            getDB(true).setRanking(r);
        }
        AbstractRSReportElement element = RSManager.getElement(container);
        element.getStructure().getFilterRankingModifiedListener().modified(element);
    }
    
    public void removeRanking() {
        applyRanking(null);    
    }

    private IDataBlock getDB(boolean create){
        // With create true the setters above use this result without a null check.
        return ROMObjectCombinationHelper.getDataBlock(container, create);
    }
    
    private IDataFilter getDF(boolean create){
        return ROMObjectCombinationHelper.getDataFilter(container, create);
    }

}
