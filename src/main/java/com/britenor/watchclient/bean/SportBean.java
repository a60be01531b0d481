package com.britenor.watchclient.bean;

/**
 * Step count of the watch and when it was reported.
 */
public class SportBean {
    private int steps;
    private String time;//yyyy-MM-dd HH:mm:ss

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
