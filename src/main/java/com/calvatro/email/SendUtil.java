/*
 * Deprecated email helpers whose two methods ignore all their arguments, send nothing and return
 * an empty string.
 */
package com.calvatro.email;

import java.io.File;
import java.util.List;

@Deprecated
public class SendUtil {

    public static String sendInnerEmail(String adminEmail,String title, String text) {
        return "";
    }

    public static String sendInnerEmailAttachment(String adminEmail, String title, String text,
                                                  List<File> objList) {
        return "";
    }

}
