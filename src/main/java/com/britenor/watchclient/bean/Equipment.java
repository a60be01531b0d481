package com.britenor.watchclient.bean;

/**
 * Reply to a settings save (good settings, contacts, work mode): it carries only the error pair.
 */
public class Equipment {
    private String error;
    private int error_no;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getError_no() {
        return error_no;
    }

    public void setError_no(int error_no) {
        this.error_no = error_no;
    }
}
