package com.britenor.watchclient.bean;

/**
 * A choice row of the list dialogs.
 */
public class MultipleBean {
    private String name;
    private boolean check;

    public MultipleBean() {
    }

    public MultipleBean(String name, boolean check) {
        this.name = name;
        this.check = check;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
