/*
 * A small printf-style formatter for a single conversion. The constructor parses the format into
 * literal prefix text, flags, width, precision, a conversion character and literal suffix text.
 * The format methods render one value and wrap it in that prefix and suffix. Numbers support d, i,
 * o, x and X, and strings support s; any other conversion throws IllegalArgumentException when
 * formatting. Any '%' after the first conversion is copied into the suffix as plain text.
 */
package com.huawei.ans.uoa.util;

public class Format {
    private int  uoa_width      = 0;
    private int  uoa_precision  = -1;
    private String uoa_pre        = "";
    private String uoa_post       = "";
    private boolean uoa_leadingZeroes = false;
    private boolean uoa_showPlus      = false;
    private boolean uoa_alternate     = false;
    private boolean uoa_showSpace     = false;
    private boolean uoa_leftAlign     = false;
    private char   uoa_fmt          = ' ';

    public Format(String s) {

        int  i;
        int  l_length = s.length();
        int l_parseState = 0;

        // State 0 copies literal text into the prefix, and %% adds a single '%'. The loop's ++i
        // runs after state 1 is set, so i lands just past the '%'. A lone '%' at the very end
        // throws.
        for ( i = 0, l_parseState = 0; l_parseState == 0; ++i) {
            if (i >= l_length) {
                l_parseState = 5;
            } else if (s.charAt(i) == '%') {
                if (i >= l_length - 1) {
                    throw new IllegalArgumentException();
                } else if (s.charAt(i + 1) == '%') {
                    uoa_pre = uoa_pre + '%';
                    ++i;
                } else {
                    l_parseState = 1;
                }
            } else {
                uoa_pre = uoa_pre + s.charAt(i);
            }
        }

        while (l_parseState == 1) {
            if (i >= l_length) {
                l_parseState = 5;
            } else if (s.charAt(i) == ' ') {
                uoa_showSpace = true;
            } else if (s.charAt(i) == '-') {
                uoa_leftAlign = true;
            } else if (s.charAt(i) == '+') {
                uoa_showPlus = true;
            } else if (s.charAt(i) == '0') {
                uoa_leadingZeroes = true;
            } else if (s.charAt(i) == '#') {
                uoa_alternate = true;
            } else {
                l_parseState = 2;
                // Steps back so the trailing ++i leaves the first non-flag character to be read in
                // the width state. Because '0' is taken as a flag here, "%06X" gives leadingZeroes
                // plus width 6.
                --i;
            }
            ++i;
        }

        while (l_parseState == 2) {
            if (i >= l_length) {
                l_parseState = 5;
            } else if (('0' <= s.charAt(i)) && (s.charAt(i) <= '9')) {
                uoa_width = uoa_width * 10 + s.charAt(i) - '0';
                ++i;
            } else if (s.charAt(i) == '.') {
                l_parseState = 3;
                // A '.' switches precision from -1, meaning unset, to 0, so "%.s" truncates
                // strings to empty.
                uoa_precision = 0;
                ++i;
            } else {
                l_parseState = 4;
            }
        }

        while (l_parseState == 3) {
            if (i >= l_length) {
                l_parseState = 5;
            } else if ('0' <= s.charAt(i) && s.charAt(i) <= '9') {
                uoa_precision = uoa_precision * 10 + s.charAt(i) - '0';
                ++i;
            } else {
                l_parseState = 4;
            }
        }
        if (l_parseState == 4) {
            // If the format ends before a conversion character, uoa_fmt stays ' ' and every format
            // call throws.
            if (i >= l_length)  {
                l_parseState = 5;
            } else {
                uoa_fmt = s.charAt(i);
            }
            ++i;
        }
        if (i < l_length)  {
            uoa_post = s.substring(i, l_length);
        }
    }


    public static String sprintf(String fmt, int x)  {
        return new Format(fmt).format(x);
    }

    public static String sprintf(String fmt, String x) {
        return new Format(fmt).format(x);
    }

