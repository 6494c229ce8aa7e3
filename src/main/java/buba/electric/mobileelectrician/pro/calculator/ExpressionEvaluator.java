/*
 * Evaluates calculator formulas typed as infix text. evaluate first calls toPostfix, which scans
 * the text for the keys of the shared precedence table, emits the text between them as operands
 * and reorders operators with a stack into space-separated postfix. It then folds percent patterns
 * into the single-letter codes a, b, c, d and f. evaluate walks that postfix with a value stack,
 * turning number tokens into doubles and applying each operator, with applyPercent, factorial and
 * stirling as helpers. Failures surface as a RuntimeException whose message is a short digit
 * string.
 */
package buba.electric.mobileelectrician.pro.calculator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.StringTokenizer;

// Infix to postfix converter and postfix evaluator.
public class ExpressionEvaluator {
    // Operator precedence, lower value binds tighter.
    public static final Map precedence;

    static {
        // Every key here doubles as a token the tokenizer searches for, and evaluate treats any
        // token found in this key set as an operator, so adding a key changes both parsing and
        // evaluation.
        precedence = new HashMap();
        //Functions: in;sin|os;cos|rn;asin|rs;acos|tn;tan|rt;atan|lg;log10|ln;Ln|xp;e^x|nd;round(x)
        precedence.put("in", 1);
        precedence.put("os", 1);
        precedence.put("rs", 1);
        precedence.put("rn", 1);
        precedence.put("tn", 1);
        precedence.put("rt", 1);
        precedence.put("lg", 1);
        precedence.put("ln", 1);
        precedence.put("xp", 1);
        precedence.put("nd", 1);

        // cube root and square root
        precedence.put("Z", 2);
        // Y and Z, like the two-letter functions, act on the value pushed last, but evaluate still
        // pops two values for them.
        precedence.put("Y", 2);

        precedence.put("!", 3);//factorial
        precedence.put("%", 3);//percent
        precedence.put("^", 3);//power
        precedence.put("p", 3);//power with negated exponent
//----------------------------
        precedence.put("*", 4);
        precedence.put("mult", 4);
        precedence.put("/", 4);
        precedence.put("div", 4);
//--------------------------
        precedence.put("+", 5);
        precedence.put("-", 5);
        // Brackets never reach the precedence comparison, because infixToPostfix handles "(" and
        // ")" before comparing.
        precedence.put("(", 6);
        precedence.put(")", 6);

        // The letters a to f are never typed; they are produced by the percent rewrites at the end
        // of infixToPostfix.
        precedence.put("a", 7);//add percent
        precedence.put("b", 7);//subtract percent
        precedence.put("c", 7);//multiply percent
        precedence.put("d", 7);//divide percent
        precedence.put("f", 7);//negated percent
    }

    /**
     * Non-integers and negatives are rejected; 0 and 1 give 1, 2 to 20 recurse down to 1, and
     * anything above 20 uses stirling.
     */
    public static double factorial(double i) {
        double fact = 1;
        if ((i % 1 != 0) || (i < 0)) {
            throw new RuntimeException("3");
        }
        if (i <= 1) {
            return fact;
        } else if (i <= 20) {
            fact = factorial(i - 1) * i; // recursive call to the same function
        } else {
            fact = stirling(i);
        }
        return fact;
    }

    // returns the relative (percent) expression with absolute value
    private static double applyPercent(double arg1, double arg2, String sign) {

        // Building the BigDecimal from the double's decimal text keeps 0.1 as 0.1 instead of its
        // binary expansion.
        BigDecimal b1 = new BigDecimal(String.valueOf(arg1));
        BigDecimal b2 = new BigDecimal(String.valueOf(arg2));
        BigDecimal result = BigDecimal.ZERO;
        BigDecimal percentDecimal = new BigDecimal(String.valueOf(100)); // 100
        int PRECISION = 12; // 12

        // Worked example for "+": arg1 200, arg2 10 gives 200 + 200/100*10 = 220. For "/": arg1
        // 50, arg2 200 gives 50/200*100 = 25. Each division is rounded half-even to 12 decimal
        // places, and an unmatched sign leaves the result at zero.
        switch (sign) {
            case "+":
                result = b1.add(b1.divide(percentDecimal, PRECISION, BigDecimal.ROUND_HALF_EVEN).multiply(b2));
                break;
            case "-":
                result = b1.subtract(b1.divide(percentDecimal, PRECISION, BigDecimal.ROUND_HALF_EVEN).multiply(b2));
                break;
            case "*":
                result = b1.divide(percentDecimal, PRECISION, BigDecimal.ROUND_HALF_EVEN).multiply(b2);
                break;
            case "/":
                result = b1.divide(b2, PRECISION, BigDecimal.ROUND_HALF_EVEN).multiply(percentDecimal);
                break;
        }
        return result.doubleValue();
    }

