package com.dranetor.celib.collections;

/**
 * A cache whose entries a refresh helper loads on a miss and after they expire.
 */
public interface ISimpleCache
{
    /**
     * The cached value of the key; when it is missing, expired or outdated, the helper's refresh
     * loads it with the given arguments. A failure of refresh is thrown as a RefreshException.
     */
    public Object get(Object key, Object[] args, IRefreshHelper helper) throws RefreshException;

    public interface IRefreshHelper
    {
        public boolean isCacheOutdated(Object cached, Object[] args);

        public Object refresh(Object key, Object[] args) throws Exception;
    }

    public static class RefreshException extends Exception
    {
        private final Throwable m_reason;

        public RefreshException(Throwable reason)
        {
            super(reason);
            m_reason = reason;
        }

        public Throwable getReason()
        {
            return m_reason;
        }
    }
}
