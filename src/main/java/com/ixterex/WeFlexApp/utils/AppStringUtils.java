/*
 * Accepts a phone number only when the whole string is exactly eleven digits, since matches() must
 * cover all of it.
 */
package com.ixterex.WeFlexApp.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppStringUtils {
    public static boolean matchMobileNumber(String mobileNumber) {
        Pattern pattern = Pattern.compile("\\d{11}");
        Matcher matcher = pattern.matcher(mobileNumber);
        return matcher.matches();
    }
}