    // Evaluate postfix expression
    public static double evaluate(String inputString, boolean isRad) {
        // An empty postfix, which infixToPostfix returns for an unmatched ")", is reported as an
        // error before any evaluation.
        String postfix = toPostfix(inputString, precedence);
        if (postfix.length()==0) throw new RuntimeException("0");
        StringTokenizer strTok = new StringTokenizer(postfix, " ");
        Stack stack = new Stack();
        String token;
        double operand1, operand2;
        while (strTok.hasMoreTokens()) {
            token = strTok.nextToken();
            // Every operator pops two values, even the one-argument functions, and an empty stack
            // yields 0.0 instead of failing. Since "$" parses as 0, it can fill the slot a
            // one-argument operator does not read.
            if (precedence.keySet().contains(token)) {
                //check for stack empty and zero it
                operand1 = stack.empty() ? 0.0 : (Double) stack.pop();
                operand2 = stack.empty() ? 0.0 : (Double) stack.pop();
                switch (token) {
                    // operand1 is the value pushed last and operand2 the one before it, so binary
                    // cases compute operand2 op operand1, e.g. "8 2 /" gives 4.
                    case "nd":
                        stack.push(BigDecimal.valueOf(Math.round(operand1)).doubleValue());
                        break;
                    case "xp":
                        stack.push(Math.exp(operand1));
                        break;
                    case "ln":
                        stack.push(Math.log(operand1));
                        break;
                    case "lg":
                        stack.push(Math.log10(operand1));
                        break;
                    case "rt":
                        if (isRad) stack.push(Math.atan(operand1));
                        else stack.push(Math.toDegrees(Math.atan(operand1)));
                        break;
                    case "tn":
                        if (isRad) stack.push(Math.tan(operand1));
                        else if ((operand1 == 90) || (operand1 == 270)) {
                            throw new RuntimeException("5");
                        } else if ((operand1 == 180) || (operand1 == 360))
                            stack.push(0.0);
                        else stack.push(Math.tan(Math.toRadians(operand1)));
                        break;
                    case "rs":
                        if (isRad) stack.push(Math.acos(operand1));
                        else stack.push(Math.toDegrees(Math.acos(operand1)));
                        break;
                    case "rn":
                        if (isRad) stack.push(Math.asin(operand1));
                        else stack.push(Math.toDegrees(Math.asin(operand1)));
                        break;
                    case "os":
                        // In degree mode, 90 and 270 return an exact 0 for cos; the sine case
                        // below does the same for 180 and 360.
                        if (isRad) stack.push(Math.cos(operand1));
                        else if ((operand1 == 90) || (operand1 == 270)) stack.push(0.0);
                        else
                            stack.push(BigDecimal.valueOf(Math.cos(Math.toRadians(operand1))).doubleValue());
                        break;
                    case "in":
                        if (isRad) stack.push(Math.sin(operand1));
                        else if ((operand1 == 180) || (operand1 == 360)) stack.push(0.0);
                        else stack.push(Math.sin(Math.toRadians(operand1)));
                        break;
                    // Factorial reads operand2, the earlier value, so the value pushed last is the
                    // one dropped.
                    case "!":
                        stack.push(factorial(operand2));
                        break;
                    case "b":
                        stack.push(applyPercent(operand2, operand1, "-"));//percent decrease
                        break;
                    // f comes from normalizePercent: "$-10%" becomes "$ 10 f" and yields -0.1.
                    case "f":
                        stack.push(-operand1 / 100);
                        break;
                    case "c":
                        stack.push(applyPercent(operand2, operand1, "*"));//percent mult
                        break;
                    case "%":
                        stack.push(operand1 / 100);
                        break;
                    // p and the mult and div cases below negate operand1 before use, so "2 3 p"
                    // gives 2^-3 = 0.125.
                    case "p":
                        stack.push(Math.pow(operand2, -operand1));
                        break;
                    case "mult":
                        stack.push(operand2 * -operand1);
                        break;
                    case "div":
                        if (-operand1 != 0) stack.push(operand2 / -operand1);
                        else throw new RuntimeException("4");
                        break;
                    // The sign is split off before the cube root because Math.pow returns NaN for
                    // a negative base with a fractional exponent, so -8 gives -2.
                    case "Z":
                        if (operand1 < 0)
                            stack.push(-Math.pow(-operand1, 1 / 3.0));
                        else
                            stack.push(Math.pow(operand1, 1 / 3.0));
                        break;
                    case "Y":
                        stack.push(Math.sqrt(operand1));
                        break;
                    case "^":
                        stack.push(Math.pow(operand2, operand1));
                        break;
                    case "*":
                        stack.push(operand2 * operand1);
                        break;
                    case "/":
                        if (operand1 != 0) stack.push(operand2 / operand1);
                        else throw new RuntimeException("4");
                        break;

                    case "+":
                        stack.push(operand2 + operand1);
                        break;
                    case "a":
                        stack.push(applyPercent(operand2, operand1, "+"));//percent increase
                        break;
                    case "d":
                        if (operand1 != 0) stack.push(applyPercent(operand2, operand1, "/"));//percent div
                        else throw new RuntimeException("4");//division by zero
                        break;
                    case "-":
                        stack.push(operand2 - operand1);
                        break;
                }
            } else {
                // "$" is read as the number 0.
                if (token.equals("$")) token = "0";
                try {
                    // An operand may carry M or N as an exponent marker: "1.5M3" becomes "1.5E-3",
                    // 0.0015, and "2N3" becomes "2E+3", 2000. Both are rewritten to plain decimal
                    // text before parsing.
                    if (token.contains("M")) {
                        token = token.replace("M", "E-");
                        token = BigDecimal.valueOf(Double.parseDouble(token)).toPlainString();
                    }
                    if (token.contains("N")) {
                        token = token.replace("N", "E+");
                        token = BigDecimal.valueOf(Double.parseDouble(token)).toPlainString();
                    }
                    stack.push(Double.parseDouble(token));

                } catch (NumberFormatException nfe) {
                    throw new RuntimeException("0");//bad formula
                }
            }

        }
        // The result is the value on top of the stack when the tokens run out.
        return (Double) stack.pop();
    }

