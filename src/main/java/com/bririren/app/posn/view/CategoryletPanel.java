/*
 * Shows one quick-pick menu as a tile. The tile owns its bean, and copyProperties copies another
 * menu's values into it, so the bean reference stays fixed while its contents change and the label
 * then shows the menu name.
 */
package com.bririren.app.posn.view;

import com.bririren.bps.bean.PosTmpMasBean;

import java.awt.BorderLayout;
import java.awt.Color;
import java.lang.reflect.InvocationTargetException;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * One category tile: the name of a quick-pick menu; touching its label picks the menu.
 */
public class CategoryletPanel extends JPanel {

    private static final Log LOG = LogFactory.getLog(CategoryletPanel.class);
    public final PosTmpMasBean posTmpMasBean = new PosTmpMasBean();
    public final JLabel iconLabel = new JLabel("", SwingConstants.CENTER);

    public CategoryletPanel(boolean bright) {
        super(new BorderLayout());
        // bright set to true gives a white tile, and false gives a light grey one.
        setBackground(bright ? new Color(255, 255, 255) : new Color(225, 225, 225));
        setBorder(BorderFactory.createLineBorder(new Color(204, 204, 255)));
        add(iconLabel, BorderLayout.CENTER);
    }

    /**
     * Shows another menu (an empty bean blanks the tile).
     */
    public void copyProperties(PosTmpMasBean source) {
        try {
            PropertyUtils.copyProperties(posTmpMasBean, source);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException ex) {
            LOG.error("failed to copy menu", ex);
        }
        // A null name shows as an empty label rather than the text "null". A failed copy still
        // refreshes the label from whatever the bean holds.
        iconLabel.setText(posTmpMasBean.getName() == null ? "" : posTmpMasBean.getName());
    }
}
