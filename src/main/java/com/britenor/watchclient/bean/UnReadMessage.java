package com.britenor.watchclient.bean;

/** An unread message row; the session registers it, nothing else uses it. */
public class UnReadMessage {
    private Long id;

    public UnReadMessage(Long id) {
        this.id = id;
    }

    public UnReadMessage() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
