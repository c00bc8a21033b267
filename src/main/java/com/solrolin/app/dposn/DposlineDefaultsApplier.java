/*
 * Fills a new Dposline with starting values: line type 'S', zero quantity, zero prices and line
 * total, and the system default discount. It also gives the line the next line number from
 * maxLineNoCalculator, except when the importer context holds a load mode of 0, 1 or 2.
 */
package com.solrolin.app.dposn;

import com.bririren.framework.Calculator;
import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.Importer;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.pst.entity.Dposline;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbett.util.EpbCommonSysUtility;

import java.math.BigDecimal;

public class DposlineDefaultsApplier implements DefaultsApplier {

    private final Character characterS = new Character('S');
    private final BigDecimal bigDecimalZERO = BigDecimal.ZERO;
    private final BigDecimal bigDecimalONE = BigDecimal.ONE;

    private final ApplicationHomeVariable applicationHomeVariable;
    /**
     * Its current value is read as the highest line number so far.
     */
    private final Calculator maxLineNoCalculator;

    public DposlineDefaultsApplier(ApplicationHomeVariable applicationHomeVariable, Calculator maxLineNoCalculator) {
        this.applicationHomeVariable = applicationHomeVariable;
        this.maxLineNoCalculator = maxLineNoCalculator;
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
    }

    @Override
    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        Dposline dposLine = (Dposline) applicant;

        Character lineType = this.characterS;
        BigDecimal stkQty = this.bigDecimalZERO;
        BigDecimal listPrice = this.bigDecimalZERO;
        BigDecimal netPrice = this.bigDecimalZERO;
        String discChr = EpbCommonSysUtility.getDefDiscChr();
        BigDecimal discNum = EpbCommonSysUtility.getDefDiscNum();

        dposLine.setLineType(lineType);
        dposLine.setStkQty(stkQty);
        dposLine.setListPrice(listPrice);
        dposLine.setNetPrice(netPrice);
        dposLine.setDiscChr(discChr);
        dposLine.setDiscNum(discNum);
        dposLine.setLineTotalNet(bigDecimalZERO);

        // Reads loadFromSystemClipboard from the importer context; a non-null value must be an
        // Integer for the int casts below, or the cast throws.
        Object loadMode = ValueContextUtility.findValueIn(valueContexts, "loadFromSystemClipboard", Importer.CONTEXT_NAME_IMPORTER,false);
        if (loadMode == null || (0!=(int)loadMode&&1!=(int)loadMode&&2!=(int)loadMode)){
            // automatically assign the resetted lineNo in normal case or if click plain ADD
            Object maxLineNo = this.maxLineNoCalculator.getCurrentValue();
            // Example: a maximum of 7 gives lineNo 8, and a null maximum gives 1; longValue drops
            // any fraction, so 7.5 also gives 8.
            dposLine.setLineNo(((maxLineNo == null ? this.bigDecimalZERO : new BigDecimal(((Number) maxLineNo).longValue())).add(bigDecimalONE)));
        }

    }

    @Override
    public void cleanup() {
    }
}
