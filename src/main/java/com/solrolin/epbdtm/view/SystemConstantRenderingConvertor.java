/*
 * Shows the EP_CONST name of a cell value for one table and column. The table is read on the first
 * non-null value and cached for the convertor's lifetime.
 */
package com.solrolin.epbdtm.view;

import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.EpConst;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the name of a system constant (EP_CONST of the table and column) in place of its value.
 */
public class SystemConstantRenderingConvertor implements RenderingConvertor {

    private final String tableName;
    private final String columnName;
    private Map<String, String> names;

    public SystemConstantRenderingConvertor(String tableName, String columnName) {
        this.tableName = tableName;
        this.columnName = columnName;
    }

    public Object convert(Object value) {
        if (value == null) {
            return "";
        }
        // Loaded once only, so later changes to EP_CONST are not seen by this convertor.
        if (names == null) {
            names = new HashMap<String, String>();
            List<Object> constants = LocalPersistence.getResultList(EpConst.class, "SELECT * FROM EP_CONST WHERE TABLE_NAME = ? AND COL_NAME = ?", new Object[]{tableName, columnName});
            for (Object constant : constants) {
                names.put(((EpConst) constant).getConstValue(), ((EpConst) constant).getConstName());
            }
        }
        // Values match by toString, so the number 1 finds the constant "1"; a value with no
        // constant is shown as it is.
        String name = names.get(value.toString());
        return name == null ? value : name;
    }
}
