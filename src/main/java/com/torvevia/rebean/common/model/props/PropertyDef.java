package com.torvevia.rebean.common.model.props;

import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.model.Identifiable;

/**
 * <tt>PropertyDef</tt> is used to describe the nature of a set of property
 * objects, listed as a concatenation of a name and a description (separated by
 * a slash (/)).
 * 
 * <p>
 * Example of <i>id</i>:
 * 
 * <pre>
 * BreakType
 * </pre>
 * 
 * <p>
 * Example of <i>name</i>:
 * 
 * <pre>
 * Break Type
 * </pre>
 * 
 * <p>
 * Example of <i>description</i>:
 * 
 * <pre>
 * The type of break (sub-report, page or group break).
 * </pre>
 */
public class PropertyDef implements Identifiable<String> {

	/* ==================================================================
	 * PRIVATE FIELDS
	 * ================================================================== */
	private final String id;
	/**
	 * All fields are final, so a definition never changes after construction and can be shared as
	 * a constant.
	 */
	private final String name;
	private final String description;
	/**
	 * Fixed at construction. Only the two constructors that take a boolean can set it true.
	 */
	private final boolean hasProperties;

	/* ==================================================================
	 * PUBLIC METHODS
	 * ================================================================== */
	/**
	 * Creates an instance of {@link PropertyDef}.
	 * 
	 * @param id
	 *            The identifier.
	 */
	public PropertyDef(final String id) {
		// Definition with an id only. Name and description stay null, so toString returns the id.
		this(id, null, null, false);
	}

	/**
	 * Creates an instance of {@link PropertyDef}.
	 * 
	 * @param id
	 *            The identifier.
	 * @param hasProperties
	 *            True if the property has properties, false if not.
	 */
	public PropertyDef(final String id, final boolean hasProperties) {
		this(id, null, null, hasProperties);
	}

	/**
	 * Creates an instance of {@link PropertyDef}.
	 * 
	 * @param id
	 *            The identifier.
	 * @param name
	 *            The name.
	 * @param description
	 *            The description.
	 */
	public PropertyDef(final String id, final String name, final String description) {
		// hasProperties defaults to false. Use the four-argument constructor for a group
		// definition.
		this(id, name, description, false);
	}

	/**
	 * Creates an instance of {@link PropertyDef}.
	 * 
	 * @param id
	 *            The identifier.
	 * @param name
	 *            The name.
	 * @param description
	 *            The description.
	 * @param hasProperties
	 *            True if the property has properties, false if not.
	 */
	public PropertyDef(final String id, final String name, final String description, final boolean hasProperties) {
		// Only id is checked. Name and description may be null, and toString allows for that.
		Check.isNotNull(id, "id");
		
		this.id = id;
		this.name = name;
		this.description = description;
		this.hasProperties = hasProperties;
	}

	/**
	 * Returns the identifier. Never null.
	 * 
	 * @return the identifier.
	 */
	public final String getID() {
		return id;
	}

	/**
	 * Returns the name.
	 * 
	 * @return the name.
	 */
	public final String getName() {
		return name;
	}

	/**
	 * Returns the description.
	 * 
	 * @return the description.
	 */
	public final String getDescription() {
		return description;
	}

	/**
	 * Returns true if the property containing the definition is also containing    
	 * a list of properties; otherwise false.  
	 * 
	 * @return a boolean to indicate if the the property has some properties.
	 */
	public final boolean hasProperties() {
		return hasProperties;
	}

	@Override
	public String toString() {
		String result = null;
				
		// Both parts are needed. If either is null, only the id is shown. Example: ("BreakType",
		// "Break Type", "The type of break.") gives "Break Type / The type of break.", while new
		// PropertyDef("BreakType") gives "BreakType".
		if((name != null) && (description != null)) {
			result = new StringBuffer(name).append(" / ").append(description).toString();
		} else {
			result = id;
		}

		return result;
	}

}
