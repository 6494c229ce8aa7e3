package expression;

import buba.electric.mobileelectrician.pro.calculator.CalculatorInput;

/**
 * The time calculator's engine. An expression is values joined by + − × ÷ ("+−" adds a negative
 * value): a time value is numbers each followed by its unit d, h, m or s ("1d2h30m"), any other
 * value a plain number, and a value may end in %. × and ÷ go before + and −. Time is counted in
 * seconds: time ± time, time × number, number × time and time ÷ number give a time (a time
 * expression gives a time); x% after + or − is x percent of what stands before it, otherwise x/100.
 * In logic mode 1
 * (time of day) a time result wraps around 24 hours. Errors are thrown as RuntimeException with
 * the codes TimeCalculator shows: "0" a malformed or incomplete expression, "1" division by zero,
 * "5" a time too large, "90" not a number, "100"/"101" a number too large.
 */
public final class ExpressionUtils {
    public static final int DAY = 86400;
    private static final String UNITS = "dhms";
    /**
     * Seconds per unit, in the order of UNITS, so the index of a letter picks its factor.
     */
    private static final int[] UNIT_SECONDS = {DAY, 3600, 60, 1};

    private ExpressionUtils() {
    }

    public static boolean isMinus(String s) {
        // The minus sign and the ASCII hyphen both count.
        return s.equals("−") || s.equals("-");
    }

    public static boolean isOperator(String s) {
        // "+−" is one operator. A lone minus is not one here; see isMinus.
        return s.equals("+") || s.equals("×") || s.equals("÷") || s.equals("+−");
    }

    /** The text holds a time unit. */
    public static boolean isTimeExpression(String s) {
        for (int i = 0; i < s.length(); i++) {
            // One unit letter anywhere is enough.
            if (UNITS.indexOf(s.charAt(i)) >= 0) return true;
        }
        return false;
    }

    /** The text ends with a number or a unit, not with an operator. */
    public static boolean endsWithValue(String s) {
        String t = s.trim();
        if (t.isEmpty()) return false;
        char c = t.charAt(t.length() - 1);
        // A trailing dot counts as part of a number.
        return Character.isDigit(c) || c == '.' || UNITS.indexOf(c) >= 0;
    }

    /** Nothing to calculate yet: the text is empty or ends with an operator or an exponent. */
    public static boolean isIncomplete(String s) {
        String t = s.trim();
        // Both minus forms count. A trailing E is an exponent still missing its digits.
        return t.isEmpty() || "+−-×÷E".indexOf(t.charAt(t.length() - 1)) >= 0;
    }

    /** Measures the text afresh for the field's size (its size cache is by text length). */
    public static void adjustTextSize(CalculatorInput input) {
        input.setEnableSizeCache(true);
    }

    /** The value of the expression: seconds for a time expression, else the number. */
    public static double calculate(String expression, int mode) {
        // a dot before no digit adds nothing to a number (the convert key wraps results in them)
        Parser parser = new Parser(expression.replaceAll("\\.(?![0-9])", "").replace(" ", "").replace('-', '−'));
        // The minus sign is the only minus the parser reads, since every hyphen was replaced
        // above.
        double[] value = parser.sum();
        // Leftover text means the parser stopped at something it can't read, such as a second %.
        if (parser.pos != parser.text.length()) throw new RuntimeException("0");
        if (Double.isNaN(value[0])) throw new RuntimeException("90");
        // The kind is only ever 0 or 1, because time × time and number ÷ time throw.
        if (value[1] == 0) {
            if (Double.isInfinite(value[0])) throw new RuntimeException(value[0] > 0 ? "100" : "101");
            return value[0];
        }
        // Time is bounded in seconds; a plain number only by overflow to infinity.
        if (Math.abs(value[0]) > 1e15) throw new RuntimeException("5");
        // Wraps into one day, negatives included. For example, −1h = −3600 gives 82800 (23h), and
        // 25h gives 3600.
        return mode == 1 ? ((value[0] % DAY) + DAY) % DAY : value[0];
    }

    /** Reads the expression; a value is {amount, 1 for time or 0 for a number}. */
    private static final class Parser {
        final String text;
        int pos;

        Parser(String text) {
            this.text = text;
        }

        char peek() {
            // 0 at the end matches no operator, digit or unit, so every loop stops there.
            return pos < text.length() ? text.charAt(pos) : 0;
        }

