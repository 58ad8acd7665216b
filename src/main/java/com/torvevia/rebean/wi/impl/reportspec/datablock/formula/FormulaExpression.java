/*
 * Wraps a formula for a document session and works out its properties lazily, starting from either
 * a ROM formula or a SimpleFormExpression. Whichever side is missing is derived on first use
 * through getROMFormula or getSimpleForm and then kept. Qualification and type are read first from
 * the formula's qualification string, then from the simple form, and otherwise default to a string
 * measure. The constant and single-expression accessors delegate to the simple form and give null
 * or false when the formula has none. Equality and hashing use the ROM formula and the session, so
 * calling them builds the ROM formula.
 */
package com.torvevia.rebean.wi.impl.reportspec.datablock.formula;

import com.torvevia.rebean.wi.internal.rom.IDocumentSession;
import com.torvevia.rebean.wi.internal.rom.IFormula;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.sdk.core.contract.Check;
import com.sap.sl.datasource.DataType;
import com.sap.sl.dictionary.DictionaryExpression;
import com.sap.sl.dictionary.ExpressionQualification;

public class FormulaExpression implements IFormulaExpression
{
    private final IDocumentSession session;
    private IFormula romformula;
    private SimpleFormExpression simple;
    private boolean hasCheckSimpleForm;
    private ExpressionQualification qualif;
    private DataType type;
    
    /**
     * Leaves hasCheckSimpleForm false, so the first getSimpleForm call analyses the ROM formula.
     */
    FormulaExpression(IDocumentSession session, IFormula romformula)
    {
        Check.isNotNull(session, "session");
        Check.isNotNull(romformula, "romformula");
        this.session=session;
        this.romformula = romformula;
    }
    
    /**
     * Setting hasCheckSimpleForm keeps getSimpleForm from replacing the given simple form; the ROM
     * formula stays null until getROMFormula composes it.
     */
    public FormulaExpression(SimpleFormExpression simple) 
    {
        Check.isNotNull(simple, "simple");
        this.session = simple.getSession();
        this.simple = simple;
        this.hasCheckSimpleForm = true;
    }

    
    public IDocumentSession getSession()
    {
        return session;
    }

    /**
     * Caches the result in qualif. The qualification string is read from getROMFormula, so a
     * wrapper built from a simple form composes its ROM formula here. The fallback also sets type,
     * so a later getType returns STRING without another lookup.
     */
    public ExpressionQualification getQualification()
    {
        if(this.qualif == null)
        {
            String qualifstr = this.getROMFormula().getQualificationValue();
            if(qualifstr != null)
            {
                this.qualif = FormulaUtils.getQualification(qualifstr); 
            }
            else if(this.getSimpleForm() != null)
            {
                this.qualif = this.getSimpleForm().getQualification();
            }
            else
            {
                // return by default a measure to the server.
                this.validateToServer();
            }
        }
        return this.qualif;
    }

    /**
     * Uses the same three-step order and cache as getQualification, filling the type field.
     */
    public DataType getType()
    {
        if(this.type == null)
        {
            String qualifstr = this.getROMFormula().getQualificationValue();
            if(qualifstr != null)
            {
                this.type = FormulaUtils.getDataType(qualifstr); 
            }
            else if(this.getSimpleForm() != null)
            {
                this.type = this.getSimpleForm().getType();
            }
            else
            {
                // return by default a measure to the server.
                this.validateToServer();
            }
        }
        return this.type;
    }
    
    /**
     * The flag, rather than a null test, records that analysis already ran, so a formula without a
     * simple form is analysed only once and then keeps returning null.
     */
    private SimpleFormExpression getSimpleForm()
    {
        if(!hasCheckSimpleForm)
        {
            this.simple = FormulaUtils.getSimpleFormExpression(session, getROMFormula());
            this.hasCheckSimpleForm = true;
        }
        
        return this.simple;
    }
    
