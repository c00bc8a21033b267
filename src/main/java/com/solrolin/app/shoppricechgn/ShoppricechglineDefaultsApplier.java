/*
 * Fills in defaults for each new price change line: line type 'S', check flag 'N', etag flag 'A'
 * and a zero net price. It then numbers the line one past the current maximum tracked by the
 * calculator shared with the line block. Lines loaded with an importer load type of 0, 1 or 2 get
 * the flag defaults but skip the numbering step.
 */
package com.solrolin.app.shoppricechgn;

import com.bririren.framework.Calculator;
import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.Importer;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.pst.entity.Shoppricechgline;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

import java.math.BigDecimal;

public class ShoppricechglineDefaultsApplier implements DefaultsApplier {

    public ShoppricechglineDefaultsApplier(ApplicationHomeVariable applicationHomeVariable, Calculator maxLineNoCalculator) {
        this.applicationHomeVariable = applicationHomeVariable;
        this.maxLineNoCalculator = maxLineNoCalculator;
    }

    @Override
    public void applyDefaults(Object applicant, ValueContext[] ac) {
        Shoppricechgline shoppricechgline = (Shoppricechgline) applicant;
        Character lineType = characterS;
        BigDecimal netPrice = bigDecimalZERO;

        shoppricechgline.setLineType(lineType);
        shoppricechgline.setChkFlg(characterN);
        shoppricechgline.setEtagFlg(characterA);
        shoppricechgline.setNetPrice(netPrice);

        // load types 0, 1 and 2 keep their own line numbers
        Object loadType = ValueContextUtility.findValueIn(ac, "loadFromSystemClipboard", Importer.CONTEXT_NAME_IMPORTER, false);
        // Only Integer values 0, 1 or 2 return early. A null, any other number or a value of
        // another type falls through to numbering.
        if (loadType != null && (Integer.valueOf(0).equals(loadType) || Integer.valueOf(1).equals(loadType) || Integer.valueOf(2).equals(loadType))) {
            return;
        }

        Object maxLineNo = maxLineNoCalculator.getCurrentValue();
        // The maximum is truncated with longValue and then incremented. For example, a maximum of
        // 7 gives 8, a maximum of 7.9 also gives 8, and a null maximum, as when there are no lines
        // yet, gives 1.
        shoppricechgline.setLineNo((maxLineNo == null ? bigDecimalZERO : new BigDecimal(((Number) maxLineNo).longValue())).add(bigDecimalONE));
    }

    @Override
    public void initialize(ValueContext[] ac) {}

    @Override
    public void cleanup() {}
    private final Character characterS = new Character('S');
    private final Character characterN = new Character('N');
    private final Character characterA = new Character('A');
    private final BigDecimal bigDecimalZERO = BigDecimal.ZERO;
    private final BigDecimal bigDecimalONE = BigDecimal.ONE;
    private final ApplicationHomeVariable applicationHomeVariable;
    private final Calculator maxLineNoCalculator;
}
