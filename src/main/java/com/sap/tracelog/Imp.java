package com.sap.tracelog;

public class Imp
{
}