    /**
     * Sets both cached fields together, whichever getter reached the fallback first.
     */
    private void validateToServer()
    {
        qualif = ExpressionQualification.MEASURE;
        type = DataType.STRING;
    }

	/**
	 * Only a wrapper built from a simple form gets here with a null field; that constructor
	 * guarantees getSimpleForm returns a non-null value.
	 */
	public IFormula getROMFormula()
	{
		if(romformula == null)
		{
		    romformula = getSimpleForm().getROMFormula();
		}
		return romformula;
	}

    public boolean isConstant()
    {
        if(this.getSimpleForm() != null)
        {
            return this.getSimpleForm().isConstant();
        }
        return false;
    }

    public String getConstantText()
    {
        if(this.getSimpleForm() != null)
        {
            return this.getSimpleForm().getConstantText();
        }
        return null;
    }

    public Integer getConstantInteger() 
    {
        if(this.getSimpleForm() != null)
        {
            return this.getSimpleForm().getConstantInteger();
        }
        return null;
    }

    public Double getConstantFloat() 
    {
        if(this.getSimpleForm() != null)
        {
            return this.getSimpleForm().getConstantFloat();
        }
        return null;
    }

    public String getConstantDate()
    {
        if(this.getSimpleForm() != null)
        {
            return this.getSimpleForm().getConstantDate();
        }
        return null;
    }

    public DictionaryExpression getSingleExpression()
    {
        if(this.getSimpleForm() != null)
        {
            return this.getSimpleForm().getSingleExpression();
        }
        return null;
    }

    public String getSingleExpressionID()
    {
        if(this.getSimpleForm() != null)
        {
            return this.getSimpleForm().getSingleExpressionID();
        }
        return null;
    }

    /**
     * Prefers the simple form's function call; in every other case, including a simple form
     * without a function, the call is derived from the ROM formula.
     */
    public FunctionCall getFunctionCall()
    {
        if(this.getSimpleForm() != null && this.getSimpleForm().getSimpleFunction() != null)
        {
            return this.getSimpleForm().getSimpleFunction().getFunctionCall();
        }
        return FormulaUtils.getFunctionCall(session, getROMFormula());
    }

    /**
     * Matches equals: both use getROMFormula and the session, so a wrapper built from a simple
     * form equals one built from an equal ROM formula in the same session.
     */
    @Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((getROMFormula() == null) ? 0 : getROMFormula().hashCode());
		result = prime * result + ((session == null) ? 0 : session.hashCode());
		return result;
	}

	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (this.getClass() != obj.getClass())
			return false;
		FormulaExpression other = (FormulaExpression) obj;
		if (getROMFormula() == null) {
			if (other.getROMFormula() != null)
				return false;
		} else if (!getROMFormula().equals(other.getROMFormula()))
			return false;
		if (session == null) {
			if (other.session != null)
				return false;
		} else if (!session.equals(other.session))
			return false;
		return true;
	}

    /**
     * Checks the original tokens of the ROM formula against this session.
     */
    public boolean isValid()
    {
        return FormulaUtils.isValid(session, FormulaUtils.getOriginalTokens(getROMFormula()));
    }
    
	public boolean isRelatedToObject()
	{
		return FormulaUtils.isRelatedToObject(FormulaUtils.getOriginalTokens(getROMFormula()));
	}
	
	/**
	 * Always returns false, whatever the formula contains.
	 */
	@Deprecated
	public boolean hasAlias()
	{
		return false;
	}
	
	/**
	 * Always returns false, whatever the formula contains.
	 */
	@Deprecated
	public boolean isAggregation()
	{
		return false;
	}

	@Deprecated
	public String getFullXmlString() 
	{
	    return FormulaFormatter.getFullXmlString(getROMFormula());
	}

	@Deprecated
	public String getXmlString()
	{
        return FormulaFormatter.getXmlString(getROMFormula());
	}
	
}
