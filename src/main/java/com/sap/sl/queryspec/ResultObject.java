package com.sap.sl.queryspec;

public interface ResultObject
{
    String getIdentifier();
    MemberSelection getMemberSelection();
    String getName();
    void setMemberSelection(MemberSelection memberSelection);
}
