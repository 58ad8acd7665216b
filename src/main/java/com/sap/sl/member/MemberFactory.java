package com.sap.sl.member;

import com.sap.sl.member.impl.MemberImpl;

/**
 * Creates the objects of the member model.
 */
public class MemberFactory
{
    public static final MemberFactory eINSTANCE = new MemberFactory();

    public Member createMember()
    {
        return new MemberImpl();
    }
}