    public String format(int x) {
        // Octal and hex use the unsigned 32-bit value, so -1 prints as ffffffff. Without the mask,
        // the unsigned shifts in convert would emit 16 hex digits.
        long lx = (uoa_fmt == 'o' || uoa_fmt == 'x' || uoa_fmt == 'X'? 0xFFFFFFFFL & (long) x : (long) x);

        return format(lx);
    }

    public String format(long x) {
        String r;
        int s;
        s=0;

        if (uoa_fmt == 'd' || uoa_fmt == 'i')  {
            if (x<0)  {
                // Keeps the magnitude without '-' and records the sign in s. For o/x/X s stays 0,
                // which makes sign() apply the alternate prefix instead of '+' or ' '.
                r = ("" + x).substring(1);
                s = -1;
            } else  {
                r = x + "";
                s =  1;
            }
        } else if (uoa_fmt == 'o') {
            r = convert(x, 3, 7, "01234567");
        } else if (uoa_fmt == 'x') {
            r = convert(x, 4, 15, "0123456789abcdef");
        } else if (uoa_fmt == 'X') {
            r = convert(x, 4, 15, "0123456789ABCDEF");
        } else {
            throw new IllegalArgumentException();
        }

        return pad(sign(s, r));
    }

    public String format(String s) {
        if (uoa_fmt != 's') {
            throw new IllegalArgumentException();
        }
        // Precision truncates strings: "%.3s" on "abcdef" yields "abc".
        if (uoa_precision >= 0 && uoa_precision < s.length()) {
            s = s.substring(0, uoa_precision);
        }

        return pad(s);
    }

    private static String repeat(char c, int n) {    /* append `n' copies of `c' to a string */
        if (n <= 0) {
            return "";
        }
        StringBuffer s = new StringBuffer(n);
        for (int i = 0; i < n; ++i) {
            s.append(c);
        }
        return s.toString();
    }

    /**
     * Takes digits from the low end using mask m and an unsigned shift by n bits, prepending each
     * one. For 255 with n=4 and m=15: f, then f, giving "ff".
     */
    private static String convert(long x, int n, int m, String d) {  /* conversion for octal & hex */
        if (x == 0) {
            return "0";
        }
        String r = "";

        while (x != 0) {
            r = d.charAt((int) (x & m)) + r;
            x >>>= n;
        }
        return r;
    }

    private String pad(String r) {  /* pad a string to proper width & prefix & suffix */
        // A value wider than the width gets no padding, since repeat returns "" for a count of
        // zero or less.
        String p = repeat(' ', uoa_width - r.length());
        if (uoa_leftAlign) {
            return uoa_pre + r + p + uoa_post;
        }
        return uoa_pre + p + r + uoa_post;
    }

    private String sign(int s, String r) { /* prepend sign to a string */
        String p;
        p = "";
        if (s < 0) {
            p = "-";
        } else if (s > 0) {
            if (uoa_showPlus) {
                p = "+";
            } else if (uoa_showSpace) {
                p = " ";
            }
        } else if (uoa_fmt == 'o' && uoa_alternate && r.length() > 0 && r.charAt(0) != '0') {
            p = "0";
        } else if (uoa_fmt == 'x' && uoa_alternate) {
            p = "0x";
        } else if (uoa_fmt == 'X' && uoa_alternate) {
            p = "0X";
        }

        int  w;
        w = 0;
        // Zero fill counts the sign or prefix toward the width. "%06X" on 0x1A gives "00001A", and
        // "%+05d" on 42 gives "+" plus 5-1-2=2 zeros, "+0042". Without the 0 flag, a positive
        // numeric precision sets the minimum digit count instead.
        if (uoa_leadingZeroes) {
            w = uoa_width;
        } else if ((uoa_fmt == 'd' || uoa_fmt == 'i' || uoa_fmt == 'x' || uoa_fmt == 'X' || uoa_fmt == 'o')
            && uoa_precision > 0) {
            w = uoa_precision;
        }

        return  p + repeat('0', w - p.length() - r.length()) + r;
    }
}
