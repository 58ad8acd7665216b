/*
 * Marks objects exposing a list of filter strings through getFilters.
 */
package com.torvevia.rebean.common.model.props;

import java.util.List;

public interface IFilterable {

	List<String> getFilters();
	
}
