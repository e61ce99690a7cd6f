-- Stand-in for a Teradata data dictionary: the DBC tables and views that TeradataDatabase reads,
-- created in H2 under their Teradata names, with a SALES database holding CUSTOMER, ORDERS and
-- the view BIG_ORDERS. Column ids start at 1025 as Teradata numbers them.
CREATE SCHEMA "DBC";

CREATE TABLE "DBC"."Dbase" ("DatabaseId" BINARY(4), "DatabaseName" VARCHAR(128), "CommentString" VARCHAR(255));
CREATE TABLE "DBC"."TVM" ("DatabaseId" BINARY(4), "TVMName" VARCHAR(128), "TVMId" BINARY(6), "TableKind" CHAR(1));
CREATE TABLE "DBC"."Tables" ("DataBaseName" VARCHAR(128), "TableName" VARCHAR(128), "TableKind" CHAR(1), "RequestText" VARCHAR(12500), "CommentString" VARCHAR(255));
CREATE TABLE "DBC"."ColumnsJQV" ("DatabaseName" VARCHAR(128), "TableName" VARCHAR(128), "ColumnName" VARCHAR(128), "ColumnType" CHAR(2),
  "ColumnLength" INTEGER, "DecimalTotalDigits" SMALLINT, "DecimalFractionalDigits" SMALLINT, "Nullable" CHAR(1), "CommentString" VARCHAR(255),
  "IdColType" CHAR(2), "ColumnId" SMALLINT);
CREATE TABLE "DBC"."ConstraintNames" ("TableId" BINARY(6), "DatabaseId" BINARY(4), "IndexId" SMALLINT, "Name" VARCHAR(128), "ConstraintType" CHAR(1));
CREATE TABLE "DBC"."Indexes" ("TableId" BINARY(6), "IndexType" CHAR(1), "IndexNumber" SMALLINT, "UniqueFlag" CHAR(1), "FieldId" SMALLINT,
  "FieldPosition" SMALLINT, "DatabaseId" BINARY(4), "Name" VARCHAR(256));
CREATE TABLE "DBC"."All_RI_ChildrenV" ("IndexID" SMALLINT, "IndexName" VARCHAR(128), "ChildDB" VARCHAR(128), "ChildTable" VARCHAR(128),
  "ChildKeyColumn" VARCHAR(128), "ParentDB" VARCHAR(128), "ParentTable" VARCHAR(128), "ParentKeyColumn" VARCHAR(128));

INSERT INTO "DBC"."Dbase" VALUES (X'00000401', 'SALES', 'Sales data'), (X'00000402', 'HR', 'Human resources');

INSERT INTO "DBC"."TVM" VALUES
  (X'00000401', 'CUSTOMER',   X'000001000001', 'T'),
  (X'00000401', 'ORDERS',     X'000001000002', 'T'),
  (X'00000401', 'BIG_ORDERS', X'000001000003', 'V'),
  (X'00000402', 'EMPLOYEE',   X'000001000004', 'T');

INSERT INTO "DBC"."Tables" VALUES
  ('SALES', 'CUSTOMER',   'T', 'CREATE TABLE SALES.CUSTOMER (ID INTEGER NOT NULL, NAME VARCHAR(100))', 'Customers'),
  ('SALES', 'ORDERS',     'T', 'CREATE TABLE SALES.ORDERS (ID INTEGER NOT NULL, CUSTOMER_ID INTEGER, AMOUNT DECIMAL(12,2))', NULL),
  ('SALES', 'BIG_ORDERS', 'V', 'CREATE VIEW SALES.BIG_ORDERS AS SELECT ID, AMOUNT FROM SALES.ORDERS WHERE AMOUNT > 100', 'Large orders'),
  ('HR',    'EMPLOYEE',   'T', 'CREATE TABLE HR.EMPLOYEE (ID INTEGER)', NULL);

INSERT INTO "DBC"."ColumnsJQV" VALUES
  ('SALES', 'CUSTOMER',   'ID',          'I ', 4,   NULL, NULL, 'N', 'Customer number', 'GA', 1025),
  ('SALES', 'CUSTOMER',   'NAME',        'CV', 100, NULL, NULL, 'Y', NULL,              NULL, 1026),
  ('SALES', 'ORDERS',     'ID',          'I ', 4,   NULL, NULL, 'N', NULL,              NULL, 1025),
  ('SALES', 'ORDERS',     'CUSTOMER_ID', 'I ', 4,   NULL, NULL, 'Y', NULL,              NULL, 1026),
  ('SALES', 'ORDERS',     'AMOUNT',      'D ', 8,   12,   2,    'Y', NULL,              NULL, 1027),
  ('SALES', 'BIG_ORDERS', 'ID',          'I ', 4,   NULL, NULL, 'Y', NULL,              NULL, 1025),
  ('SALES', 'BIG_ORDERS', 'AMOUNT',      'D ', 8,   12,   2,    'Y', NULL,              NULL, 1026),
  ('HR',    'EMPLOYEE',   'ID',          'I ', 4,   NULL, NULL, 'N', NULL,              NULL, 1025);

-- index 1 is the primary index (the primary key); 4 a secondary index backing a unique constraint
INSERT INTO "DBC"."ConstraintNames" VALUES
  (X'000001000001', X'00000401', 1, 'CUSTOMER_PK',      'K'),
  (X'000001000001', X'00000401', 4, 'CUSTOMER_NAME_UK', 'U'),
  (X'000001000002', X'00000401', 1, 'ORDERS_PK',        'K');

INSERT INTO "DBC"."Indexes" VALUES
  (X'000001000001', 'K', 1, 'Y', 1025, 1, X'00000401', 'CUSTOMER_PK'),
  (X'000001000001', 'U', 4, 'Y', 1026, 1, X'00000401', 'CUSTOMER_NAME_UK'),
  (X'000001000002', 'K', 1, 'Y', 1025, 1, X'00000401', 'ORDERS_PK');

INSERT INTO "DBC"."All_RI_ChildrenV" VALUES (0, 'ORDERS_CUSTOMER_FK', 'SALES', 'ORDERS', 'CUSTOMER_ID', 'SALES', 'CUSTOMER', 'ID');
