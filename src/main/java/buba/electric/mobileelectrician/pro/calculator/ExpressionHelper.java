/*
 * Turns the calculator's display text into a string for evaluation, checks input as it is typed,
 * formats numeric results and colours operators and brackets in the input view.
 * prepareForEvaluation runs a fixed pipeline: insertImplicitMultiplication, stripTrailingOperator,
 * then isInvalidExpression (built on hasMisplacedDecimal, isPostfixOperator and
 * isOperatorOrOpenParen) and hasBalancedParentheses, and finally a chain of symbol rewrites.
 * formatNumber picks scientific notation or formatWithPrecision for results. highlightSymbols
 * combines isBinaryOperator and colorizeSymbol to restyle characters in place. All members are
 * static and share no state.
 */
package buba.electric.mobileelectrician.pro.calculator;

import android.text.Html;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Helper class for expression preparation, number formatting and symbol highlighting.
 */
public class ExpressionHelper {

    /**
     * Chooses scientific notation for magnitudes above 1e12 or nonzero magnitudes below 1e-6. For
     * example, 0.0000005 gives "5.0000000E-07" with seven fraction digits. Zero and every value in
     * between go to formatWithPrecision.
     */
    public static String formatNumber(double value, int precision) {
        // Locale.US keeps the decimal point a dot whatever the device locale is.
        if (value > 1e+12)
            return String.format(Locale.US, "%.7E", value);
        if (value < 1e-6 && value > 0)
            return String.format(Locale.US, "%.7E", value);
        if (value < -1e+12)
            return String.format(Locale.US, "%.7E", value);
        if (value > -1e-6 && value < 0)
            return String.format(Locale.US, "%.7E", value);
        return formatWithPrecision(value, precision);
    }

    /**
     * Signals failure by throwing RuntimeException with message "0" for a forbidden symbol
     * sequence or "1" for unbalanced brackets, so callers can tell the two apart by the message.
     */
    public static String prepareForEvaluation(String expr) {
        // Вставляем умноженую, где это нужно
        expr = insertImplicitMultiplication(expr);
        // Удаляем бинарные операторы из конца выражения
        if (expr.length() > 1)
            expr = stripTrailingOperator(expr);
        // Проверяем выражение на неверную последовательность входных знаков
        if (isInvalidExpression(expr))
            throw new RuntimeException("0");
        // Проверяем парность скобок
        if (!hasBalancedParentheses(expr))
            throw new RuntimeException("1");

        // Преобразовываем все знаки и символы в удобные для разбора
        expr = expr.replace("×", "*")
                .replace("÷", "/")
                .replace("−", "-")
                .replace(",", ".")
                .replace("+-", "-")
                .replace("²", "^2")
                .replace("³√", "0Z")
                .replace("√", "0Y")
                .replace("^-", "p")
                .replace("/-", "div")
                .replace("*-", "mult")
                .replace("(-", "($-")
                .replace("--", "+")
                .replace("++", "+")
                .replace("-+", "-")
                .replace("+-", "-")
                .replace("E-", "M")
                .replace("E+", "N")
                .replace("!", "!0")
                .replace("arcsin", "0rn")
                .replace("arccos", "0rs")
                .replace("arctan", "0rt")
                .replace("sin", "0in")
                .replace("cos", "0os")
                .replace("tan", "0tn")
                .replace("log", "0lg")
                .replace("ln", "0ln")
                .replace("exp", "0xp")
                .replace("round", "0nd");
        // A leading minus gets the same "$" marker as a minus right after "(", which the rewrite
        // above turns into "($-".
        if (expr.length() != 0 && expr.charAt(0) == '-')
            expr = "$" + expr;
        // The constants are substituted only after the function renames, because "exp" has already
        // become "0xp" by then. Otherwise its "e" would be replaced by digits.
        if (expr.contains("e"))
            expr = expr.replace("e", "2.7182818284590452354");
        if (expr.contains("π"))
            expr = expr.replace("π", "3.1415926535897932385");
        return expr;
    }

