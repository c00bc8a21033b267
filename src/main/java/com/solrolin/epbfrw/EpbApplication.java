package com.solrolin.epbfrw;

import java.awt.Container;
import java.util.Map;

import com.solrolin.epbbns.bean.ApplicationHomeVariable;

/**
 * An old-style screen or dialog that can be called by app code: it takes the caller's home
 * variables and parameters, shows its view and hands back its outputs.
 */
public interface EpbApplication {

    String getAppCode();

    void overWriteApplicationHomeVariable(ApplicationHomeVariable applicationHomeVariable);

    void setParameters(Map<String, Object> parameterMap);

    Container getApplicationView();

    Map<String, Object> getOutputs();
}
