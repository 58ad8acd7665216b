package com.sap.sl.queryspec;

import java.util.List;

public interface MemberSetExpression
{
    int getDistance();
    String getLevelIdentifier();
    String getMemberCaption();
    String getMemberKey();
    List<String> getMemberPaths();
    QuerySetType getType();
}
