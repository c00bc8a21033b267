/*
 * Turns one marking into an SQL IN clause that covers it and every marking whose REF_MARKING
 * equals it, and quotes each value as a string literal.
 */
package com.solrolin.app.mlsch;

import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.Marking;

import java.util.List;

class StringUtls {

    public static String getMarkingClause(String marking) {
        List<Object> entities = LocalPersistence.getResultList(Marking.class, "SELECT MARKING FROM MARKING WHERE REF_MARKING = ?", new Object[] {marking});
        StringBuilder sb = new StringBuilder();
        sb.append("MARKING" + " IN (");
        // The given marking always comes first, so "A" with related rows "B" and "C" gives MARKING
        // IN ('A','B','C'), and with no related rows it gives MARKING IN ('A').
        sb.append("'").append(escapeLiteral(marking)).append("'");
        for (Object entity : entities) {
            sb.append(",").append("'").append(escapeLiteral(((Marking)entity).getMarking())).append("'");
        }
        sb.append(")");
        return sb.toString();
    }

    // Doubles single quotes so the value stays inside its SQL string literal
    private static String escapeLiteral(Object value) {
        return String.valueOf(value).replace("'", "''");
    }
}
