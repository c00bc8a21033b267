/*
 * A panel with a date chooser and OK/Cancel buttons that records the chosen date as text and
 * whether the user confirmed. The caller reads isCancelled and getParam after the container is
 * disposed.
 */
package com.solrolin.epbtls.internal;

import com.bririren.framework.View;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;

import com.toedter.calendar.JDateChooser;

/**
 * Asks for one date, e.g. the new DOC_DATE of documents generated in a batch. getParam gives the
 * chosen date as yyyy-MM-dd, or null when none was chosen.
 */
public class BatchChangeDateView extends View {

    /**
     * Used both for the chooser's display and for the text kept for getParam, so the user sees the
     * date in the form it is returned.
     */
    private static final String DATE_PATTERN = "yyyy-MM-dd";

    private final JDateChooser dateChooser = new JDateChooser(new Date());
    /**
     * Starts true, so closing the container without pressing either button reads as cancelled.
     */
    private boolean cancelled = true;
    private String param;

    public BatchChangeDateView(final String dateName) {
        super();
        setLayout(new FlowLayout(FlowLayout.LEFT));
        add(new JLabel(dateName));
        dateChooser.setDateFormatString(DATE_PATTERN);
        add(dateChooser);
        add(new JButton(new AbstractAction("OK") {

            @Override
            public void actionPerformed(final ActionEvent e) {
                final Date date = dateChooser.getDate();
                // A cleared chooser gives a null param while cancelled still becomes false, so a
                // confirmed dialog can return no date.
                param = date == null ? null : new SimpleDateFormat(DATE_PATTERN).format(date);
                cancelled = false;
                cleanUpAndDisposeContainer();
            }
        }));
        add(new JButton(new AbstractAction("Cancel") {

            @Override
            public void actionPerformed(final ActionEvent e) {
                cancelled = true;
                cleanUpAndDisposeContainer();
            }
        }));
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public String getParam() {
        return param;
    }

    @Override
    public void cleanup() {
    }
}
