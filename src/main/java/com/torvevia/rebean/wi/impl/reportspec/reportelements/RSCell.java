/*
 * Wraps a ROM cell as a report element that has no children. It forwards its data settings (show
 * when empty, empty join, data limit, filter and ranking) to a DataBlockContainerDelegation built
 * over the wrapped cell. That delegation is created on first use and kept in a transient field, so
 * after deserialization it is rebuilt from the wrapped cell on the next call. getCellContent
 * passes the same ICell to a CellContent wrapper.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.impl.reportspec.ReportSpecCollectionUtils;
import com.torvevia.rebean.wi.internal.rom.ICell;
import com.torvevia.rebean.wi.model.reportspec.ICellContent;
import com.torvevia.rebean.wi.model.reportspec.IFilterNode;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRanking;
import com.torvevia.rebean.wi.model.reportspec.MovableList;

@WrapperOf(ICell.class)
public final class RSCell extends AbstractRSReportElement.T<ICell> implements IRSCell
{
	private static final long serialVersionUID = 1L;

	/**
	 * May be null at any time; reach it only through getDataBlockContainerDelegation.
	 */
	private transient DataBlockContainerDelegation dbdelegation;

	public MovableList<? extends IRSReportElement> getChildren()
	{
		// A cell is a leaf: it returns an empty movable list, never null.
		return ReportSpecCollectionUtils.emptyMovableList();
	}

	public ICellContent getCellContent()
	{
		// Passes the same wrapped ICell, so the content view and this cell share one underlying
		// ROM object.
		return RSManager.getSimpleWrapper(CellContent.class, getWrapped());
	}

    private DataBlockContainerDelegation getDataBlockContainerDelegation()
    {
        // Built on the first call and reused after that; a null field after deserialization is
        // filled again here.
        if (dbdelegation == null)
            dbdelegation = new DataBlockContainerDelegation(getWrapped());
        return dbdelegation;
    }

    public boolean isShowWhenEmpty()
    {
        return getDataBlockContainerDelegation().isShowWhenEmpty();
    }

    public void setShowWhenEmpty(boolean showWhenEmpty)
    {
        getDataBlockContainerDelegation().setShowWhenEmpty(showWhenEmpty);
    }

    public boolean isEmptyJoin()
    {
        return getDataBlockContainerDelegation().isEmptyJoin();
    }

    public void setEmptyJoin(boolean emptyJoin)
    {
        getDataBlockContainerDelegation().setEmptyJoin(emptyJoin);
    }

    public boolean isDataLimitToDP()
    {
        return getDataBlockContainerDelegation().isDataLimitToDP();
    }

    public void setDataLimitToDP(boolean dataLimitToDP)
    {
        getDataBlockContainerDelegation().setDataLimitToDP(dataLimitToDP);
    }

    public IFilterNode getFilter()
    {
        return getDataBlockContainerDelegation().getFilter();
    }

    public void applyFilter(IFilterNode filter)
    {
        getDataBlockContainerDelegation().applyFilter(filter);
    }

    public void removeFilter()
    {
        getDataBlockContainerDelegation().removeFilter();
    }

    public IRanking getRanking()
    {
        return getDataBlockContainerDelegation().getRanking();
    }

    public void applyRanking(IRanking ranking)
    {
        getDataBlockContainerDelegation().applyRanking(ranking);
    }

    public void removeRanking()
    {
        getDataBlockContainerDelegation().removeRanking();
    }
}
