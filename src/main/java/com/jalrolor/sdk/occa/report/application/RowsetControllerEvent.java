/*
 * Carries one rowset controller change to listeners, with the controller as source. Each
 * constructor fills only the fields of its kind of change and leaves the rest at their defaults:
 * null, -1 for the batch index, false for hasMore. The change type is held as Object so any of the
 * four change enums fits; the group-path and search constructors set none, so it stays null for
 * them.
 */
package com.jalrolor.sdk.occa.report.application;

import com.jalrolor.sdk.occa.report.data.Fields;
import com.jalrolor.sdk.occa.report.data.IGroupPath;
import com.jalrolor.sdk.occa.report.data.IRowset;
import com.jalrolor.sdk.occa.report.data.ITable;
import com.jalrolor.sdk.occa.report.data.ITotallerNode;

import java.util.EventObject;

/**
 * What changed in a rowset controller; the source is the controller.
 */
public class RowsetControllerEvent extends EventObject {
    private Object m_ChangeType = null;
    private ITable m_Table = null;
    private Fields m_Fields = null;
    private RowsetCursor[] m_Cursors = null;
    private IGroupPath m_GroupPath = null;
    private IRowset m_Rowset = null;
    /**
     * -1 means no batch index; only the batch-change constructor sets it.
     */
    private int m_BatchIndex = -1;
    private ITotallerNode m_TotallerNode = null;
    private RowsetSearchResult m_SearchResult = null;
    /**
     * Set only by the search-result constructor; false otherwise.
     */
    private boolean m_HasMore = false;

    /**
     * Browse-value change: table and fields are both stored, and the type says which of the two
     * applies.
     */
    public RowsetControllerEvent(RowsetController source, BrowseValuesChangedType type, ITable table, Fields fields) {
        super(source);
        m_ChangeType = type;
        m_Table = table;
        m_Fields = fields;
    }

    /**
     * Cache-status change, with the cursors it concerns.
     */
    public RowsetControllerEvent(RowsetController source, CacheStatusChangedType type, RowsetCursor[] cursors) {
        super(source);
        m_ChangeType = type;
        m_Cursors = cursors;
    }

    /**
     * Batch change: the rowset and the index of the batch concerned.
     */
    public RowsetControllerEvent(RowsetController source, RowsetBatchChangedType type, IRowset rowset, int batchIndex) {
        super(source);
        m_ChangeType = type;
        m_Rowset = rowset;
        m_BatchIndex = batchIndex;
    }

    /**
     * Totaller change for one group tree node.
     */
    public RowsetControllerEvent(RowsetController source, TotallerChangedType type, ITotallerNode node) {
        super(source);
        m_ChangeType = type;
        m_TotallerNode = node;
    }

    /**
     * Rowset of a group path changed; no change type is set.
     */
    public RowsetControllerEvent(RowsetController source, IGroupPath groupPath, IRowset rowset) {
        super(source);
        m_GroupPath = groupPath;
        m_Rowset = rowset;
    }

    /**
     * Search result arrived; hasMore tells whether more results can follow.
     */
    public RowsetControllerEvent(RowsetController source, RowsetSearchResult result, boolean hasMore) {
        super(source);
        m_SearchResult = result;
        m_HasMore = hasMore;
    }
}
