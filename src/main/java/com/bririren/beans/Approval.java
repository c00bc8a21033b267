/*
 * Carries one approval item as a serializable bean: a public no-argument constructor plus a getter
 * and setter per field, with no validation, defaults or derived values. Each field is null until
 * set and returns exactly what was last stored.
 */
package com.bririren.beans;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

/**
 * A document waiting for the user's approval.
 */
public class Approval implements Serializable {

    /**
     * This key is a BigDecimal, while srcRecKey and tarRecKey are BigInteger. Moving a value
     * between them needs a conversion such as toBigInteger or new BigDecimal(BigInteger).
     */
    private BigDecimal recKey;

    private String todoId;

    /**
     * Flags are Character objects, so null is a possible value, and unboxing a null flag to char
     * throws NullPointerException.
     */
    private Character todoType;

    /**
     * Dates are kept by reference. Mutating a Date after passing it to setTodoDate or setDueDate
     * also changes this bean.
     */
    private Date todoDate;

    private Date dueDate;

    private String subject;

    private Character statusFlg;

    private Character docStatus;

    private String userId;

    private String fromUserId;

    private String srcAppCode;

    private String srcOrgId;

    private String srcLocId;

    private BigInteger srcRecKey;

    private String tarAppCode;

    /**
     * No serialVersionUID is declared, so Java computes one from the class shape. Adding or
     * renaming a field changes it, and instances serialized before the change no longer read back.
     */
    private BigInteger tarRecKey;

    /**
     * Bean-style tools build instances through this constructor and then fill them through the
     * setters.
     */
    public Approval() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getTodoId() {
        return todoId;
    }

    public void setTodoId(String todoId) {
        this.todoId = todoId;
    }

    public Character getTodoType() {
        return todoType;
    }

    public void setTodoType(Character todoType) {
        this.todoType = todoType;
    }

    public Date getTodoDate() {
        return todoDate;
    }

    public void setTodoDate(Date todoDate) {
        this.todoDate = todoDate;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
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

    public Character getDocStatus() {
        return docStatus;
    }

    public void setDocStatus(Character docStatus) {
        this.docStatus = docStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getSrcAppCode() {
        return srcAppCode;
    }

    public void setSrcAppCode(String srcAppCode) {
        this.srcAppCode = srcAppCode;
    }

    public String getSrcOrgId() {
        return srcOrgId;
    }

    public void setSrcOrgId(String srcOrgId) {
        this.srcOrgId = srcOrgId;
    }

    public String getSrcLocId() {
        return srcLocId;
    }

    public void setSrcLocId(String srcLocId) {
        this.srcLocId = srcLocId;
    }

    public BigInteger getSrcRecKey() {
        return srcRecKey;
    }

    public void setSrcRecKey(BigInteger srcRecKey) {
        this.srcRecKey = srcRecKey;
    }

    public String getTarAppCode() {
        return tarAppCode;
    }

    public void setTarAppCode(String tarAppCode) {
        this.tarAppCode = tarAppCode;
    }

    public BigInteger getTarRecKey() {
        return tarRecKey;
    }

    public void setTarRecKey(BigInteger tarRecKey) {
        this.tarRecKey = tarRecKey;
    }
}
