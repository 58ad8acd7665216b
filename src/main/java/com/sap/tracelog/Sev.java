package com.sap.tracelog;

public class Sev
{
}
