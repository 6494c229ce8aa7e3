/*
 * Evaluates calculator expressions in two stages. toRpn turns infix text into space-separated
 * postfix, and evaluate runs that postfix on a stack of doubles. Both stages share the PRECEDENCE
 * map, whose keys are every token treated as an operator. After conversion, percent forms are
 * rewritten into single-letter operators; the "-" form goes through fixPercentOperators. evaluate
 * carries them out, with applyPercent doing the BigDecimal arithmetic. Failures surface as
 * RuntimeException whose message is a code from "0" to "3".
 */
package buba.electric.mobileelectrician.pro.percent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.StringTokenizer;

public class ExpressionEvaluator {
    /**
     * A lower number binds tighter: the converter pops a stacked operator while the incoming one's
     * number is greater or equal. Every key is one character, so two operators can never start at
     * the same position.
     */
    public static final Map PRECEDENCE = new HashMap();

    static {
        PRECEDENCE.put("%", 1);
        PRECEDENCE.put("*", 2);
        PRECEDENCE.put("p", 2);
        PRECEDENCE.put("/", 2);
        PRECEDENCE.put("d", 2);
        PRECEDENCE.put("+", 3);
        PRECEDENCE.put("-", 3);
        PRECEDENCE.put(">", 3);
        PRECEDENCE.put("<", 3);
        PRECEDENCE.put("t", 3);
        PRECEDENCE.put("m", 3);
        PRECEDENCE.put("z", 3);
        PRECEDENCE.put("y", 3);
        PRECEDENCE.put("Z", 3);
        PRECEDENCE.put("Y", 3);
        // These letters come only from the percent rewrites: "a", "b", "c" and "e" in
        // toRpnWithDelimiters, and "f" from fixPercentOperators.
        PRECEDENCE.put("a", 7);
        PRECEDENCE.put("b", 7);
        PRECEDENCE.put("c", 7);
        PRECEDENCE.put("e", 7);
        PRECEDENCE.put("f", 7);
    }

    /**
     * Works on the decimal string forms and divides to 12 places to limit binary rounding error.
     * With base 200 and percent 10: "+" gives 220, "-" gives 180, "*" gives 20 and "/" gives 2000.
     * Any other operator returns 0.
     */
    private static double applyPercent(double base, double percent, String operator) {
        BigDecimal d1 = new BigDecimal(String.valueOf(base));
        BigDecimal d2 = new BigDecimal(String.valueOf(percent));
        BigDecimal result = BigDecimal.ZERO;
        if (operator.equals("-"))
            result = d1.subtract(d1.divide(new BigDecimal(String.valueOf("100")), 12, 6).multiply(d2));
        if (operator.equals("+"))
            result = d1.add(d1.divide(new BigDecimal(String.valueOf("100")), 12, 6).multiply(d2));
        if (operator.equals("*"))
            result = d1.divide(new BigDecimal(String.valueOf("100")), 12, 6).multiply(d2);
        if (operator.equals("/"))
            result = d1.divide(d2, 12, 6).multiply(new BigDecimal(String.valueOf("100")));
        return result.doubleValue();
    }

