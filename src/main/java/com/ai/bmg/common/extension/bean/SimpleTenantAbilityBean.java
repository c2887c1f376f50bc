/*
 * Serializable holder for one tenant-ability pair; both ids start null and change only through the
 * setters, so a caller must set both before the pair can serve as a key.
 */
package com.ai.bmg.common.extension.bean;

import java.io.Serializable;

/**
 * 租户能力, stored in Redis with JDK serialization under tenantId|abilityId.
 */
public class SimpleTenantAbilityBean implements Serializable {
    private String tenantId;

    private String abilityId;

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getAbilityId() {
        return abilityId;
    }

    public void setAbilityId(String abilityId) {
        this.abilityId = abilityId;
    }
}
