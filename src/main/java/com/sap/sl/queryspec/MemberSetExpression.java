/*
 * A set expression on one member: key, caption, paths, level, distance and set type.
 */
package com.sap.sl.queryspec;

import java.util.List;

public interface MemberSetExpression extends SetExpression
{
    int getDistance();
    String getLevelIdentifier();
    String getMemberCaption();
    String getMemberKey();
    List<String> getMemberPaths();
    QuerySetType getType();
}
