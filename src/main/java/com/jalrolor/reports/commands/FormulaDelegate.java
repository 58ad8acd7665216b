/*
 * Wraps another formula field and forwards almost every read to it, so the delegate shows the
 * target's label, types, flags, expression text and index. The public constructor stores the
 * target and then registers this delegate with it. Setters that change state first update the
 * delegate through super and then apply the same value to the target, so both copies stay in step.
 * resolveDependencies uses a reentrant flag to notice a nested call through this same delegate.
 * When that happens it hands the nested call to handleReentry and then carries on.
 */
package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.debug.Assertions;

import java.util.List;
import java.util.Set;

/** A delegating formula field: properties are read from, and
 *  changes are passed on to, a target formula field.
 */
public class FormulaDelegate extends FormulaField3
{
    /**
     * The field that all reads and writes are forwarded to. It is assigned only in the public
     * constructor and is never reassigned in this class.
     */
    private FormulaField3 target;
    
    /** Set while resolveDependencies is running on this delegate. */
    private boolean reentrant = false;

    /**
     * Passes the context to the superclass and leaves target unassigned.
     */
    private FormulaDelegate(
                    final FormulaContext context)
    {
        super( context);
    }
    
    public FormulaDelegate(
                    final FormulaField3 target)
    {
        // The superclass is built from the target first. After that the target is stored, and only
        // then is the delegate registered with it.
        super(target);
        this.target = target;
        // This runs after target is assigned, so any call the target makes back into this delegate
        // during registration already finds the target in place.
        target.registerDelegate( this);
    }

    /** Hash built from the owner and the target field. */
    @Override
    int structuralHash()
    {
        // Combines the owner and the target with a 37-based formula. For example, an owner hash of
        // 1 and a target hash of 2 give 629 + 1 = 630, then 37 * 630 + 2 = 23312.
        int answer = 37 * 17 + owner.hashCode();
        answer = 37 * answer + target.hashCode();
        return answer;
    }

    /** Two delegates match when they share the same target. */
    @Override
    boolean sameTarget(final Object obj)
    {
        // Targets are compared by reference, so delegates wrapping distinct but equal target
        // objects do not match.
        if ((obj instanceof FormulaDelegate) &&
            (((FormulaDelegate)obj).target == target))
        {
            return true;
        }
        return false;
    }    
    
    public FormulaField3 getTarget()
    {
        return target;
    }
    
    @Override
    public String toString()
    {
        // A delegate prints exactly like its target, so log output cannot tell the two apart.
        return target.toString();
    }        

    @Override
    public FormulaContext getContext()
    {
        // The context comes from the target, not from the one given to the superclass.
        return target.getContext();
    }
    
    @Override
    public FieldHolder getHolder()
    {
        return target.getHolder();
    }

    @Override
    public String getLabel()
    {
        return target.getLabel(); 
    } 

    @Override
    void setTitle(
            final String title)
    {
        Assertions.check( false);
        super.setTitle(title);
        target.setTitle(title);
    }        
 
    @Override
    void setAlias( 
            final String alias)
    {
        // Unlike the other setters, this one carries no assertion; the alias is stored on the
        // delegate and then on the target.
        super.setAlias( alias);
        target.setAlias( alias);
    }

    @Override
    void prepare()
    {
        Assertions.check( false);
        super.prepare();
        target.prepare();
    }

    @Override
    public String getSummary()
    {
        return target.getSummary();
    }

    @Override
    String getHelpText()
    {
      return target.getHelpText();
    }

    @Override
    public String getCaption()
    {
        return target.getCaption();
    }
    
    @Override
    public String getPrompt()
    {
        return target.getPrompt();
    }    
    
    @Override
    public FieldProperties2 getFormat()
    {
        return target.getFormat();
    }        
        
    @Override
    public String getDisplayText( boolean allowField)
    {
        return target.getDisplayText( allowField); 
    }
    @Override
    public String getExpression()
    {
        return target.getExpression();
    }
    @Override
    public String getFormulaText()
    {
        return target.getFormulaText();
        
    }
    @Override
    public ValueType getValueType()
    {
        return target.getValueType();
    }    
    @Override
    public boolean isReadOnly()
    {
        return target.isReadOnly();
    }    
    
    /** Answers with the target's isConstant. */
    @Override
    boolean hasConstantValue()
    {
        return target.isConstant();
    }    
    
    @Override
    public boolean isEvaluated()
    {
        return target.isEvaluated();
    }    
    
    @Override
    public boolean isConstant()
    {
        return target.isConstant();
    }    
    @Override
    public boolean isVolatile()
    {
        return target.isVolatile();
    }    
    @Override
    public boolean isDirty()
    {
        return target.isDirty();
    }    

    @Override
    public boolean isSummary()
    {
        return target.isSummary();
    }    
    
    @Override
    public boolean isVisible()
    {
        return target.isVisible();
    }    
    @Override
    public boolean isLocked()
    {
        return target.isLocked();
    }    
    @Override
    public boolean isRequired()
    {
        return target.isRequired();
    }    
    @Override
    public boolean isEnabled()
    {
        return target.isEnabled();
    }    
    @Override
    public boolean isSuppressed()
    {
        return target.isSuppressed();
    }    
    
    @Override
    public boolean isCached()
    {
        return target.isCached();
    }    
    
    @Override
    public boolean isSorted()
    {
        return target.isSorted();
    }    
    
