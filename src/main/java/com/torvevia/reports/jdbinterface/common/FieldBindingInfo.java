package com.torvevia.reports.jdbinterface.common;

public class FieldBindingInfo
{
}
