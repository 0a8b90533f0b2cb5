/*
 * Pulls the value of one attribute out of an X.500 principal's RFC 2253 string. findValue resets
 * the shared cursor fields, takes a fresh copy of the characters, and then walks the
 * attribute=value pairs. For each pair it calls readAttributeType and then the quoted-value
 * branch, readHexValue or readPlainValue, until a type equals the requested one, ignoring case.
 * The readers share pos, beg, endIdx and trimmedEnd, and write decoded characters back over the
 * same array. That is possible because the write index never runs ahead of the read index. The
 * first match is returned, null if there is none, and malformed text throws IllegalStateException.
 */
package com.mivaro.maa.squareup.okhttp.internal.tls;

import javax.security.auth.x500.X500Principal;

final class DistinguishedNameParser
{
    /**
     * Read cursor into chars; each reader leaves it just past what it consumed.
     */
    private int pos;
    /**
     * Start of the token being read; it also serves as the start of the decoded value when chars
     * is rewritten in place.
     */
    private int beg;
    /**
     * End of the current token, or the next write slot while a value is being decoded into chars.
     */
    private int endIdx;
    /**
     * Length of a plain value up to its last non-space character, used to drop trailing spaces.
     */
    private int trimmedEnd;
    /**
     * Working copy of dn that the value readers overwrite as they decode escapes.
     */
    private char[] chars;
    private final String dn;
    private final int length;

    public DistinguishedNameParser(X500Principal principal)
    {
        dn = principal.getName(X500Principal.RFC2253);
        length = dn.length();
    }

    /**
     * Parse String matched "oid"
     * @return null if oid was not found
     */
    public final String findValue(String oid)
    {
        pos = 0;
        beg = 0;
        endIdx = 0;
        trimmedEnd = 0;
        // A new copy is needed on every call because earlier calls may have overwritten chars with
        // decoded text.
        chars = dn.toCharArray();
        String attType = readAttributeType();
        if (attType == null)
        {
            return null;
        }
        while (true)
        {
            // Stays empty for values such as "CN=,O=x" that the separator case below leaves
            // unread.
            String attValue = "";
            // A type with nothing after '=' at the very end, as in "CN=", yields null here rather
            // than an empty string.
            if (pos == length)
            {
                return null;
            }
            switch (chars[pos])
            {
                case '"':
                    pos++;
                    // The value is written from just after the opening quote, so each decoded
                    // character lands at or before the one being read.
                    beg = pos;
                    endIdx = beg;
                    while (true)
                    {
                        if (pos == length)
                        {
                            throw new IllegalStateException(
                                    "Unexpected end of DN: " + dn);
                        }
                        // The first unescaped quote ends the value, and then any spaces up to the
                        // separator are consumed.
                        if (chars[pos] == '"')
                        {
                            // skip the closing quote and the spaces after it
                            do
                            {
                                pos++;
                            }
                            while (pos < length && chars[pos] == ' ');
                            break;
                        }
                        if (chars[pos] == '\\')
                        {
                            // readEscapedChar leaves pos on the last character it used, so the
                            // pos++ below moves past it; e.g. "a\,b" inside quotes becomes "a,b".
                            chars[endIdx++] = readEscapedChar();
                        }
                        else
                        {
                            chars[endIdx++] = chars[pos];
                        }
                        pos++;
                    }
                    attValue = new String(chars, beg, endIdx - beg);
                    break;
                case '#':
                    attValue = readHexValue();
                    break;
                case '+':
                case ',':
                case ';':
                    // empty attribute value
                    break;
                default:
                    attValue = readPlainValue();
            }

            // The value is read before the type is compared, so the cursor moves past every
            // non-matching pair. A type written "oid.1.2" was already cut to "1.2" by
            // readAttributeType.
            if (oid.equalsIgnoreCase(attType))
            {
                return attValue;
            }
            if (pos >= length)
            {
                return null;
            }
            // ',' and ';' separate RDNs and '+' joins attributes within one RDN; all three are
            // simply stepped over, and any other character after a value is malformed.
            if ( chars[pos] == ',' || chars[pos] == ';')
            {
                // Separator
            }
            else if ( chars[pos] != '+')
            {
                throw new IllegalStateException("Malformed DN: " + dn);
            }

            pos++;
            attType = readAttributeType();
            if (attType == null)
            {
                // A separator followed only by spaces or the end of input, as in "CN=a,", is
                // rejected.
                throw new IllegalStateException("Malformed DN: " + dn);
            }
        }

    }

