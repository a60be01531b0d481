package com.britenor.watchclient.bean;

import java.io.Serializable;

/**
 * The logged-in account. Serializable: it is handed to the user info screen and back.
 */
public class User implements Serializable {
    private String username;
    private String nickname;
    private String head;//头像路径

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }
}
