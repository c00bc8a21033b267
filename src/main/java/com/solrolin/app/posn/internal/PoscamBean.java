package com.solrolin.app.posn.internal;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Plain data holder. String fields start empty, while recKey and docDate start null.
 */
public class PoscamBean {

    private BigDecimal recKey = null;
    private String appCode = "";
    private String camType = "";
    private String mcId = "";
    private Date docDate = null;
    private String docId = "";
    private String description = "";
    private String chkFlg = "";
    private final static String EMPTY = "";
    /**
     * Single-letter String codes for callers; no method in this class reads them.
     */
    public final static String CAMPAIGN_EXCEPT_HEADDISC = "A";
    public final static String CAMPAIGN_7 = "B";
    public final static String VIP_DISC = "C";
    public final static String HEAD_DISC = "D";
    /**
     * Created with new Character, so each constant is a distinct object; compare call types with
     * equals rather than ==.
     */
    public final static Character CALLTYPE_NORMAL = new Character('N');
    public final static Character CALLTYPE_TRY = new Character('T');
    public final static Character CALLTYPE_CALCULATE = new Character('C');

    public String getAppCode() {
        return appCode;
    }

    /**
     * @param appCode the appCode to set
     */
    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    /**
     * @return the camType
     */
    public String getCamType() {
        return camType;
    }

    /**
     * @param camType the camType to set
     */
    public void setCamType(String camType) {
        this.camType = camType;
    }

    /**
     * @return the docDate
     */
    public Date getDocDate() {
        return docDate;
    }

    /**
     * @param docDate the docDate to set
     */
    public void setDocDate(Date docDate) {
        this.docDate = docDate;
    }

    /**
     * @return the docId
     */
    public String getDocId() {
        return docId;
    }

    /**
     * @param docId the docId to set
     */
    public void setDocId(String docId) {
        this.docId = docId;
    }

    /**
     * @return the mcId
     */
    public String getMcId() {
        return mcId;
    }

    /**
     * @param mcId the mcId to set
     */
    public void setMcId(String mcId) {
        this.mcId = mcId;
    }

    /**
     * @return the recKey
     */
    public BigDecimal getRecKey() {
        return recKey;
    }

    /**
     * @param recKey the recKey to set
     */
    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return the chkFlg
     */
    public String getChkFlg() {
        return chkFlg;
    }

    /**
     * @param chkFlg the chkFlg to set
     */
    public void setChkFlg(String chkFlg) {
        this.chkFlg = chkFlg;
    }
}
