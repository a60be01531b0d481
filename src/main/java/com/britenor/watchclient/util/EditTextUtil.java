package com.britenor.watchclient.util;

public class EditTextUtil {
    /**
     * True when the text holds a character outside the Basic Multilingual Plane or in the
     * symbol and dingbat blocks that emoji use.
     */
    public static boolean containsEmoji(String source) {
        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)) {
                return true;
            }
        }
        return false;
    }
}
