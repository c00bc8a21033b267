package com.solrolin.epbdtm.util;

import com.solrolin.epbdtm.controller.EpbTableModel;

import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * The bar under a table of an EpbTableModel: it shows how many rows the table has.
 */
public class EpbTableToolBar extends JToolBar {

    private final JLabel rowCountLabel = new JLabel(" ");

    public EpbTableToolBar() {
        setFloatable(false);
        add(rowCountLabel);
    }

    public void registerEpbTableModel(final EpbTableModel epbTableModel) {
        epbTableModel.addTableModelListener(new TableModelListener() {

            public void tableChanged(TableModelEvent e) {
                rowCountLabel.setText(epbTableModel.getRowCount() + " row(s)");
            }
        });
    }
}
