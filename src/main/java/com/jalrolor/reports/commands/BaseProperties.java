/*
 * Holds a report object's format properties as named entries, each with a constant value and an
 * optional linked formula. Lookups that miss this instance's map fall back through a parent chain.
 * The typed getters return 0, 0.0, false, "" or black when no entry exists anywhere in that chain.
 * An instance marked by freeze acts as a shared default: the with* methods return a modified copy
 * of it and leave it unchanged. withOverrides resolves the computed entries against an
 * EvaluationContext into a child instance whose parent is this one. Most members past the typed
 * accessors forward along chains of hooks that subclasses override.
 */
package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.ColourValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.StringValue;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Subclasses supply the property names, kinds, new instances, copying and serialization by
 * overriding the hook chains at the end of the class. The base knows only the keys already in its
 * own map, and it reports every kind as UNKNOWN.
 */
public abstract class BaseProperties {

	/**
	 * Holds the entries owned by this instance, keyed by property name; a missing key makes
	 * lookups defer to the parent.
	 */
	private final Map<String, FormatProperty> properties = new HashMap<>();
	/**
	 * Caches the owned entries whose isComputed is true, built lazily by hasChangedProperties;
	 * null means the cache must be rebuilt, and setValueObject and copyFrom set it back to null.
	 */
	private ArrayList<FormatProperty> changedProperties = null;


	/**
	 * Bits of defaulted properties; markChanged clears bits, for example vector 0b0111 with bits
	 * 0b0010 becomes 0b0101.
	 */
	private int defaultsVector;

	/**
	 * Consulted by getEntry when a name is missing here; withOverrides makes the source instance
	 * the parent so that unchanged properties read through.
	 */
	private BaseProperties parent;

	BaseProperties()
	{
	}

	/**
	 * Applies each FormattingAttribute2 whose name belongs to this class, setting its constant
	 * value and/or its formula, and removes each applied item from the caller's collection.
	 * Returns true only if a value was stored or a formula link was found or created.
	 */
	boolean applyChanges(Collection propertyInfoList, ReportDocument4 reportDoc, ReportObject2 owner)
	{
		if( propertyInfoList == null)
			return false;

		assert !isDefaultFormat() : "should not modify default format";

		// With assertions disabled, a shared default is still left untouched and false is
		// returned.
		if( isDefaultFormat())
			return false;

		if( propertyInfoList.isEmpty())
			return false;

		boolean value_changed = false;
		boolean formula_created = false;

		// make sure no format info object duplicates the same propertyName.

		// names of properties we have already processed, so we can flag any duplicates
		Set<String> names_processed = new HashSet<>(); // propertyName

		// An explicit Iterator is used so that applied items can be removed during the walk.
		Iterator it = propertyInfoList.iterator();
		while(it.hasNext())
		{
			Object indObj = it.next();

			if( ! (indObj instanceof FormattingAttribute2) )
			{
				assert false : "collection contains unexpected object";
				continue;
			}

			FormattingAttribute2 fi = (FormattingAttribute2)indObj;
			// An item naming another class's property is skipped and stays in the collection. A
			// second item with an already handled name stops the walk, so that item and every
			// later one stay in the collection unapplied.
			String propertyName = fi.getAttributeName();

			// not a property of this format class - ignore it
			if( !getPropertyNames().contains(propertyName) )
				continue;

			// duplicate propertyName info object - bail out
			if( !names_processed.add(propertyName))
				break;

			// set the  constant value
			if( fi.isValid() && setCrystalValue(propertyName, fi.getValue() ))
				value_changed = true;

			// set the formula info if it sets one
			if( fi.hasFormatFormulaInfo() &&
				applyFormulaInfo(propertyName, fi.getFormatFormulaInfo(), reportDoc, owner))
				formula_created = true;

			// remove if from the list
			it.remove();
		}

		// The refresh runs once after the loop, and only when a formula was attached, so several
		// formula changes cost a single refresh.
		if( formula_created )
			reportDoc.refreshState();

		// we only pay attention when we've really change something.
		return value_changed || formula_created;
	}


	/**
	 * Reports whether the info matches the current state: the name belongs to this class, an entry
	 * exists here or up the parent chain, the constant values are equal when both sides have one,
	 * and the formula text, syntax and mode equal the existing link's.
	 */
	public boolean isPropertyValid( FormattingAttribute2 propertyInfo )
	throws IllegalArgumentException
	{
		if( propertyInfo == null )
			throw new IllegalArgumentException();

		// make sure the property name belongs to this class
		String propertyName = propertyInfo.getAttributeName();
		if( !getPropertyNames().contains( propertyName ))
			return false;

		// get the existing property
		FormatProperty existing_prop = getEntry( propertyName, true );
		// A property that is set nowhere in the chain never matches, even when the info itself is
		// empty.
		if( existing_prop == null )
			return false;

		// constant value specified ?
		if( propertyInfo.isValid() && propertyInfo.getValue() != null &&
			existing_prop.getValue() != null)
		{
			// Values are compared only when the info and the entry both hold one; a null on either
			// side passes this check.
			if( ! propertyInfo.getValue().equals( existing_prop.getValue()) )
				return false;
		}

		// formula formulaInfo specified
		if( propertyInfo.hasFormatFormulaInfo() )
		{
			// we have a formula specified, check it matches property link
			FormulaInfo2 fi = propertyInfo.getFormatFormulaInfo();
			FormulaDefinition existing_link = existing_prop.getLink();

			// formula existence does not match - we have a link, but prop has no link...
			if( existing_link == null &&
				(fi != null && fi.text != null && fi.text.length() != 0) )
				return false;

			// With a link present, all three of text, syntax and mode must match the info's fields
			// exactly.
			if( existing_link != null )
			{
				// make sure the formula text matches
				if( !existing_link.getText().equals( fi.text))
					return false;

				// check the syntax also matches
				if( !existing_link.getSyntax().equals( fi.syntax))
					return false;

				// finally check the mode
				if( !existing_link.getMode().equals( fi.mode))
					return false;
			}
		}

		// all is good.
		return true;
	}


