/*
 * Enumerates the service calls. Each constant carries a model name, an action code, a version
 * string and a Chinese description.
 */
package com.bz.jiachasdk.http.utils;

public enum ServiceInterface {
    look("domain", "look","3.0.0", "检测域名是否可用"),
    game_persona_sdk_ga("game_persona_sdk", "ga", "4.9.0","加查人设阿里云临时凭证"),
    game_persona_sdk_gt("game_persona_sdk", "gt", "4.9.0","加查人设获取标签列表接口"),
    game_persona_sdk_gl("game_persona_sdk", "gl", "4.9.0","加查人设列表接口"),
    game_persona_sdk_gs("game_persona_sdk", "gs", "4.9.0","加查人设搜索列表接口"),
    game_persona_sdk_gi("game_persona_sdk", "gi", "4.9.0","加查人设获取图片接口"),
    game_persona_sdk_ud("game_persona_sdk", "ud", "4.9.0", "加查人设上传接口"),
    game_persona_sdk_cd("game_persona_sdk", "cd", "4.9.0", "加查人设复制次数上报接口"),
    game_persona_sdk_ml("game_persona_sdk", "ml", "4.9.0", "加查人设我的上传列表接口"),
;
    private String model;
    private String action;
    private String desc;
    private String version;





    /**
     * Arguments arrive in the order model, action, version, desc. The version therefore comes
     * third in each constant, even though desc is declared before it as a field.
     */
    ServiceInterface(String model, String action,String version, String desc) {
        this.model = model;
        this.action = action;
        this.desc = desc;
        this.version = version;
    }

    /**
     * The getters return the values set once in the constructor, and the enum offers no setters.
     */
    public String getAction() {
        return action;
    }

    public String getModel() {
        return model;
    }

    public String getVersion() {
        return version;
    }

}
