/*
 * Keeps a case-insensitive map from server name to a repository proxy, filled and emptied by
 * server state updates, and picks a server for each document name by hashing the name. A per-hash
 * access record drives a slow round robin: the chosen index moves to the next server every ten
 * lookups, or at once when failover is forced. A background thread started by the constructor
 * wakes hourly and trims records left idle for a day. The thread holds the listener only weakly,
 * so it stops once the listener is collected. Every public method synchronizes on the instance, so
 * updates, lookups and cleanup do not interleave.
 */
package com.torvevia.ras21.clientsdk.internal;

import com.torvevia.foundation.logging.ILogger;
import com.torvevia.foundation.logging.LoggerManager;
import com.torvevia.ras21.clientsdk.corbaidl.BlockingDocumentConnectionRepository;
import com.torvevia.ras21.clientsdk.corbaidl.BlockingDocumentConnectionRepositoryHelper;
import com.torvevia.ras21.clientsdk.corbaidl.BlockingDocumentConnectionRepositoryOperations;
import com.dranetor.celib.collections.CaseInsensHashMap;
import com.dranetor.enterprise.ocaframework.IOSCASimpleFactoryMgrListener;
import com.dranetor.enterprise.ocaframework.idl.ImplServ.OSCAFactory;
import com.dranetor.enterprise.ocaframework.idl.ImplServ.OSCAFactoryPackage.connection_failure;
import com.dranetor.thirdparty.org.omg.CORBA.SystemException;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Class which listens for server factory events and keeps track of the repositories available on the servers.
 */
class ServerFactoryListenerImpl implements IOSCASimpleFactoryMgrListener {

    private final static ILogger LOG = LoggerManager.getLogger(ServerFactoryListenerImpl.class);

    // Adds two ints, folding an overflow back into the non-negative range.
    private static int addUnsigned(int i_iCur, int i_iNumToAdd) {
        int ret = i_iCur + i_iNumToAdd;
        if (ret < 0) {
            // With i_iCur = Integer.MAX_VALUE and 10 to add, the sum wraps to MIN_VALUE + 9, and
            // MIN_VALUE minus that is -9, so 9 is returned: counting carries on from zero rather
            // than going negative.
            ret = Math.abs(Integer.MIN_VALUE - ret);
        }
        return ret;
    }

    /**
     * Access record per document-name hash; names whose hash codes collide share one record and so
     * share their rotation.
     */
    class ReposEntry {
        public Date m_lastAccess;
        public int m_numAccess;
    }

    /**
     * Calls cleanupOldRepos once an hour, reaching the listener through a weak reference so that
     * this thread does not keep the listener reachable.
     */
    static class ReposCleanupThread implements Runnable {
        private WeakReference<IOSCASimpleFactoryMgrListener> m_weakRefFacListener;

        public ReposCleanupThread(final ServerFactoryListenerImpl i_facListener) {
            m_weakRefFacListener = new WeakReference<IOSCASimpleFactoryMgrListener>(i_facListener);
        }

        @Override
        public void run() {
            while (true) {

                long sleepMs = 3600000; // 1 hour
                try {
                    // An interrupt is swallowed: it only cuts the current sleep short, after which
                    // a cleanup runs and the loop continues.
                    Thread.sleep(sleepMs);
                } catch (InterruptedException e) {
                }
                // Returns once the listener has been garbage collected, so the thread ends at most
                // an hour after that.
                final ServerFactoryListenerImpl facListener = (ServerFactoryListenerImpl) m_weakRefFacListener.get();
                if (facListener == null) {
                    return;
                }
                facListener.cleanupOldRepos();
            }
        }
    }

    /**
     * Each instance starts its own cleanup thread; the maps are already set by their field
     * initializers when this body runs.
     */
    public ServerFactoryListenerImpl() {
        new Thread(new ReposCleanupThread(this)).start();
    }

    /**
     * Creates a BlockingDocumentConnectionRepository on the target server.
     * 
     * @param i_facServer The factory server instance
     * @return The repository if succeeded, else null.
     */
    private BlockingDocumentConnectionRepositoryOperations callNewServiceOnServer(
            final OSCAFactory i_facServer) {
        BlockingDocumentConnectionRepository repos = null;
        try {
            // Asks the factory for a new service by name with an empty second argument and narrows
            // the CORBA object to the repository type; either caught failure yields null so the
            // caller skips that server.
            com.dranetor.thirdparty.org.omg.CORBA.Object obj = i_facServer.newService(
                    "BlockingDocumentConnectionRepository", "");
            repos = BlockingDocumentConnectionRepositoryHelper.narrow(obj);
        } catch (connection_failure e) {
            if (LOG.isErrorEnabled()) {
                LOG.error("RASFactoryListenerImpl.callNewServiceOnServer ", e);
            }
            repos = null;
        } catch (SystemException e) {
            if (LOG.isErrorEnabled()) {
                LOG.error("RASFactoryListenerImpl.callNewServiceOnServer ", e);
            }
            repos = null;
        }
        return repos;
    }

    @Override
    public synchronized boolean update(final String i_serverName, 
            final OSCAFactory i_facServer, 
            final ServerState i_svrState) {
        // A server coming up gets a fresh proxy that replaces any stored under the same name,
        // matched case-insensitively; a failed creation leaves the map unchanged. Down removes the
        // entry, other states are ignored, and true is returned in every case.
        if (i_svrState == ServerState.ServerStateUp) {
            final BlockingDocumentConnectionRepositoryOperations reposProxy = callNewServiceOnServer(i_facServer);
            if (reposProxy != null) {
                m_mapSvr.put(i_serverName, reposProxy);
            }
        } else if (i_svrState == ServerState.ServerStateDown) {
            m_mapSvr.remove(i_serverName);
        }
        return true;
    }

