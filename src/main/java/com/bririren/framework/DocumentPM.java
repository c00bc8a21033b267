package com.bririren.framework;

import java.util.Properties;

/**
 * Presentation model of a document screen: the master PM of the document's block tree, which also
 * knows the document it presents.
 */
class DocumentPM extends MasterPM {

    DocumentPM(Document document, Properties properties) {
        super(new Master(document.getTopBlock()), properties);
        this.document = document;
    }

    Document getDocument() {
        return document;
    }

    private final Document document;
}
