package com.melmevio.livevideochat.freevideocalls.randomchat.utils;

/**
 * The decoder the code passes its stored addresses and ids through. This build hides nothing:
 * CipherClient and the servers give their values plainly, so each value is handed back as it is.
 */
public class StringCipher {

    public static String decrypt(String value) {
        return value;
    }

    public static String decryptId(String value) {
        return value;
    }
}