    // Replaces a percent subtraction "b" by "f" when it applies to a "$" operand.
    private static String normalizePercent(String expression) {
        // Walks the postfix tokens and rewrites b to f when its operand group starts with "$": two
        // tokens back for a plain operand, or four back when a function sits just before the b.
        String[] tokens = expression.split(" ");
        String result = "";

        for (int i = 0; i < tokens.length; i++) {
            if (tokens[i].equals("b") && (tokens[i - 2].equals("$"))) {
                tokens[i] = "f";
            }
            if (tokens[i].equals("b") && isFunction(tokens[i - 1]) && (tokens[i - 4].equals("$"))){
                tokens[i] = "f";
            }

            result += tokens[i];
            result += " ";
        }
        return result.trim(); // internal caller makes sure it is non-zero length
    }

    // To postfix using pre-defined precedence
    // returns postfix expression with spaces/delimiters
    public static String toPostfix(String inputString, Map precedence) {
        // Uses the standard round brackets.
        return infixToPostfix(inputString, precedence, "(", ")");
    }

    // To postfix using precedence and left/right bracket
    // returns postfix expression with spaces/delimiters
    public static String infixToPostfix(String infixExp, Map precedence,
                                        String leftBr, String rightBr) {
        List postfix = new ArrayList();
        Stack stack = new Stack();
        // Spaces are removed first, so "2 + 3" and "2+3" tokenize the same.
        infixExp = infixExp.replace(" ", "");

        int index = 0;
        int minIndex;
        // Each pass finds the earliest position, at or after index, of any operator key. Among
        // keys found at that same position, the first one met in set iteration order wins.
        Set precNew = new HashSet(precedence.keySet());
        String token;
        boolean found = true;
        while (found) {
            minIndex = infixExp.length();
            token = "";
            for (Iterator i = precNew.iterator(); i.hasNext(); ) {
                String potential = (String) i.next();
                int tempIndex = infixExp.indexOf(potential, index);
                if ((tempIndex >= 0) && (tempIndex < minIndex)) {
                    minIndex = tempIndex;
                    token = potential;

                }
            }

            //------------------------------------
            if (minIndex == infixExp.length()) {
                // No key found from index onward ends the scan; any text left over is added as the
                // final operand after the loop.
                found = false;
            }
            //--------------------------------------

            if (found) {
                // Text between the previous operator and this one is an operand, e.g. "12" in
                // "12+3".
                if (index != minIndex) {
                    postfix.add(infixExp.substring(index, minIndex));
                }
                if (token.equals(leftBr)) {
                    stack.push(token);
                } else if (token.equals(rightBr)) {
                    // an unmatched closing bracket gives an empty result
                    try {
                        // Pops operators into the output back to the matching "(". If the stack
                        // empties first, peek throws and the method returns "".
                        while (!((String) stack.peek()).equals(leftBr)) {
                            postfix.add(stack.pop());
                        }
                    } catch (Exception e) {
                        return "";
                    }
                    if (!stack.empty()) {
                        stack.pop();
                    }
                } else {
                    // Pops operators that bind at least as tightly: "2+3*4" keeps "+" under "*"
                    // and yields "2 3 4 * +", which evaluates to 14.
                    while (!stack.empty()
                            && !((String) stack.peek()).equals(leftBr)
                            && ((int) precedence.get(token) >= (int)
                            precedence.get(stack.peek()))) {
                        postfix.add(stack.pop());
                    }
                    stack.push(token);
                }
                // The scan resumes after the whole matched key, so multi-letter keys like "mult"
                // advance by four characters.
                index = minIndex + token.length();
            }
        }
        if (index != infixExp.length()) {
            postfix.add(infixExp.substring(index));
        }
        // Operators still stacked at the end are emitted last, innermost first.
        while (!stack.empty()) {
            postfix.add(stack.pop());
        }

        StringBuilder postfixNoSpaces = new StringBuilder();
        if (!postfix.isEmpty()) {
            postfixNoSpaces.append((String) postfix.remove(0));
        }
        while (!postfix.isEmpty()) {
            postfixNoSpaces.append(" ").append((String) postfix.remove(0));
        }
        String postfixExp = postfixNoSpaces.toString();
        if (postfixExp.contains("%")) {
            // Percent followed by + or - in postfix becomes a or b: "200+10%" gives "200 10 % +",
            // then "200 10 a", which evaluates to 220.
            postfixExp = postfixExp.replace("% +", "a").replace("% -", "b");

            if (postfixExp.length() == 0) {
                return postfixExp;
            }
            if (postfixExp.contains("b")) {
                postfixExp = normalizePercent(postfixExp);
            }

            // After the b rewrite, "% *" and "% /" become c and d, and any other "%" becomes "0.01
            // *", so "50%" gives "50 0.01 *", 0.5.
            postfixExp = postfixExp.replace("% *", "c").replace("% /", "d").replace("%", "0.01 *");
        }

        return postfixExp;
    }

    // Stirling-type approximation of the factorial, used for large arguments:
    // sqrt(2pi*x) * ((1/(12*x-1/(10*x)) + x) / e)^x
    static double stirling(double i) {
        // For i = 21 this gives a value close to 21!, about 5.1e19.
        return Math.sqrt(2 * Math.PI * i) * Math.pow(  (1 / (12 * i - 1 / (10 * i)) + i) / Math.E, i);

    }

    private static boolean isFunction(String s) {
        // Lists the tokens that normalizePercent treats as functions when deciding whether a b
        // belongs to a "$" operand.
        return s.equals("in") || s.equals("os") || s.equals("rn") || s.equals("rs") || s.equals("tn") || s.equals("rt") ||
                s.equals("lg") || s.equals("ln") || s.equals("xp") || s.equals("nd") || s.equals("Y") || s.equals("Z") ||
                s.equals("!");
    }
}
