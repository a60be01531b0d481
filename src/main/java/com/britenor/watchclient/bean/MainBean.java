package com.britenor.watchclient.bean;

/**
 * One entry of the home screen's function grid.
 */
public class MainBean {
    private String name;
    private int icon;//drawable id

    public MainBean() {
    }

    public MainBean(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