	/**
	 * Collects a snapshot for each property name that has an entry here or in the parent chain;
	 * names unset everywhere are left out.
	 */
	public Collection getAllPropertyInfos()
	{
		HashSet set = new HashSet(getPropertyNames().size());

		for( String propertyName : (Set<String>) getPropertyNames() )
		{
			FormattingAttribute2 fi = getPropertyInfo(propertyName);
			if( fi != null )
				set.add(fi);
		}

		return set;
	}

	/**
	 * Builds a FormattingAttribute2 from the nearest entry in the chain, copying the link's text,
	 * syntax and mode into a FormulaInfo2. Returns null for a null or unknown name, or for a
	 * property that is set nowhere.
	 */
	public FormattingAttribute2 getPropertyInfo( String propertyName )
	{
		if( propertyName != null &&
			getPropertyNames().contains(propertyName))
		{
			FormatProperty prop = getEntry( propertyName, true );
            if (prop == null)
            {
                return null;
            }

			// Stays null when the entry has no formula, giving an info with only a value.
			FormulaInfo2 link = null;
			FormatFormula formula = prop.getLink();
			if( formula != null)
			{
				link = new FormulaInfo2(
					formula.getText(),
					formula.getSyntax(),
					formula.getMode());
			}

			return new FormattingAttribute2(
				propertyName,
				prop.getValue(),
				link);
		}
		return null;
	}

	/**
	 * Goes through the propertyNames hook chain down to getAllNames, which in the base yields a
	 * copy of this map's keys.
	 */
	Set getPropertyNames() { return propertyNames(); }

    /**
     * Resolves through getFormulaKind, getKeyKind, kindOf and getPropertyType, in that order, with
     * canonical applied on the way.
     */
    public FormulaKind getPropertyKind(String propertyName) { return getFormulaKind(propertyName); }

	/**
	 * Stores a constant value by dispatching on the property's canonical kind together with the
	 * value's runtime class. Returns false for an unknown name, an UNKNOWN kind or a value class
	 * that does not fit the kind, and true once a typed setter has stored the value.
	 */
	protected boolean setCrystalValue(String propertyName, CrystalValue crystalValue)
	{
		assert !isDefaultFormat() : "should not change default properties";

		if( !getPropertyNames().contains(propertyName))
		{
			assert false : "No such property";
			return false;
		}

		FormulaKind propertyType = getPropertyKind(propertyName).canonical();

		// the format property type has no handler here
		if( propertyType == FormulaKind.UNKNOWN )
		{
			assert false : "format property change is not supported or invalid";
			return false;
		}
		else if (propertyType == FormulaKind.BOOLEAN
			&& crystalValue instanceof BooleanValue)
		{
            setBooleanValue(propertyName, (BooleanValue)crystalValue);
		}
		else if (propertyType == FormulaKind.INTEGER
			&& crystalValue instanceof NumberValue
            // only integer values may be stored in int properties
            && ((NumberValue)crystalValue).isIntegerValue())
        {
            // An INTEGER property takes only a NumberValue whose isIntegerValue is true; a
            // non-integer number such as 2.5 falls through to the final else and returns false.
            setNumberValue(propertyName, (NumberValue)crystalValue);
        }
		else if (propertyType == FormulaKind.DOUBLE
			&& crystalValue instanceof NumberValue)
		{
			// A DOUBLE property accepts any NumberValue, whole or not.
			setDoubleValue(propertyName, (NumberValue)crystalValue);
		}
		else if (propertyType == FormulaKind.STRING
			&& crystalValue instanceof StringValue)
		{
			setStringValue(propertyName, (StringValue)crystalValue);
		}
		else if (propertyType == FormulaKind.COLOUR
			&& (crystalValue == ColourValue.noColour
				|| crystalValue instanceof ColourValue))
		{
			setColourValue(propertyName, (ColourValue)crystalValue);
		}
		else
		{
			assert false : "property type not handled";
			return false;
		}
		return true;
	}

