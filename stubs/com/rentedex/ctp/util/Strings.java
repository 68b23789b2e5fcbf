/*
 * Stand-in for the platform's string helper (com.rentedex.ctp.util.Strings): only the member the
 * engine calls, handing on to commons-lang3.
 */
package com.rentedex.ctp.util;

import org.apache.commons.lang3.StringUtils;

public class Strings {

    private Strings() {
    }

    public static boolean isNotBlank(String text) {
        return StringUtils.isNotBlank(text);
    }
}
