/*
 * Serializable bean for one validator result on one row, filled through setters.
 */
package com.bririren.framework;

import java.io.Serializable;

/**
 * JavaBean for holding validation result.
 */
public class Validation implements Serializable {

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public String getValidatorDescription() {
        return validatorDescription;
    }

    public void setValidatorDescription(String validatorDescription) {
        this.validatorDescription = validatorDescription;
    }

    public int getResultLevel() {
        return resultLevel;
    }

    public void setResultLevel(int resultLevel) {
        this.resultLevel = resultLevel;
    }

    public String getResultDescription() {
        return resultDescription;
    }

    public void setResultDescription(String resultDescription) {
        this.resultDescription = resultDescription;
    }

    /**
     * ValidationBufferingThread sets this one-based, so the first object read is row 1.
     */
    private int row;

    private String validatorDescription;

    /**
     * Starts at Integer.MIN_VALUE, so an unset result matches neither warning level 1 nor error
     * level 2.
     */
    private int resultLevel = Integer.MIN_VALUE;

    private String resultDescription;

}
