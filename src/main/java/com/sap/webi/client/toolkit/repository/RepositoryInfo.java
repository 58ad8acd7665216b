/*
 * Holds the two integer lists that IRepositoryAccess.getRepositoryInfo returns for one document,
 * exposing them through getters that return the stored references.
 */
package com.sap.webi.client.toolkit.repository;

import java.util.List;

/**
 * This class represents a Webi Document repository information.
 *
 */
public class RepositoryInfo
{
    private List<Integer> _favorites;
    private List<Integer> _corporates;

    /**
     * Takes corporates before favorites, the opposite of the field order.
     */
    public RepositoryInfo(List<Integer> corporates, List<Integer> favorites)
    {
        _corporates = corporates;
        _favorites = favorites;
    }

    public List<Integer> getFavorites()
    {
        return _favorites;
    }

    public List<Integer> getCorporates()
    {
        return _corporates;
    }
}