	/**
	 * Attach the formula described by a FormulaInfo to a property.
	 * <p>
	 * If the formula text is empty, any link previously set is removed.
	 *
	 * @return true if a link was found or created
	 */
	protected boolean applyFormulaInfo( String propertyName, FormulaInfo2 formulaInfo,
										ReportDocument4 reportDocument, ReportObject2 context)
	{
		assert !isDefaultFormat() : "should not change default properties";

		if( !getPropertyNames().contains(propertyName))
			return false;

		// findFormula needs the descriptor registered for this class and name, so without one
		// nothing is linked.
		FormatProperty2 property = FormatProperty2.findProperty(getClass(), propertyName);
		if( property == null )
			return false;

		// do not use the link if string is just empty.
		boolean use_link =
			formulaInfo.text != null &&
			formulaInfo.text.length() > 0;

		// A link already present here or inherited is reused rather than looked up again; with
		// empty text, it is the link that will be cleared.
		FormatFormula link = getValueObject(propertyName);

		// lookup the formula
		if( link == null && use_link )
		{
			FormulaField3 field = null;
			// When the context is a field object, its FormulaField3 and the context itself go to
			// the lookup; otherwise both arguments are null.
			if( context != null && context.isField() )
				field = ((FieldObject4)context).getFieldObject();
			link = reportDocument.getFormulaManager().findFormula( formulaInfo.name, property, field,
				context != null && context.isField() ?
				context : null );
		}
		// anything gotten or created ?
		boolean result = false;
		// Any link that was found counts as success, whether it ends up attached or cleared.
		if( link != null)
		{
			// May come from the parent, in which case setValueObject still creates an entry owned
			// by this instance.
			FormatProperty existing_prop = getEntry( propertyName, true );

			if( use_link )
			{
				// A property not yet set anywhere first gets an empty entry of its canonical kind,
				// which is created before the link is attached.
				if( existing_prop == null )
				{
					// do this before injection - because we determine the
					// propertyType...
					FormulaKind propertyType = getPropertyKind(propertyName).canonical();
					assert propertyType != FormulaKind.UNKNOWN : "It cannot be unknown type";

					putEntry(FormatProperty.create(propertyType, propertyName));
				}
				setValueObject(propertyName, link);
				// The info's text, syntax and mode are written into the link after it has been
				// attached to the property.
				reportDocument.updateFormula( link, formulaInfo.text,
					formulaInfo.syntax,
					formulaInfo.mode );
			}
			else
			{
				// Empty text clears the link by storing null, and only when an entry exists.
				if( existing_prop != null )
					setValueObject(propertyName, null );
			}
			result = true;
		}
		return result;
	}

	protected void setParent( BaseProperties parentProperties )
	{
		parent = parentProperties;
	}

	/**
	 * Replaces the owned entries with copies of the other instance's own entries (not its
	 * parent's), takes its defaults vector and shares its parent. The changed-property cache is
	 * dropped so it is rebuilt from the new entries.
	 */
	void copyFrom( BaseProperties otherProperties)
	{
		properties.clear();
		changedProperties = null;

		Iterator it = otherProperties.properties.values().iterator();
		while(it.hasNext())
		{
			FormatProperty prop = (FormatProperty)it.next();
			putEntry( FormatProperty.copy(prop) );
		}

		defaultsVector = otherProperties.defaultsVector;
        parent = otherProperties.parent;
	}


	/**
	 * Looks in this map first and then recursively up the parent chain when allowed. Setters pass
	 * false so that they change only entries owned by this instance and never write into a parent.
	 */
	private FormatProperty getEntry( String propertyName, boolean canCheckParent )
	{
		FormatProperty prop = properties.get( propertyName );

		if( prop == null && canCheckParent && parent != null )
			prop = parent.getEntry( propertyName, canCheckParent );
		return prop;
	}

	private NumberFormulaValue getNumberEntry( String propertyName, boolean canCheckParent )
	{
		// The typed lookups cast the entry, so a ClassCastException follows if the name holds an
		// entry of another kind.
		return (NumberFormulaValue)getEntry( propertyName, canCheckParent );
	}

	private DoubleFormulaValue getDoubleEntry( String propertyName, boolean canCheckParent )
	{
		return (DoubleFormulaValue)getEntry( propertyName, canCheckParent );
	}

	private BooleanFormulaValue getBooleanEntry( String propertyName, boolean canCheckParent )
	{
		return (BooleanFormulaValue)getEntry( propertyName, canCheckParent );
	}

	private StringFormulaValue getStringEntry( String propertyName, boolean canCheckParent )
	{
		return (StringFormulaValue)getEntry( propertyName, canCheckParent );
	}

	private ColourFormula getColourEntry( String propertyName, boolean canCheckParent )
	{
		return (ColourFormula)getEntry( propertyName, canCheckParent );
	}

	/**
	 * returns the CrystalValue of the property, or null if the property is not set.
	 */
	public CrystalValue getValue(String propertyName)
	{
		FormatProperty prop = getEntry( propertyName, true );
		if( prop == null )
			return null;
		return prop.getValue();
	}

	/**
	 * Returns 0 when the property is set nowhere in the chain.
	 */
	public int getIntProperty(String propertyName)
	{
		NumberFormulaValue prop = getNumberEntry(propertyName, true);
		if( prop == null )
			return 0;
		return prop.getIntValue();
	}
	/**
	 * Updates the owned entry or adds a new one; an entry inherited from the parent is never
	 * touched, so the new entry shadows it.
	 */
	void setNumberValue(String propertyName, NumberValue value)
	{
        // setCrystalValue checks isIntegerValue before calling here, so only whole numbers should
        // arrive.
        assert value.isIntegerValue();
		NumberFormulaValue prop = getNumberEntry(propertyName, false);
		if( prop == null )
		{
			putEntry( new NumberFormulaValue( propertyName, value ) );
		}
		else
		{
			prop.setValue( (CrystalValue)value );
		}
	}


	/**
	 * Uses the same own-entry-or-new pattern, taking a raw int.
	 */
	void setIntProperty(String propertyName, int value)
	{
		NumberFormulaValue prop = getNumberEntry(propertyName, false);
		if( prop == null )
		{
			putEntry( new NumberFormulaValue( propertyName, value ) );
		}
		else
		{
			prop.setIntValue(value);
		}
	}

