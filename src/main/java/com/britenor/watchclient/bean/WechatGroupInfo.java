/*
 * Value object naming one device's group by imei, id and name, with a list of member account
 * strings. It is Serializable, so it can go through Java serialization whole, provided the member
 * list object is serializable too.
 */
package com.britenor.watchclient.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The family chat group of one watch.
 */
public class WechatGroupInfo implements Serializable {
    private String imei;
    private String group_id;
    private String group_name;
    private List<String> members;//成员账号

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it also change this object.
     */
    public List<String> getMembers() {
        return members;
    }

    public void setMembers(List<String> members) {
        this.members = members;
    }
}
