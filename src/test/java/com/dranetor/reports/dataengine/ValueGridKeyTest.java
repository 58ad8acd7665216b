package com.dranetor.reports.dataengine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.reports.reportdefinition.IDataSource;
import java.lang.reflect.Proxy;

import org.junit.jupiter.api.Test;

/**
 * The grid loader and the value grid provider find value grids by key: a key loaded again for
 * the same object, record and data source finds the same grid, and a data source has grids of an
 * object until its last key is taken.
 */
class ValueGridKeyTest
{
    private static IDataSource dataSource()
    {
        return (IDataSource) Proxy.newProxyInstance(IDataSource.class.getClassLoader(), new Class<?>[] {IDataSource.class},
            (proxy, method, args) -> method.getName().equals("equals") ? proxy == args[0] : null);
    }

    @Test
    void keysOfTheSameGridAreEqualAndCountedByDataSource()
    {
        IDataSource main = dataSource();
        IDataSource other = dataSource();
        ValueGridKey first = new ValueGridKey(null, 12, main);

        assertEquals(first, new ValueGridKey(null, 12, main));
        assertEquals(first.hashCode(), new ValueGridKey(null, 12, main).hashCode());
        assertNotEquals(first, new ValueGridKey(null, 13, main));
        assertNotEquals(first, new ValueGridKey(null, 12, other));

        DataSourceReportObjectValueGridKeysCollection keys = new DataSourceReportObjectValueGridKeysCollection();
        keys.add(first);
        keys.add(new ValueGridKey(null, 40, main));
        assertTrue(keys.contains(main, null));
        assertFalse(keys.contains(other, null));
        keys.remove(first);
        assertTrue(keys.contains(main, null));
        keys.remove(new ValueGridKey(null, 40, main));
        assertFalse(keys.contains(main, null));
    }
}
