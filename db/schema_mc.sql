-- Views of the POS promotion (campaign) engine, com.solrolin.app.posn.util.EpbPosCampaignUtl.
-- Loaded after schema.sql by setup.sh.

-- The promotion masters as the engine reads them: one row per master (POS_MC_MAS), with its
-- validity (DATE_FROM/DATE_TO, TIME_FROM/TIME_TO as HH:mm text), the shop and VIP class it is for
-- (TYPE AA: shop and class, BB: shop, CC: class) and its limits.
CREATE OR REPLACE VIEW POS_MC_MAS_VIEW AS
SELECT REC_KEY, ORG_ID, MC_ID, NAME, APP_CODE, LOC_ID, DOC_ID, DOC_DATE, DATE_FROM, DATE_TO,
       COALESCE(TIME_FROM, '00:00') AS TIME_FROM, COALESCE(TIME_TO, '23:59') AS TIME_TO, TYPE,
       SHOP_ID, CLASS_ID, STATUS_FLG, VIP_BIRTHDAY_FLG, MAX_PROMO_FLG, MAX_PROMOTION, MCGRP_ID, PM_ID
FROM POS_MC_MAS;
