/*
 * One batch of list members, flagged when it is the last batch or a partial result.
 */
package com.sap.sl.lov;

import com.sap.sl.member.Member;
import java.util.List;

public interface LovValues
{
    List<Member> getMembers();
    boolean isLast();
    boolean isPartialResult();
}
