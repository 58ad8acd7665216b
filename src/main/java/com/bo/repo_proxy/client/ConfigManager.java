package com.bo.repo_proxy.client;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the repository proxy's configuration manager, which reads the repositories
 * that a client has used from the cache folder that it is given. That cache is written by the
 * repository proxy, which is not here; the stand-in keeps the folder and knows no repositories.
 */
public class ConfigManager
{
    private final String m_cachePath;

    public ConfigManager(String cachePath)
    {
        m_cachePath = cachePath;
    }

    public String getCachePath()
    {
        return m_cachePath;
    }

    public List<RepoAccessInfo> getRepoAccessInfoList()
    {
        return new ArrayList<RepoAccessInfo>();
    }
}
