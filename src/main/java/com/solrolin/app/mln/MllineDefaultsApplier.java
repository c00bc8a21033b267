/*
 * Fills in defaults on a newly created Mlline. Every call sets the line type to 'S', sets uomQty,
 * uomRatio and stkQty to one, and looks up the default store for the home location of
 * applicationHomeVariable. Unless the importer context reports a clipboard paste
 * (loadFromSystemClipboard of 0, 1 or 2), it also sets lineNo to the calculator's current maximum
 * plus one.
 */
package com.solrolin.app.mln;

import com.bririren.framework.Calculator;
import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.Importer;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.pst.entity.Mlline;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbett.util.EpbCommonQueryUtility;

import java.math.BigDecimal;

public class MllineDefaultsApplier implements DefaultsApplier {

    private final ApplicationHomeVariable applicationHomeVariable;
    /**
     * The calculator's current value is taken as the highest existing line number and is read
     * fresh on every applyDefaults call.
     */
    private final Calculator maxLineNoCalculator;
    private final Character characterS = new Character('S');
    private final BigDecimal bigDecimalZERO = BigDecimal.ZERO;
    private final BigDecimal bigDecimalONE = BigDecimal.ONE;

    public MllineDefaultsApplier(final ApplicationHomeVariable applicationHomeVariable, Calculator maxLineNoCalculator) {
        this.applicationHomeVariable = applicationHomeVariable;
        this.maxLineNoCalculator = maxLineNoCalculator;
    }

    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        Mlline mlline = (Mlline) applicant;
        Object maxLineNoObj;
        BigDecimal maxLineNo;

        //[Initialize defaultsValues]
        Character lineType = characterS;
        BigDecimal uomQty = bigDecimalONE;
        BigDecimal uomRatio = bigDecimalONE;
        // The three quantities all start at one, so a new line begins with uomQty 1 at ratio 1 and
        // stkQty 1.
        BigDecimal stkQty = bigDecimalONE;
        // The store is looked up on every call, using the current home location id, rather than
        // cached.
        String storeId = EpbCommonQueryUtility.getDefaultStoreId(applicationHomeVariable.getHomeLocId());

        //[Set record defaults]
        mlline.setLineType(lineType);
        mlline.setUomQty(uomQty);
        mlline.setUomRatio(uomRatio);
        mlline.setStkQty(stkQty);
        mlline.setStoreId(storeId);

        Object loadFromSystemClipboard = ValueContextUtility.findValueIn(valueContexts, "loadFromSystemClipboard", Importer.CONTEXT_NAME_IMPORTER, Boolean.FALSE);
        // The values 0, 1 and 2 skip numbering; null or any other Integer number assigns a new
        // lineNo.
        if (loadFromSystemClipboard == null || (0 != ((Integer)loadFromSystemClipboard).intValue() && 1 != ((Integer)loadFromSystemClipboard).intValue() && 2 != ((Integer)loadFromSystemClipboard).intValue())) {
            //NON COPY PASTE
            maxLineNoObj = maxLineNoCalculator.getCurrentValue();
            // For example, a maximum of 4 gives lineNo 5, a fractional 4.6 is truncated to 4 and
            // also gives 5, and null gives 1.
            maxLineNo = maxLineNoObj == null? bigDecimalZERO : new BigDecimal(((Number)maxLineNoObj).longValue());
            mlline.setLineNo(maxLineNo.add(bigDecimalONE));
        }


    }

    public void initialize(ValueContext[] valueContexts) {
    }

    public void cleanup() {
    }

}
