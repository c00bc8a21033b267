/*
 * An immutable pair holding a matrix section's key and display name, both set once in the
 * constructor.
 */
package com.bririren.framework;

public final class MatrixSection {

    public MatrixSection(String sectionKey, String sectionName) {
        this.sectionKey = sectionKey;
        this.sectionName = sectionName;
    }

    public String getSectionKey() {
        return sectionKey;
    }

    public String getSectionName() {
        return sectionName;
    }
    private final String sectionKey;
    private final String sectionName;
}
