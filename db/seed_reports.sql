-- Seed of the enquiry apps (EPBIMPBANK, G3R8, G8R1, MYDEPT, PAYAPILOG, SHOPDAYCLOSE,
-- SHOPSKU, WEUSAGE, WORPTCHK): a few rows of each for org 01, location 01, user ADMIN.

INSERT INTO EP_CONST (REC_KEY, TABLE_NAME, COL_NAME, CONST_VALUE, CONST_NAME, SORT_NUM) VALUES
    (912001, NULL, 'CHECK_FLG', 'Y', 'Checked', 1),
    (912002, NULL, 'CHECK_FLG', 'N', 'Not checked', 2),
    (912003, NULL, 'REVERSE_FLG', 'Y', 'Reversed', 1),
    (912004, NULL, 'REVERSE_FLG', 'N', 'Not reversed', 2),
    (912005, NULL, 'ERROR_FLG', 'Y', 'Error', 1),
    (912006, NULL, 'ERROR_FLG', 'N', 'No error', 2),
    (912007, NULL, 'LAST_OPT_FLG', 'Y', 'Last operation', 1),
    (912008, NULL, 'LAST_OPT_FLG', 'N', 'Not last', 2),
    (912009, 'WEUSAGE', 'WE_TYPE', 'W', 'Water', 1),
    (912010, 'WEUSAGE', 'WE_TYPE', 'E', 'Electricity', 2),
    (912011, 'SHOP_DAYCLOSE', 'STATUS_FLG', 'A', 'Open', 1),
    (912012, 'SHOP_DAYCLOSE', 'STATUS_FLG', 'E', 'Posted', 2),
    (912013, 'POS_PAY_API_LOG', 'API_VENDOR_TYPE', 'H', 'ZJ UnionPay', 1),
    (912014, 'POS_PAY_API_LOG', 'API_VENDOR_TYPE', 'J', 'JiaLian', 2),
    (912015, 'POS_PAY_API_LOG', 'API_METHOD', 'A', 'Pay', 1),
    (912016, 'POS_PAY_API_LOG', 'API_METHOD', 'S', 'Settle', 2),
    (912017, 'STKMAS', 'TYPE', 'S', 'Stock', 1),
    (912018, 'STKMAS', 'SOURCE', 'P', 'Purchased', 1);

-- a user without admin rights (WEUSAGE: only the creator or an admin deletes), password u12 (PWD: its hash)
INSERT INTO EP_USER (REC_KEY, USER_ID, NAME, PWD, ADMIN_FLG, STATUS_FLG, CREATE_DATE, CREATE_USER_ID) VALUES
    (912021, 'U12', 'Clerk', 'ib/wXuvxoCb6McsncKwSdw==:5hdOMJ2oSNQJBdxFYssS/uNvU8sptrboWiS86uIsWTs=', 'N', 'A', LOCALTIMESTAMP, 'ADMIN');

-- EPBIMPBANK: transaction 912102 is reconciled (two lines), 912103 is not
INSERT INTO ACCMAS (REC_KEY, ORG_ID, ACC_ID, NAME, CONT_FLG, BANK_FLG, STATUS_FLG) VALUES
    (912101, '01', 'B01', 'Current Account', 'N', 'Y', 'A'),
    (912102, '01', '4000', 'Sales', 'N', 'N', 'A');
INSERT INTO EPBIMPSETUP (REC_KEY, IMP_ID, NAME, SHEET_NO, START_LINE_NO, STATUS_FLG) VALUES
    (912103, 'BANK1', 'Bank statement', 0, 1, 'A');
INSERT INTO EPBIMP_BANK_TRX (REC_KEY, ORG_ID, LOC_ID, IMP_ID, BANK_ACC, ACC_ID, DOC_DATE, BANK_REF, DESCRIPTION, DR_AMT, CR_AMT, CHECK_FLG, IMP_USER_ID, IMP_DATE, CREATE_DATE, CREATE_USER_ID) VALUES
    (912102, '01', '01', 'BANK1', 'B01', 'B01', CURRENT_DATE, 'TT0001', 'Customer payment', 0, 500, 'Y', 'ADMIN', LOCALTIMESTAMP, LOCALTIMESTAMP, 'ADMIN'),
    (912103, '01', '01', 'BANK1', 'B01', 'B01', CURRENT_DATE, 'TT0002', 'Bank charge', 15, 0, 'N', 'ADMIN', LOCALTIMESTAMP, LOCALTIMESTAMP, 'ADMIN');
