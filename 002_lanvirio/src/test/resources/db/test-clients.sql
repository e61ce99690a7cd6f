-- Test rows present when the application starts (StartedApplication runs this after create-db.sql, before the start):
-- a RADIUS client and a TACACS+ client (of the Default vendor) on this machine (127.0.0.1) for customer 1, present at start, with
-- the shared secret testing123 encrypted as the handlers store it (AES-128-CBC, IV in front, Base64).
insert into radius_apps_configuration (customer_id, client_name, client_ip, shared_secret, is_accounting_audit_enabled)
  select 1, 'localhost', '127.0.0.1', 'zUjylDQEBX/RkUA3THwtyh+bEEV8BonFcn9pVER2YMY=', true
  where not exists (select 1 from radius_apps_configuration where client_ip = '127.0.0.1');
insert into tacacs_vendors (customer_id, vendor_name)
  select 1, 'Default' where not exists (select 1 from tacacs_vendors where customer_id = 1 and vendor_name = 'Default');
insert into tacacs_apps_configuration (customer_id, client_name, client_ip, shared_secret, is_accounting_audit_enabled, max_requests_allowed_count, vendor_id)
  select 1, 'localhost', '127.0.0.1', '2WMk11XIKqdKoUbUoaC5tHQ76NGprTdBAUVGR30Z4VQ=', true, 5,
    (select id from tacacs_vendors where customer_id = 1 and vendor_name = 'Default')
  where not exists (select 1 from tacacs_apps_configuration where client_ip = '127.0.0.1');
