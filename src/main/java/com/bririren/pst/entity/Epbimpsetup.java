/*
 * Holds one import layout as a plain bean of nine fields; each getter returns the stored value and
 * each setter overwrites it without checks. The sheet and line numbers are boxed Integer and the
 * flag is a boxed Character, so any of them may be null, and unboxing a null one throws
 * NullPointerException.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * An import layout (table EPBIMPSETUP): the sheet and lines read; REF_IMP_ID chains a further layout read from the same file.
 */
public class Epbimpsetup implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "IMP_ID")
    private String impId;

    @Column(name = "NAME")
    private String name;

    /**
     * sheetNo and sheetName are stored independently, and nothing here keeps them consistent, so a
     * layout may carry both, one or neither.
     */
    @Column(name = "SHEET_NO")
    private Integer sheetNo;

    @Column(name = "SHEET_NAME")
    private String sheetName;

    @Column(name = "TITLE_LINE_NO")
    private Integer titleLineNo;

    @Column(name = "START_LINE_NO")
    private Integer startLineNo;

    /**
     * Holds another layout's impId as plain text. Nothing here checks that the referenced layout
     * exists or that it differs from this layout's own impId.
     */
    @Column(name = "REF_IMP_ID")
    private String refImpId;

    @Column(name = "STATUS_FLG")
    private Character statusFlg;

    public Epbimpsetup() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getImpId() {
        return impId;
    }

    public void setImpId(String impId) {
        this.impId = impId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSheetNo() {
        return sheetNo;
    }

    public void setSheetNo(Integer sheetNo) {
        this.sheetNo = sheetNo;
    }

    public String getSheetName() {
        return sheetName;
    }

    public void setSheetName(String sheetName) {
        this.sheetName = sheetName;
    }

    public Integer getTitleLineNo() {
        return titleLineNo;
    }

    public void setTitleLineNo(Integer titleLineNo) {
        this.titleLineNo = titleLineNo;
    }

    public Integer getStartLineNo() {
        return startLineNo;
    }

    public void setStartLineNo(Integer startLineNo) {
        this.startLineNo = startLineNo;
    }

    public String getRefImpId() {
        return refImpId;
    }

    public void setRefImpId(String refImpId) {
        this.refImpId = refImpId;
    }

    /**
     * Returns the boxed flag. Compare it with equals or check for null first, because comparing
     * getStatusFlg() with == against a char literal unboxes it and throws when it is null.
     */
    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
    }
}