    /**
     * With i == 0 the loop restyles the whole text from index 0. With i > 0 only index i-1 is
     * checked, and the cursor moves to i. For example, i = 5 checks just the fifth character and
     * leaves the cursor at 5.
     */
    public static void highlightSymbols(CalculatorInput inputEditText, int i) {
        int parameter = inputEditText.length();
        if (i != 0) parameter = i;
        if (i == 0) i = 1;
        for (int j = i - 1; j < parameter; j++) {
            if ((inputEditText.getText().charAt(j) == '('
                    || inputEditText.getText().charAt(j) == ')')
                    || ExpressionHelper.isBinaryOperator(String.valueOf(inputEditText.getText().charAt(j)))) {
                // Swaps the single character for a styled span from Html.fromHtml, keeping the
                // text length unchanged so later indices stay valid.
                inputEditText.getText().replace(j, j + 1, Html.fromHtml(ExpressionHelper.colorizeSymbol(String.valueOf(inputEditText.getText().charAt(j)))), 0, 1);
            }
        }
        inputEditText.setSelection(parameter);
    }

    /**
     * Characters that can begin something which needs an implicit "×" after a number: √, ³√, e, π,
     * the first letters of cos, arc…, sin, tan, log, ln, round, "(", and "A" for ANS.
     */
    public static boolean isFunctionStartChar(char ch) {
        return ch == '√' || ch == '³' || ch == 'e' || ch == 'π'
                || ch == 'c' || ch == 'a' || ch == 's' || ch == 't'
                || ch == 'l' || ch == 'r' || ch == '(' || ch == 'A';
    }

