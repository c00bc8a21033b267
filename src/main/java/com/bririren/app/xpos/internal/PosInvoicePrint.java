package com.bririren.app.xpos.internal;

import com.bririren.app.xpos.util.EpbPosIoUtility;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

import java.math.BigDecimal;

/**
 * Prints the tax invoice of a written document on the receipt printer of the register.
 */
public class PosInvoicePrint {

    public static boolean print(ApplicationHomeVariable applicationHomeVariable, String docId) {
        return docId != null && docId.length() != 0 && EpbPosIoUtility.printDocument(docId, "TAX INVOICE", false, BigDecimal.ONE);
    }
}
