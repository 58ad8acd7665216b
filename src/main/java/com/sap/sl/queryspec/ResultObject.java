package com.sap.sl.queryspec;

import org.eclipse.emf.ecore.EObject;

/**
 * An object of the data source that a query returns, by its identifier and name, with the
 * members it selects where it is a hierarchy.
 */
public interface ResultObject extends EObject
{
    String getIdentifier();
    MemberSelection getMemberSelection();
    String getName();
    void setMemberSelection(MemberSelection memberSelection);
}
