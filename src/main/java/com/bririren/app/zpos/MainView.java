package com.bririren.app.zpos;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.View;

import javax.swing.JPanel;

/**
 * The self-service register's main screen, shown in ZPOSView's main frame; its customer
 * display, getSecondView, goes in the second frame. A placeholder: both are empty panels (see
 * the README).
 */
public class MainView extends View {

    private final ApplicationHome applicationHome;
    private final JPanel secondView = new JPanel();

    public MainView(final ApplicationHome applicationHome) {
        this.applicationHome = applicationHome;
    }

    public JPanel getSecondView() {
        return secondView;
    }

    @Override
    public void cleanup() {
        secondView.removeAll();
        removeAll();
    }
}
