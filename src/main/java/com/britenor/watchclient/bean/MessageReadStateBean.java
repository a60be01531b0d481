/*
 * Records whether the message with a given messageId has been read, with a nullable Long id; it is
 * one of the entity classes DaoSession registers.
 */
package com.britenor.watchclient.bean;

public class MessageReadStateBean {
    /**
     * Boxed Long, so it can be null, unlike messageId and isReaded.
     */
    private Long id;
    private int messageId;
    private boolean isReaded;

    public MessageReadStateBean(Long id, int messageId, boolean isReaded) {
        this.id = id;
        this.messageId = messageId;
        this.isReaded = isReaded;
    }

    public MessageReadStateBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }


    /**
     * Equality uses only messageId and ignores id and isReaded, so two beans for the same message
     * with different read states are equal and a HashSet keeps just one of them.
     */
    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        if(!(o instanceof MessageReadStateBean)) return false;
        MessageReadStateBean other = (MessageReadStateBean) o;
        if(this.messageId != other.messageId) return false;
        return true;
    }

    /**
     * Returns messageId itself, consistent with equals comparing only that field.
     */
    @Override
    public int hashCode() {
        return messageId;
    }

    public boolean getIsReaded() {
        return this.isReaded;
    }

    public void setIsReaded(boolean isReaded) {
        this.isReaded = isReaded;
    }

}
