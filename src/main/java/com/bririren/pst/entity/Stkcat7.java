/*
 * Holds one CAT7_ID category row. It is the only category bean here with a fourth field, REMARK,
 * and it uses its own declared lengths: 32 for the org id, 16 for the id, 256 for the name and 512
 * for the remark.
 */
package com.bririren.pst.entity;

import java.io.Serializable;

import javax.persistence.Column;

public class Stkcat7 implements Serializable {

    @Column(name = "ORG_ID", length = 32)
    private String orgId;

    @Column(name = "CAT7_ID", length = 16)
    private String cat7Id;

    @Column(name = "NAME", length = 256)
    private String name;

    /**
     * REMARK starts null, and only its own getter reads it. No other member depends on it.
     */
    @Column(name = "REMARK", length = 512)
    private String remark;

    public Stkcat7() {
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getCat7Id() {
        return cat7Id;
    }

    public void setCat7Id(String cat7Id) {
        this.cat7Id = cat7Id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