    /**
     * Get the repository corresponding to the given document name
     * 
     * @param s_docName
     *            document name
     * @param i_bForceFailover
     *            To change the server
     * @return the repository
     */
    public synchronized BlockingDocumentConnectionRepositoryOperations getReposById(final String s_docName, 
            final boolean i_bForceFailover) {
        // Ten accesses make one step of the rotation, so a document stays on one server for ten
        // lookups; a forced failover adds ten at once to move it a step immediately.
        int roundRobinGranularity = 10;
        int nServers = m_mapSvr.size();
        if (nServers == 0) {
            return null;
        }

        // s_docName must not be null. Only the hash is stored, so equal hash codes share a record.
        int iHashCode = s_docName.hashCode();
        ReposEntry reposEnt = m_mapRepos.get(new Integer(iHashCode));
        if (reposEnt == null) {
            reposEnt = new ReposEntry();
            reposEnt.m_lastAccess = new Date();
            reposEnt.m_numAccess = 1;
            m_mapRepos.put(new Integer(iHashCode), reposEnt);
        } else {
            reposEnt.m_lastAccess = new Date();
            if (i_bForceFailover) {
                reposEnt.m_numAccess = addUnsigned(reposEnt.m_numAccess, roundRobinGranularity);
            } else {
                reposEnt.m_numAccess = addUnsigned(reposEnt.m_numAccess, 1);
            }
        }

        // Example: hash 7, three servers, first access (count 1): 7 + 0 mod 3 gives index 1. Nine
        // more plain accesses reach count 10 and index 2; a forced failover from count 1 gives 11
        // and also index 2. floorMod keeps the index in 0..nServers-1 even for a negative hash or
        // an overflowed sum.
        final int serverIdx = Math.floorMod(iHashCode + (reposEnt.m_numAccess / roundRobinGranularity), nServers);

        BlockingDocumentConnectionRepositoryOperations[] arrRepos = new BlockingDocumentConnectionRepositoryOperations[m_mapSvr.size()];

        // The index refers to the map's value order, so adding or removing a server can move
        // documents to different servers.
        arrRepos = m_mapSvr.values().toArray(arrRepos);

        if (arrRepos == null) {
            if (LOG.isErrorEnabled()) {
                LOG.error("RASFactoryListenerImpl.getReposById() found null BlockingDocumentConnectionRepositoryOperations");
            }
            return null;
        }
        return arrRepos[serverIdx];
    }

    /**
     * Nothing is removed while the map holds 100 or fewer records, and only records idle at least
     * 24 hours are candidates. m_mapRepos is changed only in methods synchronized on this object,
     * so iterating it here sees no concurrent change.
     */
    public synchronized void cleanupOldRepos() {

        int nNumExempt = 100;
        long maxTimeInReposMap = 86400000; // 24 hours in milliseconds

        long now = (new Date()).getTime();
        if (m_mapRepos.size() > nNumExempt) {

            class QueueEntry implements Comparable<QueueEntry> {
                public long timeSinceLastAccess = 0;
                public int hashCode = 0;

                @Override
                public int compareTo(final QueueEntry o) {
                    long anotherVal = o.timeSinceLastAccess;
                    long thisVal = timeSinceLastAccess;
                    // Orders by idle time ascending, so after sorting the least idle stale records
                    // come first.
                    return (thisVal < anotherVal ? -1 : (thisVal == anotherVal ? 0 : 1));
                }
            }

            List<QueueEntry> lQueueEntry = new LinkedList<QueueEntry>();
            Iterator<Map.Entry<Integer, ReposEntry>> iter = m_mapRepos.entrySet().iterator();
            while (iter.hasNext()) {

                Map.Entry<Integer, ReposEntry> mapEnt = iter.next();
                Integer iHashCode = mapEnt.getKey();
                ReposEntry reposEnt = mapEnt.getValue();
                long diff = now - reposEnt.m_lastAccess.getTime();
                if (diff >= maxTimeInReposMap) {
                    QueueEntry qe = new QueueEntry();
                    qe.timeSinceLastAccess = diff;
                    qe.hashCode = iHashCode.intValue();
                    lQueueEntry.add(qe);
                }
            }

            // Convert to an array and then sort the array
            QueueEntry[] arrQE = lQueueEntry.toArray(new QueueEntry[0]);
            Arrays.sort(arrQE);
            int arrLength = arrQE.length;

            // Of the entries not accessed within maxTimeInReposMap, keep the
            // N most recently accessed and remove the rest.

            int numToRemove = arrLength - nNumExempt;

            if (numToRemove > 0) {
                // Example: 250 stale records give numToRemove 150, and indices 100 to 249, the
                // idlest, are removed. With 100 or fewer stale records nothing is removed, however
                // large the map is.
                for (int i = (arrLength - numToRemove); i < arrLength; i++) {
                    Integer key = new Integer(arrQE[i].hashCode);
                    m_mapRepos.remove(key);
                }
            }
        }

    }

    /**
     * Counts servers currently holding a proxy, that is, servers reported up whose proxy creation
     * succeeded.
     */
    public synchronized int getNumberAvailable() {
        return m_mapSvr.size();
    }

    /**
     * Hashtable of BlockingDocumentConnectionRepositoryOperations
     */
    private Map<String, BlockingDocumentConnectionRepositoryOperations> m_mapSvr = 
        Collections.synchronizedMap(new CaseInsensHashMap<BlockingDocumentConnectionRepositoryOperations>(
                Locale.ENGLISH));
    /**
     * Keyed by document-name hash code; it grows by one record per new hash and shrinks only
     * through cleanupOldRepos.
     */
    private Map<Integer, ReposEntry> m_mapRepos = Collections.synchronizedMap(new HashMap<Integer, ReposEntry>());

}
