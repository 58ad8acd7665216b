/*
 * A static factory that makes a report object codec from a group descriptor and a value.
 */
package com.jalrolor.reports.commands;

public class DescriptorFactory
{
    public static ReportObjectCodec create(GroupDescriptor groupDescriptor, int value)
    {
        return null;
    }
}
