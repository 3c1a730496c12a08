// Stand-in for EaseUI 3.x (not served): a chat user's name, nickname and avatar (the SDK's EMContact is not public).
package com.hyphenate.easeui.domain;

public class EaseUser {
    private final String username;
    private String nickname, avatar;

    public EaseUser(String username) {
        this.username = username;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
