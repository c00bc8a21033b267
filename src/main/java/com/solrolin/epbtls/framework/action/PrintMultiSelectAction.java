/*
 * Collects the selected objects, dropping nulls. It passes them with the application code and the
 * action's label to PrintDynamicReportAction.print, which shows the report or tells the user there
 * is nothing to print.
 */
package com.solrolin.epbtls.framework.action;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.MultiSelectAction;
import com.bririren.framework.View;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Action;

/**
 * Prints the selected rows of the block through the application's report.
 */
public class PrintMultiSelectAction extends MultiSelectAction {

    private final ResourceBundle bundle = ResourceBundle.getBundle("epbtls", BundleControl.getLibBundleControl());

    public PrintMultiSelectAction(final View compoundView, final Block block) {
        super(compoundView, block, null);
        putValue(Action.NAME, bundle.getString("ACTION_PRINT"));
    }

    @Override
    public void act(final List<Object> objects) {
        final ApplicationHome applicationHome = getApplicationHome();
        // Without an application home there is no app code to name the report, so nothing is
        // printed and no message is shown.
        if (applicationHome == null) {
            return;
        }
        final List<Object> beans = new ArrayList<Object>();
        // A null selection, or one made only of nulls, leaves the list empty, and print reports
        // that as nothing selected.
        if (objects != null) {
            for (Object object : objects) {
                if (object != null) {
                    beans.add(object);
                }
            }
        }
        PrintDynamicReportAction.print(applicationHome.getAppCode(), beans, (String) getValue(Action.NAME));
        beans.clear();
    }
}