	/**
	 * Returns 0.0 when the property is set nowhere in the chain.
	 */
	public double getDoubleProperty(String propertyName)
	{
		DoubleFormulaValue prop = getDoubleEntry(propertyName, true);
		if( prop == null )
			return 0.0;
		return prop.getDoubleValue();
	}
	void setDoubleValue(String propertyName, NumberValue value)
	{
		DoubleFormulaValue prop = getDoubleEntry(propertyName, false);
		if( prop == null )
		{
			putEntry( new DoubleFormulaValue( propertyName, value ) );
		}
		else
		{
			prop.setValue( (CrystalValue)value );
		}
	}

    void setDoubleProperty(String propertyName, double value)
    {
        DoubleFormulaValue prop = getDoubleEntry(propertyName, false);
        if( prop == null )
        {
            putEntry( new DoubleFormulaValue( propertyName, value ) );
        }
        else
        {
            prop.setDoubleValue(value);
        }
    }

	/**
	 * Returns false when the property is set nowhere in the chain.
	 */
	public boolean getBooleanProperty(String propertyName)
	{
		BooleanFormulaValue prop = getBooleanEntry(propertyName, true);
		if( prop == null )
			return false;
		return prop.getBooleanValue();
	}
	void setBooleanValue(String propertyName, BooleanValue value)
	{
		BooleanFormulaValue prop = getBooleanEntry(propertyName, false);
		if( prop == null )
		{
			putEntry( new BooleanFormulaValue( propertyName, value ) );
		}
		else
		{
			prop.setValue( (CrystalValue)value );
		}
	}

	void setBooleanProperty(String propertyName, boolean propertyValue)
	{
		BooleanFormulaValue prop = getBooleanEntry(propertyName, false);
		if( prop == null )
		{
			putEntry( new BooleanFormulaValue( propertyName, propertyValue ) );
		}
		else
		{
			prop.setBooleanValue(propertyValue);
		}
	}

	/**
	 * Returns "" when the property is set nowhere in the chain.
	 */
	public String getStringProperty(String propertyName)
	{
		StringFormulaValue prop = getStringEntry(propertyName, true);
		if( prop == null )
			return "";
		return prop.getStringValue();
	}
	void setStringValue(String propertyName, StringValue value)
	{
		StringFormulaValue prop = getStringEntry(propertyName, false);
		if( prop == null )
		{
			putEntry( newStringEntry( propertyName, value ) );
		}
		else
		{
			prop.setValue( (CrystalValue)value );
		}
	}

	void setStringProperty(String  propertyName, String value)
	{
		StringFormulaValue prop = getStringEntry(propertyName, false);
		// Interning makes equal strings share one instance; null passes through unchanged.
		if( value != null )
			value = value.intern();
		if( prop == null )
		{
			putEntry( newStringEntry( propertyName, value ) );
		}
		else
		{
			prop.setStringValue( value);
		}
	}

	/**
	 * Override to provide a different StringFormulaValue object
	 */
	protected StringFormulaValue newStringEntry( String fieldName, String value )
	{
		return new StringFormulaValue( fieldName, value);
	}

	/**
	 * Override to provide a different StringFormulaValue object
	 */
	protected StringFormulaValue newStringEntry( String fieldName, StringValue value )
	{
		return new StringFormulaValue( fieldName, value);
	}


	/**
	 * Returns Color.black when the property is set nowhere in the chain.
	 */
	public Color getColourProperty(String propertyName)
	{
		ColourFormula prop = getColourEntry(propertyName, true);
		if( prop == null )
			return Color.black;
		return prop.getColour();
	}
	void setColourValue(String propertyName, ColourValue value)
	{
		ColourFormula prop = getColourEntry(propertyName, false);
		if( prop == null )
		{
			putEntry( new ColourFormula( propertyName, value ) );
		}
		else
		{
			prop.setValue( value );
		}
	}

	void setColourProperty(String propertyName, Color propertyValue)
	{
		ColourFormula prop = getColourEntry(propertyName, false);
		if( prop == null )
		{
			putEntry( new ColourFormula( propertyName, propertyValue ) );
		}
		else
		{
			prop.setColour(propertyValue);
		}
	}


	// Short forms used by the subclasses; each reads or sets the property as its typed form does.

	boolean getBoolean(String propertyName)
	{
		return getBooleanProperty(propertyName);
	}

	void setBoolean(String propertyName, boolean value)
	{
		// Goes through the CrystalValue setter, unlike withBoolean, which uses setBooleanProperty.
		setBooleanValue(propertyName, BooleanValue.fromBoolean(value));
	}

	int getInt(String propertyName)
	{
		return getIntProperty(propertyName);
	}

	void setInt(String propertyName, int value)
	{
		setNumberValue(propertyName, NumberValue.fromLong(value));
	}

	double getDouble(String propertyName)
	{
		return getDoubleProperty(propertyName);
	}

	void setDouble(String propertyName, double value)
	{
		setDoubleValue(propertyName, NumberValue.fromDouble(value));
	}

	String getString(String propertyName)
	{
		return getStringProperty(propertyName);
	}

	void setString(String propertyName, String value)
	{
		setStringValue(propertyName, StringValue.fromString(value));
	}

	Color getColor(String propertyName)
	{
		return getColourProperty(propertyName);
	}

	/**
	 * Same result as getColor.
	 */
	Color getColorValue(String propertyName)
	{
		return getColourProperty(propertyName);
	}

