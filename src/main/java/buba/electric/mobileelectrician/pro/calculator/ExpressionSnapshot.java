package buba.electric.mobileelectrician.pro.calculator;

import java.io.Serializable;

/**
 * Memento class
 */

public class ExpressionSnapshot implements Serializable {

    // The variable of 'originator' whose state will be saved and restored
    private final String expression;

    /**
     * The expression is final, so a snapshot never changes once created.
     */
    public ExpressionSnapshot(String expression) {
        this.expression = expression;
    }

    public String getExpression() {
        return expression;
    }
}