INSERT INTO BANKRECLINE (REC_KEY, ORI_REC_KEY, LINE_NO, ORG_ID, SRC_CODE, SRC_REC_KEY, SRC_LOC_ID, SRC_DOC_ID, REF_ACC_ID, REVERSE_FLG, DR_AMT, CR_AMT) VALUES
    (912111, 912102, 1, '01', 'DEBTOR', 912901, '01', 'RC0001', '4000', 'N', 0, 300),
    (912112, 912102, 2, '01', 'DEBTOR', 912902, '01', 'RC0002', '4000', 'N', 0, 200);

-- G3R8: two items sold today, one yesterday
INSERT INTO G3R8 (REC_KEY, ORG_ID, LOC_ID, SHOP_ID, DOC_DATE, STK_ID, NAME, UOM_ID, QTY, SALES_AMT, UNIT_COST, COST, GROSS_PROFIT, SALES_GROSS) VALUES
    (912201, '01', '01', 'S01', CURRENT_DATE, '1001', 'Coffee', 'CUP', 10, 35, 1.2, 12, 23, 65.71),
    (912202, '01', '01', 'S01', CURRENT_DATE, '1002', 'Sandwich', 'PCS', 4, 20, 2.5, 10, 10, 50),
    (912203, '01', '01', 'S01', CURRENT_DATE - 1, '1001', 'Coffee', 'CUP', 6, 21, 1.2, 7.2, 13.8, 65.71);

-- G8R1: replacements of org 01 (912303 already confirmed) and one of another org
INSERT INTO SJ_SKU_REPLACEMENT (REC_KEY, ORG_ID, LOC_ID, DOC_DATE, STORE_ID, STK_ID, NEW_STK_ID, UOM_ID, QTY, STATUS_FLG, INVOUTR_REC_KEY, INVOUTR_LOC_ID, INVOUTR_DOC_ID, INVTRN_REC_KEY, INVTRN_LOC_ID, INVTRN_DOC_ID, CONFIRM_FLG) VALUES
    (912301, '01', '01', CURRENT_DATE, 'ST01', '1001', '1002', 'PCS', 2, 'A', 912311, '01', 'OR0001', 912321, '01', 'TR0001', 'N'),
    (912302, '01', '01', CURRENT_DATE, 'ST01', '1002', '1001', 'PCS', 1, 'A', NULL, NULL, NULL, NULL, NULL, NULL, 'N'),
    (912303, '01', '01', CURRENT_DATE - 1, 'ST01', '1001', '1002', 'PCS', 3, 'A', 912312, '01', 'OR0002', 912322, '01', 'TR0002', 'Y'),
    (912304, '02', '02', CURRENT_DATE, 'ST01', '1001', '1002', 'PCS', 5, 'A', NULL, NULL, NULL, NULL, NULL, NULL, 'N');

-- MYDEPT: employees of the departments ADM and SALES (db/seed_masters.sql)
INSERT INTO EP_EMP (REC_KEY, ORG_ID, EMP_ID, NAME, DEPT_ID, USER_ID, STATUS_FLG) VALUES
    (912401, '01', 'E12A', 'Sales Rep A', 'SALES', NULL, 'A'),
    (912402, '01', 'E12B', 'Sales Rep B', 'SALES', NULL, 'A'),
    (912403, '01', 'E12C', 'Office Clerk', 'ADM', 'U12', 'A');

-- PAYAPILOG: card payments of register P12, whose slip printer is IO12
INSERT INTO POS_IO_MODEL (REC_KEY, IOMODEL_ID, NAME, PRINT_PORT, STATUS_FLG, CREATE_DATE, CREATE_USER_ID) VALUES
    (912501, 'IO12', 'Slip Printer', 'slip.prn', 'A', LOCALTIMESTAMP, 'ADMIN');
INSERT INTO POS_REG_IO (REC_KEY, POS_NO, IOMODEL_ID, PRINTMODEL_TYPE, PRINTMODEL_ID, CREATE_DATE, CREATE_USER_ID) VALUES
    (912502, 'P12', 'IO12', 'PRINTMODEL_ID_SALE', 'RCPT', LOCALTIMESTAMP, 'ADMIN');
