package com.torvevia.sdk.enterpriserepositoryservice;

import com.dranetor.reports.enterpriserepository.EnterpriseRepositoryURI;
import com.dranetor.reports.enterpriserepository.IRepositoryPlugin;

import java.util.Map;
import java.util.Set;

/**
 * Plain stand-in for the enterprise repository service, which is not here: it keeps what it is given and makes up no
 * results, so no repository object is retrieved.
 */
public class EnterpriseRepositoryAgent {

    /**
     * @return null: the repository is not here
     */
    public <T> IRepositoryPlugin<T> retrieveRepositoryObjectForRefresh(EnterpriseRepositoryURI uri, Class<T> type) {
        return null;
    }

    /**
     * @return null: the repository is not here
     */
    public <T> Map<EnterpriseRepositoryURI, IRepositoryPlugin<T>> retrieveRepositoryObjectForRefresh(
            Set<EnterpriseRepositoryURI> uris, Class<T> type) {
        return null;
    }
}
