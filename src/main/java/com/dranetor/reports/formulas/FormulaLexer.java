/*
 * Turns formula text into tokens by reading characters from one FormulaStream cursor and trying
 * each kind of token, in a fixed order, on the character just read. The stream's index is the
 * shared state: peek and continuesLine read ahead and then set it back, while readDate and the
 * operator match look at the raw text and move the index past what they used. The text is also the
 * source for each token's raw text and for its inclusive start and end positions. Each failure is
 * raised as a FormulaException that carries those positions.
 */
package com.dranetor.reports.formulas;

import com.dranetor.reports.common.value.CurrencyValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.TimeValue;
import com.dranetor.reports.formulas.FormulaInfo.Syntax;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits formula text, read through a FormulaStream, into tokens: names, literals (numbers,
 * currency amounts after $, strings, dates and times between #), field references between
 * braces and operators. Comments are skipped: from // to the end of the line in Crystal
 * syntax, from ' or Rem in Basic syntax, where line ends separate statements and a line that
 * ends in _ goes on in the next one. Each token knows its first and last character.
 */
final class FormulaLexer
{
    enum Kind
    {
        Name, Literal, Field, Operator, LineEnd, End
    }

    /**
     * Holds one token with its kind, its raw text and the value of a literal. Start and end are
     * inclusive character positions in the text.
     */
    static final class Token
    {
        final Kind kind;
        final String text;
        final int start;
        final int end;
        final FormulaValue value;

        Token(Kind kind, String text, int start, int end, FormulaValue value)
        {
            this.kind = kind;
            this.text = text;
            this.start = start;
            this.end = end;
            this.value = value;
        }

        /**
         * True for an operator or a name (in any case) of this text.
         */
        boolean is(String text)
        {
            // Literals and fields never match, so a string literal whose text is "and" is not
            // taken for the word and.
            return (this.kind == Kind.Operator || this.kind == Kind.Name) && this.text.equalsIgnoreCase(text);
        }

        public String toString()
        {
            // Used in messages, so the two kinds with no visible text get readable wording.
            return this.kind == Kind.End ? "the end of the formula" : this.kind == Kind.LineEnd ? "the end of the line" : this.text;
        }
    }

    /**
     * The list is searched in order and the first match wins, so each two-character operator must
     * come before its one-character prefix; "<=" is then found before "<", and ":=" before ":".
     */
    private static final String[] operators = {":=", "<>", "<=", ">=", "+", "-", "*", "/", "\\", "%", "^", "&", "=", "<", ">", "(", ")", "[", "]", ",", ";", ":", "$"};

    /**
     * Either group 1 or group 3 can hold the year; dateTime decides which by the length of group
     * 1.
     */
    private static final Pattern datePattern = Pattern.compile("(\\d{1,4})[-/](\\d{1,2})[-/](\\d{1,4})");
    private static final Pattern timePattern = Pattern.compile("(\\d{1,2}):(\\d{2})(?::(\\d{2}))?\\s*(am|pm)?", Pattern.CASE_INSENSITIVE);

    private final FormulaStream stream;
    private final String text;
    private final Syntax syntax;
    private final FormulaInfo formulaInfo;

    FormulaLexer(String text, Syntax syntax, FormulaInfo formulaInfo)
    {
        // A null text is lexed as empty and gives just the End token.
        this.text = text == null ? "" : text;
        this.stream = new FormulaStream(this.text);
        this.syntax = syntax;
        this.formulaInfo = formulaInfo;
    }

    /**
     * All the tokens of the text, the last one being the end.
     */
    List<Token> tokenize() throws FormulaException
    {
        List<Token> tokens = new ArrayList<Token>();
        Token token;
        do
        {
            token = this.next();
            // Consecutive line ends, and those at the start, separate nothing.
            if (token.kind == Kind.LineEnd && (tokens.isEmpty() || tokens.get(tokens.size() - 1).kind == Kind.LineEnd))
            {
                continue;
            }
            tokens.add(token);
        }
        while (token.kind != Kind.End);
        return tokens;
    }

    private char peek()
    {
        // Reads one character and then puts the index back, so nothing is consumed; the code
        // treats a 0 character as the end of the text.
        int index = this.stream.getNextCharIndex();
        char c = this.stream.getNextChar();
        this.stream.setNextCharIndex(index);
        return c;
    }

    private boolean basic()
    {
        return this.syntax == Syntax.basicSyntax;
    }

    private void skipToLineEnd()
    {
        while (true)
        {
            int index = this.stream.getNextCharIndex();
            char c = this.stream.getNextChar();
            if (c == 0 || c == '\n')
            {
                // The index is put back before the line break, so next() still sees it and returns
                // a LineEnd in Basic syntax.
                this.stream.setNextCharIndex(index);
                return;
            }
        }
    }

    private Token next() throws FormulaException
    {
        while (true)
        {
            int start = this.stream.getNextCharIndex();
            char c = this.stream.getNextChar();
            if (c == 0)
            {
                // End sits just past the last character, with both positions equal to the text
                // length.
                return new Token(Kind.End, "", this.text.length(), this.text.length(), null);
            }
            if (c == '\n')
            {
                // In Crystal syntax a line break is ordinary whitespace.
                if (this.basic())
                {
                    return new Token(Kind.LineEnd, "\n", start, start, null);
                }
                continue;
            }
            if (Character.isWhitespace(c))
            {
                continue;
            }
            if (c == '/' && this.peek() == '/' && !this.basic())
            {
                this.skipToLineEnd();
                continue;
            }
            if (c == '\'' && this.basic())
            {
                this.skipToLineEnd();
                continue;
            }
            // If the underscore does not end its line, continuesLine has restored the index and
            // the underscore starts a name below.
            if (c == '_' && this.basic() && this.continuesLine())
            {
                continue;
            }
            if (Character.isLetter(c) || c == '_')
            {
                StringBuilder name = new StringBuilder().append(c);
                while (Character.isLetterOrDigit(this.peek()) || this.peek() == '_')
                {
                    name.append(this.stream.getNextChar());
                }
                // Only a whole word is a comment, so a name like Remark stays a name.
                if (this.basic() && name.toString().equalsIgnoreCase("rem"))
                {
                    this.skipToLineEnd();
                    continue;
                }
                // The end is one before the stream index, which now points at the first character
                // after the name.
                return new Token(Kind.Name, name.toString(), start, this.stream.getNextCharIndex() - 1, null);
            }
            if (Character.isDigit(c) || (c == '.' && Character.isDigit(this.peek())))
            {
                // The index goes back to the first character so that readNumber reads it as well.
                this.stream.setNextCharIndex(start);
                String number = this.readNumber();
                return new Token(Kind.Literal, number, start, this.stream.getNextCharIndex() - 1, number(number));
            }
            // A '$' followed by a point needs a digit two places ahead, which peek cannot see, so
            // the text is read directly; any other '$' falls through to the operator list.
            if (c == '$' && (Character.isDigit(this.peek()) || (this.peek() == '.' && this.stream.getNextCharIndex() + 1 < this.text.length()
                && Character.isDigit(this.text.charAt(this.stream.getNextCharIndex() + 1)))))
            {
                String number = this.readNumber();
                return new Token(Kind.Literal, "$" + number, start, this.stream.getNextCharIndex() - 1, CurrencyValue.fromDouble(Double.parseDouble(number)));
            }
            // In Basic syntax a single quote has already been taken as a comment, so only double
            // quotes start strings there.
            if (c == '"' || (c == '\'' && !this.basic()))
            {
                return this.readString(c, start);
            }
            if (c == '#')
            {
                return this.readDate(start);
            }
            if (c == '{')
            {
                StringBuilder field = new StringBuilder("{");
                char d;
                // The field runs to the first closing brace with no nesting; the token text keeps
                // both braces.
                do
                {
                    d = this.stream.getNextChar();
                    if (d == 0)
                    {
                        throw this.error("MissingCloseBrace", start, this.text.length() - 1);
                    }
                    field.append(d);
                }
                while (d != '}');
                return new Token(Kind.Field, field.toString(), start, this.stream.getNextCharIndex() - 1, null);
            }
            for (String operator : operators)
            {
                if (this.text.startsWith(operator, start))
                {
                    // The stream jumps past the operator, since matching was done on the text and
                    // not through the stream.
                    this.stream.setNextCharIndex(start + operator.length());
                    return new Token(Kind.Operator, operator, start, start + operator.length() - 1, null);
                }
            }
            // The offending character is the message parameter, and both positions point at it.
            throw this.error("UnknownCharacter", start, start, String.valueOf(c));
        }
    }

    /**
     * In Basic syntax, an underscore that ends its line continues the statement on the next.
     */
    private boolean continuesLine()
    {
        // Spaces and tabs after the underscore are consumed; on success the line break is consumed
        // too, so no LineEnd is made and the statement continues.
        int index = this.stream.getNextCharIndex();
        char c;
        do
        {
            c = this.stream.getNextChar();
        }
        while (c == ' ' || c == '\t');
        if (c == '\n')
        {
            return true;
        }
        this.stream.setNextCharIndex(index);
        return false;
    }

    private String readNumber()
    {
        StringBuilder number = new StringBuilder();
        boolean point = false;
        // At most one point is read, so "1.2.3" gives "1.2" and leaves ".3" to become the next
        // number.
        while (Character.isDigit(this.peek()) || (this.peek() == '.' && !point))
        {
            char c = this.stream.getNextChar();
            point |= c == '.';
            number.append(c);
        }
        return number.toString();
    }

    /**
     * The number of the text; 1 is the number one itself, which the simplifier knows as the
     * identity of multiplication.
     */
    static NumberValue number(String text)
    {
        double value = Double.parseDouble(text);
        return value == 1.0 ? NumberValue.one : NumberValue.fromDouble(value);
    }

    private Token readString(char quote, int start) throws FormulaException
    {
        StringBuilder value = new StringBuilder();
        while (true)
        {
            int index = this.stream.getNextCharIndex();
            char c = this.stream.getNextChar();
            if (c == 0)
            {
                throw this.error("StringNotTerminated", start, this.text.length() - 1);
            }
            // A doubled quote stands for one quote character: "a""b" gives the value a"b. The
            // token text keeps the raw form with its quotes.
            if (c == quote)
            {
                if (this.peek() == quote)
                {
                    this.stream.getNextChar();
                }
                else
                {
                    // The stream index is already past the closing quote, so end is the quote's
                    // own position.
                    int end = this.stream.getNextCharIndex() - 1;
                    return new Token(Kind.Literal, this.text.substring(start, end + 1), start, end, StringValue.fromString(value.toString()));
                }
            }
            // The stream gives every line break as LF; the text keeps its own.
            value.append(c == '\n' ? this.text.substring(index, this.stream.getNextCharIndex()) : String.valueOf(c));
        }
    }

    private Token readDate(int start) throws FormulaException
    {
        // The closing '#' is found in the text itself, without the stream, and the stream is then
        // moved just past it.
        int close = this.text.indexOf('#', start + 1);
        if (close < 0)
        {
            throw this.error("DateNotTerminated", start, this.text.length() - 1);
        }
        String body = this.text.substring(start + 1, close).trim();
        this.stream.setNextCharIndex(close + 1);
        FormulaValue value = dateTime(body);
        if (value == null)
        {
            // The error spans the whole literal, both '#' signs included.
            throw this.error("BadDateTime", start, close, body);
        }
        return new Token(Kind.Literal, this.text.substring(start, close + 1), start, close, value);
    }

    /**
     * A date (year-month-day or month/day/year), a time (hours:minutes[:seconds] [am|pm]) or
     * both; null where the text is neither.
     */
    static FormulaValue dateTime(String body)
    {
        Matcher date = datePattern.matcher(body);
        Matcher time = timePattern.matcher(body);
        DateValue dateValue = null;
        int rest = 0;
        if (date.lookingAt())
        {
            int first = Integer.parseInt(date.group(1));
            int second = Integer.parseInt(date.group(2));
            int third = Integer.parseInt(date.group(3));
            // Three or four digits in the first group mean year-month-day; otherwise the order is
            // month/day/year and the third group is the year.
            boolean yearFirst = date.group(1).length() > 2;
            int year = yearFirst ? first : third;
            int month = yearFirst ? second : first;
            int day = yearFirst ? third : second;
            if (month < 1 || month > 12 || day < 1 || day > 31)
            {
                return null;
            }
            // Calendar months count from zero, hence month - 1. The year is used as written, so a
            // two-digit year is not widened.
            GregorianCalendar calendar = new GregorianCalendar(year, month - 1, 1);
            // The 1 to 31 check above does not know month lengths; here a day 30 in month 2 is
            // rejected.
            if (day > calendar.getActualMaximum(GregorianCalendar.DAY_OF_MONTH))
            {
                return null;
            }
            calendar.set(GregorianCalendar.DAY_OF_MONTH, day);
            dateValue = DateValue.fromCalendar(calendar);
            rest = date.end();
            // Whitespace after the date is skipped, so a date followed only by spaces is still a
            // plain date.
            while (rest < body.length() && Character.isWhitespace(body.charAt(rest)))
            {
                rest++;
            }
            if (rest == body.length())
            {
                return dateValue;
            }
            // The region makes matches() apply only to what follows the date. With no date the
            // whole body must be a time.
            time.region(rest, body.length());
        }
        if (!time.matches())
        {
            return null;
        }
        int hours = Integer.parseInt(time.group(1));
        int minutes = Integer.parseInt(time.group(2));
        int seconds = time.group(3) == null ? 0 : Integer.parseInt(time.group(3));
        if (time.group(4) != null)
        {
            if (hours < 1 || hours > 12)
            {
                return null;
            }
            // A twelve-hour clock maps onto 0 to 23: 12 am gives 12 % 12 + 0 = 0, 12 pm gives 0 +
            // 12 = 12, and 1 pm gives 13.
            hours = hours % 12 + (time.group(4).equalsIgnoreCase("pm") ? 12 : 0);
        }
        if (hours > 23 || minutes > 59 || seconds > 59)
        {
            return null;
        }
        // The time is passed as seconds since midnight: 1:05:30 pm gives 13 * 3600 + 5 * 60 + 30 =
        // 47130.
        TimeValue timeValue = TimeValue.fromCRTime(hours * 3600 + minutes * 60 + seconds);
        return dateValue == null ? timeValue : DateTimeValue.fromDateAndTimeValues(dateValue, timeValue);
    }

    /**
     * An error of the formula at the characters from start to end: the message of the key in
     * the formula resources, with the parameters given.
     */
    FormulaException error(String key, int start, int end, Object... parameters)
    {
        return error(this.formulaInfo, key, start, end, parameters);
    }

    static FormulaException error(FormulaInfo formulaInfo, String key, int start, int end, Object... parameters)
    {
        FormulaException exception = new FormulaException("JRC00000434", "", FormulaResources.getFactory(), key, parameters, formulaInfo);
        // The location is inclusive at both ends, the same as a token's start and end.
        exception.setLocation(start, end);
        return exception;
    }
}
