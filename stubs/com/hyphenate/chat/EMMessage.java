// Stand-in for the Hyphenate chat SDK's message (see EMClient): a video message to one partner.
package com.hyphenate.chat;

public class EMMessage {
    final String to;

    private EMMessage(String to) {
        this.to = to;
    }

    /** no server takes the file here, so only the partner is kept */
    public static EMMessage createVideoSendMessage(String videoPath, String thumbPath, int videoLength, String to) {
        return new EMMessage(to);
    }
}