	void setColor(String propertyName, Color value)
	{
		setColourProperty(propertyName, value);
	}

	void setColorValue(String propertyName, Color value)
	{
		setColourProperty(propertyName, value);
	}

	boolean isSet(String propertyName)
	{
		return isPropertySet(propertyName);
	}

	/**
	 * Returns the formula linked to the nearest entry in the chain, or null when there is none.
	 */
	public FormatFormula getValueObject(String propertyName)
	{
		FormatProperty prop = getEntry( propertyName, true );
		if( prop == null )
			return null;
		return prop.getLink();
	}
	/**
	 * Attaches or clears the formula on an entry owned by this instance. If none is owned here, an
	 * empty entry of the canonical kind is created first, shadowing any inherited one. Before the
	 * link is stored, attach receives the entry and the class's descriptor. A shared default
	 * ignores the call.
	 */
	void setValueObject(String propertyName, FormatFormula valueObject)
	{
		FormatProperty2 existing_property = FormatProperty2.findProperty( getClass(), propertyName );

		// default formats cannot be changed.
		if( isDefaultFormat() )
		{
			assert valueObject == null;
			return;
		}

		FormatProperty prop = getEntry( propertyName, false );
		if( prop == null )
		{
			prop = FormatProperty.create( getPropertyKind(propertyName).canonical(), propertyName );
			properties.put( propertyName, prop );
		}
		if( valueObject != null )
		{
			valueObject.attach( prop, existing_property );
		}
		prop.setLink(valueObject);

		// the changed properties must be recomputed
		changedProperties = null;
	}


	public boolean isDefaultFormat()
	{
		// Only freeze makes this true.
		return isSharedDefault();
	}


	/**
	 * Bind the linked formulas of all properties to a FormulaField object.
	 */
	void applyTo(FormulaField3 formulaField)
	{
		// Binds only the owned entries; entries inherited from the parent are not bound here.
		Iterator it = properties.values().iterator();
		while(it.hasNext())
		{
			FormatProperty prop = (FormatProperty)it.next();

			// A shared default is expected never to hold links, since setValueObject refuses to
			// set them.
			assert !isDefaultFormat() || prop.getLink() == null;
			FormatFormula.bind( prop.getLink(), formulaField );
		}
	}

	/**
	 * Bind the linked formulas of all properties to a ReportObject.
	 */
	void applyToContext(ReportObject2 reportObject)
	{
		Iterator it = properties.values().iterator();
		while(it.hasNext())
		{
			FormatProperty prop = (FormatProperty)it.next();

			assert !isDefaultFormat() || prop.getLink() == null;

			FormatFormula.bind( prop.getLink(), reportObject );
		}
	}


	/**
	 * Vector indicating which properties are defaulted.
	 */
	public int getDefaultsVector()
	{
		return defaultsVector;
	}
	void setDefaultsVector(int vector )
	{
		defaultsVector = vector;
	}


	/**
	 * Keyed by the entry's own name, replacing any entry of that name.
	 */
	void putEntry( FormatProperty prop )
	{
		properties.put( prop.getName(), prop );
	}

	/**
	 * After removal, lookups of the name fall back to the parent.
	 */
	void removeProperty( String propertyName )
	{
		properties.remove( propertyName );
	}


	/**
	 *	Collect the data source dependencies that these properties have.
	 */
	public void collectProperties( Set rowSets, DependencyFlags flags)
	{
		// Disabled flags collect nothing.
		if( !flags.enabled )
			return;

		// Only the owned entries report dependencies.
		Iterator it = properties.values().iterator();
		while(it.hasNext())
		{
			FormatProperty prop = (FormatProperty)it.next();
			prop.collectDependencies( rowSets, flags );
		}
	}

	/**
	 * Rebuilds the cache on the first call after it was cleared, from the owned entries whose
	 * isComputed is true; parent entries are not included.
	 */
	public boolean hasChangedProperties()
	{
		if( changedProperties == null )
		{
			changedProperties = new ArrayList(0);

			Iterator it = properties.values().iterator();
			while(it.hasNext())
			{
				FormatProperty prop = (FormatProperty)it.next();

				if( prop.isComputed() )
					changedProperties.add(prop);
			}
            // A shared default is expected to hold no computed entries.
            assert !isDefaultFormat() || changedProperties.size() == 0;
		}

		return changedProperties.size() > 0;
	}

    /**
     * True only when the nearest entry in the chain reports isComputed; an unset property gives
     * false.
     */
    public boolean isPropertySet(String propertyName)
    {
        FormatProperty property = getEntry( propertyName, true);
        return property != null && property.isComputed();
    }

	/**
	 * A utility function used when a new Evaluation values are set in the EvaulationContext.
	 * This function creates a copy of Properties, if there are changed properties which
	 * needs to be evaluated with the new Evaluation Context.
	 */
	public BaseProperties withOverrides(EvaluationContext context)
	throws EvaluationException
	{
		// don't do anything if there are no changed properties.
		if( !hasChangedProperties() )
			return this;

		BaseProperties result = null;

		int it = 0;

		int size = changedProperties.size();
		while(it < size)
		{
			// changedProperties was filled by the hasChangedProperties call above, so it is not
			// null here.
			FormatProperty fp = changedProperties.get(it++);

			// hand off to our subclasses to actually evaluate the formula.
			FormatProperty new_property = fp.resolve(context);
			// resolve returning the same object means the property's value did not change, so only
			// a different object is pushed.
			if( new_property != fp)
			{
				// Create a new copy only when one of the property's value is change.
				if( result == null )
				{
					// The copy is made lazily at the first change and parented to this instance,
					// so unchanged properties read through. For example, with three computed
					// entries of which only the second resolves to a new object, the result owns
					// one entry and reads the other two from this.
					result = newInstance(false);
					result.setParent(this);
				}
				// push a new property based on the changed property.
				result.putEntry(new_property);
			}
		}

		// When no property changed, the caller gets the same instance and no copy is made.
		if( result == null )
			return this;

		// copy any other data that needs copying...
		result.assign(this);

		// assign has already run, so subclass data beyond the entries is carried into the returned
		// copy.
		return result;
	}


