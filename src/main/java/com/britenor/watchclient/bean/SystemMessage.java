/*
 * Holds one bind-request notice: the watch, the admin user, the text, the time, its state in type,
 * the relation and the receiving user. SystemMessageDao reads and writes every field. It creates
 * instances through the eight-argument constructor and sets the id after an insert.
 */
package com.britenor.watchclient.bean;

/**
 * A bind-request notice kept on the phone. type: 1 agreed, 2 refused, 3 incoming request,
 * 4 request already handled.
 */
public class SystemMessage {
    /**
     * Boxed Long so that null can mean the notice is not yet stored. The DAO then lets SQLite pick
     * the row id and writes it back here.
     */
    private Long id;
    private String imei;
    private String admin_user;
    private String content;
    private String time;
    /**
     * A primitive int, so an unset type is 0, which is none of the four listed states.
     */
    private int type;
    private String relation;
    private String receiverUser;

    /**
     * The argument order follows the table columns, because SystemMessageDao.readEntity passes
     * cursor values in exactly this order.
     */
    public SystemMessage(Long id, String imei, String admin_user, String content, String time,
            int type, String relation, String receiverUser) {
        this.id = id;
        this.imei = imei;
        this.admin_user = admin_user;
        this.content = content;
        this.time = time;
        this.type = type;
        this.relation = relation;
        this.receiverUser = receiverUser;
    }

    /**
     * Leaves every field null and type 0, for callers that fill the notice through setters.
     */
    public SystemMessage() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImei() {
        return this.imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getAdmin_user() {
        return this.admin_user;
    }

    public void setAdmin_user(String admin_user) {
        this.admin_user = admin_user;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRelation() {
        return this.relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getReceiverUser() {
        return this.receiverUser;
    }

    public void setReceiverUser(String receiverUser) {
        this.receiverUser = receiverUser;
    }
}
