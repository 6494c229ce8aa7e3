package buba.electric.mobileelectrician.pro.calculator;

import java.io.Serializable;

/**
 * Memento implementation
 */
public class ExpressionHolder implements Serializable  {

    // The variable of the originator whose state will be saved and restored
    private String expression;

    // Save as an ExpressionSnapshot object
    public ExpressionSnapshot snapshot() {
        // Captures the current expression, which may be null.
        return new ExpressionSnapshot(expression);
    }

    // Restore from an ExpressionSnapshot object and return the saved expression
    public String restore(ExpressionSnapshot snapshot) {
        // Replaces the held expression with the snapshot's value.
        expression = snapshot.getExpression();
        return this.expression;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }
}