    @Override
    public boolean isGrouped()
    {
        return target.isGrouped();
    }    
    
    @Override
    public boolean isHidden()
    {        
        return target.isHidden();
    }    
    
    @Override
    public ValueType getDefaultValueType()
    {
        return target.getDefaultValueType();
    }    
    @Override
    public void setValueType( final ValueType val)
    {
        Assertions.check( false);
        // The order is super first, then the target, so the delegate's own copy is set before the
        // target's.
        super.setValueType( val);
        target.setValueType( val);
    }    

    @Override
    public ValueType getResultType()
    {
        return target.getResultType();
    }

    @Override
    public FormulaValueType getFormulaValueType()
    {
        return target.getFormulaValueType();
    }

    @Override
    void setFormulaValueType(
            final FormulaValueType val)
    {
        Assertions.check( false);
        super.setFormulaValueType( val);
        target.setFormulaValueType( val);
    }

    @Override
    public boolean isAvailable()
    {
        return target.isAvailable();
    }   
    
    @Override
    public boolean isInitialized()
    {
        return target.isInitialized();
    }     
    
    @Override
    public boolean isOptional()
    {
        return target.isOptional();
    }
    @Override
    public boolean isDeclared()
    {
        return target.isDeclared();
    }
    @Override
    public boolean isRecursive()
    {
        return target.isRecursive();
    }
    @Override
    public boolean isCompiled()
    {
        return target.isCompiled();
    }
    @Override
    public boolean isChecked()
    {
        return target.isChecked();
    }
    
    @Override
    public  com.jalrolor.reports.core.FormulaDefinition getDefinition()
    {
        return target.getDefinition();
    }    
    
    @Override
    public boolean isDisplayed()
    {
        return target.isDisplayed();
    } 
    
    @Override
    public boolean isAggregate()
    {
        return target.isAggregate();
    }
    @Override
    public boolean isPrintable()
    {
        return target.isPrintable();
    }
    @Override
    public boolean isDeleted()
    {
        return target.isDeleted();
    }
    @Override
    public boolean isExported()
    {
        return target.isExported();
    }
    @Override
    public boolean isIndexed()
    {
        return target.isIndexed();
    }
    @Override
    public int getIndex()
    {
        // The index is the target's; the value stored through super.setIndex is not what this
        // getter returns.
        return target.getIndex();

    }
    @Override
    public void setIndex( final int val)
    {
        Assertions.check( false);
        super.setIndex( val);
        target.setIndex( val);
    }
    
    @Override
    public int getSize()
    {
        return target.getSize();
    }
    @Override
    void setSize( final int value)
    {
        Assertions.check( false);
        super.setSize( value);
        target.setSize( value);
    }    
    
    @Override
    void collectReferences( List refs)
        throws FormatException
    {
        // The target's references are added to refs instead of this delegate, and any
        // FormatException from the target propagates unchanged.
        target.collectReferences( refs);
    }
    
    @Override
    public String getLiteral()
    {
        return target.getLiteral();
    }    
    
    @Override
    public String getLiteralFor( final boolean ofJava)
    {
        return target.getLiteralFor( ofJava);
    }    
    
    @Override
    public String getSourceText()
    {
        return target.getSourceText();
    }

    @Override
    String quoteWith( final char charCode)
    {
        return target.quoteWith( charCode);
    }    
    
    @Override
    public void setFormulaText( final String value)
    {
        Assertions.check( false);
        super.setFormulaText( value);
        target.setFormulaText( value);
    }
    @Override
    public boolean isReturning()
    {
        return target.isReturning();
    }
    @Override
    public boolean isMultiValued()
    {
        return target.isMultiValued();
    }

    @Override
    public ValueType getOutputType()
    {
        return target.getOutputType();
    }

    @Override
    public boolean isStale()
    {
        return target.isStale();
    }
  
    @Override
    public void resolveDependencies( 
            final Set changed, 
            final DependencyFlags flags)
        throws DependencyException
    {
        // The try/finally guarantees the flag is cleared whether resolution returns normally or
        // throws.
        try
        {
            // Re-entered while already resolving through this delegate.
            if ( reentrant)
            {
                // This runs when a dependency chain through the target leads back into this
                // delegate while it is still resolving. If handleReentry returns, resolution
                // continues on to the target.
                handleReentry();
            }
            // The flag is raised before delegating, so a nested call that reaches this delegate
            // again can be detected.
            reentrant = true;
            target.resolveDependencies( changed, flags);
        }
        finally
        {
            // Clearing the flag here lets the delegate be resolved again later, even after a
            // DependencyException.
            reentrant = false;
        }
    }

    @Override
    public boolean isInCycle( Set prev)
    {
        Assertions.check( false);
        // A cycle is reported when the set of fields already visited contains the target itself;
        // the delegate object is not checked.
        return prev.contains( target); 
    }    
        
    @Override
    public boolean isFrozen()
    {
        return target.isFrozen();
    }

    @Override
    ValueType convertValue( 
            final ValueType input, 
            final boolean forLiteral)
    {
        return target.convertValue( input, forLiteral); 
    }

    @Override
    int convertValueAt( 
            final ValueType result, 
            final int increment, 
            final boolean forLiteral)
    {
        // Conversions are entirely the target's; the delegate adds no handling of its own.
        return target.convertValueAt( result, increment, forLiteral);
    }
 }