INSERT INTO POS_PAY_API_LOG (REC_KEY, ORG_ID, LOC_ID, SHOP_ID, POS_NO, DOC_ID, DOC_DATE, TRANS_TYPE, API_VENDOR_TYPE, API_METHOD, STATUS, TRANSACTION_AMT, REQUEST_DATA, RETURN_CODE, RETURN_MSG, RETURN_DATA, CREATE_USER_ID, CREATE_DATE) VALUES
    (912511, '01', '01', 'S01', 'P12', 'D12001', '20261217', 'A', 'J', 'A', 'A', 12.50, '{"amount":"1250"}', '00', 'approved',
     '{"ret_code":"00","ret_msg":"approved","trans_data":{"merch_name":"Main Shop","merch_no":"M12","terminal_no":"T12","card_no":"622202******1234","trans_name":"SALE","batch_no":"000001","trans_no":"000012","refer_no":"R12","auth_code":"A12","trans_time":"20261217101500","amount":"1250"}}', 'ADMIN', LOCALTIMESTAMP),
    (912512, '01', '01', 'S01', 'P12', NULL, '20261217', 'A', 'J', 'S', 'A', 0, '{}', '00', 'settled',
     '{"ret_code":"00","ret_msg":"settled","settle_data":{"merch_name":"Main Shop","merch_no":"M12","terminal_no":"T12","batch_no":"000001","in_sale_num":"1","in_sale_amount":"1250"}}', 'ADMIN', LOCALTIMESTAMP),
    (912513, '01', '01', 'S01', 'P12', 'D12002', '20261217', 'A', 'J', 'A', 'A', 60000, '{"amount":"6000000"}', '51', 'refused', '{"ret_code":"51","ret_msg":"refused"}', 'ADMIN', LOCALTIMESTAMP);

-- SHOPDAYCLOSE: today's day close of shop S01 and yesterday's, posted
INSERT INTO SHOP_DAYCLOSE (REC_KEY, ORG_ID, LOC_ID, SHOP_ID, DOC_DATE, STATUS_FLG, DOC_COUNT, SALES_AMT, RECEIPT_AMT, DIFF_AMT, CREATE_DATE, CREATE_USER_ID) VALUES
    (912601, '01', '01', 'S01', CURRENT_DATE, 'A', 12, 420, 418.5, -1.5, LOCALTIMESTAMP, 'ADMIN'),
    (912602, '01', '01', 'S01', CURRENT_DATE - 1, 'E', 9, 310, 310, 0, LOCALTIMESTAMP, 'ADMIN');

-- SHOPSKU: the items of shop S01 with their stock
INSERT INTO SHOPSKU (REC_KEY, ORG_ID, LOC_ID, SHOP_ID, STORE_ID, STK_ID, NAME, UOM_ID, SUPP_ID, TYPE, SOURCE, STATUS_FLG, RETAIL_NET_PRICE, STK_QTY) VALUES
    (912701, '01', '01', 'S01', 'ST01', '1001', 'Coffee', 'CUP', NULL, 'S', 'P', 'A', 3.50, 40),
    (912702, '01', '01', 'S01', 'ST01', '1002', 'Sandwich', 'PCS', NULL, 'S', 'P', 'A', 5.00, 12);

-- WEUSAGE: properties and their meter readings (912802 entered by U12)
INSERT INTO PROPERTYMAS (REC_KEY, ORG_ID, PROPERTY_ID, NAME, REF_PROPERTY_ID, STATUS_FLG) VALUES
    (912801, '01', 'P101', 'Unit 101', NULL, 'A'),
    (912802, '01', 'P102', 'Unit 102', 'P101', 'A');
INSERT INTO WEUSAGE (REC_KEY, ORG_ID, LOC_ID, PROPERTY_ID, REF_PROPERTY_ID, STALL_NO, WE_TYPE, WE_READING, WE_DATE, REMARK, USER_ID, STATUS_FLG, CREATE_DATE, CREATE_USER_ID) VALUES
    (912811, '01', '01', 'P101', NULL, '1', 'W', 120.5, CURRENT_DATE, NULL, 'ADMIN', 'A', LOCALTIMESTAMP, 'ADMIN'),
    (912812, '01', '01', 'P102', 'P101', '2', 'E', 3400, CURRENT_DATE, NULL, 'U12', 'A', LOCALTIMESTAMP, 'U12');

-- WORPTCHK: the check the server prepared for site 1, user ADMIN (912903 has an error)
INSERT INTO WORPTCHK (REC_KEY, SITE_NUM, USER_ID, ORG_ID, FYEAR, FPERIOD, WO_DOC_ID, OPT_NO, OPT_ID, LAST_OPT_FLG, STK_ID, ERROR_FLG, OPEN_QTY, IN_QTY, IN_BAD_QTY, OUT_QTY, CLOSE_QTY, IN_HRS) VALUES
    (912901, 1, 'ADMIN', '01', '2026', '12', 'WO0001', '10', 'CUT', 'N', '1001', 'N', 0, 10, 0, 10, 0, 2),
    (912902, 1, 'ADMIN', '01', '2026', '12', 'WO0001', '20', 'PACK', 'Y', '1001', 'N', 0, 10, 0, 10, 0, 1),
    (912903, 1, 'ADMIN', '01', '2026', '12', 'WO0002', '10', 'CUT', 'N', '1002', 'Y', 0, 5, 1, 6, -2, 1),
    (912904, 1, 'U12', '01', '2026', '12', 'WO0002', '10', 'CUT', 'N', '1002', 'N', 0, 5, 0, 5, 0, 1);
