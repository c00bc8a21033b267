package com.solrolin.epbtls.framework;

import com.bririren.framework.ValueContext;
import com.bririren.framework.View;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Asks a document application to open a document: either the one at a position of a source
 * view, or one of sample beans carrying the documents' recKey.
 */
public class OpenDocumentActionValueContext implements ValueContext {

    public static final String CONTEXT_NAME = OpenDocumentActionValueContext.class.getName();

    private static final String PARAMETER_REC_KEY = "REC_KEY";
    private static final String PARAMETER_EDITABLE = "EDITABLE";

    private final String appCode;
    private final View sourceCompoundView;
    private final List<Object> sourceSampleBeans;
    private final int sourcePosition;
    private final boolean openForEdit;
    private final Character todoType;

    public OpenDocumentActionValueContext(final String appCode, final BigDecimal recKey, final boolean openForEdit) {
        this(appCode, recKey, openForEdit, null);
    }

    /**
     * The document is given by its recKey alone, carried by the one sample bean.
     */
    public OpenDocumentActionValueContext(final String appCode, final BigDecimal recKey, final boolean openForEdit, final Character todoType) {
        this.appCode = appCode;
        this.sourceCompoundView = null;
        final SampleBean sampleBean = new SampleBean();
        sampleBean.setRecKey(recKey);
        this.sourceSampleBeans = new ArrayList<Object>();
        this.sourceSampleBeans.add(sampleBean);
        this.sourcePosition = 0;
        this.openForEdit = openForEdit;
        this.todoType = todoType;
    }

    /**
     * Puts what an application started by code needs to open the document: the legacy REC_KEY and
     * EDITABLE entries (unless given) and this context under the ValueContext class name.
     */
    public static void setupLegacyParameters(final Map<String, Object> parameters, final String appCode, final String recKey, final boolean openForEdit) {
        setupLegacyParameters(parameters, appCode, recKey, openForEdit, null);
    }

    public static void setupLegacyParameters(final Map<String, Object> parameters, final String appCode, final String recKey,
            final boolean openForEdit, final Character todoType) {
        if (!parameters.containsKey(PARAMETER_REC_KEY)) {
            parameters.put(PARAMETER_REC_KEY, recKey);
        }
        if (!parameters.containsKey(PARAMETER_EDITABLE)) {
            parameters.put(PARAMETER_EDITABLE, openForEdit);
        }
        parameters.put(ValueContext.class.getName(),
                new OpenDocumentActionValueContext(appCode, new BigDecimal(recKey), openForEdit, todoType));
    }

    public String getConextName() {
        return CONTEXT_NAME;
    }

    public Object getContextValue(final String valueId) {
        if ("appCode".equals(valueId)) {
            return appCode;
        } else if ("sourcePosition".equals(valueId)) {
            return sourcePosition;
        } else if ("openForEdit".equals(valueId)) {
            return openForEdit;
        } else if ("todoType".equals(valueId)) {
            return todoType;
        }
        return null;
    }

    public String getAppCode() {
        return appCode;
    }

    public View getSourceCompoundView() {
        return sourceCompoundView;
    }

    public List<Object> getSourceSampleBeans() {
        return sourceSampleBeans;
    }

    public int getSourcePosition() {
        return sourcePosition;
    }

    public boolean isOpenForEdit() {
        return openForEdit;
    }

    public Character getTodoType() {
        return todoType;
    }

    /**
     * Carries the record key of a document to open.
     */
    public static class SampleBean {

        private BigDecimal recKey;

        public BigDecimal getRecKey() {
            return recKey;
        }

        public void setRecKey(final BigDecimal recKey) {
            this.recKey = recKey;
        }
    }
}
