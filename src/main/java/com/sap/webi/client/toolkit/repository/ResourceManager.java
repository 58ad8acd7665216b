/*
 * Synchronized getters build each manager lazily from the shared loginInfo and repositoryAccess;
 * free() tears down whatever exists, then the access itself.
 */
package com.sap.webi.client.toolkit.repository;

import com.sap.webi.client.toolkit.IReleasable;
import com.sap.webi.client.toolkit.LoginInfo;

/**
 * The repository resources of a user session, reached through one repository access: the managers of its folders,
 * documents, categories and universes, each made on first use and kept until the resource manager is freed.
 */
public class ResourceManager
{
    private final LoginInfo loginInfo;
    /**
     * Not final, because free() sets it to null once it is released.
     */
    private IRepositoryAccess repositoryAccess;
    private FolderManager folderManager;
    private DocumentManager documentManager;
    private CategoryManager categoryManager;
    private BOMMManager bommManager;

    public ResourceManager(LoginInfo loginInfo, IRepositoryAccess repositoryAccess)
    {
        this.loginInfo = loginInfo;
        this.repositoryAccess = repositoryAccess;
    }

    public synchronized FolderManager getFolderManager()
    {
        // The check and the creation both run under the instance lock, so two threads racing on
        // first use share one FolderManager; the other getters follow the same pattern.
        if (folderManager == null)
        {
            folderManager = new FolderManager(loginInfo, repositoryAccess);
        }
        return folderManager;
    }

    public synchronized DocumentManager getDocumentManager()
    {
        if (documentManager == null)
        {
            documentManager = new DocumentManager(loginInfo, repositoryAccess);
        }
        return documentManager;
    }

    public synchronized CategoryManager getCategoryManager()
    {
        if (categoryManager == null)
        {
            categoryManager = new CategoryManager(loginInfo, repositoryAccess);
        }
        return categoryManager;
    }

    public synchronized BOMMManager getBOMMManager()
    {
        if (bommManager == null)
        {
            bommManager = new BOMMManager(loginInfo, repositoryAccess);
        }
        return bommManager;
    }

    public synchronized void free()
    {
        // Managers are freed before the access they were built on, in the order folder, document,
        // category, BOMM; each is nulled, so a second free() skips it.
        if (folderManager != null)
        {
            folderManager.free();
            folderManager = null;
        }
        if (documentManager != null)
        {
            documentManager.free();
            documentManager = null;
        }
        if (categoryManager != null)
        {
            categoryManager.free();
            categoryManager = null;
        }
        if (bommManager != null)
        {
            bommManager.free();
            bommManager = null;
        }
        // The access is freed only when it implements IReleasable, otherwise it is just dropped,
        // and a getter called later passes null to a new manager.
        if (repositoryAccess instanceof IReleasable)
        {
            ((IReleasable) repositoryAccess).free();
        }
        repositoryAccess = null;
    }
}
