-- One promotion of the register (db/seed_pos.sql): for members of VIP class GOLD a coffee
-- (item 1001) with a sandwich (item 1002) sell together for 7.00 (bundle), all day.
INSERT INTO POS_MC_MAS (REC_KEY, ORG_ID, MC_ID, NAME, APP_CODE, LOC_ID, DOC_ID, DOC_DATE, DATE_FROM, DATE_TO, TIME_FROM, TIME_TO, TYPE, CLASS_ID, STATUS_FLG, MAX_PROMO_FLG)
    VALUES (926001, '01', 'MC01', 'Gold breakfast set', 'POSCAM1N', '01', 'MC01', '2026-01-01', '2000-01-01', '2099-12-31', '00:00', '23:59', 'CC', 'GOLD', 'E', 'N');
INSERT INTO POS_MC_ITEM (REC_KEY, MAS_REC_KEY, SUB_MC_ID, REMARK, HEAD_FLG, SUB_TYPE, SUB_TYPE1, NET_PRICE, PTS_FLG, VIP_DISC_FLG, PRIORITY_NO, TOTAL_TYPE)
    VALUES (926001, 926001, '1', 'Coffee and sandwich 7.00', 'N', 'C', 'A', 7.00, 'Y', 'N', 1, 'A');
-- MAS_REC_KEY of the bought items is the key of their POS_MC_ITEM row.
INSERT INTO POS_MC_ITEM_BUY (REC_KEY, ORG_ID, MAS_REC_KEY, STK_ID, PDT_FLG, NET_PRICE, QTY, PTS, STATUS_FLG) VALUES
    (926001, '01', 926001, '1001', 'A', 0, 1, 0, 'E'),
    (926002, '01', 926001, '1002', 'A', 0, 1, 0, 'E');
