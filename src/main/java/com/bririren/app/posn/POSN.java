package com.bririren.app.posn;

import com.bririren.app.posn.view.TransactionPanel;
import com.bririren.app.xpos.util.EpbPosGlobal;
import com.solrolin.app.posn.view.SecondView;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.awt.BorderLayout;
import java.awt.Container;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;

/**
 * The touch register (app code POSN). The last one created is the register the POSN code reaches
 * through getInstance (its home variables, the parent of its messages). Its view is the
 * TransactionPanel, which builds the category, shelf, function, receipt, customer, scanning and
 * summary panels with their presentation models, joins them and opens the register (Legacy), and
 * the customer display when the register's setting asks for one.
 */
public class POSN extends JInternalFrame implements EpbApplication {

    private static POSN instance;
    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
    private final Map<String, Object> parameterMap = new HashMap<String, Object>();
    private TransactionPanel transactionPanel;
    private JFrame secondFrame;

    public POSN() {
        super("", true, true, true, true);
        applicationHomeVariable.setHomeCharset(EpbSharedObjects.getCharset());
        applicationHomeVariable.setHomeUserId(EpbSharedObjects.getUserId());
        applicationHomeVariable.setHomeOrgId(EpbSharedObjects.getOrgId());
        applicationHomeVariable.setHomeLocId(EpbSharedObjects.getLocId());
        applicationHomeVariable.setHomeAppCode(getAppCode());
        instance = this;
    }

    public static POSN getInstance() {
        return instance;
    }

    public ApplicationHomeVariable getApplicationHomeVariable() {
        return applicationHomeVariable;
    }

    @Override
    public String getAppCode() {
        return "POSN";
    }

    @Override
    public void overWriteApplicationHomeVariable(ApplicationHomeVariable applicationHomeVariable) {
        EpbApplicationUtility.copyApplicationHomeVariable(applicationHomeVariable, this.applicationHomeVariable);
    }

    @Override
    public void setParameters(Map<String, Object> parameterMap) {
        EpbApplicationUtility.copyParameters(parameterMap, this.parameterMap);
    }

    /**
     * Builds the register's panels the first time it is shown.
     */
    @Override
    public Container getApplicationView() {
        if (transactionPanel == null) {
            transactionPanel = new TransactionPanel();
            getContentPane().add(transactionPanel, BorderLayout.CENTER);
            setTitle(getAppCode());
            pack();
            // the customer display (SecondView) in a frame of its own for the settings "Y" and "A"
            String secondscreen = EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingSecondscreen;
            if ("Y".equals(secondscreen) || "A".equals(secondscreen)) {
                secondFrame = new JFrame();
                secondFrame.getContentPane().add(new SecondView());
                secondFrame.pack();
                secondFrame.setVisible(true);
            }
        }
        return this;
    }

    @Override
    public void dispose() {
        if (secondFrame != null) {
            secondFrame.dispose();
        }
        super.dispose();
    }

    @Override
    public Map<String, Object> getOutputs() {
        return null;
    }
}
