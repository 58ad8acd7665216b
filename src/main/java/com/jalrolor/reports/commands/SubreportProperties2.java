package com.jalrolor.reports.commands;

import java.util.HashSet;
import java.util.Set;

/**
 * Subreport properties: suppress-if-blank, on-demand name and tab name,
 * each with an optional formula link.
 */
public class SubreportProperties2 extends BaseProperties
{
	public static final String SUPPRESS_IF_BLANK = "suppressIfBlank";
	public static final String ON_DEMAND_NAME = "onDemandName";
	public static final String TAB_NAME = "tabName";

	/**
	 * Names of every property this class stores; getAllNames returns this shared set.
	 */
	public final static Set<String> ALL_NAMES = new HashSet<String>();
	static
	{
		ALL_NAMES.add(SUPPRESS_IF_BLANK);
		ALL_NAMES.add(ON_DEMAND_NAME);
		ALL_NAMES.add(TAB_NAME);
	}
	
	public SubreportProperties2()
	{
		this(true);
	}
	
	public SubreportProperties2(boolean resetValues)
	{
		// With false, no defaults are set, and the values remain whatever BaseProperties holds
		// before they are assigned.
		if (resetValues)
		{
			setSuppressIfBlank(false);
			setOnDemandName("");
			setTabName("");
		}		
	}
	
	public SubreportProperties2(SubreportProperties2 other)
	{
		copyFrom(other);
	}

	private int id;

	/**
	 * The id of the subreport (its index in the report), as its subreport object gives it.
	 */
	public int getId()
	{
		return id;
	}

	void setId(int id)
	{
		this.id = id;
	}

	//
	// implementation of BaseProperties
	//
	
	/* (non-Javadoc)
	 * @see com.jalrolor.reports.commands.BaseProperties#getAllNames()
	 */
	@Override
	final Set<String> getAllNames()
	{
		return ALL_NAMES;
	}

	/* (non-Javadoc)
	 * @see com.jalrolor.reports.commands.BaseProperties#getPropertyType(java.lang.String)
	 */
	@Override
	public FormulaKind getPropertyType(String name)
	{
		if (name.equals(SUPPRESS_IF_BLANK))
		{
			return FormulaKind.BOOLEAN;
		}
		else if (name.equals(ON_DEMAND_NAME) || (name.equals(TAB_NAME)))
		{
			return FormulaKind.STRING;
		}
		else
		{
			return FormulaKind.NONE;
		}
		
	}
	/**
	 * @return the flag for suppress-if-blank.
	 */
	public boolean isSuppressIfBlank()
	{
		return getBoolean(SUPPRESS_IF_BLANK);
	}
	
	/**
	 * @param suppressIfBlank The setting for suppress-if-blank
	 */
	void setSuppressIfBlank(boolean suppressIfBlank)
	{
		setBoolean(SUPPRESS_IF_BLANK, suppressIfBlank);
	}

	/**
	 * @return the value for the on-demand name
	 */
	// the subreport's date-time option, which its info command reads and sets
	private final DateTimeOption dateTimeOption = new DateTimeOption();

	public DateTimeOption getDateTimeOption()
	{
		return dateTimeOption;
	}

	public boolean isSuppressBlank()
	{
		return isSuppressIfBlank();
	}

	public String getOnDemandName()
	{
	   return getString(ON_DEMAND_NAME);
	}
	
	/**
	 * @param onDemandName The new value for on-demand name
	 */
	void setOnDemandName(String onDemandName)
	{
		setString(ON_DEMAND_NAME, onDemandName);
	}

	/**
	 * The info's name is its on-demand name, which starts as the subreport's name.
	 */
	public void setName(String name)
	{
		setOnDemandName(name);
	}

	/**
	 * @return the value for the tab name
	 */
	public String getTabName()
	{
	   return getString(TAB_NAME);
	}
	
	/**
	 * @param tabName The new value for tab name
	 */
	void setTabName(String tabName)
	{
		setString(TAB_NAME, tabName);
	}
	
	/**
	 * @return the formula field associated with the on-demand name property
	 */
	public AreaSpacing getOnDemandNameFormula()
	{
		return getLink(ON_DEMAND_NAME);
	}
	
	/**
	 * @param onDemandNameFormula formula field associated with onDemandName property
	 */
	void setOnDemandNameFormula(AreaSpacing onDemandNameFormula)
	{
		setLink(ON_DEMAND_NAME, onDemandNameFormula);
	}
	
