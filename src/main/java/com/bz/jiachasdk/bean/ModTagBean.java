/*
 * Serializable tag entry with an id, a name, a sort-order string, a selected flag and a searcTime
 * long, exposed through getters and setters.
 */
package com.bz.jiachasdk.bean;

import java.io.Serializable;

public class ModTagBean implements Serializable {

    private String tag_id;
    private String tag_name;
    private boolean select =false;
    /**
     * A new instance starts unselected with tag_order "sorts", and the no-argument constructor
     * keeps both defaults.
     */
    private String tag_order ="sorts";
    private long searcTime;

    public ModTagBean() {
    }

    /**
     * This constructor overwrites id, name, order and select. searcTime is left at 0 by both
     * constructors.
     */
    public ModTagBean(String tag_id, String tag_name, String tag_order, boolean select) {
        this.tag_id = tag_id;
        this.tag_name = tag_name;
        this.tag_order = tag_order;
        this.select = select;
    }

    public String getTag_order() {
        return tag_order;
    }

    public long getSearcTime() {
        return searcTime;
    }

    public void setSearcTime(long searcTime) {
        this.searcTime = searcTime;
    }

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setTag_order(String tag_order) {
        this.tag_order = tag_order;
    }
}
