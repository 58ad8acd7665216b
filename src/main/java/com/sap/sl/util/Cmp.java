package com.sap.sl.util;

public class Cmp
{
}
