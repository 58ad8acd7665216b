package com.torvevia.rebean.wi;

/**
 * Abstract representation of an SQL statement in a data provider, can be a SQL
 * select statement or a result table.
 * 
 */
public interface SQLNode extends TreeNode {

}