    /**
     * Reads  attType
     * @return attribute type string e.g. "CN"
     */
    private String readAttributeType()
    {
        // skip leading spaces
        while (pos <  length && (chars[pos] == ' '))
        {
            pos++;
        }
        if ( pos == length)
        {
            return null; // empty DN
        }

        // read from the first non-space character until '=' or ' ' or end
        beg = pos;
        // The do-while takes at least one character, so the type is never empty.
        do
        {
            pos++;
        }
        while ((pos < length) && (chars[pos] != '=') && (chars[pos] != ' '));

        // A type that runs to the end without an '=' can't be a valid pair.
        if (pos >= length)
        {
            throw new IllegalStateException("Unexpected end of DN: " + dn);
        }

        /*
         * Skip to the char '=' or stop after getting ' '
         * e.g. here: cn  \t  =
         */
        endIdx = pos;
        // Handles spaces between the type and '=', as in "cn  =x"; endIdx has already marked the
        // end of the type.
        if (chars[pos] == ' ')
        {
            while ((pos < length) && (chars[pos] != '=')
                    && (chars[pos] == ' '))
            {
                pos++;
            }

            if ((chars[pos] != '=') || (pos == length))
            {
                throw new IllegalStateException("Unexpected end of DN: " + dn);
            }

        }

        // pos now rests on '='.
        pos++; // skip '=' char

        while ((pos < length) && (chars[pos] == ' '))
        {
            pos++; // skip spaces if they are present
        }

        // strip an "OID." prefix from the attribute type
        if (endIdx - beg > 4)
        {
            // Only types longer than four characters are checked, so a bare "OID." stays as it is.
            // The prefix test ignores case, so "oid.1" becomes "1".
            if ((chars[beg + 3] == '.') &&
                    ((chars[beg] == 'O') || (chars[beg] == 'o')) &&
                    ((chars[beg + 1] == 'I') || (chars[beg + 1] == 'i')) &&
                    ((chars[beg + 2] == 'D') || (chars[beg + 2] == 'd')))
            {
                beg += 4;
            }
        }
        return new String(chars, beg, endIdx - beg);
    }

    /**
     * Reads  '#hexstring'
     * @return String containing hexstring
     */
    private String readHexValue()
    {
        // At least five characters must remain from '#', which means '#' plus two hex pairs.
        if (pos + 4 >= length)
        {
            throw new IllegalStateException("Unexpected end of DN: " + dn);
        }

        beg = pos;
        // Steps over '#', which stays part of the returned text.
        pos++;
        while (true)
        {
            if ((pos == length) || (chars[pos] == '+') || (chars[pos] == ',') || (chars[pos] == ';') )
            {
                endIdx = pos;
                break;
            }
            // A space ends the value, and the spaces after it are consumed so pos lands on the
            // separator.
            if (chars[pos] == ' ')
            {
                endIdx = pos;
                pos++;
                while ((pos < length) && (chars[pos] == ' '))
                {
                    pos++;
                }
                break;
            }
            if ((chars[pos] >= 'A') && (chars[pos] <= 'F'))
            {
                // Adding 32 turns 'A'..'F' into 'a'..'f' in place, so the returned hex is
                // lowercase.
                chars[pos] += 32; // Lowering the case
            }
            pos++;
        }

        /*
         * verify length of hexstring
         * the encoded key must have 1+n*2 length
         */
        int hexLen = endIdx - beg;
        // hexLen counts the '#', so a valid value has odd length of at least 5; e.g. "#0403" has
        // length 5 and holds 2 bytes.
        if (( hexLen < 5) || ((hexLen & 1) == 0))
        {
            throw new IllegalStateException( "Unexpected end of DN: " + dn);
        }

        byte encoded[] = new byte[hexLen / 2];

        // Each pair goes through readHexPair, which throws on any non-hex digit, so this loop also
        // checks the digits.
        for (int i = 0, p = beg + 1; i < encoded.length; p += 2, i++)
        {
            encoded[i] = (byte)readHexPair(p);
        }

        /* The BER encoding is included */
        return new String(chars, beg, hexLen);
    }

    /**
     * Reads an escaped char; any other escape is read as UTF-8 hex bytes
     * @return char read
     * @exception IllegalStateException
     * if the DN ends after the backslash
     */
    private char readEscapedChar()
    {
        // Moves from the backslash to the character it escapes.
        pos++;
        if (pos == length)
        {
            throw new IllegalStateException("Unexpected end of DN: " + dn);
        }
        switch (chars[pos])
        {
            case '"':
            case '\\':
            case ',':
            case '=':
            case '+':
            case '<':
            case '>':
            case '#':
            case ';':
            case ' ':
            case '*':
            case '%':
            case '_':
                return chars[pos];
            default:
                // Anything not listed is taken as the first digit of an escaped hex byte, such as
                // "\C3\A9".
                return readUtf8Escape();
        }
    }

