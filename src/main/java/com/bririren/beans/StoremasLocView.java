/*
 * Carries one row of the store view as four String fields with a getter and setter each; nothing
 * is checked, so any field reads null until set, and the runtime-derived serial version changes if
 * a field is added or renamed.
 */
package com.bririren.beans;

import java.io.Serializable;

/**
 * A store of a location (view STOREMAS_LOC_VIEW).
 */
public class StoremasLocView implements Serializable {

    private String orgId;
    private String locId;
    private String storeId;
    private String name;

    public StoremasLocView() {
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getLocId() {
        return locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
