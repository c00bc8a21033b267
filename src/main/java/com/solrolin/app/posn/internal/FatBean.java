/*
 * Plain mutable holder for one played-game row: eight private fields, each with a getter and a
 * setter and no checks. Every field starts null and may stay null.
 */
package com.solrolin.app.posn.internal;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One game played on a game-centre card (FEP), listed in the played table of the deposit and
 * refund document dialog.
 */
public class FatBean {

    private String id;
    private String gameId;
    /**
     * Dates are stored by reference, so a caller that later changes a Date it passed in also
     * changes this bean's value.
     */
    private Date beginTime;
    private Date endTime;
    /**
     * num and amt are BigDecimal, so their values cannot change after being set.
     */
    private BigDecimal num;
    private BigDecimal amt;
    private String multiFlag;
    private String themeName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public Date getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Date beginTime) {
        this.beginTime = beginTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public BigDecimal getNum() {
        return num;
    }

    public void setNum(BigDecimal num) {
        this.num = num;
    }

    public BigDecimal getAmt() {
        return amt;
    }

    public void setAmt(BigDecimal amt) {
        this.amt = amt;
    }

    public String getMultiFlag() {
        return multiFlag;
    }

    public void setMultiFlag(String multiFlag) {
        this.multiFlag = multiFlag;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }
}