    /**
     * Decides whether typing symbol at the cursor still leaves a parseable number. It collects the
     * run of digits and dots left of the cursor, adds symbol, adds the run to the right, and tries
     * Double.parseDouble. For example, "3.1" with the cursor at the end and symbol "." gives
     * "3.1.", which fails, so it returns false.
     */
    public static boolean canInsertNumberPart(CalculatorInput inputEditText, String symbol) {
        int charArrayIndex = inputEditText.getSelectionStart();//текущая позиция курсора
        int rightIndex = charArrayIndex;
        int leftIndex = charArrayIndex - 1;
        String string = inputEditText.getText().toString();
        // Each replacement maps one character to one character, so indices in this copy still
        // match the cursor position in the view.
        string = string.replace("×", "*").replace("÷", "/").replace("−", "-");
        //цикл, позволяющий найти целое число левее курсора
        for (int i = charArrayIndex - 1; i > -1; i--) {
            // The scan stops at the first character that is not a digit or dot, so leftIndex + 1
            // is where the number starts.
            if ((Character.isDigit(string.charAt(i)) || string.charAt(i) == '.')) {
                leftIndex = i - 1;
            } else break;
        }
        //собираем часть числа до разделителя
        StringBuilder stringBuilder = new StringBuilder(string.substring(leftIndex + 1, rightIndex));
        stringBuilder.append(symbol);
        if (string.length() > rightIndex) {
            for (int i = charArrayIndex; i < string.length() - 1; i++) {
                if ((Character.isDigit(string.charAt(i)) || string.charAt(i) == '.')) {
                    rightIndex = i + 1;
                } else break;
            }
            //собираем часть храктеров после разделителя
            stringBuilder.append(string.substring(charArrayIndex, rightIndex));
        }
        // A lone "." is accepted, so a number can be started with the decimal point.
        if (stringBuilder.toString().equals(".")) return true;
        try {
            //если удается перевести собранную строку в double, то возвращаем true
            double parsedValue = Double.parseDouble(stringBuilder.toString());
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

    /**
     * True when positions i-1 and i hold "ex" and i is before the last index, or when string is
     * "A", "N" or any letter or symbol used in function names.
     */
    public static boolean isExpFunctionChar(String string, String chars, int i) {
        return (chars.length() - 1 > i && (new StringBuilder(chars)).charAt(i - 1) == 'e' && (new StringBuilder(chars)).charAt(i) == 'x')
                || string.equals("A") || (string.equals("N")
                || string.equals("n") || string.equals("³")
                || string.equals("s") || string.equals("c")
                || string.equals("o") || string.equals("a")
                || string.equals("r") || string.equals("t")
                || string.equals("g") || string.equals("l")
                || string.equals("d") || string.equals("u")
                || string.equals("i") || string.equals("x")
                || string.equals("p") || string.equals("√")
                || string.equals("³"));
    }

    /**
     * Precision 0 to 12 selects a pattern with that many optional fraction digits. Any other value
     * keeps the two-digit default. Trailing zeros are dropped, so 3.14159 at precision 2 gives
     * "3.14" and 2.5 gives "2.5".
     */
    public static String formatWithPrecision(double value, int precision) {
        DecimalFormat decimalFormat = new DecimalFormat("##.##");
        switch (precision) {
            case 0:
                decimalFormat = new DecimalFormat("##");
                break;
            case 1:
                decimalFormat = new DecimalFormat("##.#");
                break;
            case 2:
                decimalFormat = new DecimalFormat("##.##");
                break;
            case 3:
                decimalFormat = new DecimalFormat("##.###");
                break;
            case 4:
                decimalFormat = new DecimalFormat("##.####");
                break;
            case 5:
                decimalFormat = new DecimalFormat("##.#####");
                break;
            case 6:
                decimalFormat = new DecimalFormat("##.######");
                break;
            case 7:
                decimalFormat = new DecimalFormat("##.#######");
                break;
            case 8:
                decimalFormat = new DecimalFormat("##.########");
                break;
            case 9:
                decimalFormat = new DecimalFormat("##.#########");
                break;
            case 10:
                decimalFormat = new DecimalFormat("##.##########");
                break;
            case 11:
                decimalFormat = new DecimalFormat("##.###########");
                break;
            case 12:
                decimalFormat = new DecimalFormat("##.############");
                break;
        }
        // DecimalFormat uses the default locale, so a comma decimal separator is turned back into
        // a dot here.
        return String.valueOf(decimalFormat.format(value)).replace(",", ".");
    }

    /**
     * Characters that end an operand, so a digit typed right after them needs an implicit "×". 'S'
     * is the last letter of ANS.
     */
    public static boolean isPostfixChar(char ch) {
        return ch == ')' || ch == '²' || ch == '!' || ch == 'π' || ch == 'e' || ch == '%' || ch == 'S';
    }

    /**
     * The minus sign checked here is the display character "−", not the ASCII hyphen, which is
     * only introduced later by prepareForEvaluation.
     */
    public static boolean isBinaryOperator(String lastChar) {
        return lastChar.equals("+") || lastChar.equals("−") || lastChar.equals("÷") || lastChar.equals("×");
    }

    /**
     * Letters that appear inside function names, plus the "³" of the cube root.
     */
    public static boolean isFunctionLetter(char ch) {
        return ch == 'n' || ch == '³' || ch == 's' || ch == 'c'
                || ch == 'o' || ch == 'a' || ch == 'r' || ch == 't'
                || ch == 'g' || ch == 'l' || ch == 'd' || ch == 'u'
                || ch == 'i' || ch == 'x' || ch == 'p';
    }

    /**
     * Symbols that still expect an operand after them. isInvalidExpression rejects an expression
     * that ends with one of these.
     */
    public static boolean isOperatorOrOpenParen(String string) {
        return string.equals("+") || string.equals("−") || string.equals("÷")
                || string.equals("×") || string.equals("(") || string.equals("√") || string.equals("^");
    }

    /**
     * Flags a dot with no digit next to it. That covers a lone ".", a leading dot before a
     * non-digit, a trailing dot after a non-digit, or an interior dot with non-digits on both
     * sides. For example, "2+.×3" is flagged at index 2, while "2+.5" is not.
     */
    public static boolean hasMisplacedDecimal(String optext) {
        boolean result = false;
        if (optext.equals(".")) {
            result = true;
        } else {
            StringBuilder exp = new StringBuilder(optext);
            if (exp.length() > 1) {
                if ((exp.charAt(0) == '.') && !Character.isDigit(exp.charAt(1))) {
                    result = true;
                } else if ((exp.charAt(exp.length() - 1) == '.')
                        && !Character.isDigit(exp.charAt(exp.length() - 2))) {
                    result = true;
                }
            }
            for (int i = 0; i < exp.length(); i++) {
                // Only indices 1 to length-3 are checked here. The first and last positions are
                // covered by the checks above.
                if (((i > 0) && (i < exp.length() - 2)) && (exp.charAt(i) == '.') && !Character.isDigit(exp.charAt(i - 1)) && !Character.isDigit(exp.charAt(i + 1))) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Symbols that need a left operand. isInvalidExpression rejects an expression that starts with
     * one of these.
     */
    public static boolean isPostfixOperator(String string) {
        return string.equals("÷") || string.equals("×") || string.equals("²") ||
                string.equals("^") || string.equals("%") || string.equals("!");
    }

    /**
     * Returns false as soon as the closing brackets outnumber the opening ones, so ")(" fails even
     * though the counts match.
     */
    public static boolean hasBalancedParentheses(String chars) {
        int countLeftParen = 0;
        int countRightParen = 0;
        for (int i = 0; i < chars.length(); i++) {
            if (chars.charAt(i) == '(') countLeftParen++;
            else if (chars.charAt(i) == ')')
                if (countLeftParen < ++countRightParen) return false;
        }
        return countLeftParen == countRightParen;
    }

    /**
     * Brackets get one colour and every other symbol another. The result is an HTML font tag for
     * Html.fromHtml.
     */
    public static String colorizeSymbol(String symbol) {
        return symbol.equals("(") || symbol.equals(")") ?
                "<font color='#19AEFF'>" + symbol + "</font>" :
                "<font color='#ff7f2a'>" + symbol + "</font>";
    }

    /**
     * Adds "×" wherever two operands meet with no operator between them. Each block rewrites the
     * pairs where ")", "²", "%", "!", π, e or ANS is followed by a bracket, root, constant,
     * function or ANS. The character loop then handles digits and constant pairs.
     */
    public static String insertImplicitMultiplication(String exp) {
        if (exp.contains(")")) {
            // Because ")(" becomes ")×(" here, the ")(" test in isInvalidExpression never sees it
            // when called from prepareForEvaluation.
            exp = exp.replace(")(", ")×(")
                    .replace(")√", ")×√")
                    .replace(")³√", ")×³√")
                    .replace(")e", ")×e")
                    .replace(")π", ")×π")
                    .replace(")cos", ")×cos")
                    .replace(")arccos", ")×arccos")
                    .replace(")sin", ")×sin")
                    .replace(")arcsin", ")×arcsin")
                    .replace(")tan", ")×tan")
                    .replace(")arctan", ")×arctan")
                    .replace(")log", ")×log")
                    .replace(")ln", ")×ln")
                    .replace(")exp", ")×exp")
                    .replace(")round", ")×round")
                    .replace(")ANS", ")×ANS");
        }
        if (exp.contains("²")) {
            exp = exp.replace("²(", "²×(")
                    .replace("²√", "²×√")
                    .replace("²³√", "²×³√")
                    .replace("²e", "²×e")
                    .replace("²π", "²×π")
                    .replace("²cos", "²×cos")
                    .replace("²arccos", "²×arccos")
                    .replace("²sin", "²×sin")
                    .replace("²arcsin", "²×arcsin")
                    .replace("²tan", "²×tan")
                    .replace("²arctan", "²×arctan")
                    .replace("²log", "²×log")
                    .replace("²ln", "²×ln")
                    .replace("²exp", "²×exp")
                    .replace("²round", "²×round")
                    .replace("²ANS", "²×ANS");
        }
        if (exp.contains("%")) {
            exp = exp.replace("%(", "%×(")
                    .replace("%√", "%×√")
                    .replace("%³√", "%×³√")
                    .replace("%e", "%×e")
                    .replace("%π", "%×π")
                    .replace("%cos", "%×cos")
                    .replace("%arccos", "%×arccos")
                    .replace("%sin", "%×sin")
                    .replace("%arcsin", "%×arcsin")
                    .replace("%tan", "%×tan")
                    .replace("%arctan", "%×arctan")
                    .replace("%log", "%×log")
                    .replace("%ln", "%×ln")
                    .replace("%exp", "%×exp")
                    .replace("%round", "%×round")
                    .replace("%ANS", "%×ANS");
        }
        if (exp.contains("!")) {
            exp = exp.replace("!(", "!×(")
                    .replace("!√", "!×√")
                    .replace("!³√", "!×³√")
                    .replace("!e", "!×e")
                    .replace("!π", "!×π")
                    .replace("!cos", "!×cos")
                    .replace("!arccos", "!×arccos")
                    .replace("!sin", "!×sin")
                    .replace("!arcsin", "!×arcsin")
                    .replace("!tan", "!×tan")
                    .replace("!arctan", "!×arctan")
                    .replace("!log", "!×log")
                    .replace("!ln", "!×ln")
                    .replace("!exp", "!×exp")
                    .replace("!round", "!×round")
                    .replace("!ANS", "!×ANS");
        }
        if (exp.contains("π")) {
            exp = exp.replace("π(", "π×(")
                    .replace("π√", "π×√")
                    .replace("π³√", "π×³√")
                    .replace("πcos", "π×cos")
                    .replace("πarccos", "π×arccos")
                    .replace("πsin", "π×sin")
                    .replace("πarcsin", "π×arcsin")
                    .replace("πtan", "π×tan")
                    .replace("πarctan", "π×arctan")
                    .replace("πlog", "π×log")
                    .replace("πln", "π×ln")
                    .replace("πexp", "π×exp")
                    .replace("πround", "π×round")
                    .replace("πANS", "π×ANS");
        }
        if (exp.contains("e")) {
            exp = exp.replace("e(", "e×(")
                    .replace("e√", "e×√")
                    .replace("e³√", "e×³√")
                    .replace("ecos", "e×cos")
                    .replace("earccos", "e×arccos")
                    .replace("esin", "e×sin")
                    .replace("earcsin", "e×arcsin")
                    .replace("etan", "e×tan")
                    .replace("earctan", "e×arctan")
                    .replace("elog", "e×log")
                    .replace("eln", "e×ln")
                    .replace("eexp", "e×exp")
                    .replace("eround", "e×round")
                    .replace("eANS", "e×ANS");
        }
        // The final "SA" rewrite splits two consecutive answers, so "ANSANS" becomes "ANS×ANS".
        if (exp.contains("ANS")) {
            exp = exp.replace("ANS(", "ANS×(")
                    .replace("ANS√", "ANS×√")
                    .replace("ANS³√", "ANS×³√")
                    .replace("ANSπ", "ANS×π")
                    .replace("ANSe", "ANS×e")
                    .replace("ANScos", "ANS×cos")
                    .replace("ANSarccos", "ANS×arccos")
                    .replace("ANSsin", "ANS×sin")
                    .replace("ANSarcsin", "ANS×arcsin")
                    .replace("ANStan", "ANS×tan")
                    .replace("ANSarctan", "ANS×arctan")
                    .replace("ANSlog", "ANS×log")
                    .replace("ANSln", "ANS×ln")
                    .replace("ANSexp", "ANS×exp")
                    .replace("ANSround", "ANS×round")
                    .replace("SA", "S×A");
        }
        // Each insert makes the builder longer, and the remaining checks in the same pass see the
        // new "×". So "2π" becomes "2×π", "πe" becomes "π×e" and ")3" becomes ")×3".
        StringBuilder sb = new StringBuilder(exp);
        for (int i = 0; i < sb.length(); i++) {
            if (i > 0) {
                if ((sb.charAt(i) == 'π' || sb.charAt(i) == 'e')
                        && (sb.charAt(i - 1) == 'π' || sb.charAt(i - 1) == 'e')) {
                    sb.insert(i, '×');
                }
                // A postfix character followed by a digit or dot, as in "5!3", becomes "5!×3".
                if (isPostfixChar(sb.charAt(i - 1))) {
                    if (Character.isDigit(sb.charAt(i)) || sb.charAt(i) == '.') {
                        sb.insert(i, '×');
                    }
                }
                // A digit or dot before a function start, as in "2sin", becomes "2×sin".
                if (isFunctionStartChar(sb.charAt(i))) {
                    if (Character.isDigit(sb.charAt(i - 1)) || sb.charAt(i - 1) == '.') {
                        sb.insert(i, '×');
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * Removes only one trailing operator, so "5×−" becomes "5×". The input must be non-empty,
     * which prepareForEvaluation checks with its length test.
     */
    public static String stripTrailingOperator(String exp) {
        String checkStr = exp.substring(exp.length() - 1);
        if (checkStr.equals("+")
                || checkStr.equals("−")
                || checkStr.equals("÷")
                || checkStr.equals("×")) {
            exp = exp.substring(0, exp.length() - 1);
        }
        return exp;
    }

    /**
     * Also true for arcsin, arccos and arctan, since they contain these names.
     */
    public static boolean containsTrigFunction(String exp) {
        return exp.contains("cos") || exp.contains("sin") || exp.contains("tan");
    }

    /**
     * Rejects forbidden adjacent symbol pairs, empty or operator-only bracket content, misplaced
     * dots, a postfix operator at the start, and an operator, "(", "√" or "^" at the end. It reads
     * the first and last characters, so exp must not be empty.
     */
    public static boolean isInvalidExpression(String exp) {
        return exp.contains("×)") || exp.contains("(×")
                || exp.contains("÷)") || exp.contains("(÷")
                || exp.contains("^)") || exp.contains("(^") || exp.contains("×^") || exp.contains("−^")
                || exp.contains("÷^") || exp.contains("+^") || exp.contains("^×") || exp.contains("^÷")
                || exp.contains("^+") || exp.contains("(²") || exp.contains("^²") || exp.contains("÷²")
                || exp.contains(")(") || exp.contains("()") || exp.contains("√)") || exp.contains("×²")
                || exp.contains("−²") || exp.contains("−²") || exp.contains("√%")
                || exp.contains("÷×") || exp.contains("×÷") || exp.contains("^^") || exp.contains("×%")
                || exp.contains("÷%") || exp.contains("×−%") || exp.contains("÷−%") || exp.contains("+%")
                || exp.contains("−%") || exp.contains("(%") || exp.contains("^%") || exp.contains("−÷")
                || exp.contains("−×") || exp.contains("+÷") || exp.contains("+×") || exp.contains("%%")
                || exp.contains("(!") || exp.contains("+!") || exp.contains("−!") || exp.contains("×!")
                || exp.contains("÷!") || exp.contains("^!") || exp.contains("√!") || exp.contains("−)")
                || exp.contains("+)") || hasMisplacedDecimal(exp) || isPostfixOperator(String.valueOf(exp.charAt(0)))
                || isOperatorOrOpenParen(exp.substring(exp.length() - 1));
    }

}
