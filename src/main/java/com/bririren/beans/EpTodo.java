/*
 * Holds a few values for one item in private fields behind plain getters and setters; nothing is
 * validated or derived, and every field may be null.
 */
package com.bririren.beans;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * A to-do item of a workflow task or node (table EP_TODO).
 */
public class EpTodo implements Serializable {

    /**
     * recKey and tarRecKey are BigDecimal, so a key set as new BigDecimal("7.0") is not equals to
     * one set as new BigDecimal("7"); compare keys with compareTo.
     */
    private BigDecimal recKey;
    private BigDecimal tarRecKey;
    private String userId;
    private String subject;
    /**
     * Boxed Character; unboxing a null statusFlg into a char throws NullPointerException.
     */
    private Character statusFlg;
    private Date createDate;

    public EpTodo() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public BigDecimal getTarRecKey() {
        return tarRecKey;
    }

    public void setTarRecKey(BigDecimal tarRecKey) {
        this.tarRecKey = tarRecKey;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
}
