package com.sap.webi.client.toolkit.inputform;

/**
 * Represents the type of the Input Form Control
 */
public class WidgetType {

	private static final String _text_field = "TEXT_FIELD";
	private static final String _combo_box = "COMBO_BOX";
	private static final String _radio_button = "RADIO_BUTTON";
	private static final String _check_box = "CHECK_BOX";
	private static final String _list_box = "LIST_BOX";
	private static final String _list_box_multiselection = "LIST_BOX_MULTISELECTION";
	private static final String _spinner = "SPINNER";
    private static final String _calendar = "CALENDAR";
	private static final String _slider = "SLIDER";
	private static final String _multiple_slider = "MULTIPLE_SLIDER";
	private static final String _custom = "CUSTOM";
	private static final String _block = "BLOCK";
	private static final String _tree_list = "TREE_LIST";
	private static final String _tree_list_multiselection = "TREE_LIST_MULTISELECTION";

	/**
	 * Each constant's toString() returns its uppercase name, and getType() maps that name back to
	 * the same constant, so the two round-trip.
	 */
	public static final WidgetType TEXT_FIELD = new WidgetType(_text_field);
	public static final WidgetType COMBO_BOX = new WidgetType(_combo_box);
	public static final WidgetType RADIO_BUTTON = new WidgetType(_radio_button);
	public static final WidgetType CHECK_BOX = new WidgetType(_check_box);
	public static final WidgetType LIST_BOX = new WidgetType(_list_box);
	public static final WidgetType LIST_BOX_MULTISELECTION = new WidgetType(_list_box_multiselection);
	public static final WidgetType SPINNER = new WidgetType(_spinner);
	public static final WidgetType CALENDAR = new WidgetType(_calendar);
	public static final WidgetType SLIDER = new WidgetType(_slider);
	public static final WidgetType MULTIPLE_SLIDER = new WidgetType(_multiple_slider);
	public static final WidgetType CUSTOM = new WidgetType(_custom);
	public static final WidgetType BLOCK = new WidgetType(_block);
	public static final WidgetType TREE_LIST = new WidgetType(_tree_list);
	public static final WidgetType TREE_LIST_MULTISELECTION = new WidgetType(_tree_list_multiselection);

	/**
	 * Set only by the private constructor, so the fourteen constants above are the only instances.
	 */
	private String value = "";

	private WidgetType(String value){
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
  	/** Parse the string value and return the corresponding Widget type.
	 * @param type a string value.
	 * @return a widget type that corresponds to the string value, or null if none matches.
	 */
	public static WidgetType getType(String type){
		// equalsIgnoreCase is false for null, so null or unknown input falls through to null. Case
		// is ignored, so "combo_box" gives COMBO_BOX.
		if (_text_field.equalsIgnoreCase(type))
			return TEXT_FIELD;
		if (_combo_box.equalsIgnoreCase(type))
			return COMBO_BOX;
		if (_radio_button.equalsIgnoreCase(type))
			return RADIO_BUTTON;
		if (_check_box.equalsIgnoreCase(type))
			return CHECK_BOX;
		if (_list_box.equalsIgnoreCase(type))
			return LIST_BOX;
		if (_list_box_multiselection.equalsIgnoreCase(type))
			return LIST_BOX_MULTISELECTION;
		if (_spinner.equalsIgnoreCase(type))
			return SPINNER;
		if (_calendar.equalsIgnoreCase(type))
			return CALENDAR;
		if (_slider.equalsIgnoreCase(type))
			return SLIDER;
		if (_multiple_slider.equalsIgnoreCase(type))
			return MULTIPLE_SLIDER;
		if (_custom.equalsIgnoreCase(type))
			return CUSTOM;
		if (_block.equalsIgnoreCase(type))
			return BLOCK;
		if (_tree_list.equalsIgnoreCase(type))
			return TREE_LIST;
		if (_tree_list_multiselection.equalsIgnoreCase(type))
			return TREE_LIST_MULTISELECTION;
		
		return null;
	}

  	/**
	 * The equality operator. Compare two instances of WidgetType.
	 * 
	 * @param o The object to compare to this instance.
	 * @return true if the passed object is an instance of the WidgetType class and have the same type, false otherwise.
	 */
	@Override
	public boolean equals(Object o) {
		boolean equals = false;
		if(o!= null && o instanceof WidgetType){
			WidgetType type = (WidgetType) o;
			// Compares the string values rather than identity, so this stays consistent with
			// hashCode().
			equals = toString().equals(type.toString());
		}
		return equals;
	}

  	/**
	 * Computes a hash code for this instance.
	 */
	@Override
	public int hashCode() {
		// Hashes the same string equals() compares, so equal types land in the same bucket in maps
		// and sets.
		return toString().hashCode();
	}

}
