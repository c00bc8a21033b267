package com.bririren.persistence.lov;

import com.bririren.framework.LOVBean;
import com.bririren.pst.entity.Customercat1;

/**
 * The LOV definitions: each names its LOV id, the entity listed, the loader that lists it and the
 * fields shown, the first one being the value picked.
 */
public class LOVBeanMarks {

    public static LOVBean CUSTOMERCAT1ORG() {
        return new LOVBean("CUSTOMERCAT1ORG", Customercat1.class, CUSTOMERCAT1ORG.class, new String[]{"cat1Id", "name"});
    }

    private LOVBeanMarks() {
    }
}