        double[] sum() {
            double[] left = product();
            while (peek() == '+' || peek() == '−') {
                // Both a lone minus sign and "+−" subtract.
                boolean minus = text.charAt(pos++) == '−';
                if (!minus && peek() == '−') {
                    pos++;
                    minus = true;
                }
                boolean[] percent = new boolean[1];
                double[] right = product(percent);
                // The percent takes the kind of the left side. For example, 200+10% = 220 and
                // 1h−50% = 1800 s.
                if (percent[0]) right = new double[] {left[0] * right[0] / 100, left[1]};
                // Adding or subtracting a time and a plain number throws "0".
                if (left[1] != right[1]) throw new RuntimeException("0");
                left = new double[] {minus ? left[0] - right[0] : left[0] + right[0], left[1]};
            }
            return left;
        }

        double[] product() {
            boolean[] percent = new boolean[1];
            double[] value = product(percent);
            // Outside + and −, a lone x% is x/100, e.g. 50% = 0.5.
            if (percent[0]) value[0] /= 100;
            return value;
        }

        /** Values joined by × and ÷; percent[0] tells that a lone value ended in %. */
        double[] product(boolean[] percent) {
            double[] left = value(percent);
            while (peek() == '×' || peek() == '÷') {
                boolean divide = text.charAt(pos++) == '÷';
                // Inside × and ÷, every percent value is x/100, so 200×10% = 20.
                if (percent[0]) left[0] /= 100;
                percent[0] = false;
                double[] right = value(percent);
                if (percent[0]) right[0] /= 100;
                percent[0] = false;
                if (divide) {
                    // Zero is checked before the kind, so ÷0 gives "1" even for a time zero.
                    if (right[0] == 0) throw new RuntimeException("1");
                    if (right[1] == 1) throw new RuntimeException("0");
                    left = new double[] {left[0] / right[0], left[1]};
                } else {
                    // Kinds add, so number × time gives a time.
                    if (left[1] == 1 && right[1] == 1) throw new RuntimeException("0");
                    left = new double[] {left[0] * right[0], left[1] + right[1]};
                }
            }
            return left;
        }

        double[] value(boolean[] percent) {
            boolean negative = false;
            // Each minus flips the sign, so "−−5" is 5.
            while (peek() == '−') {
                pos++;
                negative = !negative;
            }
            // With no digits here, the text is empty and number() throws "0", e.g. for "+"
            // followed by "×".
            double amount = number();
            boolean time = peek() != 0 && UNITS.indexOf(peek()) >= 0;
            if (time) {
                double seconds = 0;
                while (true) {
                    // For example, "1d2h30m" gives 86400 + 7200 + 1800 = 95400 s.
                    seconds += amount * UNIT_SECONDS[UNITS.indexOf(text.charAt(pos++))];
                    // The loop stops at anything other than a digit or a dot, so "1h%" and "1h+2h"
                    // end the value here.
                    if (!Character.isDigit(peek()) && peek() != '.') break;
                    amount = number();
                    // a number after a unit lacks its own unit
                    if (peek() == 0 || UNITS.indexOf(peek()) < 0) throw new RuntimeException("0");
                }
                // Fractions are allowed, e.g. 1.5h = 5400 s.
                amount = seconds;
            }
            // Only one % is taken. A second one stays and fails the end check in calculate.
            percent[0] = peek() == '%';
            if (percent[0]) pos++;
            return new double[] {negative ? -amount : amount, time ? 1 : 0};
        }

        /** A number such as 12, 1.5 or 2.5E-3. */
        double number() {
            int start = pos;
            while (Character.isDigit(peek()) || peek() == '.') pos++;
            // E starts an exponent with an optional minus. The minus becomes a hyphen below for
            // parseDouble.
            if (peek() == 'E') {
                pos++;
                if (peek() == '−') pos++;
                while (Character.isDigit(peek())) pos++;
            }
            // Malformed text such as "1.2.3" or a lone "." fails to parse and throws "0".
            String number = text.substring(start, pos).replace('−', '-');
            try {
                // An oversized number such as 1E400 parses to infinity rather than throwing, so
                // calculate reports "100" or "101".
                return Double.parseDouble(number);
            } catch (NumberFormatException e) {
                throw new RuntimeException("0");
            }
        }
    }
}
