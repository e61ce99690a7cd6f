-- Application catalogue rows (DatabaseInitializer runs this third). None are needed to start.
select 1;
