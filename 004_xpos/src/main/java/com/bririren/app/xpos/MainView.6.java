package com.bririren.app.xpos;
import com.bririren.framework.View;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class MainView extends View{
 
    /**
     * Builds the whole component tree. Each add(component, name) on a CardLayout container
     * registers that name as the card key, and CardLayout.show must be given the exact same
     * string, so renaming a key here breaks any call that shows that card. Inside each GridLayout
     * panel, the order of add calls is the order of cells, left to right and then top to bottom.
     * Reordering the adds rearranges buttons on screen even though no layout code changes.
     */
    private void initComponents() {

        welcomePanel = new JPanel();
        welcomePanelPlaceHolderLabel1 = new JLabel();
        welcomeMiddlePanel = new JPanel();
        welcomePanelPlaceHolderLabel3 = new JLabel();
        startOperationButton = new JButton();
        welcomePanelPlaceHolderLabel4 = new JLabel();
        welcomePanelPlaceHolderLabel2 = new JLabel();
        operationPanel = new JPanel();
        itemPanel = new JPanel();
        itemInputTextField = new JTextField();
        itemScrollPane = new JScrollPane();
        itemTable = new JTable();
        actionCardPanel = new JPanel();
        mainPanel = new JPanel();
        mainCardPanel = new JPanel();
        mainInfoPanel = new JPanel();
        summaryPanel = new JPanel();
        // A filler with zero minimum and preferred size and a maximum height of 32767, equal to
        // Short.MAX_VALUE, acts as vertical glue in a BoxLayout. It takes no space until the
        // container has extra height to hand out.
        filler1 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(0, 32767));
        summaryContentPanel = new JPanel();
        totalReceivableLabel = new JLabel();
        totalReceivableValueLabel = new JLabel();
        totalStkQtyLabel = new JLabel();
        totalStkQtyValueLabel = new JLabel();
        filler2 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(0, 32767));
        itemInfoPanel = new JPanel();
        itemInfoLabel = new JLabel();
        placeHolderLabel = new JLabel();
        vipInfoPanel = new JPanel();
        vipInfoLabel = new JLabel();
        mainNumberPanel = new JPanel();
        appendItemInput1Button = new JButton();
        appendItemInput2Button = new JButton();
        appendItemInput3Button = new JButton();
        confirmItemInputButton = new JButton();
        appendItemInput4Button = new JButton();
        appendItemInput5Button = new JButton();
        appendItemInput6Button = new JButton();
        deleteItemInputButton = new JButton();
        appendItemInput7Button = new JButton();
        appendItemInput8Button = new JButton();
        appendItemInput9Button = new JButton();
        clearItemInputButton = new JButton();
        mainNumberPanelPlaceHolderLabel1 = new JLabel();
        appendItemInput0Button = new JButton();
        actionButtonPanel = new JPanel();
        toPaymentCardButton = new JButton();
        toVipCardButton = new JButton();
        toPickMasCardButton = new JButton();
        numberPadToggleButton = new JToggleButton();
        toFunctionCardButton = new JButton();
        vipPanel = new JPanel();
        backToMainCardFromVipCardButton = new JButton();
        vipTabTitleLabel = new JLabel();
        placeHolderLabel4 = new JLabel();
        vipInputTextField = new JTextField();
        vipMessagePanel = new JPanel();
        vipMessageLabel = new JLabel();
        vipButtonPanel = new JPanel();
        appendVipInput1Button = new JButton();
        appendVipInput2Button = new JButton();
        appendVipInput3Button = new JButton();
        confirmVipInputButton = new JButton();
        appendVipInput4Button = new JButton();
        appendVipInput5Button = new JButton();
        appendVipInput6Button = new JButton();
        deleteVipInputButton = new JButton();
        appendVipInput7Button = new JButton();
        appendVipInput8Button = new JButton();
        appendVipInput9Button = new JButton();
        clearVipInputButton = new JButton();
        vipButtonPanelPlaceHolderLabel = new JLabel();
        appendVipInput0Button = new JButton();
        pickMasPanel = new JPanel();
        backToMainCardFromPickMasCardButton = new JButton();
        pickMasTabTitleLabel = new JLabel();
        pickMasPanelPlaceHolder = new JLabel();
        pickMasMessagePanel = new JPanel();
        pickMasMessageLabel = new JLabel();
        pickMasButtonPanel = new JPanel();
        pickItemPanel = new JPanel();
        backToPickMasCardFromPickItemCardButton = new JButton();
        pickItemTabTitleLabel = new JLabel();
        pickItemPanelPlaceHolder = new JLabel();
        pickItemMessagePanel = new JPanel();
        pickItemMessageLabel = new JLabel();
        pickItemButtonPanel = new JPanel();
        paymentPanel = new JPanel();
        backToMainCardFromPaymentCardButton = new JButton();
        paymentTabTitleLabel = new JLabel();
        placeHolderLabel3 = new JLabel();
        paymentTotalPanel = new JPanel();
        paymentTotalReceivableLabel = new JLabel();
        paymentTotalReceivableValueLabel = new JLabel();
        paymentMethodPanel = new JPanel();
        collectionPanel = new JPanel();
        backToPaymentCardFromCollectionCardButton = new JButton();
        collectionTabTitleLabel = new JLabel();
        placeHolderLabel5 = new JLabel();
        collectionTotalPanel = new JPanel();
        collectionTotalReceivableLabel = new JLabel();
        collectionTotalReceivableValueLabel = new JLabel();
        collectionInputPanel = new JPanel();
        collectionTotalLabel = new JLabel();
        collectionTotalValueLabel = new JLabel();
        collectionChangePanel = new JPanel();
        collectionChangeLabel = new JLabel();
        collectionChangeValueLabel = new JLabel();
        billPanel = new JPanel();
        collectHundredButton = new JButton();
        collectFiftyButton = new JButton();
        collectTwentyButton = new JButton();
        resetCollectionButton = new JButton();
        collectTenButton = new JButton();
        collectFiveButton = new JButton();
        collectOneButton = new JButton();
        undoCollectionButton = new JButton();
        collectHalfButton = new JButton();
        collectTenthButton = new JButton();
        billPanelPlaceHolder = new JLabel();
        doneCollectionButton = new JButton();
        functionPanel = new JPanel();
        backToMainCardFromFunctionCardButton = new JButton();
        functionTabTitleLabel = new JLabel();
        placeHolderLabel2 = new JLabel();
        functionInputTextField = new JTextField();
        functionButtonPanel = new JPanel();
        appendFunctionInput1Button = new JButton();
        appendFunctionInput2Button = new JButton();
        appendFunctionInput3Button = new JButton();
        changeQuantityButton = new JButton();
        appendFunctionInput4Button = new JButton();
        appendFunctionInput5Button = new JButton();
        appendFunctionInput6Button = new JButton();
        changePriceButton = new JButton();
        appendFunctionInput7Button = new JButton();
        appendFunctionInput8Button = new JButton();
        appendFunctionInput9Button = new JButton();
        changeDiscountButton = new JButton();
        clearFunctionInputButton = new JButton();
        appendFunctionInput0Button = new JButton();
        appendFunctionInputPointButton = new JButton();
        deleteButton = new JButton();
        holdButton = new JButton();
        openDrawerButton = new JButton();
        reprintButton = new JButton();
        dayCloseButton = new JButton();
        holdPanel = new JPanel();
        backToFunctionCardFromHoldCardButton = new JButton();
        holdTabTitleLabel = new JLabel();
        recoverHeldButton = new JButton();
        holdmasScrollPane = new JScrollPane();
        holdmasTable = new JTable();
        dayClosePanel = new JPanel();
        backToFunctionCardFromDayCloseCardButton = new JButton();
        dayCloseTabTitleLabel = new JLabel();
        dayClosePanelPlaceHolder = new JLabel();
        amountScrollPane = new JScrollPane();
        amountTable = new JTable();
        dayCloseSumPanel = new JPanel();
        dayCloseSumLabel = new JLabel();
        executeDayCloseButton = new JButton();
        confirmationPanel = new JPanel();
        confirmFunctionButton = new JButton();
        cancelFunctionButton = new JButton();
        confirmationTextPanel = new JPanel();
        filler4 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(0, 32767));
        confirmationTextLabelPanel = new JPanel();
        confirmationTextTopWhiteSpace = new JLabel();
        confirmationTextLeftWhiteSpace = new JLabel();
        confirmationTextLabel = new JLabel();
        confirmationTextRightWhiteSpace = new JLabel();
        confirmationTextBottomWhiteSpace = new JLabel();
        filler5 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(0, 32767));

        // Transparent, so the parent's background shows through. Nearly every panel below also
        // calls setOpaque(false), which lets one background show across the whole view. Buttons
        // and text fields keep their default opacity.
        setOpaque(false);
        setLayout(new CardLayout());

        welcomePanel.setOpaque(false);
        // One row, with as many equal columns as children. The three children make three equal
        // columns. The empty side labels only hold the middle column, with the Start button, to
        // one third of the width.
        welcomePanel.setLayout(new GridLayout(1, 0));
        welcomePanel.add(welcomePanelPlaceHolderLabel1);

        welcomeMiddlePanel.setOpaque(false);
        // One column, with as many equal rows as children. Start is the middle of three rows, so
        // it fills one third of the height inside a column one third wide, which centers it on the
        // welcome card.
        welcomeMiddlePanel.setLayout(new GridLayout(0, 1));
        welcomeMiddlePanel.add(welcomePanelPlaceHolderLabel3);

        startOperationButton.setText("Start");
        welcomeMiddlePanel.add(startOperationButton);
        welcomeMiddlePanel.add(welcomePanelPlaceHolderLabel4);

        welcomePanel.add(welcomeMiddlePanel);
        welcomePanel.add(welcomePanelPlaceHolderLabel2);

        // CardLayout shows the first component added, so "welcome" stays visible until some other
        // card is shown by name.
        add(welcomePanel, "welcome");

        operationPanel.setOpaque(false);
        // One row of two equal columns: itemPanel on the left and actionCardPanel, added at the
        // end, on the right. Each gets half the width whatever its preferred width.
        operationPanel.setLayout(new GridLayout(1, 0));

        itemPanel.setOpaque(false);

        // Right-aligned, so entered characters run toward the right edge. The 5 pixel light gray
        // line border matches the borders on the other panels.
        itemInputTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        itemInputTextField.setBorder(BorderFactory.createLineBorder(Color.lightGray, 5));

        itemScrollPane.setBorder(BorderFactory.createLineBorder(Color.lightGray, 5));
        itemScrollPane.setOpaque(false);

        itemTable.setOpaque(false);
        itemScrollPane.setViewportView(itemTable);

        GroupLayout itemPanelLayout = new GroupLayout(itemPanel);
        itemPanel.setLayout(itemPanelLayout);
        // The input field and the list share one column between container gaps. The list's
        // preferred width of 342 drives the item panel's preferred width, and it may grow without
        // limit.
        itemPanelLayout.setHorizontalGroup(
            itemPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(itemPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(itemPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(itemScrollPane, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE)
                    .addComponent(itemInputTextField, Alignment.TRAILING))
                .addContainerGap())
        );
        // The input field stays at its preferred height. The list below takes all remaining
        // height, with a preferred height of 260.
        itemPanelLayout.setVerticalGroup(
            itemPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(itemPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(itemInputTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(itemScrollPane, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                .addContainerGap())
        );

        operationPanel.add(itemPanel);

        actionCardPanel.setOpaque(false);
        // Cards registered on this panel: action.main, action.vip, action.pickmas,
        // action.pickitem, action.payment, action.collection, action.function, action.hold,
        // action.dayclose and action.confirmation. action.main is added first, so it is the one
        // shown initially. CardLayout sizes the panel to the largest card, so the biggest card
        // sets the right column's preferred size.
        actionCardPanel.setLayout(new CardLayout());

        mainPanel.setOpaque(false);

        mainCardPanel.setOpaque(false);
        // Two cards, action.main.info and then action.main.number. The info card is added first,
        // so it shows until action.main.number is shown by name.
        mainCardPanel.setLayout(new CardLayout());

        mainInfoPanel.setOpaque(false);

        summaryPanel.setBorder(BorderFactory.createLineBorder(Color.lightGray, 5));
        summaryPanel.setOpaque(false);
        summaryPanel.setLayout(new BoxLayout(summaryPanel, BoxLayout.PAGE_AXIS));
        // filler1 above and filler2 below summaryContentPanel split any extra height equally, so
        // the totals stay vertically centered inside the border. Removing either filler lets the
        // content drift toward the other side.
        summaryPanel.add(filler1);

        summaryContentPanel.setOpaque(false);

        totalReceivableLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        totalReceivableLabel.setText("Amount:");

        totalReceivableValueLabel.setText("[VALUE]");

        totalStkQtyLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        totalStkQtyLabel.setText("Quantity:");

        totalStkQtyValueLabel.setText("[VALUE]");

        GroupLayout summaryContentPanelLayout = new GroupLayout(summaryContentPanel);
        summaryContentPanel.setLayout(summaryContentPanelLayout);
        // Two columns. Captions sit in a TRAILING group, so they are right-aligned and their
        // colons line up next to the values, which sit left-aligned in the second column. Caption
        // preferred width is 157 and value width is 151. Both can stretch, so spare width is split
        // between them.
        summaryContentPanelLayout.setHorizontalGroup(
            summaryContentPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(summaryContentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(summaryContentPanelLayout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(totalStkQtyLabel, GroupLayout.DEFAULT_SIZE, 157, Short.MAX_VALUE)
                    .addComponent(totalReceivableLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(summaryContentPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(totalReceivableValueLabel, GroupLayout.DEFAULT_SIZE, 151, Short.MAX_VALUE)
                    .addComponent(totalStkQtyValueLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Each caption and value pair is centered on one row. The closing container gap may grow
        // to Short.MAX_VALUE, so extra height collects below the two rows instead of stretching
        // them.
        summaryContentPanelLayout.setVerticalGroup(
            summaryContentPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(summaryContentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(summaryContentPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(totalReceivableLabel)
                    .addComponent(totalReceivableValueLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(summaryContentPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(totalStkQtyValueLabel)
                    .addComponent(totalStkQtyLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        summaryPanel.add(summaryContentPanel);
        summaryPanel.add(filler2);

        itemInfoPanel.setBorder(BorderFactory.createLineBorder(Color.lightGray, 5));
        itemInfoPanel.setOpaque(false);

        itemInfoLabel.setHorizontalAlignment(SwingConstants.CENTER);
        itemInfoLabel.setText("[ITEM INFO]");

        GroupLayout itemInfoPanelLayout = new GroupLayout(itemInfoPanel);
        itemInfoPanel.setLayout(itemInfoPanelLayout);
        itemInfoPanelLayout.setHorizontalGroup(
            itemInfoPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(itemInfoPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(itemInfoLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The label keeps its own height at the top, and the growable bottom gap takes any extra
        // height. The VIP info panel, the message panels and the day close summary use the same
        // arrangement.
        itemInfoPanelLayout.setVerticalGroup(
            itemInfoPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(itemInfoPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(itemInfoLabel)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        vipInfoPanel.setBorder(BorderFactory.createLineBorder(Color.lightGray, 5));
        vipInfoPanel.setOpaque(false);

        vipInfoLabel.setHorizontalAlignment(SwingConstants.CENTER);
        vipInfoLabel.setText("[VIP INFO]");

        GroupLayout vipInfoPanelLayout = new GroupLayout(vipInfoPanel);
        vipInfoPanel.setLayout(vipInfoPanelLayout);
        vipInfoPanelLayout.setHorizontalGroup(
            vipInfoPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(vipInfoPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(vipInfoLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        vipInfoPanelLayout.setVerticalGroup(
            vipInfoPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(vipInfoPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(vipInfoLabel)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Horizontally, all four children stretch to the full card width, so their borders line up
        // on both edges.
        GroupLayout mainInfoPanelLayout = new GroupLayout(mainInfoPanel);
        mainInfoPanel.setLayout(mainInfoPanelLayout);
        mainInfoPanelLayout.setHorizontalGroup(
            mainInfoPanelLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(summaryPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(itemInfoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(vipInfoPanel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(placeHolderLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Vertically, the summary, item info and VIP info panels keep their preferred heights.
        // placeHolderLabel, between item info and VIP info, takes all spare height (preferred 62,
        // unbounded maximum), which pins vipInfoPanel to the bottom of the card.
        mainInfoPanelLayout.setVerticalGroup(
            mainInfoPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(mainInfoPanelLayout.createSequentialGroup()
                .addComponent(summaryPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(itemInfoPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(placeHolderLabel, GroupLayout.DEFAULT_SIZE, 62, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(vipInfoPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        mainCardPanel.add(mainInfoPanel, "action.main.info");

        mainNumberPanel.setOpaque(false);
        // Four columns, rows created as needed, 10 pixel gaps both ways. The fourteen children
        // fill four rows: 1 2 3 OK / 4 5 6 B/S / 7 8 9 Clr / blank 0. The last row uses two cells
        // and leaves two empty.
        mainNumberPanel.setLayout(new GridLayout(0, 4, 10, 10));

        appendItemInput1Button.setText("1");
        // A non-focusable button leaves keyboard focus where it was when clicked, so typed input
        // keeps going to whichever component had it, such as itemInputTextField.
        // setFocusPainted(false) also drops the focus outline. Every pad and navigation button
        // below uses the same pair except the ones noted.
        appendItemInput1Button.setFocusPainted(false);
        appendItemInput1Button.setFocusable(false);
        mainNumberPanel.add(appendItemInput1Button);

        appendItemInput2Button.setText("2");
        appendItemInput2Button.setFocusPainted(false);
        appendItemInput2Button.setFocusable(false);
        mainNumberPanel.add(appendItemInput2Button);

        appendItemInput3Button.setText("3");
        appendItemInput3Button.setFocusPainted(false);
        appendItemInput3Button.setFocusable(false);
        mainNumberPanel.add(appendItemInput3Button);

        confirmItemInputButton.setText("OK");
        confirmItemInputButton.setFocusPainted(false);
        confirmItemInputButton.setFocusable(false);
        mainNumberPanel.add(confirmItemInputButton);

        appendItemInput4Button.setText("4");
        appendItemInput4Button.setFocusPainted(false);
        appendItemInput4Button.setFocusable(false);
        mainNumberPanel.add(appendItemInput4Button);

        appendItemInput5Button.setText("5");
        appendItemInput5Button.setFocusPainted(false);
        appendItemInput5Button.setFocusable(false);
        mainNumberPanel.add(appendItemInput5Button);

        appendItemInput6Button.setText("6");
        appendItemInput6Button.setFocusPainted(false);
        appendItemInput6Button.setFocusable(false);
        mainNumberPanel.add(appendItemInput6Button);

        deleteItemInputButton.setText("B/S");
        deleteItemInputButton.setFocusPainted(false);
        deleteItemInputButton.setFocusable(false);
        mainNumberPanel.add(deleteItemInputButton);

        appendItemInput7Button.setText("7");
        appendItemInput7Button.setFocusPainted(false);
        appendItemInput7Button.setFocusable(false);
        mainNumberPanel.add(appendItemInput7Button);

        appendItemInput8Button.setText("8");
        appendItemInput8Button.setFocusPainted(false);
        appendItemInput8Button.setFocusable(false);
        mainNumberPanel.add(appendItemInput8Button);

        appendItemInput9Button.setText("9");
        appendItemInput9Button.setFocusPainted(false);
        appendItemInput9Button.setFocusable(false);
        mainNumberPanel.add(appendItemInput9Button);

        clearItemInputButton.setText("Clr");
        clearItemInputButton.setFocusPainted(false);
        clearItemInputButton.setFocusable(false);
        mainNumberPanel.add(clearItemInputButton);
        // An empty label takes a grid cell but draws nothing. It fills the first cell of the
        // fourth row so 0 sits in the second column, under 8. Without it, 0 would move to the
        // first column under 7.
        mainNumberPanel.add(mainNumberPanelPlaceHolderLabel1);

        appendItemInput0Button.setText("0");
        appendItemInput0Button.setFocusPainted(false);
        appendItemInput0Button.setFocusable(false);
        mainNumberPanel.add(appendItemInput0Button);

        mainCardPanel.add(mainNumberPanel, "action.main.number");

        actionButtonPanel.setOpaque(false);

        toPaymentCardButton.setText("Pay");
        toPaymentCardButton.setFocusPainted(false);
        toPaymentCardButton.setFocusable(false);

        // VIP, Pick and # keep Swing's default focus settings, unlike Pay and Fn, so clicking one
        // of them moves keyboard focus onto that button.
        toVipCardButton.setText("VIP");

        toPickMasCardButton.setText("Pick");

        numberPadToggleButton.setText("#");

        toFunctionCardButton.setText("Fn");
        toFunctionCardButton.setFocusPainted(false);
        toFunctionCardButton.setFocusable(false);

        GroupLayout actionButtonPanelLayout = new GroupLayout(actionButtonPanel);
        actionButtonPanel.setLayout(actionButtonPanelLayout);
        // Pay is on the left and takes all spare width. To its right is a two-by-two block, with
        // VIP and # on the upper row and Pick and Fn on the lower.
        actionButtonPanelLayout.setHorizontalGroup(
            actionButtonPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(actionButtonPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(toPaymentCardButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(actionButtonPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(Alignment.TRAILING, actionButtonPanelLayout.createSequentialGroup()
                        .addComponent(toPickMasCardButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(toFunctionCardButton))
                    .addGroup(Alignment.TRAILING, actionButtonPanelLayout.createSequentialGroup()
                        .addComponent(toVipCardButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(numberPadToggleButton)))
                .addContainerGap())
        );

        // linkSize gives all linked components the largest preferred width among them. The four
        // small buttons therefore form even columns even though "#" is much narrower than "VIP" or
        // "Pick".
        actionButtonPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {numberPadToggleButton, toFunctionCardButton, toPickMasCardButton, toVipCardButton});

        // The zero-to-unbounded gap above the two-by-two block pushes it to the bottom of the
        // panel. Pay sits in the parallel group at full size, so it spans the height of both rows.
        actionButtonPanelLayout.setVerticalGroup(
            actionButtonPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(actionButtonPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(actionButtonPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(Alignment.TRAILING, actionButtonPanelLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addGroup(actionButtonPanelLayout.createParallelGroup(Alignment.CENTER)
                            .addComponent(toVipCardButton)
                            .addComponent(numberPadToggleButton))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(actionButtonPanelLayout.createParallelGroup(Alignment.CENTER)
                            .addComponent(toFunctionCardButton)
                            .addComponent(toPickMasCardButton)))
                    .addComponent(toPaymentCardButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        actionButtonPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {numberPadToggleButton, toFunctionCardButton, toPickMasCardButton, toVipCardButton});

        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        // The action button panel spans the full width with no outer gaps, because its own layout
        // already adds container gaps. The card panel gets container gaps so it lines up with the
        // buttons below.
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(actionButtonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(mainCardPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The card panel takes spare height (preferred 222). The button row keeps its preferred
        // height at the bottom, so switching between info and number pad never moves the buttons.
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(mainCardPanel, GroupLayout.DEFAULT_SIZE, 222, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(actionButtonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        actionCardPanel.add(mainPanel, "action.main");

        vipPanel.setOpaque(false);

        backToMainCardFromVipCardButton.setText("Back");
        backToMainCardFromVipCardButton.setFocusPainted(false);
        backToMainCardFromVipCardButton.setFocusable(false);

        vipTabTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        vipTabTitleLabel.setText("VIP");

        vipInputTextField.setHorizontalAlignment(SwingConstants.CENTER);
        vipInputTextField.setBorder(BorderFactory.createLineBorder(Color.lightGray, 5));

        vipMessagePanel.setBorder(BorderFactory.createLineBorder(Color.lightGray, 5));
        vipMessagePanel.setOpaque(false);

        vipMessageLabel.setHorizontalAlignment(SwingConstants.CENTER);
        vipMessageLabel.setText("[VIP MESSAGE]");

        GroupLayout vipMessagePanelLayout = new GroupLayout(vipMessagePanel);
        vipMessagePanel.setLayout(vipMessagePanelLayout);
        vipMessagePanelLayout.setHorizontalGroup(
            vipMessagePanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(vipMessagePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(vipMessageLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        vipMessagePanelLayout.setVerticalGroup(
            vipMessagePanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(vipMessagePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(vipMessageLabel)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        vipButtonPanel.setOpaque(false);
        vipButtonPanel.setLayout(new GridLayout(0, 4, 10, 10));

        appendVipInput1Button.setText("1");
        appendVipInput1Button.setFocusPainted(false);
        appendVipInput1Button.setFocusable(false);
        vipButtonPanel.add(appendVipInput1Button);

        appendVipInput2Button.setText("2");
        appendVipInput2Button.setFocusPainted(false);
        appendVipInput2Button.setFocusable(false);
        vipButtonPanel.add(appendVipInput2Button);

        appendVipInput3Button.setText("3");
        appendVipInput3Button.setFocusPainted(false);
        appendVipInput3Button.setFocusable(false);
        vipButtonPanel.add(appendVipInput3Button);

        confirmVipInputButton.setText("OK");
        confirmVipInputButton.setFocusPainted(false);
        confirmVipInputButton.setFocusable(false);
        vipButtonPanel.add(confirmVipInputButton);

        appendVipInput4Button.setText("4");
        appendVipInput4Button.setFocusPainted(false);
        appendVipInput4Button.setFocusable(false);
        vipButtonPanel.add(appendVipInput4Button);

        appendVipInput5Button.setText("5");
        appendVipInput5Button.setFocusPainted(false);
        appendVipInput5Button.setFocusable(false);
        vipButtonPanel.add(appendVipInput5Button);

        appendVipInput6Button.setText("6");
        appendVipInput6Button.setFocusPainted(false);
        appendVipInput6Button.setFocusable(false);
        vipButtonPanel.add(appendVipInput6Button);

        deleteVipInputButton.setText("B/S");
        deleteVipInputButton.setFocusPainted(false);
        deleteVipInputButton.setFocusable(false);
        vipButtonPanel.add(deleteVipInputButton);

        appendVipInput7Button.setText("7");
        appendVipInput7Button.setFocusPainted(false);
        appendVipInput7Button.setFocusable(false);
        vipButtonPanel.add(appendVipInput7Button);

        appendVipInput8Button.setText("8");
        appendVipInput8Button.setFocusPainted(false);
        appendVipInput8Button.setFocusable(false);
        vipButtonPanel.add(appendVipInput8Button);

        appendVipInput9Button.setText("9");
        appendVipInput9Button.setFocusPainted(false);
        appendVipInput9Button.setFocusable(false);
        vipButtonPanel.add(appendVipInput9Button);

        clearVipInputButton.setText("Clr");
        clearVipInputButton.setFocusPainted(false);
        clearVipInputButton.setFocusable(false);
        vipButtonPanel.add(clearVipInputButton);
        // Same spacer as the item pad. It keeps VIP 0 in the second column under 8, so both pads
        // share one arrangement.
        vipButtonPanel.add(vipButtonPanelPlaceHolderLabel);

        appendVipInput0Button.setText("0");
        appendVipInput0Button.setFocusPainted(false);
        appendVipInput0Button.setFocusable(false);
        vipButtonPanel.add(appendVipInput0Button);

        GroupLayout vipPanelLayout = new GroupLayout(vipPanel);
        vipPanel.setLayout(vipPanelLayout);
        // One column of header row, VIP input, message panel and keypad. The keypad's preferred
        // width of 342 sets the card's preferred width.
        vipPanelLayout.setHorizontalGroup(
            vipPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(vipPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(vipPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(vipInputTextField)
                    .addGroup(vipPanelLayout.createSequentialGroup()
                        .addComponent(backToMainCardFromVipCardButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(vipTabTitleLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(placeHolderLabel4))
                    .addComponent(vipButtonPanel, GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE)
                    .addComponent(vipMessagePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // Linking widths makes the empty placeHolderLabel4 as wide as the Back button, so equal
        // space sits on both sides of the title. The title then centers over the whole card, not
        // over the area right of Back. Every card header below repeats this pairing of a Back
        // button with a placeholder.
        vipPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {backToMainCardFromVipCardButton, placeHolderLabel4});

        // The header, input and message keep their preferred heights. The keypad takes the rest
        // (preferred 169), so its buttons grow as the card grows.
        vipPanelLayout.setVerticalGroup(
            vipPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(vipPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(vipPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(placeHolderLabel4)
                    .addComponent(vipTabTitleLabel)
                    .addComponent(backToMainCardFromVipCardButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(vipInputTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(vipMessagePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(vipButtonPanel, GroupLayout.DEFAULT_SIZE, 169, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Linking heights of Back, the title and the placeholder keeps the header row at one
        // height. An empty label would otherwise have zero height.
        vipPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {backToMainCardFromVipCardButton, placeHolderLabel4, vipTabTitleLabel});

        actionCardPanel.add(vipPanel, "action.vip");

        pickMasPanel.setOpaque(false);

        backToMainCardFromPickMasCardButton.setText("Back");
        backToMainCardFromPickMasCardButton.setFocusPainted(false);
        backToMainCardFromPickMasCardButton.setFocusable(false);

        pickMasTabTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        pickMasTabTitleLabel.setText("Pick");

        pickMasMessagePanel.setBorder(BorderFactory.createLineBorder(Color.lightGray, 5));
        pickMasMessagePanel.setOpaque(false);

        pickMasMessageLabel.setHorizontalAlignment(SwingConstants.CENTER);
        pickMasMessageLabel.setText("[PICK MAS MESSAGE]");

        GroupLayout pickMasMessagePanelLayout = new GroupLayout(pickMasMessagePanel);
        pickMasMessagePanel.setLayout(pickMasMessagePanelLayout);
        pickMasMessagePanelLayout.setHorizontalGroup(
            pickMasMessagePanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pickMasMessagePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pickMasMessageLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        pickMasMessagePanelLayout.setVerticalGroup(
            pickMasMessagePanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pickMasMessagePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pickMasMessageLabel)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pickMasButtonPanel.setOpaque(false);
        // No children are added to this three-column grid here, so it starts empty. Its height in
        // the pick card comes from the 207 pixel preferred size set in pickMasPanelLayout. Any
        // buttons put into it fill three per row, with rows added as needed.
        pickMasButtonPanel.setLayout(new GridLayout(0, 3, 10, 10));

        GroupLayout pickMasPanelLayout = new GroupLayout(pickMasPanel);
        pickMasPanel.setLayout(pickMasPanelLayout);
        pickMasPanelLayout.setHorizontalGroup(
            pickMasPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pickMasPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pickMasPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(pickMasButtonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(pickMasPanelLayout.createSequentialGroup()
                        .addComponent(backToMainCardFromPickMasCardButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pickMasTabTitleLabel, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pickMasPanelPlaceHolder))
                    .addComponent(pickMasMessagePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // Same centering link as the VIP header: pickMasPanelPlaceHolder matches Back's width, so
        // the title centers across the card.
        pickMasPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {backToMainCardFromPickMasCardButton, pickMasPanelPlaceHolder});

        pickMasPanelLayout.setVerticalGroup(
            pickMasPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pickMasPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pickMasPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(backToMainCardFromPickMasCardButton)
                    .addComponent(pickMasTabTitleLabel)
                    .addComponent(pickMasPanelPlaceHolder))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(pickMasMessagePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(pickMasButtonPanel, GroupLayout.DEFAULT_SIZE, 207, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Header items share one height, as on the VIP card.
        pickMasPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {backToMainCardFromPickMasCardButton, pickMasPanelPlaceHolder, pickMasTabTitleLabel});

        actionCardPanel.add(pickMasPanel, "action.pickmas");

        pickItemPanel.setOpaque(false);

        backToPickMasCardFromPickItemCardButton.setText("Back");
        backToPickMasCardFromPickItemCardButton.setFocusPainted(false);
        backToPickMasCardFromPickItemCardButton.setFocusable(false);

        pickItemTabTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        pickItemTabTitleLabel.setText("Quick Pick");

        pickItemMessagePanel.setBorder(BorderFactory.createLineBorder(Color.lightGray, 5));
        pickItemMessagePanel.setOpaque(false);

        pickItemMessageLabel.setHorizontalAlignment(SwingConstants.CENTER);
        pickItemMessageLabel.setText("[PICK ITEM MESSAGE]");

        GroupLayout pickItemMessagePanelLayout = new GroupLayout(pickItemMessagePanel);
        pickItemMessagePanel.setLayout(pickItemMessagePanelLayout);
        pickItemMessagePanelLayout.setHorizontalGroup(
            pickItemMessagePanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pickItemMessagePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pickItemMessageLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        pickItemMessagePanelLayout.setVerticalGroup(
            pickItemMessagePanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pickItemMessagePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pickItemMessageLabel)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pickItemButtonPanel.setOpaque(false);
        // Same empty three-column grid as the pick list. Its starting height is the 207 pixel
        // preferred size in pickItemPanelLayout.
        pickItemButtonPanel.setLayout(new GridLayout(0, 3, 10, 10));

        GroupLayout pickItemPanelLayout = new GroupLayout(pickItemPanel);
        pickItemPanel.setLayout(pickItemPanelLayout);
        pickItemPanelLayout.setHorizontalGroup(
            pickItemPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pickItemPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pickItemPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(pickItemButtonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(pickItemPanelLayout.createSequentialGroup()
                        .addComponent(backToPickMasCardFromPickItemCardButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pickItemTabTitleLabel, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pickItemPanelPlaceHolder))
                    .addComponent(pickItemMessagePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // Same pairing on the quick pick card. Back returns to the pick card rather than the main
        // one, but the title still centers because the placeholder matches its width.
        pickItemPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {backToPickMasCardFromPickItemCardButton, pickItemPanelPlaceHolder});

        pickItemPanelLayout.setVerticalGroup(
            pickItemPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pickItemPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pickItemPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(backToPickMasCardFromPickItemCardButton)
                    .addComponent(pickItemTabTitleLabel)
                    .addComponent(pickItemPanelPlaceHolder))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(pickItemMessagePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(pickItemButtonPanel, GroupLayout.DEFAULT_SIZE, 207, Short.MAX_VALUE)
                .addContainerGap())
        );

        pickItemPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {backToPickMasCardFromPickItemCardButton, pickItemPanelPlaceHolder, pickItemTabTitleLabel});

        actionCardPanel.add(pickItemPanel, "action.pickitem");

        paymentPanel.setOpaque(false);

        backToMainCardFromPaymentCardButton.setText("Back");
        backToMainCardFromPaymentCardButton.setFocusPainted(false);
        backToMainCardFromPaymentCardButton.setFocusable(false);

        paymentTabTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        paymentTabTitleLabel.setText("Pay");

        paymentTotalPanel.setBorder(BorderFactory.createLineBorder(Color.lightGray, 5));
        paymentTotalPanel.setOpaque(false);

        paymentTotalReceivableLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        paymentTotalReceivableLabel.setText("Amount:");

        paymentTotalReceivableValueLabel.setText("[VALUE]");

        GroupLayout paymentTotalPanelLayout = new GroupLayout(paymentTotalPanel);
        paymentTotalPanel.setLayout(paymentTotalPanelLayout);
        paymentTotalPanelLayout.setHorizontalGroup(
            paymentTotalPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(paymentTotalPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(paymentTotalReceivableLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(paymentTotalReceivableValueLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        paymentTotalPanelLayout.setVerticalGroup(
            paymentTotalPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(paymentTotalPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(paymentTotalPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(paymentTotalReceivableValueLabel)
                    .addComponent(paymentTotalReceivableLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        paymentMethodPanel.setOpaque(false);
        // Empty three-column grid, like the pick grids. Its children fill three per row, and it
        // starts with the 207 pixel preferred height set in paymentPanelLayout.
        paymentMethodPanel.setLayout(new GridLayout(0, 3, 10, 10));

        GroupLayout paymentPanelLayout = new GroupLayout(paymentPanel);
        paymentPanel.setLayout(paymentPanelLayout);
        paymentPanelLayout.setHorizontalGroup(
            paymentPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(paymentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(paymentPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(paymentPanelLayout.createSequentialGroup()
                        .addComponent(backToMainCardFromPaymentCardButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(paymentTabTitleLabel, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(placeHolderLabel3))
                    .addComponent(paymentMethodPanel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(paymentTotalPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        paymentPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {backToMainCardFromPaymentCardButton, placeHolderLabel3});

        // Header, then the total panel at its preferred height, then the method grid taking the
        // spare height.
        paymentPanelLayout.setVerticalGroup(
            paymentPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, paymentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(paymentPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(placeHolderLabel3)
                    .addComponent(paymentTabTitleLabel)
                    .addComponent(backToMainCardFromPaymentCardButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(paymentTotalPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(paymentMethodPanel, GroupLayout.DEFAULT_SIZE, 207, Short.MAX_VALUE)
                .addContainerGap())
        );

        paymentPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {backToMainCardFromPaymentCardButton, paymentTabTitleLabel, placeHolderLabel3});

        actionCardPanel.add(paymentPanel, "action.payment");

        collectionPanel.setOpaque(false);

        backToPaymentCardFromCollectionCardButton.setText("Back");
        backToPaymentCardFromCollectionCardButton.setFocusPainted(false);
        backToPaymentCardFromCollectionCardButton.setFocusable(false);

        collectionTabTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        collectionTabTitleLabel.setText("Collection");

        collectionTotalPanel.setBorder(BorderFactory.createLineBorder(Color.lightGray, 5));
        collectionTotalPanel.setOpaque(false);

        collectionTotalReceivableLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        collectionTotalReceivableLabel.setText("Amount:");

        collectionTotalReceivableValueLabel.setText("[VALUE]");

        GroupLayout collectionTotalPanelLayout = new GroupLayout(collectionTotalPanel);
        collectionTotalPanel.setLayout(collectionTotalPanelLayout);
        collectionTotalPanelLayout.setHorizontalGroup(
            collectionTotalPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(collectionTotalPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(collectionTotalReceivableLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(collectionTotalReceivableValueLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        collectionTotalPanelLayout.setVerticalGroup(
            collectionTotalPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(collectionTotalPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(collectionTotalPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(collectionTotalReceivableValueLabel)
                    .addComponent(collectionTotalReceivableLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        collectionInputPanel.setBorder(BorderFactory.createLineBorder(Color.lightGray, 5));
        collectionInputPanel.setOpaque(false);

        collectionTotalLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        collectionTotalLabel.setText("Collected:");

        collectionTotalValueLabel.setText("[VALUE]");

        GroupLayout collectionInputPanelLayout = new GroupLayout(collectionInputPanel);
        collectionInputPanel.setLayout(collectionInputPanelLayout);
        collectionInputPanelLayout.setHorizontalGroup(
            collectionInputPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(collectionInputPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(collectionTotalLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(collectionTotalValueLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        collectionInputPanelLayout.setVerticalGroup(
            collectionInputPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(collectionInputPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(collectionInputPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(collectionTotalLabel)
                    .addComponent(collectionTotalValueLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        collectionChangePanel.setBorder(BorderFactory.createLineBorder(Color.lightGray, 5));
        collectionChangePanel.setOpaque(false);

        collectionChangeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        collectionChangeLabel.setText("Change:");

        collectionChangeValueLabel.setText("[VALUE]");

        GroupLayout collectionChangePanelLayout = new GroupLayout(collectionChangePanel);
        collectionChangePanel.setLayout(collectionChangePanelLayout);
        collectionChangePanelLayout.setHorizontalGroup(
            collectionChangePanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(collectionChangePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(collectionChangeLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(collectionChangeValueLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        collectionChangePanelLayout.setVerticalGroup(
            collectionChangePanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(collectionChangePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(collectionChangePanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(collectionChangeValueLabel)
                    .addComponent(collectionChangeLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        billPanel.setOpaque(false);
        // Four columns, and the twelve children make three rows: 100 50 20 Reset / 10 5 1 Undo /
        // 0.5 0.1 blank Done. The control buttons stay in the fourth column only while each row
        // holds exactly three others.
        billPanel.setLayout(new GridLayout(0, 4, 10, 10));

        // The bill buttons and Reset, Undo and Done keep the default focus settings, so clicking
        // any of them takes keyboard focus.
        collectHundredButton.setText("100");
        billPanel.add(collectHundredButton);

        collectFiftyButton.setText("50");
        billPanel.add(collectFiftyButton);

        collectTwentyButton.setText("20");
        billPanel.add(collectTwentyButton);

        resetCollectionButton.setText("Reset");
        billPanel.add(resetCollectionButton);

        collectTenButton.setText("10");
        billPanel.add(collectTenButton);

        collectFiveButton.setText("5");
        billPanel.add(collectFiveButton);

        collectOneButton.setText("1");
        billPanel.add(collectOneButton);

        undoCollectionButton.setText("Undo");
        billPanel.add(undoCollectionButton);

        collectHalfButton.setText("0.5");
        billPanel.add(collectHalfButton);

        collectTenthButton.setText("0.1");
        billPanel.add(collectTenthButton);
        // The blank cell keeps Done in the fourth column under Undo. Without it, Done would slide
        // left next to 0.1 and the last row would hold three cells.
        billPanel.add(billPanelPlaceHolder);

        doneCollectionButton.setText("Done");
        billPanel.add(doneCollectionButton);

        GroupLayout collectionPanelLayout = new GroupLayout(collectionPanel);
        collectionPanel.setLayout(collectionPanelLayout);
        collectionPanelLayout.setHorizontalGroup(
            collectionPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(collectionPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(collectionPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(billPanel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(collectionInputPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(collectionPanelLayout.createSequentialGroup()
                        .addComponent(backToPaymentCardFromCollectionCardButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(collectionTabTitleLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(placeHolderLabel5, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE))
                    .addComponent(collectionTotalPanel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(collectionChangePanel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        collectionPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {backToPaymentCardFromCollectionCardButton, placeHolderLabel5});

        // The receivable, collected and change panels keep their preferred heights in that order.
        // The bill grid below takes the spare height, so its buttons get taller as the card does.
        collectionPanelLayout.setVerticalGroup(
            collectionPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(collectionPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(collectionPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(placeHolderLabel5)
                    .addComponent(collectionTabTitleLabel)
                    .addComponent(backToPaymentCardFromCollectionCardButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(collectionTotalPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(collectionInputPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(collectionChangePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(billPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        collectionPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {backToPaymentCardFromCollectionCardButton, collectionTabTitleLabel, placeHolderLabel5});

        actionCardPanel.add(collectionPanel, "action.collection");

        functionPanel.setOpaque(false);

        backToMainCardFromFunctionCardButton.setText("Back");
        backToMainCardFromFunctionCardButton.setFocusPainted(false);
        backToMainCardFromFunctionCardButton.setFocusable(false);

        functionTabTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        functionTabTitleLabel.setText("Function");

        // Not editable and not focusable, so the user can neither type nor paste here. The text
        // starts at "0" and changes only when code sets it, which is why the pad buttons feed it
        // rather than the keyboard.
        functionInputTextField.setEditable(false);
        functionInputTextField.setHorizontalAlignment(SwingConstants.CENTER);
        functionInputTextField.setText("0");
        functionInputTextField.setBorder(BorderFactory.createLineBorder(Color.lightGray, 5));
        functionInputTextField.setFocusable(false);

        functionButtonPanel.setOpaque(false);
        // Four columns again. The twenty children fill exactly five rows: 1 2 3 Qty / 4 5 6 Prc /
        // 7 8 9 Dsc / C 0 . Del / Hld Drw Prt D/C. Unlike the item and VIP pads there is no
        // spacer, so adding or removing one button shifts every later cell.
        functionButtonPanel.setLayout(new GridLayout(0, 4, 10, 10));

        appendFunctionInput1Button.setText("1");
        appendFunctionInput1Button.setFocusPainted(false);
        appendFunctionInput1Button.setFocusable(false);
        functionButtonPanel.add(appendFunctionInput1Button);

        appendFunctionInput2Button.setText("2");
        appendFunctionInput2Button.setFocusPainted(false);
        appendFunctionInput2Button.setFocusable(false);
        functionButtonPanel.add(appendFunctionInput2Button);

        appendFunctionInput3Button.setText("3");
        appendFunctionInput3Button.setFocusPainted(false);
        appendFunctionInput3Button.setFocusable(false);
        functionButtonPanel.add(appendFunctionInput3Button);

        changeQuantityButton.setText("Qty");
        changeQuantityButton.setFocusPainted(false);
        changeQuantityButton.setFocusable(false);
        functionButtonPanel.add(changeQuantityButton);

        appendFunctionInput4Button.setText("4");
        appendFunctionInput4Button.setFocusPainted(false);
        appendFunctionInput4Button.setFocusable(false);
        functionButtonPanel.add(appendFunctionInput4Button);

        appendFunctionInput5Button.setText("5");
        appendFunctionInput5Button.setFocusPainted(false);
        appendFunctionInput5Button.setFocusable(false);
        functionButtonPanel.add(appendFunctionInput5Button);

        appendFunctionInput6Button.setText("6");
        appendFunctionInput6Button.setFocusPainted(false);
        appendFunctionInput6Button.setFocusable(false);
        functionButtonPanel.add(appendFunctionInput6Button);

        changePriceButton.setText("Prc");
        changePriceButton.setFocusPainted(false);
        changePriceButton.setFocusable(false);
        functionButtonPanel.add(changePriceButton);

        appendFunctionInput7Button.setText("7");
        appendFunctionInput7Button.setFocusPainted(false);
        appendFunctionInput7Button.setFocusable(false);
        functionButtonPanel.add(appendFunctionInput7Button);

        appendFunctionInput8Button.setText("8");
        appendFunctionInput8Button.setFocusPainted(false);
        appendFunctionInput8Button.setFocusable(false);
        functionButtonPanel.add(appendFunctionInput8Button);

        appendFunctionInput9Button.setText("9");
        appendFunctionInput9Button.setFocusPainted(false);
        appendFunctionInput9Button.setFocusable(false);
        functionButtonPanel.add(appendFunctionInput9Button);

        changeDiscountButton.setText("Dsc");
        changeDiscountButton.setFocusPainted(false);
        changeDiscountButton.setFocusable(false);
        functionButtonPanel.add(changeDiscountButton);

        clearFunctionInputButton.setText("C");
        clearFunctionInputButton.setFocusPainted(false);
        clearFunctionInputButton.setFocusable(false);
        functionButtonPanel.add(clearFunctionInputButton);

        appendFunctionInput0Button.setText("0");
        appendFunctionInput0Button.setFocusPainted(false);
        appendFunctionInput0Button.setFocusable(false);
        functionButtonPanel.add(appendFunctionInput0Button);

        appendFunctionInputPointButton.setText(".");
        appendFunctionInputPointButton.setFocusPainted(false);
        appendFunctionInputPointButton.setFocusable(false);
        functionButtonPanel.add(appendFunctionInputPointButton);

        // Del is the only function pad button left focusable. Clicking it moves keyboard focus
        // onto it, while every other button on this pad leaves focus where it was.
        deleteButton.setText("Del");
        functionButtonPanel.add(deleteButton);

        holdButton.setText("Hld");
        holdButton.setFocusPainted(false);
        holdButton.setFocusable(false);
        functionButtonPanel.add(holdButton);

        openDrawerButton.setText("Drw");
        openDrawerButton.setFocusPainted(false);
        openDrawerButton.setFocusable(false);
        functionButtonPanel.add(openDrawerButton);

        reprintButton.setText("Prt");
        reprintButton.setFocusPainted(false);
        reprintButton.setFocusable(false);
        functionButtonPanel.add(reprintButton);

        dayCloseButton.setText("D/C");
        dayCloseButton.setFocusPainted(false);
        dayCloseButton.setFocusable(false);
        functionButtonPanel.add(dayCloseButton);

        GroupLayout functionPanelLayout = new GroupLayout(functionPanel);
        functionPanel.setLayout(functionPanelLayout);
        functionPanelLayout.setHorizontalGroup(
            functionPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(functionPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(functionPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(functionPanelLayout.createSequentialGroup()
                        .addComponent(backToMainCardFromFunctionCardButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(functionTabTitleLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(placeHolderLabel2))
                    .addComponent(functionInputTextField)
                    .addComponent(functionButtonPanel, GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE))
                .addContainerGap())
        );

        // Back and placeHolderLabel2 share a width so the Function title centers across the card.
        functionPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {backToMainCardFromFunctionCardButton, placeHolderLabel2});

        // The header and the read-only input keep their preferred heights. The function grid takes
        // the spare height, with a preferred height of 219.
        functionPanelLayout.setVerticalGroup(
            functionPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(functionPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(functionPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(placeHolderLabel2)
                    .addComponent(functionTabTitleLabel)
                    .addComponent(backToMainCardFromFunctionCardButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(functionInputTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(functionButtonPanel, GroupLayout.DEFAULT_SIZE, 219, Short.MAX_VALUE)
                .addContainerGap())
        );

        functionPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {backToMainCardFromFunctionCardButton, functionTabTitleLabel, placeHolderLabel2});

        actionCardPanel.add(functionPanel, "action.function");

        holdPanel.setOpaque(false);

        backToFunctionCardFromHoldCardButton.setText("Back");
        backToFunctionCardFromHoldCardButton.setFocusPainted(false);
        backToFunctionCardFromHoldCardButton.setFocusable(false);

        holdTabTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        holdTabTitleLabel.setText("Hold");

        recoverHeldButton.setText("Get");

        holdmasScrollPane.setBorder(BorderFactory.createLineBorder(Color.lightGray, 5));

        holdmasTable.setOpaque(false);
        holdmasScrollPane.setViewportView(holdmasTable);

        GroupLayout holdPanelLayout = new GroupLayout(holdPanel);
        holdPanel.setLayout(holdPanelLayout);
        holdPanelLayout.setHorizontalGroup(
            holdPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(holdPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(holdPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(holdmasScrollPane, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(holdPanelLayout.createSequentialGroup()
                        .addComponent(backToFunctionCardFromHoldCardButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(holdTabTitleLabel, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(recoverHeldButton)))
                .addContainerGap())
        );
        holdPanelLayout.setVerticalGroup(
            holdPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(holdPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(holdPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(backToFunctionCardFromHoldCardButton)
                    .addComponent(holdTabTitleLabel)
                    .addComponent(recoverHeldButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(holdmasScrollPane, GroupLayout.DEFAULT_SIZE, 257, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The hold header has no horizontal link. recoverHeldButton sits where other cards put a
        // placeholder, so the title centers over the card only when Back and Get happen to be
        // equally wide.
        holdPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {backToFunctionCardFromHoldCardButton, holdTabTitleLabel, recoverHeldButton});

        actionCardPanel.add(holdPanel, "action.hold");

        dayClosePanel.setOpaque(false);

        backToFunctionCardFromDayCloseCardButton.setText("Back");
        backToFunctionCardFromDayCloseCardButton.setFocusPainted(false);
        backToFunctionCardFromDayCloseCardButton.setFocusable(false);

        dayCloseTabTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        dayCloseTabTitleLabel.setText("Day Close");

        amountScrollPane.setBorder(BorderFactory.createLineBorder(Color.lightGray, 5));

        amountTable.setOpaque(false);
        amountScrollPane.setViewportView(amountTable);

        dayCloseSumPanel.setBorder(BorderFactory.createLineBorder(Color.lightGray, 5));
        dayCloseSumPanel.setOpaque(false);

        dayCloseSumLabel.setHorizontalAlignment(SwingConstants.CENTER);
        dayCloseSumLabel.setText("[DAY CLOSE INFO]");

        GroupLayout dayCloseSumPanelLayout = new GroupLayout(dayCloseSumPanel);
        dayCloseSumPanel.setLayout(dayCloseSumPanelLayout);
        dayCloseSumPanelLayout.setHorizontalGroup(
            dayCloseSumPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(dayCloseSumPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(dayCloseSumLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        dayCloseSumPanelLayout.setVerticalGroup(
            dayCloseSumPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(dayCloseSumPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(dayCloseSumLabel)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        executeDayCloseButton.setText("Execute");

        GroupLayout dayClosePanelLayout = new GroupLayout(dayClosePanel);
        dayClosePanel.setLayout(dayClosePanelLayout);
        // The day close card is one column: header, amounts table, summary panel, and an Execute
        // button stretched to the full width.
        dayClosePanelLayout.setHorizontalGroup(
            dayClosePanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(dayClosePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(dayClosePanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(amountScrollPane, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(dayClosePanelLayout.createSequentialGroup()
                        .addComponent(backToFunctionCardFromDayCloseCardButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(dayCloseTabTitleLabel, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(dayClosePanelPlaceHolder))
                    .addComponent(dayCloseSumPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(executeDayCloseButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        dayClosePanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {backToFunctionCardFromDayCloseCardButton, dayClosePanelPlaceHolder});

        // The amounts table takes the spare height (preferred 166). The summary panel and Execute
        // keep their preferred heights at the bottom.
        dayClosePanelLayout.setVerticalGroup(
            dayClosePanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(dayClosePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(dayClosePanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(dayClosePanelPlaceHolder)
                    .addComponent(dayCloseTabTitleLabel)
                    .addComponent(backToFunctionCardFromDayCloseCardButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(amountScrollPane, GroupLayout.DEFAULT_SIZE, 166, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(dayCloseSumPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(executeDayCloseButton)
                .addContainerGap())
        );

        dayClosePanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {backToFunctionCardFromDayCloseCardButton, dayClosePanelPlaceHolder, dayCloseTabTitleLabel});

        actionCardPanel.add(dayClosePanel, "action.dayclose");

        confirmationPanel.setOpaque(false);

        confirmFunctionButton.setText("Yes");

        cancelFunctionButton.setText("No");

        // A 20 pixel empty border on every side keeps the message away from the card edges without
        // drawing anything.
        confirmationTextPanel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        confirmationTextPanel.setOpaque(false);
        // filler4 above and filler5 below confirmationTextLabelPanel share the spare height along
        // the Y axis, which keeps the message vertically centered however tall the confirmation
        // card gets.
        confirmationTextPanel.setLayout(new BoxLayout(confirmationTextPanel, BoxLayout.Y_AXIS));
        confirmationTextPanel.add(filler4);

        // A single space gives the side label a nonzero preferred width. That keeps a small margin
        // beside the message on each side, on top of the container gaps. With empty text, the
        // label would collapse to zero width.
        confirmationTextLeftWhiteSpace.setText(" ");

        confirmationTextLabel.setHorizontalAlignment(SwingConstants.CENTER);
        confirmationTextLabel.setText("[MESSAGE]");

        confirmationTextRightWhiteSpace.setText(" ");

        GroupLayout confirmationTextLabelPanelLayout = new GroupLayout(confirmationTextLabelPanel);
        confirmationTextLabelPanel.setLayout(confirmationTextLabelPanelLayout);
        // The top and bottom labels span the full width, and the message row runs between them.
        // The message label prefers 282 pixels and can stretch without limit.
        confirmationTextLabelPanelLayout.setHorizontalGroup(
            confirmationTextLabelPanelLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(confirmationTextTopWhiteSpace, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(Alignment.TRAILING, confirmationTextLabelPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(confirmationTextLeftWhiteSpace)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(confirmationTextLabel, GroupLayout.DEFAULT_SIZE, 282, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(confirmationTextRightWhiteSpace)
                .addContainerGap())
            .addComponent(confirmationTextBottomWhiteSpace, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The top and bottom labels have no text, so their preferred height is zero. The visible
        // space above and below the message comes from the two UNRELATED gaps, not from those
        // labels.
        confirmationTextLabelPanelLayout.setVerticalGroup(
            confirmationTextLabelPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(confirmationTextLabelPanelLayout.createSequentialGroup()
                .addComponent(confirmationTextTopWhiteSpace)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(confirmationTextLabelPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(confirmationTextLeftWhiteSpace)
                    .addComponent(confirmationTextLabel)
                    .addComponent(confirmationTextRightWhiteSpace))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(confirmationTextBottomWhiteSpace))
        );

        confirmationTextPanel.add(confirmationTextLabelPanel);
        confirmationTextPanel.add(filler5);

        GroupLayout confirmationPanelLayout = new GroupLayout(confirmationPanel);
        confirmationPanel.setLayout(confirmationPanelLayout);
        // Yes and No share one row and both stretch. The text panel spans the full width with no
        // container gaps, because its own empty border already supplies the margin.
        confirmationPanelLayout.setHorizontalGroup(
            confirmationPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(confirmationPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(confirmFunctionButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cancelFunctionButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(confirmationTextPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The text panel takes the spare height (preferred 263), which keeps Yes and No at the
        // bottom of the card.
        confirmationPanelLayout.setVerticalGroup(
            confirmationPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(confirmationPanelLayout.createSequentialGroup()
                .addComponent(confirmationTextPanel, GroupLayout.DEFAULT_SIZE, 263, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(confirmationPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(cancelFunctionButton)
                    .addComponent(confirmFunctionButton))
                .addContainerGap())
        );

        actionCardPanel.add(confirmationPanel, "action.confirmation");

        // The action card stack becomes the right column of operationPanel. It must be added after
        // itemPanel for the item list to stay on the left.
        operationPanel.add(actionCardPanel);

        // The second top-level card. It is reached only by showing "operation" by name, since
        // "welcome" is shown first.
        add(operationPanel, "operation");
    }

    // Variables declaration - do not modify
    private JButton appendFunctionInput0Button;
    private JButton appendFunctionInput1Button;
    private JButton appendFunctionInput2Button;
    private JButton appendFunctionInput3Button;
    private JButton appendFunctionInput4Button;
    private JButton appendFunctionInput5Button;
    private JButton appendFunctionInput6Button;
    private JButton appendFunctionInput7Button;
    private JButton appendFunctionInput8Button;
    private JButton appendFunctionInput9Button;
    private JButton appendFunctionInputPointButton;    
    private JButton backToPaymentCardFromCollectionCardButton;
    private JButton backToMainCardFromPickMasCardButton;
    private JButton backToPickMasCardFromPickItemCardButton;    
    private JButton backToFunctionCardFromDayCloseCardButton; 
    private JButton backToFunctionCardFromHoldCardButton;   
    private JButton backToMainCardFromFunctionCardButton;    
    private JButton backToMainCardFromPaymentCardButton;
    private JButton changeQuantityButton;
    private JButton changePriceButton;
    private JButton changeDiscountButton;
    private JButton clearFunctionInputButton;
    private JButton deleteButton;
    private JButton holdButton;
    private JButton dayCloseButton;
    private JButton executeDayCloseButton;
    private JButton appendVipInput1Button;
    private JButton appendVipInput2Button;
    private JButton appendVipInput3Button;
    private JButton appendVipInput4Button;
    private JButton appendVipInput5Button;
    private JButton appendVipInput6Button;
    private JButton appendVipInput7Button;
    private JButton appendVipInput8Button;
    private JButton appendVipInput9Button;
    private JButton appendVipInput0Button;    
    private JButton backToMainCardFromVipCardButton;
    private JButton confirmVipInputButton;
    private JButton deleteVipInputButton;
    private JButton clearVipInputButton;
    private JButton doneCollectionButton;
    private JButton collectHundredButton;
    private JButton collectFiftyButton;
    private JButton collectTwentyButton;
    private JButton collectTenButton;
    private JButton collectFiveButton;
    private JButton collectOneButton;
    private JButton collectHalfButton;
    private JButton collectTenthButton;
    private JButton confirmFunctionButton;
    private JButton cancelFunctionButton;
    private JButton appendItemInput1Button;
    private JButton appendItemInput2Button;
    private JButton appendItemInput3Button;
    private JButton appendItemInput4Button;
    private JButton appendItemInput5Button;
    private JButton appendItemInput6Button;
    private JButton appendItemInput7Button;
    private JButton appendItemInput8Button;
    private JButton appendItemInput9Button;
    private JButton appendItemInput0Button;    
    private JButton confirmItemInputButton;
    private JButton deleteItemInputButton;
    private JButton clearItemInputButton;
    /**
     * Spacer label that occupies the first cell of the number pad's last row.
     */
    private JLabel mainNumberPanelPlaceHolderLabel1;
    private JLabel itemInfoLabel;
    private JLabel functionTabTitleLabel;
    private JLabel dayCloseTabTitleLabel;
    private JLabel dayClosePanelPlaceHolder;
    private JLabel dayCloseSumLabel;
    private JLabel holdTabTitleLabel;
    private JLabel collectionTabTitleLabel;
    private JLabel collectionTotalReceivableLabel;
    private JLabel collectionTotalReceivableValueLabel;
    private JLabel collectionTotalLabel;
    private JLabel collectionTotalValueLabel;
    private JLabel collectionChangeLabel;
    private JLabel collectionChangeValueLabel;
    /**
     * Spacer label that keeps Done in the bill grid's fourth column.
     */
    private JLabel billPanelPlaceHolder;
    private JLabel confirmationTextLabel;
    private JTextField functionInputTextField;
    private JTextField itemInputTextField;
    private JPanel collectionPanel; 
    private JPanel collectionInputPanel; 
    private JPanel collectionChangePanel;    
    private JPanel collectionTotalPanel;    
    private JPanel functionPanel; 
    private JPanel holdPanel;    
    private JPanel actionCardPanel;
    private JPanel actionButtonPanel;
    private JPanel confirmationPanel; 
    private JPanel confirmationTextLabelPanel;
    private JPanel confirmationTextPanel;
    private JPanel functionButtonPanel;  
    private JPanel itemInfoPanel;
    private JPanel itemPanel;
    private JPanel dayClosePanel;
    private JPanel dayCloseSumPanel;   
    private JPanel mainInfoPanel;
    private JPanel mainNumberPanel;
    private JPanel billPanel;
    private JPanel mainPanel;
    private JPanel mainCardPanel;
    private JScrollPane amountScrollPane;
    private JTable amountTable;
    private JScrollPane holdmasScrollPane;
    private JTable holdmasTable;     
    private JScrollPane itemScrollPane;
    private JTable itemTable;
    /**
     * A toggle button keeps a selected state between clicks, unlike the JButton fields here.
     */
    private JToggleButton numberPadToggleButton;
    private Box.Filler filler1;
    private Box.Filler filler4;
    private Box.Filler filler5;
    private JLabel confirmationTextLeftWhiteSpace;
    private JLabel confirmationTextRightWhiteSpace;
    private JLabel confirmationTextTopWhiteSpace;
    private JLabel confirmationTextBottomWhiteSpace;    
    private Box.Filler filler2;
    
}
