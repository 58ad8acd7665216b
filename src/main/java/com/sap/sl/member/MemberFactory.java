package com.sap.sl.member;

public class MemberFactory
{
    public static final Object eINSTANCE = null;
}
