/*
 * Holds one comment row as a serializable bean: a public no-argument constructor and a
 * getter/setter pair per field, with no validation or defaults, so each field is null until set.
 */
package com.bririren.beans;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * A comment on a document (table DOC_COMMENT), keyed by the document's REC_KEY as SRC_REC_KEY.
 */
public class DocComment implements Serializable {

    private BigDecimal recKey;
    /**
     * Both keys are BigDecimal, so compare them with compareTo, since equals also weighs scale and
     * treats 10 and 10.0 as different.
     */
    private BigDecimal srcRecKey;
    private String srcAppCode;
    private String srcLocId;
    private String docComment;
    /**
     * The Date is stored by reference, so a later change to the passed object shows through
     * getCreateDate.
     */
    private Date createDate;
    private String createUserId;

    public DocComment() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public BigDecimal getSrcRecKey() {
        return srcRecKey;
    }

    public void setSrcRecKey(BigDecimal srcRecKey) {
        this.srcRecKey = srcRecKey;
    }

    public String getSrcAppCode() {
        return srcAppCode;
    }

    public void setSrcAppCode(String srcAppCode) {
        this.srcAppCode = srcAppCode;
    }

    public String getSrcLocId() {
        return srcLocId;
    }

    public void setSrcLocId(String srcLocId) {
        this.srcLocId = srcLocId;
    }

    public String getDocComment() {
        return docComment;
    }

    /**
     * No length or blank check is made, and an empty or null text is stored as given.
     */
    public void setDocComment(String docComment) {
        this.docComment = docComment;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }
}
