package com.ai.bmg.common.extension.bean;

import java.io.Serializable;

/**
 * 扩展点, stored in Redis with JDK serialization under its extension code.
 */
public class SimpleExtensionPointBean implements Serializable {
    /**
     * Also the Redis key of the entry, so a bean with an equal code replaces the stored one.
     */
    private String extensionCode;

    public String getExtensionCode() {
        return extensionCode;
    }

    public void setExtensionCode(String extensionCode) {
        this.extensionCode = extensionCode;
    }
}