	final BaseProperties copyForChange()
	{
		return newInstance(true);
	}

	@Override
	public String toString() {
		StringBuffer builder = new StringBuffer();
		builder.append("FormatProperties");
		builder.append(" [");
		builder.append("properties");
		builder.append("=");
		builder.append(properties);
		builder.append(", ");
		builder.append("defaultsVector");
		builder.append("=");
		builder.append(defaultsVector);
		builder.append("]");
		return builder.toString();
	}

	/**
	 * Goes through createInstance to duplicate, which the base does not implement.
	 */
	BaseProperties newInstance( boolean forChange ) { return createInstance(forChange); }

	void assign( BaseProperties properties) { assignFrom(properties); }


	void write( DataWriter dw )
	throws FormatException, SerializationException2 { writeTo(dw); }

	void read( InputStreamReader2 reader, ReadContext context)
	throws FormatException, SerializationException2 { readFrom(reader, context); }


	//
	// helper methods to implement copy on assign
	//

	private BaseProperties copyIfDefault()
	{
		// A shared default yields a copy from copyDefault; any other instance is changed in place.
		if( isDefaultFormat() )
		{
			return copyDefault(this);
		}
		return this;
	}
	BaseProperties copyDefault( BaseProperties properties)
	{
		return copy(properties);
	}

	/**
	 * Copy-on-write setter: returns this when the effective value, inherited ones included,
	 * already equals the new value. Otherwise it sets the value on this instance, or on a copy
	 * when this is a shared default, and returns that; callers must keep the returned instance.
	 */
	BaseProperties withBoolean( String propertyName, boolean propertyValue )
	{
		if( getBooleanProperty(propertyName) == propertyValue )
			return this;

		BaseProperties result = copyIfDefault();
		result.setBooleanProperty( propertyName, propertyValue);
		return result;
	}

	BaseProperties withDouble( String propertyName, double propertyValue )
	{
		// The comparison is exact, so any difference in the double's value counts as a change.
		if (  getDoubleProperty(propertyName) == propertyValue )
			return this;

		BaseProperties result = copyIfDefault();
		result.setDoubleProperty( propertyName, propertyValue);
		return result;
	}

	BaseProperties withInt( String propertyName, int propertyValue )
	{
		if ( getIntProperty(propertyName) == propertyValue )
			return this;

		BaseProperties result = copyIfDefault();
		result.setIntProperty( propertyName, propertyValue);
		return result;
	}

	BaseProperties withString( String propertyName, String propertyValue )
	{
		// An unset property reads as "", so withString(name, "") on it returns this without
		// creating an entry.
		if ( getStringProperty(propertyName).equals( propertyValue ) )
			return this;

		BaseProperties result = copyIfDefault();
		result.setStringProperty( propertyName, propertyValue);
		return result;
	}

	BaseProperties withColour( String propertyName, Color propertyValue )
	{
		// An unset property reads as black, so setting Color.black on it returns this.
		Color old_value = getColourProperty(propertyName);

		if ( old_value == null && propertyValue == null)
			return this;
		if ( old_value != null && old_value.equals( propertyValue ) )
			return this;

		BaseProperties result = copyIfDefault();
		result.setColourProperty( propertyName, propertyValue);
		return result;
	}

	BaseProperties withValue( String propertyName, FormatFormula valueObject )
	{
		// Formulas are compared by identity, not equality.
		if ( getValueObject(propertyName) == valueObject )
			return this;

		BaseProperties result = copyIfDefault();
		result.setValueObject( propertyName, valueObject);
		return result;
	}

	/**
	 * Returns true if any property is linked to a formula.
	 */
	boolean hasAnyLink()
	{
		// Checks only the owned entries, not the parent's.
		for( FormatProperty prop : properties.values() )
		{
			if( prop.getLink() != null )
				return true;
		}
		return false;
	}

	/**
	 * Writes the properties of its names set here: their count, then each one's name, its value (a code for
	 * none, a boolean, a text or a whole number, then the value) and its formula's reference in the
	 * report's field manager; readValues reads the same layout.
	 */
	void writeValues(com.jalrolor.reports.core.io.BinaryWriter writer, ReportDocument4 document)
	{
		// Gathers the owned entries in the iteration order of the names set; inherited entries are
		// not written.
		List<FormatProperty> props = new ArrayList<FormatProperty>();
		for (Object name : getPropertyNames())
		{
			if (properties.get(name) != null)
				props.add(properties.get(name));
		}
		writer.writeInt(props.size());
		for (FormatProperty prop : props)
		{
			CrystalValue value = prop.getValue();
			writer.writeString(prop.getName());
			writer.writeInt(value instanceof BooleanValue ? 1 : value instanceof StringValue ? 2 : value instanceof NumberValue ? 3 : 0);
			if (value instanceof BooleanValue)
				writer.writeBoolean(((BooleanValue) value).getBoolean());
			else if (value instanceof StringValue)
				writer.writeString(((StringValue) value).getString());
			else if (value instanceof NumberValue)
				writer.writeInt(((NumberValue) value).getInt());
			// The link goes through the field manager for every entry, so readValues reads one
			// back for each entry.
			document.getFieldManager().writeValue(prop.getLink(), writer);
		}
	}

