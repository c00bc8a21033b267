package com.solrolin.epbpqr.util;

import com.bririren.framework.TransformSupport;
import com.bririren.persistence.pq.PQMarks;

import org.jdesktop.beansbinding.Converter;

/**
 * Converters for old-style bindings that show the post-query value of a bound key (e.g. a VIP's
 * name for its id), through the post queries of PQMarks.
 */
public class PostQueryFactory {

    public enum SupportedPostQuery {
        PosVipMas_Name
    }

    /**
     * A one-way converter: key forward to its value (null when there is none); back it gives
     * nothing.
     */
    public static Converter<Object, Object> createPostQueryConverter(SupportedPostQuery supportedPostQuery) {
        final TransformSupport transformSupport;
        switch (supportedPostQuery) {
            case PosVipMas_Name:
                transformSupport = PQMarks.PosVipMas_Name();
                break;
            default:
                throw new IllegalArgumentException(String.valueOf(supportedPostQuery));
        }
        return new Converter<Object, Object>() {

            @Override
            public Object convertForward(Object value) {
                return value == null || value.toString().length() == 0 ? null : transformSupport.transform(value, null, null);
            }

            @Override
            public Object convertReverse(Object value) {
                return null;
            }
        };
    }
}
