-- STAND-IN for the SQL Server databases XDay and OCS: the setup script of the H2 database
-- (MSSQLServer mode, IGNORE_CATALOGS=TRUE, so [XDay].[dbo].x and [OCS].[dbo].x share schema dbo).
-- The tables hold the columns the XDayAccountLookUp proxies use. It runs on every connection (INIT).

CREATE SCHEMA IF NOT EXISTS dbo;

-- read with SELECT * by position: the columns stand in the order XDayAccountLookUp reads them;
-- amounts are text in cents, NEXT_PAYMENT_DUE_DATE is YYMMDD
CREATE TABLE IF NOT EXISTS dbo.tblXDay (
  REFERENCENUMBER VARCHAR(60),
  REFERENCE_NUMBER VARCHAR(60),
  ACCOUNT_TYPE VARCHAR(60),
  ACCOUNT_NUMBER VARCHAR(60),
  PRIMARY_HOME_PHONE VARCHAR(60),
  PRIMARY_BUS_PHONE VARCHAR(60),
  CO_HOME_PHONE VARCHAR(60),
  CO_BUS_PHONE VARCHAR(60),
  CELL_PHONE VARCHAR(60),
  ALT_PHONE VARCHAR(60),
  PRIMARY_NAME VARCHAR(60),
  PRIMARY_CIF_STATIC_KEY VARCHAR(60),
  PRIMARY_TAX_ID VARCHAR(60),
  PRIMARY_ADDRESS1 VARCHAR(60),
  PRIMARY_ADDRESS2 VARCHAR(60),
  PRIMARY_CITY VARCHAR(60),
  PRIMARY_ZIPCODE VARCHAR(60),
  PRIMARY_STATE VARCHAR(60),
  CO_BORROWER_NAME VARCHAR(60),
  SECONDARY_CIF_STATIC_KEY VARCHAR(60),
  SECONDARY_TAX_ID VARCHAR(60),
  CO_ADDRESS1 VARCHAR(60),
  CO_CITY VARCHAR(60),
  CO_ZIPCODE VARCHAR(60),
  CO_STATE VARCHAR(60),
  APPL VARCHAR(60),
  COLLATERAL_DESCRIPTION VARCHAR(60),
  CURRENT_BALANCE VARCHAR(60),
  AMOUNT_PAST_DUE VARCHAR(60),
  TOTAL_AMOUNT_DUE VARCHAR(60),
  FIELD_AGENT_CODE VARCHAR(60),
  LAST_PAID_AMOUNT VARCHAR(60),
  LAST_PAID_DATE VARCHAR(60),
  NUMBER_PAST_DUE_91UP VARCHAR(60),
  NUMBER_PAST_DUE_30 VARCHAR(60),
  NUMBER_PAST_DUE_60 VARCHAR(60),
  NUMBER_PAST_DUE_90 VARCHAR(60),
  PAST_DUE_DATE VARCHAR(60),
  PAST_DUE_DAYS VARCHAR(60),
  NEXT_PAYMENT_AMT VARCHAR(60),
  FIELD_41 VARCHAR(60),
  FIELD_42 VARCHAR(60),
  FIELD_43 VARCHAR(60),
  FIELD_44 VARCHAR(60),
  FIELD_45 VARCHAR(60),
  FIELD_46 VARCHAR(60),
  FIELD_47 VARCHAR(60),
  FIELD_48 VARCHAR(60),
  FIELD_49 VARCHAR(60),
  FIELD_50 VARCHAR(60),
  NEXT_PAYMENT_DUE_DATE VARCHAR(60),
  LATE_CHARGES NUMERIC(10,2),
  Primary_TIN VARCHAR(60),
  Secondary_TIN VARCHAR(60),
  LOB VARCHAR(60),
  Business_Unit VARCHAR(60),
  FIELD_57 VARCHAR(60),
  FIELD_58 VARCHAR(60),
  FIELD_59 VARCHAR(60),
  PAYOFF_BALANCE VARCHAR(60),
  RMS_NET_COST VARCHAR(60)
);

CREATE TABLE IF NOT EXISTS dbo.tblPhoneNumber (
  PhoneNumber VARCHAR(20),
  ReferenceNumber VARCHAR(20)
);

CREATE TABLE IF NOT EXISTS dbo.tblXDay_Transaction (
  Reference_Number VARCHAR(20),
  Conn_Id VARCHAR(40),
  Campaign VARCHAR(60),
  Account_Type VARCHAR(60),
  Account_Number VARCHAR(30),
  Disposition_Id VARCHAR(10),
  Disposition_Date DATETIME,
  Transaction_date DATETIME,
  Transaction_Amount VARCHAR(20),
  ANI VARCHAR(20),
  DNIS VARCHAR(20),
  App_Call_Id VARCHAR(40),
  PayX_Confirmation_Number VARCHAR(30)
);

-- As in SQL Server: record_id is an identity, chain_id equals record_id, and Expire_Date takes a
-- string like '12/10/2026 11:59:59 PM'. H2 turns such a string into a datetime only through
-- the trigger (it converts a row before its triggers run), so the column holds the datetime as text.
CREATE TABLE IF NOT EXISTS dbo.tblTemp_DNC (
  record_id INT IDENTITY PRIMARY KEY,
  record_type INT,
  record_status INT,
  chain_id INT,
  chain_n INT,
  contact_info VARCHAR(60),
  Customer_Id VARCHAR(30),
  Expire_Date VARCHAR(30)
);
CREATE TRIGGER IF NOT EXISTS dbo.tblTemp_DNC_insert BEFORE INSERT ON dbo.tblTemp_DNC FOR EACH ROW CALL "stubs.TempDncTrigger";

CREATE TABLE IF NOT EXISTS dbo.tblDNC_KOC (
  record_id INT,
  record_type INT,
  record_status INT,
  chain_id INT,
  chain_n INT,
  contact_info VARCHAR(60),
  Customer_Id VARCHAR(30),
  Expire_Date DATETIME
);
