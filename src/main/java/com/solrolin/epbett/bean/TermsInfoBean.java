package com.solrolin.epbett.bean;

import java.util.Date;

/**
 * The payment terms worked out for a document: the term and its due date.
 */
public class TermsInfoBean {

    private String termId;
    private Date dueDate;

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }
}
