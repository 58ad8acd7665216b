/*
 * Carries document search criteria that DocumentManager.findDocuments hands unchanged to
 * IRepositoryAccess.findDocuments. Callers fill it through the setters before the search, and the
 * repository implementation reads it back through the getters. Every field has a default, so a
 * freshly built spec can be passed without any setter calls.
 */
package com.sap.webi.client.toolkit.repository;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to encapsulate the Document Search 
 * specifications (criteria).
 *
 */
public class DocumentSearchSpec
{

    /**
     * Selector values for setFindCriteria; the default _findCriteria of 0 equals FIND_BY_FOLDER.
     */
    public final static int FIND_BY_FOLDER = 0;
    public final static int FIND_BY_FAVORITE_CATEGORY = 1;

    public final static int eSI_CATEGORY = 0;
    public final static int eSI_COMMENTS = 1;
    public final static int eSI_KEYWORD = 2;
    public final static int eSI_NAME = 3;
    public final static int eSI_DESCRIPTION = 4;

    public final static int eContain = 0;
    public final static int eDoNotContain = 1;
    public final static int eIsEqual = 2;
    public final static int eIsGreater = 3;
    public final static int eIsSmaller = 4;
    public final static int eDocWithAttr = 5;
    public final static int eDocWithNoAttr= 6;
    public final static int eDateIsOlder = 7;
    public final static int eDateIsYounger = 8;
    public final static int eDateIsEqual = 9;

    private boolean _withACL = false;
    private int _selectTop = -1;
    /**
     * Starts at 1 and is only widened by addDocType, so the low bit stays set in every mask.
     */
    private int _docTypeMask = 1;
    private int _ancestorId = -1;
    private int _findCriteria = 0;
    private int _whereClauseId = -1;
    private int _whereClauseCond = -1;
    private String _whereClauseValue = "";
    private List<Integer> _categIds = null;

    public DocumentSearchSpec()
    {
        // Created here so addCategId can append without a null check; getCategIds returns this
        // same list, so changes made through it affect the spec.
        _categIds = new ArrayList<Integer>();
    }

    public void setSelectTop(int st)
    {
        _selectTop = st;
    }

    public int getSelectTop()
    {
        return _selectTop;
    }

    public void setWithACL(boolean wa)
    {
        _withACL = wa;
    }

    public boolean getWithACL()
    {
        return _withACL;
    }

    public void addDocType(int type)
    {
        // Bitwise OR merges the flags: from the default 1, addDocType(4) yields 5, and adding 4
        // again still yields 5.
        _docTypeMask |= type;
    }

    public int getDocTypeMask()
    {
        return _docTypeMask;
    }

    public void setAncestorId(int ancestorId)
    {
        _ancestorId = ancestorId;
    }

    public int getAncestorId()
    {
        return _ancestorId;
    }

    public void setFindCriteria(int findCriteria)
    {
        _findCriteria = findCriteria;
    }

    public int getFindCriteria()
    {
        return _findCriteria;
    }

    public void setWhereClauseId(int id)
    {
        _whereClauseId = id;
    }

    public int getWhereClauseId()
    {
        return _whereClauseId;
    }

    /**
     * No check ties the value to the eContain through eDateIsEqual constants; any int is stored as
     * given.
     */
    public void setWhereClauseCond(int cond)
    {
        _whereClauseCond = cond;
    }

    public int getWhereClauseCond()
    {
        return _whereClauseCond;
    }

    public void setWhereClauseValue(String value)
    {
        _whereClauseValue = value;
    }

    public String getWhereClauseValue()
    {
        return _whereClauseValue;
    }

    public void addCategId(int categId)
    {
        // Ids are kept in call order, and adding the same id twice stores it twice.
        _categIds.add(new Integer(categId));
    }

    public List<Integer> getCategIds()
    {
        return _categIds;
    }
}
