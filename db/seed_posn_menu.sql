-- Seed of the touch register POSN, on register P01 of db/seed_pos.sql: the touch menu
-- I22MENU of location 01 with items 1001 (Coffee) and 1002 (Sandwich).
INSERT INTO POS_TMP_MAS (REC_KEY, ORG_ID, LOC_ID, TMP_ID, NAME, STATUS_FLG, CREATE_DATE, CREATE_USER_ID) VALUES
    (922001, '01', '01', 'I22MENU', 'Touch Menu', 'A', LOCALTIMESTAMP, 'ADMIN');
INSERT INTO POS_TMP_ITEM (REC_KEY, ORG_ID, TMP_ID, SORT_NUM, LINE_TYPE, STK_ID, PLU_ID, NAME, UOM_ID, NET_PRICE, QTY, STATUS_FLG, CREATE_DATE, CREATE_USER_ID) VALUES
    (922002, '01', 'I22MENU', 1, 'S', '1001', '1001', 'Coffee', 'CUP', 3.50, 1, 'A', LOCALTIMESTAMP, 'ADMIN'),
    (922003, '01', 'I22MENU', 2, 'S', '1002', '1002', 'Sandwich', 'PCS', 5.00, 1, 'A', LOCALTIMESTAMP, 'ADMIN');
