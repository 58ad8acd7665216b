package com.dranetor.reports.dsl;

import com.sap.sl.member.Member;
import java.util.List;

/**
 * The dslresult set helper of the report engine.
 */
public class DSLResultSetHelper
{
    public static List getParentMembers(Member member, Object objectValue)
    {
        return null;
    }
}
