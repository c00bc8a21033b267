-- The import apps EPBIMP, PKLIMP and STKIMP (rows 13001..).
-- EPBIMP: layout I13IMP reads sheet 1, titles on line 1, data from line 2: CODE and NAME are
-- imported (A), NOTE is read past (B), OLD is dropped (D).
INSERT INTO EPBIMPSETUP (REC_KEY, IMP_ID, NAME, SHEET_NO, SHEET_NAME, TITLE_LINE_NO, START_LINE_NO, REF_IMP_ID, STATUS_FLG) VALUES
    (13001, 'I13IMP', 'Item codes', 1, NULL, 1, 2, NULL, 'A');
INSERT INTO EPBIMPSETUP_COL (REC_KEY, IMP_ID, COL_SEQ_NO, COL_NAME, COL_DESC, COL_STATUS_FLG) VALUES
    (13001, 'I13IMP', 1, 'CODE', 'Code', 'A'),
    (13002, 'I13IMP', 2, 'NOTE', 'Note', 'B'),
    (13003, 'I13IMP', 3, 'NAME', 'Name', 'A'),
    (13004, 'I13IMP', 4, 'OLD', 'Old', 'D');
INSERT INTO EPBIMP_BUF (REC_KEY, ORG_ID, LOC_ID, IMP_USER_ID, IMP_ID, LINE_NO, FILE_NAME, COL_VALUE1, COL_VALUE2) VALUES
    (13001, '01', '01', 'ADMIN', 'I13IMP', 1, 'seed.csv', 'S13', 'Seeded row');
-- PKLIMP: a stock item and unit, a staged line of ADMIN and one of another user.
INSERT INTO STKUOM (UOM_ID, NAME) SELECT 'PCS', 'Pieces' WHERE NOT EXISTS (SELECT 1 FROM STKUOM WHERE UOM_ID = 'PCS');
INSERT INTO STKUOM (UOM_ID, NAME) SELECT 'CTN', 'Carton' WHERE NOT EXISTS (SELECT 1 FROM STKUOM WHERE UOM_ID = 'CTN');
INSERT INTO STKMAS (REC_KEY, ORG_ID, STK_ID, NAME, MODEL, UOM_ID, LINE_TYPE, STATUS_FLG) VALUES
    (13001, '01', 'I13STK', 'Storage box', 'SB-1', 'PCS', 'S', 'A');
INSERT INTO TMP_PKL (REC_KEY, ORG_ID, LOC_ID, IMP_USER_ID, CUST_ID, STK_ID, NAME, UOM_ID, UOM_QTY, UOM_RATIO, STK_QTY, PACK_QTY, CARTON_QTY) VALUES
    (13001, '01', '01', 'ADMIN', 'C001', 'I13STK', 'Storage box', 'PCS', 12, 1, 12, 6, 2),
    (13002, '01', '01', 'I13OTHER', 'C001', 'I13STK', 'Storage box', 'PCS', 5, 1, 5, 5, 1);
-- STKIMP: a customs code and a staged stock item of org 01.
INSERT INTO STKHS (REC_KEY, ORG_ID, HS_ID, NAME) VALUES (13001, '01', '9403', 'Furniture');
INSERT INTO TMP_STKMAS (REC_KEY, ORG_ID, IMP_USER_ID, STK_ID, NAME, UOM_ID, TYPE, SOURCE, COST_TYPE, BULK_FLG, LINE_TYPE, LIST_PRICE, DISC_CHR, DISC_NUM, NET_PRICE, MIN_PRICE, PUR_PRICE, STD_COST, MARGIN, LEAD_TIME, UNIT_WEIGHT, RETAIL_LIST_PRICE, RETAIL_DISC_NUM, RETAIL_NET_PRICE, RETAIL_MIN_PRICE, RETAIL_MARGIN, VIP_POINT_COEF) VALUES
    (13001, '01', 'ADMIN', 'I13NEW', 'Staged lamp', 'PCS', 'S', 'P', 'A', 'N', 'S', 100, '100%', 100, 100, 80, 50, 60, 40, 0, 1, 120, 100, 120, 90, 50, 1);
-- the cost types the staged stock items show (their type S and source P: seed_reports.sql)
INSERT INTO EP_CONST (REC_KEY, TABLE_NAME, COL_NAME, CONST_VALUE, CONST_NAME, SORT_NUM) VALUES
    (13001, 'STKMAS', 'COST_TYPE', 'A', 'Average', 1),
    (13002, 'STKMAS', 'COST_TYPE', 'F', 'FIFO', 2);
-- a code of stock reference 1 and one of reference 2, for the ref1..ref32 lists
INSERT INTO INVREFMAS (REC_KEY, ORG_ID, REF_NO, REF_ID, NAME) VALUES (13001, '01', 1, 'R1A', 'Reference one'), (13002, '01', 2, 'R2A', 'Reference two');
