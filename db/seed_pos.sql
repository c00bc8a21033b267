-- Seed of the POS register XPOS: shop S01 of location 01 with register P01 (registered to site
-- number 1, the default), two items, two pay methods, an employee and two members (V002 expired).
-- The receipt printer of P01 is the file receipt.prn in the working directory (a stand-in for the
-- port of a real printer).

INSERT INTO POS_SHOP_MAS (REC_KEY, ORG_ID, LOC_ID, SHOP_ID, SHOP_NAME, CURR_ID, TAX_ID, TAX_RATE, TAX_FLG, PM_ID, FLOAT_AMT, STATUS_FLG)
    VALUES (20001, '01', '01', 'S01', 'Main Shop', 'SGD', 'GST', 9, 'Y', 'CASH', 100, 'A');
INSERT INTO POS_REG_MAS (REC_KEY, ORG_ID, SHOP_ID, POS_NO, POS_ID, NAME, STATUS_FLG, PRINT_PORT, NO_LENGTH, DAYCLOSE_SEQ_NO)
    VALUES (20001, '01', 'S01', 'P01', '1', 'Counter 1', 'A', 'receipt.prn', 4, 0);
INSERT INTO STKMAS (REC_KEY, ORG_ID, STK_ID, NAME, BARCODE, UOM_ID, LINE_TYPE, LIST_PRICE, NET_PRICE, DISC_NUM, MIN_PRICE, HEAD_DISC_FLG, VIP_DISC_FLG, PTS_FLG, VIP_POINT_COEF, STATUS_FLG) VALUES
    (20001, '01', '1001', 'Coffee', '4800000010014', 'CUP', 'S', 3.50, 3.50, 100, 2.00, 'Y', 'Y', 'Y', 1, 'A'),
    (20002, '01', '1002', 'Sandwich', '4800000010021', 'PCS', 'S', 5.00, 5.00, 100, 3.00, 'Y', 'Y', 'Y', 1, 'A');
INSERT INTO POS_PAY_METHOD (REC_KEY, ORG_ID, PM_ID, NAME, CURR_ID, CHANGE_FLG, REF_FLG, REF_TYPE, VOUCHER_FLG, ROUNDING_FLG, ROUND_TYPE, CASH_BOX_FLG, DISPLAY_PAY, SORT_NUM, STATUS_FLG) VALUES
    (20001, '01', 'CASH', 'Cash', 'SGD', 'Y', 'N', 'A', 'N', 'N', 0, 'Y', 'Y', 1, 'A'),
    (20002, '01', 'VISA', 'Visa', 'SGD', 'N', 'Y', 'A', 'N', 'N', 0, 'N', 'Y', 2, 'A');
INSERT INTO POS_SHOP_PAY_METHOD (REC_KEY, SHOP_ID, PM_ID, SORT_NUM, STATUS_FLG) VALUES
    (20001, 'S01', 'CASH', 1, 'A'),
    (20002, 'S01', 'VISA', 2, 'A');
INSERT INTO EP_EMP (REC_KEY, ORG_ID, EMP_ID, NAME, STATUS_FLG) VALUES (20001, '01', 'E01', 'Cashier One', 'A');
INSERT INTO POS_VIP_CLASS (REC_KEY, ORG_ID, CLASS_ID, CLASS_NAME, VIP_DISC, VIP_POINT_COEF, STATUS_FLG) VALUES (20001, '01', 'GOLD', 'Gold', 90, 2, 'A');
INSERT INTO POS_VIP_MAS (REC_KEY, ORG_ID, VIP_ID, CARD_NO, NAME, CLASS_ID, CUM_PTS, STATUS_FLG, EXPIRE_DATE) VALUES
    (20001, '01', 'V001', 'C0001', 'Member One', 'GOLD', 100, 'A', NULL),
    (20002, '01', 'V002', 'C0002', 'Member Two', 'GOLD', 0, 'A', DATE '2000-01-01');
