package com.bririren.framework;

import java.util.Map;

/**
 * One page of records as answered by the REST API: the records as property maps and the number of
 * records on this page.
 */
public class GenericPage {

    private Map[] content;
    private int numberOfElements;

    public Map[] getContent() {
        return content;
    }

    public void setContent(Map[] content) {
        this.content = content;
    }

    public int getNumberOfElements() {
        return numberOfElements;
    }

    public void setNumberOfElements(int numberOfElements) {
        this.numberOfElements = numberOfElements;
    }
}