	/**
	 * @return the formula field associated with the tab name property
	 */
	public AreaSpacing getTabNameFormula()
	{
      return getLink(TAB_NAME);
	}
   
	/**
	 * @param tabnameFormula formula field associated with tabname property
	 */
	void setTabNameFormula(AreaSpacing tabnameFormula)
	{
      setLink(TAB_NAME, tabnameFormula);
	}
	
	/**
	 * Resolves values for the given context; the cast assumes resolve returns an instance of this
	 * class.
	 */
	public SubreportProperties2 getSubreportPropertiesFor(EvaluationContext context) throws EvaluationException
	{
      return (SubreportProperties2)resolve(context);
	}
	
	//
	// IMPLEMENTATION OF BaseProperties
	//
	
	/* (non-Javadoc)
	 * @see com.jalrolor.reports.commands.BaseProperties#createInstance(boolean)
	 */
	@Override
	BaseProperties createInstance(boolean resetValues)
	{
		return new SubreportProperties2(resetValues);
	}
	
	/* (non-Javadoc)
	 * @see com.jalrolor.reports.commands.BaseProperties#assign(com.jalrolor.reports.commands.BaseProperties)
	 */
	@Override
	void assign(BaseProperties other)
	{
	}

	/* (non-Javadoc)
	 * @see com.jalrolor.reports.commands.BaseProperties#write(com.jalrolor.reports.core.io.DataWriter)
	 */
	@Override
	void write(com.jalrolor.reports.core.io.DataWriter writer) throws com.jalrolor.reports.core.FormatException, com.jalrolor.reports.core.io.SerializationException2
	{
		// Field order must match read exactly: flag, two formula links, then the two strings.
		writer.writeBoolean(isSuppressIfBlank());
		FormatObject.writeLink(writer, getOnDemandNameFormula());
		FormatObject.writeLink(writer, getTabNameFormula());
		writer.writeString(getOnDemandName());
		writer.writeString(getTabName());
	}
	/* (non-Javadoc)
	 * @see com.jalrolor.reports.commands.BaseProperties#read(com.jalrolor.reports.core.io.InputStreamReader2, com.jalrolor.reports.commands.ReadContext)
	 */
	@Override
	void read(com.jalrolor.reports.core.io.InputStreamReader2 reader, ReadContext rc)
			throws com.jalrolor.reports.core.FormatException, com.jalrolor.reports.core.io.SerializationException2	
	{
		// Reads in the order write uses; changing one side without the other misreads every
		// following field.
		setSuppressIfBlank(reader.readBoolean());
		setOnDemandNameFormula((AreaSpacing) FormatObject.readLink(reader, rc, null));
		setTabNameFormula((AreaSpacing) FormatObject.readLink(reader, rc, null));
		setOnDemandName(reader.readString());
		setTabName(reader.readString());
	}
	

	//
	// OVERRIDES OF OBJECT CLASS
	//
	
    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj)
    {
    	// Compares the three plain values only; formula links do not affect equality.
    	if (obj == this)
    		return true;
    	else if (obj == null || getClass() != obj.getClass())
    		return false;
    	else
    	{
    		SubreportProperties2 other = (SubreportProperties2) obj;
    		return (this.isSuppressIfBlank() == other.isSuppressIfBlank()) && (this.getOnDemandName().equals(other.getOnDemandName())) &&
					(this.getTabName().equals(other.getTabName()));
    		
    	}	
    }

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode()
	{
		int result = 17;
		// Uses the same three values as equals, so objects that compare equal hash equally.
		// Example: all defaults give 37 * (37 * (37 * 17 + 1) + 0) + 0 = 862,124.
		result = 37 * result + (isSuppressIfBlank() ? 0 : 1);
		result = 37 * result + getOnDemandName().hashCode();
		result = 37 * result + getTabName().hashCode();
		return result;
	}
    
    @Override
    public String toString()
    {
    	return "SubreportProperties [" +
		SUPPRESS_IF_BLANK + "=" + isSuppressIfBlank() +
		", " + ON_DEMAND_NAME + "=" + getOnDemandName() +
		", " + TAB_NAME + "=" + getTabName() +
		 "]";
    }

	/**
	 * The names SetObjectPropertiesCommand looks up; the same set as ALL_NAMES.
	 */
	public static final Set<String> PROPERTY_NAMES = ALL_NAMES;
}