	void readValues(com.jalrolor.reports.core.io.ValueReader reader, ReportDocument4 document) throws com.jalrolor.reports.core.FormatException
	{
		int count = reader.readInt();
		for (int i = 0; i < count; i++)
		{
			String name = reader.readString();
			int code = reader.readInt();
			// An unknown code gives null, so no value is set but the formula is still read; code 3
			// is rebuilt through fromLong as a whole number.
			CrystalValue value = code == 1 ? BooleanValue.fromBoolean(reader.readBoolean()) : code == 2 ? StringValue.fromString(reader.readString())
				: code == 3 ? NumberValue.fromLong(reader.readInt()) : null;
			// Goes through setCrystalValue, so a name outside the property names or a value of the
			// wrong kind is not stored.
			if (value != null)
				setCrystalValue(name, value);
			FormatFormula formula = (FormatFormula) document.getFieldManager().readValue(reader);
			if (formula != null)
				setValueObject(name, formula);
		}
	}

	// The subclasses override and call the members below under their own names. Each hook of the
	// abstract contract passes on to the next name, so a subclass overrides whichever one it uses.

	Set<String> propertyNames() { return getKeys(); }

	Set<String> getKeys() { return getKnownProperties(); }

	Set<String> getKnownProperties() { return getAllNames(); }

	/**
	 * Returns a fresh HashSet, so changing it leaves the map untouched.
	 */
	Set<String> getAllNames() { return new HashSet<String>(properties.keySet()); }

	/**
	 * The kind of the property, as the entries and their values know it.
	 */
	FormulaKind getFormulaKind(String propertyName)
	{
		// The result is canonical, and getPropertyKind's callers apply canonical again.
		return getKeyKind(propertyName).canonical();
	}

	FormulaKind getKeyKind(String propertyName) { return kindOf(propertyName); }

	FormulaKind kindOf(String propertyName) { return getPropertyType(propertyName); }

	/**
	 * Because the base reports UNKNOWN, setCrystalValue rejects every value unless a subclass
	 * overrides this or a hook above it.
	 */
	FormulaKind getPropertyType(String propertyName) { return FormulaKind.UNKNOWN; }

	BaseProperties createInstance(boolean forChange) { return duplicate(forChange); }

	/**
	 * Subclasses create their own kind; the base has none to create.
	 */
	BaseProperties duplicate(boolean forChange) { throw new UnsupportedOperationException(getClass().getName()); }

	/**
	 * The base version asserts and returns its argument unchanged.
	 */
	BaseProperties copy(BaseProperties properties)
	{
		// Returns the argument itself, so copyIfDefault would hand back the shared default unless
		// a subclass overrides this.
		assert false;
		return properties;
	}

	/**
	 * Copies nothing in the base.
	 */
	void assignFrom(BaseProperties properties) { }

	/**
	 * Forwards through writeBody and writeData to writeProperties, which writes nothing in the
	 * base.
	 */
	void writeTo(DataWriter dw) throws FormatException, SerializationException2 { writeBody(dw); }

	void writeBody(DataWriter dw) throws FormatException, SerializationException2 { writeData(dw); }

	void writeData(DataWriter dw) throws FormatException, SerializationException2 { writeProperties(dw); }

	void writeProperties(com.jalrolor.reports.core.io.BinaryWriter dw) throws FormatException, SerializationException2 { }

	/**
	 * Forwards through readBody and readData to readProperties.
	 */
	void readFrom(InputStreamReader2 reader, ReadContext context) throws FormatException, SerializationException2 { readBody(reader, context); }

	void readBody(InputStreamReader2 reader, ReadContext context) throws FormatException, SerializationException2 { readData(reader, context); }

	void readData(InputStreamReader2 reader, ReadContext context) throws FormatException, SerializationException2 { readProperties(reader, context); }

	void readProperties(InputStreamReader2 reader, ReadContext context) throws FormatException, SerializationException2
	{
		// The context is passed on as a FieldResolver only when it implements that type; otherwise
		// null is passed.
		read(reader, context instanceof FieldResolver ? (FieldResolver) context : null);
	}

	/**
	 * Reads nothing in the base.
	 */
	void read(InputStreamReader2 reader, FieldResolver resolver) throws FormatException, SerializationException2 { }

	/**
	 * Evaluation is withOverrides, returning this when nothing changed.
	 */
	public BaseProperties evaluate(EvaluationContext context) throws EvaluationException { return withOverrides(context); }

	/**
	 * The cast is unchecked, so a wrong target type shows up as a ClassCastException where the
	 * caller assigns the result.
	 */
	@SuppressWarnings("unchecked")
	<T extends BaseProperties> T evaluateAs(EvaluationContext context) throws EvaluationException { return (T) evaluate(context); }

	@SuppressWarnings("unchecked")
	<T extends BaseProperties> T evaluateCopy(EvaluationContext context) throws EvaluationException { return (T) evaluate(context); }

	BaseProperties resolve(EvaluationContext context) throws EvaluationException { return evaluate(context); }

