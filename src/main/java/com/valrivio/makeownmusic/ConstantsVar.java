/*
 * Holds the privacy policy page address as one shared static string.
 */
package com.valrivio.makeownmusic;

public class ConstantsVar {

    public static String PRIVACY_URL = "http://www.privacypolicycenter.com/view.php?v=PRIVACY_POLICY_ID&n=Drum-Pad";

}
