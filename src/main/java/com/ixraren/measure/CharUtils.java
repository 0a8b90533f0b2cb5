/*
 * String helpers: a static three-decimal float formatter and an instance method that splits text
 * into runs of word characters.
 */
package com.ixraren.measure;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CharUtils {


    public static String formatFloat(float ff){
        // Keeps at least one integer digit and exactly three decimals, e.g. 1.5f gives "1.500" and
        // 0.12345f gives "0.123".
        DecimalFormat decimalFormat=new DecimalFormat("#0.000");
        return decimalFormat.format(ff);
    }

    /**
     * 筛选出url条件的字符串
     */
    public String[] regexCharacter(String pattern) {
        List<String> str = new ArrayList<>();
        // The class matches ASCII letters, digits and the '|' character, so "ab-1|c" yields ["ab",
        // "1|c"].
        String patternStr = "[a-z|A-Z|0-9]+";
        Pattern pat = Pattern.compile(patternStr);
        
        Matcher matcher = pat.matcher(pattern);
        while (matcher.find()) {
            str.add(matcher.group());
        }
        return str.toArray(new String[0]);
    }

}