    // Converts the expression to postfix form and evaluates it; failures are thrown with a numeric error code
    public static double evaluate(String expression) {
        String rpn = toRpn(expression, PRECEDENCE);
        // Conversion returns an empty string for mismatched right delimiters, so that case is also
        // reported as code "0".
        if (rpn.length() == 0)
            throw new RuntimeException("0");
        StringTokenizer tokenizer = new StringTokenizer(rpn, " ");
        Stack stack = new Stack();
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            // Anything that is not an operator key must parse as a double, or code "0" is thrown.
            // "$" is read as 0.
            if (!PRECEDENCE.keySet().contains(token)) {
                if (token.equals("$"))
                    token = "0";
                try {
                    stack.push(Double.parseDouble(token));
                } catch (NumberFormatException e) {
                    throw new RuntimeException("0");
                }
            } else {
                // A missing operand defaults to 0. For example, "-5" converts to "5 -", which
                // evaluates as 0 - 5 = -5.
                double right = stack.empty() ? 0.0D : ((Double) stack.pop()).doubleValue();
                double left = stack.empty() ? 0.0D : ((Double) stack.pop()).doubleValue();
                switch (token) {
                    case "+":
                        stack.push(left + right);
                        break;
                    case "-":
                        stack.push(left - right);
                        break;
                    case "*":
                        stack.push(left * right);
                        break;
                    case "p":
                        stack.push(left * -right);
                        break;
                    case "/":
                        // Code "1" marks a zero divisor in "/", "d" and "e". Codes "2" and "3"
                        // guard the relative-percent operators.
                        if (right == 0.0D)
                            throw new RuntimeException("1");
                        stack.push(left / right);
                        break;
                    case "d":
                        if (-right == 0)
                            throw new RuntimeException("1");
                        stack.push(left / -right);
                        break;
                    case "t":
                        if (right == 0.0D)
                            throw new RuntimeException("2");
                        // Example: 50 t 100 gives (50 + 100) / -100 * 100 = -150.
                        stack.push((left + right) / -right * 100);
                        break;
                    case "m":
                        if (-right == 0)
                            throw new RuntimeException("3");
                        // Example: 50 m 100 gives (-100 - 50) / -100 * 100 = 150.
                        stack.push((-right - left) / -right * 100);
                        break;
                    case "a":
                        stack.push(applyPercent(left, right, "+"));
                        break;
                    case ">":
                        if (right == 0.0D)
                            throw new RuntimeException("2");
                        // Percent change from right to left. Example: 150 > 100 gives 50.
                        stack.push((left - right) / right * 100);
                        break;
                    case "<":
                        if (right == 0.0D)
                            throw new RuntimeException("3");
                        // Percent shortfall of left below right. Example: 80 < 100 gives 20.
                        stack.push((right - left) / right * 100);
                        break;
                    case "f":
                        // Only the right operand is used; the popped left is discarded.
                        stack.push(-right / 100);
                        break;
                    case "Z":
                        if (right == 0.0D)
                            throw new RuntimeException("3");
                        // Equals -100 * left / right. Example: 20 Z 200 gives -10.
                        stack.push(-100 / (right / left));
                        break;
                    case "Y":
                        if (right == 0.0D)
                            throw new RuntimeException("2");
                        // Example: 200 Y 10 gives 200 * (10 / -100) = -20.
                        stack.push(left * (right / -100));
                        break;
                    case "z":
                        if (right == 0.0D)
                            throw new RuntimeException("2");
                        // Equals left as a percentage of right. Example: 20 z 200 gives 10.
                        stack.push(100 / (right / left));
                        break;
                    case "b":
                        stack.push(applyPercent(left, right, "-"));
                        break;
                    case "c":
                        stack.push(applyPercent(left, right, "*"));
                        break;
                    case "y":
                        if (right == 0.0D)
                            throw new RuntimeException("2");
                        // Example: 200 y 10 gives 20.
                        stack.push(left * (right / 100));
                        break;
                    case "e":
                        if (right == 0.0D)
                            throw new RuntimeException("1");
                        stack.push(applyPercent(left, right, "/"));
                        break;
                    case "%":
                        stack.push(right / 100);
                        break;
                }
            }
        }
        // The value left on top of the stack is the result.
        return ((Double) stack.pop()).doubleValue();
    }

    public static String toRpn(String expression, Map precedence) {
        return toRpnWithDelimiters(expression, precedence, "(", ")");
    }

    /**
     * A shunting-yard conversion driven by search. Each pass finds the earliest occurrence of any
     * operator key at or after startPos. The text before it is an operand, and the operator is
     * either pushed or used to flush the stack.
     */
    public static String toRpnWithDelimiters(String expr, Map precedence, String leftDelimiter, String rightDelimiter) {
        List output = new ArrayList();
        Stack stack = new Stack();
        // Spaces are stripped, so padded input such as "200 + 10" scans like "200+10". Output
        // tokens get single spaces again when the string is built.
        expr = expr.replace(" ", "");
        boolean isFirstPass = true;
        Set operators = new HashSet(precedence.keySet());
        String lastOperator;
        int startPos = 0;
        while (isFirstPass) {
            int minOperatorPos = expr.length();
            lastOperator = "";

            for (Object operator : operators) {
                String op = (String) operator;
                int opPos = expr.indexOf(op, startPos);
                if (opPos >= 0 && opPos < minOperatorPos) {
                    minOperatorPos = opPos;
                    lastOperator = op;
                }
            }

            if (minOperatorPos == expr.length()) {
                isFirstPass = false;
            } else {
                // Adjacent operators produce no empty operand, so a leading "-" leaves only the
                // operator, which evaluate pairs with a default 0.
                if (startPos != minOperatorPos) {
                    output.add(expr.substring(startPos, minOperatorPos));
                }

                if (lastOperator.equals(leftDelimiter)) {
                    stack.push(lastOperator);
                } else if (lastOperator.equals(rightDelimiter)) {
                    try {
                        // If the stack empties before a left delimiter is found, peek throws and
                        // an empty string is returned.
                        while (!stack.peek().equals(leftDelimiter)) {
                            output.add(stack.pop());
                        }
                    } catch (Exception e) {
                        return "";
                    }

                    if (!stack.empty()) {
                        stack.pop();
                    }
                } else {
                    // A tie also pops, which makes equal-precedence operators evaluate left to
                    // right.
                    while (!stack.empty() && !((String) stack.peek()).equals(leftDelimiter) &&
                            ((Integer) precedence.get(lastOperator)) >= ((Integer) precedence.get(stack.peek()))) {
                        output.add(stack.pop());
                    }
                    stack.push(lastOperator);
                }
                // startPos moves past the operator so the next indexOf search begins after it.
                startPos = minOperatorPos + lastOperator.length();
            }
        }

        // The text after the last operator is the final operand.
        if (startPos != expr.length()) {
            output.add(expr.substring(startPos));
        }

        while (!stack.empty()) {
            output.add(stack.pop());
        }
        StringBuilder builder = new StringBuilder();

        if (!output.isEmpty()) {
            builder.append((String) output.remove(0));
        }

        while (!output.isEmpty()) {
            builder.append(" ").append((String) output.remove(0));
        }

        lastOperator = builder.toString();
        // Example: "200+10%" converts to "200 10 % +". Replacing "% +" gives "200 10 a", which
        // evaluates to 220 through applyPercent.
        if (lastOperator.contains("%")) {
            String rpnWithoutPercentOperators = lastOperator.replace("% +", "a").replace("% -", "b");
            if (!rpnWithoutPercentOperators.equals("") && rpnWithoutPercentOperators.contains("b")) {
                // Only a postfix string containing a "b" needs the "$" check.
                rpnWithoutPercentOperators = fixPercentOperators(rpnWithoutPercentOperators);
            }
            // A remaining standalone "%" becomes multiplication by 0.01. For example, "10 %"
            // becomes "10 0.01 *".
            lastOperator = rpnWithoutPercentOperators.replace("% *", "c").replace("% /", "e")
                    .replace("%", "0.01 *");
        }
        return lastOperator;
    }


    /**
     * Splits the postfix on single spaces and turns a "b" into "f" in two cases. The first is when
     * the token two places back is "$". The second is when the previous token passes isOperator
     * and the token four places back is "$". The tokens are then re-joined with single spaces.
     */
    private static String fixPercentOperators(String expression) {
        String newExpression = "";
        try {
            String[] arrayString = expression.split(" ");
            for (int i = 0; i < arrayString.length; ++i) {
                if (arrayString[i].equals("b") && arrayString[i - 2].equals("$")) {
                    arrayString[i] = "f";
                }
                if (arrayString[i].equals("b") && isOperator(arrayString[i - 1])
                        && arrayString[i - 4].equals("$")) {
                    arrayString[i] = "f";
                }
                newExpression = newExpression + arrayString[i];
                newExpression = newExpression + " ";
            }
        } catch (Exception ignored) {
        }
        return newExpression.trim();
    }

    /**
     * Recognizes only these eight binary tokens, not every key of PRECEDENCE.
     */
    private static boolean isOperator(String token) {
        return token.equals("+")
                || token.equals("-")
                || token.equals("*")
                || token.equals("/")
                || token.equals("z")
                || token.equals("y")
                || token.equals("m")
                || token.equals("t");
    }
}
