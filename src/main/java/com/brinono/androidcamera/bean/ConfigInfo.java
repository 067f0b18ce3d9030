/*
 * Carries a configuration payload as one raw JSON string; parsing it is left entirely to callers.
 */
package com.brinono.androidcamera.bean;

public class ConfigInfo extends BaseBean {
    private static final long serialVersionUID = 4847044915078082669L;
    /*配置 JSON*/
    private String configJson;

    public String getConfigJson() {
        return configJson;
    }

    public void setConfigJson(String configJson) {
        this.configJson = configJson;
    }
}
