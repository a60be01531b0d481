/*
 * Plain data holder pairing a nullable row id with a chat target id; UnReadDao maps it to the
 * UN_READ table and writes the generated id back after an insert.
 */
package com.britenor.watchclient.bean;

/** An unread marker per chat target. */
public class UnRead {
    private Long id;
    private String targetId;

    public UnRead(Long id, String targetId) {
        this.id = id;
        this.targetId = targetId;
    }

    public UnRead() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTargetId() {
        return this.targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
