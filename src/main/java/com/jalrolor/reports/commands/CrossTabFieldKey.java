package com.jalrolor.reports.commands;

/**
 * Holds the name, type, description, label and an extra value of a field.
 */
public class CrossTabFieldKey
{
  /**
   * Create a new instance.
   * @return The empty instance that is created.
   */
  public static CrossTabFieldKey empty()
  {
    // All five values are null in an empty key.
    return new CrossTabFieldKey();
  }

  /**
   * Construct a new key.
   * @param name
   * @param type
   * @param description
   * @param label
   * @param extra
   * @return The instance that was just created.
   */
  public static CrossTabFieldKey of(
      String name,
      String type,
      String description,
      String label,
      String extra)
  {
    // No value is checked, and any of them may be null.
    return new CrossTabFieldKey(
        name,
        type,
        description,
        label,
        extra);
  }

  /**
   * Default constructor
   */
  private CrossTabFieldKey()
  {}

  /**
   * Constructor
   * @param name
   * @param type
   * @param description
   * @param label
   * @param extra
   */
  private CrossTabFieldKey(
      String name,
      String type,
      String description,
      String label,
      String extra)
  {
    this.name = name;
    this.type = type;
    this.description = description;
    this.label = label;
    this.extra = extra;
  }

  /**
   * The fields are package-private, so code in this package can change them after construction.
   */
  String name;

  String type;

  String description;

  String label;

  String extra;

  /**
   * Get the name
   * @return The name
   */
  public String getName()
  {
    return this.name;
  }

  /**
   * Get the type
   * @return The type
   */
  public String getType()
  {
    return this.type;
  }

  /**
   * Get the label
   * @return The label
   */
  public String getLabel()
  {
    return this.label;
  }

  /**
   * Get the description
   * @return The description
   */
  public String getDescription()
  {
    return this.description;
  }

  /**
   * Get the extra
   * @return The extra
   */
  public String getExtra()
  {
    return this.extra;
  }
}
