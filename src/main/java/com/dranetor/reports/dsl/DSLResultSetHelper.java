package com.dranetor.reports.dsl;

import com.sap.sl.member.Member;
import java.util.List;

/**
 * The dslresult set helper of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class DSLResultSetHelper
{
    public static List getParentMembers(Member member, Object objectValue)
    {
        return null;
    }
}
