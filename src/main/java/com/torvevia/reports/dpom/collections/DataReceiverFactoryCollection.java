package com.torvevia.reports.dpom.collections;

import com.torvevia.reports.dpom.IDataReceiverFactory;

public class DataReceiverFactoryCollection
{
    public void addDataReceiverFactory(int value, IDataReceiverFactory iDataReceiverFactory) { }
    public void clear() { }
    public boolean hasAnyDataReceiverFactories() { return false; }
}
