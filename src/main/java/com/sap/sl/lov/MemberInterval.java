/*
 * A span of list members: its start index, its size, and its first and last values.
 */
package com.sap.sl.lov;

import com.sap.sl.member.Member;

public interface MemberInterval
{
    Member getEndValue();
    int getSize();
    int getStartIndex();
    Member getStartValue();
}