    private char readUtf8Escape()
    {
        // On entry pos is on the first hex digit; the pos++ that follows leaves it on the second
        // digit, which is the last character consumed, as callers expect.
        int byte1 = readHexPair(pos);

        pos++;
        if (byte1 < 0x80)
        {
            // one byte long UTF-8 char
            return (char)byte1;
        }
        // Bytes 0x80–0xBF cannot start a sequence, and bytes above 0xF7 are outside the handled
        // lead ranges; both give '?'.
        if (byte1 < 0xC0 || byte1 > 0xF7)
        {
            return '?';
        }

        int byteN; // number of escaped bytes
        int bits; // initial value of UTF-32 char
        // The lead byte sets how many continuation bytes follow and which of its low bits go into
        // the code point.
        if (byte1 <= 0xDF)
        {
            byteN = 1;
            bits = byte1 & 0x1F;
        }
        else if (byte1 <= 0xEF)
        {
            byteN = 2;
            bits = byte1 & 0x0F;
        }
        else
        {
            byteN = 3;
            bits = byte1 & 0x07;
        }
        for (int j = 0; j < byteN; j++)
        {
            pos++;
            // Each continuation byte must be written as another backslash followed by a hex pair.
            if ((pos == length) || (chars[pos] != '\\'))
            {
                return '?';
            }
            pos++;
            int byteNonN = readHexPair(pos);
            pos++;
            if ((byteNonN & 0xC0) != 0x80)
            {
                return '?';
            }
            // Worked example "\C3\A9": the lead gives bits 0x03 and 1 continuation; 0xA9 has low
            // six bits 0x29, so (0x03 << 6) + 0x29 = 0xE9.
            bits = bits << 6;
            bits += (byteNonN & 0x3F);
        }
        return (char) bits;
    }

    /**
     * Reads a plain (unquoted) value; trailing spaces are dropped
     * @return String with the value
     */
    private String readPlainValue()
    {
        beg = pos;
        // Decoded characters are written from beg while pos reads ahead; leading spaces were
        // already skipped by readAttributeType.
        endIdx = pos;

        while (true)
        {
            if (pos == length)
            {
                return new String(chars, beg, endIdx - beg);
            }

            switch (chars[pos])
            {
                case '+':
                case ',':
                case ';':
                    return new String(chars, beg, endIdx - beg);
                case ' ':
                    // Remember where the spaces start; they are kept if the
                    // value goes on and dropped if the value ends here.
                    trimmedEnd = endIdx;
                    pos++;
                    chars[endIdx++] = ' ';

                    while ((pos < length) && (chars[pos] == ' '))
                    {
                        chars[endIdx++] = ' ';
                        pos++;
                    }

                    if ((pos == length) || (chars[pos] == ',') ||
                            (chars[pos] == '+') || (chars[pos] == ';'))
                    {
                        return new String(chars, beg, trimmedEnd - beg);
                    }
                    break;
                case '\\':
                    // readEscapedChar leaves pos on the last character it consumed, hence the
                    // extra step.
                    chars[endIdx++] = (char)readEscapedChar();
                    pos++;
                    break;
                default:
                    chars[endIdx++] = chars[pos];
                    pos++;
                    break;
            }
        }
    }

    /**
     * Converts hexademical character presentation to integer value of byte:
     * hex letter or digit --> 0h..Fh -> 0..15
     * @param i offset of this pair
     * @return integer
     */
    private int readHexPair(int i)
    {
        int b1, b2;
        // Two characters, at i and i+1, must exist.
        if (i + 1 >= length)
        {
            throw new IllegalStateException("Malformed DN: " + dn);
        }

        char ch = chars[i];

        if ((ch >= '0') && (ch <= '9'))
        {
            b1 = ch - '0';
        }
        else if ((ch >= 'a') && (ch <= 'f'))
        {
            b1 = ch - 'a' + 10;
        }
        else if ((ch >= 'A') && (ch <= 'F'))
        {
            b1 = ch - 'A' + 10;
        }
        else
        {
            throw new IllegalStateException("Malformed DN: " + dn);
        }

        ch = chars[i + 1];


        if ((ch >= '0') && (ch <= '9'))
        {
            b2 = ch - '0';
        }
        else if ((ch >= 'a') && (ch <= 'f'))
        {
            b2 = ch - 'a' + 10;
        }
        else if ((ch >= 'A') && (ch <= 'F'))
        {
            b2 = ch - 'A' + 10;
        }
        else
        {
            throw new IllegalStateException("Malformed DN: " + dn);
        }

        // The high digit is shifted by four bits; e.g. "4F" gives 4*16 + 15 = 79.
        return (b1 << 4) + b2;
    }

}