	BaseProperties resolveBase(EvaluationContext context) throws EvaluationException { return withOverrides(context); }

	/**
	 * Both updateFormulas and refreshFont run applyChanges unchanged.
	 */
	boolean updateFormulas(Collection propertyInfoList, ReportDocument4 reportDoc, ReportObject2 owner) { return applyChanges(propertyInfoList, reportDoc, owner); }

	boolean refreshFont(Collection propertyInfoList, ReportDocument4 reportDoc, ReportObject2 owner) { return applyChanges(propertyInfoList, reportDoc, owner); }

	/**
	 * Forwards through computeDifferences to collectChanges, which does nothing in the base.
	 */
	void computeDefaultsVector(BaseProperties defaultProperties) { computeDifferences(defaultProperties); }

	void computeDifferences(BaseProperties defaultProperties) { collectChanges(defaultProperties); }

	void collectChanges(BaseProperties defaultProperties) { }

	void setDifferences(int vector) { setDefaultsVector(vector); }

	/**
	 * A changed property is no longer defaulted, so its bits leave the defaults vector.
	 */
	void markChanged(int bits) { setDefaultsVector(getDefaultsVector() & ~bits); }

	/**
	 * Set only by freeze and never cleared; copyFrom does not carry it, so a copy starts unfrozen.
	 */
	private boolean frozen;

	/**
	 * A frozen set of properties is a shared default: it is copied before any change.
	 */
	void freeze() { frozen = true; }

	public boolean isSharedDefault() { return frozen; }

	public boolean hasChanges() { return hasChangedProperties(); }

	/**
	 * True when this instance owns at least one entry; the parent is ignored.
	 */
	boolean isValid() { return !properties.isEmpty(); }

	void bindTo(FormulaField3 formulaField) { applyTo(formulaField); }

	void resolveAgainst(ReportObject2 reportObject) { applyToContext(reportObject); }

	public void collectReferences(Set rowSets, DependencyFlags flags) { collectProperties(rowSets, flags); }

	void copyBaseFrom(BaseProperties otherProperties) { copyFrom(otherProperties); }

	void copyProperties(BaseProperties otherProperties) { copyFrom(otherProperties); }

	void initFrom(BaseProperties otherProperties) { copyFrom(otherProperties); }

	/**
	 * The formula linked to the property, as the kind of formula the caller expects.
	 */
	@SuppressWarnings("unchecked")
	<T extends FormatFormula> T getFormula(String propertyName) { return (T) getValueObject(propertyName); }

	<T extends FormatFormula> T getFormat(String propertyName) { return getFormula(propertyName); }

	<T extends FormatFormula> T getFormulaProperty(String propertyName) { return getFormula(propertyName); }

	<T extends FormatFormula> T getLink(String propertyName) { return getFormula(propertyName); }

	void setFormula(String propertyName, FormatFormula formula) { setValueObject(propertyName, formula); }

	void setFormat(String propertyName, FormatFormula formula) { setValueObject(propertyName, formula); }

	void setFormulaProperty(String propertyName, FormatFormula formula) { setValueObject(propertyName, formula); }

	void setLink(String propertyName, FormatFormula formula) { setValueObject(propertyName, formula); }

	BaseProperties withFormula(String propertyName, FormatFormula formula) { return withValue(propertyName, formula); }

	boolean hasFormula(String propertyName) { return getValueObject(propertyName) != null; }

	int getIntValue(String propertyName) { return getIntProperty(propertyName); }

	void setIntValue(String propertyName, int value) { setIntProperty(propertyName, value); }

	String getStringValue(String propertyName) { return getStringProperty(propertyName); }

	/**
	 * Wraps the plain string and goes through the StringValue setter.
	 */
	void setStringValue(String propertyName, String value) { setStringValue(propertyName, StringValue.fromString(value)); }

	BaseProperties withIntProperty(String propertyName, int value) { return withInt(propertyName, value); }

	BaseProperties withBooleanProperty(String propertyName, boolean value) { return withBoolean(propertyName, value); }

	BaseProperties withColourProperty(String propertyName, Color value) { return withColour(propertyName, value); }

	/**
	 * Both this and the Color overload of withValue route to withColour.
	 */
	BaseProperties withProperty(String propertyName, Color value) { return withColour(propertyName, value); }

	BaseProperties withValue(String propertyName, Color value) { return withColour(propertyName, value); }

	// The report objects call the members below under these names.

	public void collectDependencies(Set rowSets, DependencyFlags flags) { collectProperties(rowSets, flags); }

	void save(DataWriter dw) throws FormatException, SerializationException2 { write(dw); }

	void writeFields(DataWriter dw) throws FormatException, SerializationException2 { write(dw); }

	void load(InputStreamReader2 reader, LoadContext context) throws FormatException, SerializationException2
	{
		// A null load context passes a null read context.
		read(reader, context == null ? null : context.getReadContext());
	}

	/**
	 * Binds the linked formulas to the object that owns these properties.
	 */
	void setOwner(ReportObject2 owner) { applyToContext(owner); }

	/**
	 * Binds the linked formulas to the field the owning object shows.
	 */
	void setField(FormulaField3 field) { applyTo(field); }

	public void collectFields(Set rowSets, DependencyFlags flags) { collectProperties(rowSets, flags); }

	/**
	 * Binds the linked formulas to the report object that owns these properties.
	 */
	void bindTo(ReportObject2 reportObject) { applyToContext(reportObject); }
}
