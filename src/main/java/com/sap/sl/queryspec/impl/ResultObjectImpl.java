/*
 * Keeps a result object's identifier, name and member selection as features of the RESULT_OBJECT
 * model class, read and written by feature name through QueryspecObject; each string here must
 * match a feature of that class.
 */
package com.sap.sl.queryspec.impl;

import com.sap.sl.queryspec.MemberSelection;
import com.sap.sl.queryspec.ResultObject;

/**
 * An object that a query returns, with the members it selects.
 */
public class ResultObjectImpl extends QueryspecObject implements ResultObject
{
    public ResultObjectImpl()
    {
        super(QueryspecModel.RESULT_OBJECT);
    }

    public String getIdentifier()
    {
        return (String) get("identifier");
    }

    /**
     * Declared only on this class, not on the ResultObject interface.
     */
    public void setIdentifier(String identifier)
    {
        set("identifier", identifier);
    }

    public String getName()
    {
        return (String) get("name");
    }

    public MemberSelection getMemberSelection()
    {
        return (MemberSelection) get("memberSelection");
    }

    public void setMemberSelection(MemberSelection memberSelection)
    {
        set("memberSelection", memberSelection);
    }
}
