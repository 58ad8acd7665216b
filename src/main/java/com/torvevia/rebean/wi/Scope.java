package com.torvevia.rebean.wi;

/**
 * Defines the scope of a measure.
 */
public interface Scope {
	/**
	 * Returns the type of scope ("Level1", "Level2", "Level3" or "Custom") associated with this Scope object.
	 * @return the scope level.
	 */
	ScopeLevel getScopeLevel();

    /**
     * Sets the type of scope associated with this Scope object ("Level1", "Level2", "Level3" or "Custom").
     * @param scopeLevel the scope level.
     */
    void setScopeLevel(ScopeLevel scopeLevel);

	/**
	 * Adds an existing dimension or detail to this Scope object.
	 * @param scopeObject an existing dimension or detail.
	 */
	void addScopeObject(DataSourceObject scopeObject);

	/**
	 * Returns the dimension or detail defined at position n in the scope.
	 * @param n any integer value including zero.
	 * @return an existing dimension or detail.
	 */
	DataSourceObject getScopeObject(int n);

	/**
	 * Removes an existing dimension or detail from this Scope.
     * @param scopeObject an existing dimension or detail.
	 */
	void removeScopeObject(DataSourceObject scopeObject);

	/**
	 * The total number of dimensions and details defined in the scope.
	 * @return the number of scope elements.
	 */
	int getScopeObjectCount();

	/**
	 * Removes all dimensions and details from the scope definition.
	 */
	void removeAllScopeObjects();
}
