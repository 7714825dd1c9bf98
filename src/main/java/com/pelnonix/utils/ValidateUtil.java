package com.pelnonix.utils;

import java.util.regex.Pattern;

/**
 * Checks of what a user types: mobile number, email, nickname, password characters.
 */
public class ValidateUtil {
    public static boolean isMobile(String text) {
        return text != null && Pattern.matches("^1[3-9]\\d{9}$", text);
    }

    public static boolean isEmail(String text) {
        return text != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", text);
    }

    /** Letters (Chinese too), digits and underscores, 2 to 20 characters. */
    public static boolean isNickname(String text) {
        return text != null && Pattern.matches("^[\\u4e00-\\u9fa5\\w]{2,20}$", text);
    }

    public static boolean isNumberOrLetter(String text) {
        return text != null && Pattern.matches("^[A-Za-z0-9]+$", text);
    }
}
