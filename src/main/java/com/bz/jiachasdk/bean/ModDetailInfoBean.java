/*
 * Serializable record of one entry. It holds identifiers (id, did), persona title, code and tag, a
 * remark, a list of image strings, creation and update times kept as strings, and integer counters
 * and flags. The accessors only store and return values, and nothing is validated or derived.
 */
package com.bz.jiachasdk.bean;

import java.io.Serializable;
import java.util.List;

public class ModDetailInfoBean implements Serializable {

    private String id;
    private String did;
    private String persona_title;
    private String persona_code;
    private String persona_tag;
    private String remark;
    /**
     * The setter stores the passed list itself and the getter returns that same reference, so a
     * change made through either one is seen through the bean.
     */
    private List<String> persona_img;
    /**
     * Both timestamps are plain strings, and no format is enforced here.
     */
    private String update_time;
    private String create_time;
    /**
     * The int fields default to 0 when never set, so a stored 0 cannot be told apart from a
     * missing value.
     */
    private int seven_copy;
    /**
     * seven_copy and total_copy are separate counters, and neither setter keeps one consistent
     * with the other.
     */
    private int total_copy;
    private int status;
    private int sorts;
    /**
     * is_admin is an int rather than a boolean, so any value, not just 0 or 1, can be stored.
     */
    private int is_admin;

    public String getId() {
        return id;
    }

    public String getDid() {
        return did;
    }

    public String getPersona_title() {
        return persona_title;
    }

    public String getPersona_code() {
        return persona_code;
    }

    public String getPersona_tag() {
        return persona_tag;
    }

    public String getRemark() {
        return remark;
    }

    public List<String> getPersona_img() {
        return persona_img;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getSeven_copy() {
        return seven_copy;
    }

    public int getTotal_copy() {
        return total_copy;
    }

    public int getStatus() {
        return status;
    }

    public int getSorts() {
        return sorts;
    }

    public int getIs_admin() {
        return is_admin;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setPersona_title(String persona_title) {
        this.persona_title = persona_title;
    }

    public void setPersona_code(String persona_code) {
        this.persona_code = persona_code;
    }

    public void setPersona_tag(String persona_tag) {
        this.persona_tag = persona_tag;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setPersona_img(List<String> persona_img) {
        this.persona_img = persona_img;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setSeven_copy(int seven_copy) {
        this.seven_copy = seven_copy;
    }

    public void setTotal_copy(int total_copy) {
        this.total_copy = total_copy;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSorts(int sorts) {
        this.sorts = sorts;
    }

    public void setIs_admin(int is_admin) {
        this.is_admin = is_admin;
    }
}
