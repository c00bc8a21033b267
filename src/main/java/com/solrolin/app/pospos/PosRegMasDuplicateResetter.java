/*
 * Clears key fields on a duplicated row so the copy can be given new values before the unique
 * validators set up in POSPOS run. A PosRegMas copy loses its posNo. A PosRegIo copy loses
 * iomodelId, printmodelType and kotType but keeps posNo, so it stays under the same register.
 * Nothing is reset when the value contexts hold no application home, and other row types pass
 * through unchanged.
 */
package com.solrolin.app.pospos;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.pst.entity.PosRegIo;
import com.bririren.pst.entity.PosRegMas;

public class PosRegMasDuplicateResetter implements DuplicateResetter{
    
    public PosRegMasDuplicateResetter(){}
    
    public void initialize(ValueContext[] valueContexts) {
    }

    public void resetDuplicate(Object applicant, ValueContext[] valueContexts) {
        ApplicationHome applicationHome = ValueContextUtility.findApplicationHome(valueContexts);
        if(applicationHome == null){
            return;
        }
        if (applicant instanceof PosRegMas) {
            PosRegMas target = (PosRegMas)applicant;
            target.setPosNo(null);

        }else if(applicant instanceof PosRegIo){
            PosRegIo target = (PosRegIo)applicant;
            target.setIomodelId(null);
            target.setPrintmodelType(null);
            target.setKotType(null);
        }
    }

    public void cleanup() {
    }

}
