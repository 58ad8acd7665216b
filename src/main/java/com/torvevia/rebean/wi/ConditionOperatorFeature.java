package com.torvevia.rebean.wi;

public class ConditionOperatorFeature
    extends Feature
{
    private final Operator[] operators;

    /**
     * Creates a new feature consisting of the supplied list of operators.
     * Only the operators before the first null element are kept.
     *
     * Operator array may not be null and must contain at least one element.
     *
     * @param operators the operators for this feature
     */
    public ConditionOperatorFeature(Operator[] operators)
    {
        if (operators == null || operators.length < 1) {
            throw new IllegalArgumentException();
        } else {
            int len;

            // Stops at the first null. {EQUAL, null, LESS} keeps only EQUAL, and an array starting
            // with null passes the check above yet leaves an empty list.
            for (len = 0; len < operators.length && operators[len] != null; len++) {
				;
			}
            this.operators = new Operator[len];
            System.arraycopy(operators, 0, this.operators, 0, len);
        }
    }

    @Override
    public boolean equals(Object o)
    {
        // Equal when both lists have the same length and this one holds every operator of the
        // other.
        if (!(o instanceof ConditionOperatorFeature)) {
            return false;
        } else if (((ConditionOperatorFeature)o).operators.length != operators.length) {
            return false;
        } else {
            return contains((ConditionOperatorFeature)o);
        }
    }

    /**
     * True when this feature holds every operator of f. {EQUAL, LESS} implies {LESS} but not
     * {GREATER}.
     */
    @Override
    public boolean implies(Feature f)
    {
        if (!(f instanceof ConditionOperatorFeature)) {
            return false;
        } else {
            return contains((ConditionOperatorFeature)f);
        }
    }

    @Override
    public String toString()
    {
        int size = operators.length;
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < size; i++) {
            if (i > 0) {
				sb.append(", ");
			}
            sb.append(operators[i].toString());
        }

        return sb.toString();
    }

    private boolean contains(ConditionOperatorFeature feature)
    {
        // A shorter list is treated as not containing a longer one, without scanning.
        if (operators.length < feature.operators.length) {
			return(false);
		}

        int size   = operators.length;
        Operator[] others = feature.operators;

        for (int i = 0; i < others.length; i++)
        {
            int j = 0;
            // Matches by reference, so operators must be the shared constants.
            for (j = 0; j < size && others[i] != operators[j]; j++) {
				; // search for others[i]
			}

            if (j == size) {
				return(false);
			}
        }
        return(true);
    }
}
