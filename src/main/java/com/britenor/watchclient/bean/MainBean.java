/*
 * Describes one tile of the home grid: its label, its icon and optionally the screen class to
 * open.
 */
package com.britenor.watchclient.bean;

/**
 * One entry of the home screen's function grid.
 */
public class MainBean {
    private String name;
    private int icon;//drawable id
    private Class<?> target;//screen the tile opens

    public MainBean() {
    }

    /**
     * Leaves target null, so code reading getTarget must handle that case.
     */
    public MainBean(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    /**
     * Reuses the two-argument constructor, then adds the screen class.
     */
    public MainBean(String name, int icon, Class<?> target) {
        this(name, icon);
        this.target = target;
    }

    public Class<?> getTarget() {
        return target;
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
