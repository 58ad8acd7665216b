package com.dranetor.sdk.occa.report.lib;

/**
 * The lists of the report SDK's objects.
 */
public class ReportSDKVector<T> extends ClonableList<T>
{
    public ReportSDKVector()
    {
    }

    /**
     * Drops elements from the end, or appends new instances of the given class, until the list
     * holds newSize elements.
     */
    public void setSize(int newSize, Class<?> elementClass)
    {
        while (size() > newSize)
            remove(size() - 1);
        while (size() < newSize)
        {
            try
            {
                add((T) elementClass.getDeclaredConstructor().newInstance());
            }
            catch (ReflectiveOperationException e)
            {
                throw new ReportSDKRuntimeException("CRSDK00000001", 0, elementClass.getName(), e);
            }
        }
    }
}
