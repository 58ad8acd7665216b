package com.dranetor.reports.common;

/**
 * An object shared by several holders: each holder acquires it and releases it, and the
 * object is let go when the last holder releases it.
 */
public class SharedObject<T>
{
    private T object;
    private int references;

    public SharedObject(T object)
    {
        this.object = object;
    }

    public synchronized T get()
    {
        return this.object;
    }

    public synchronized void acquire()
    {
        ++this.references;
    }

    public synchronized void release()
    {
        if (this.references > 0 && --this.references == 0)
        {
            this.object = null;
        }
    }
}
