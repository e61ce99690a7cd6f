-- The rows the web application reads before its first run: the default superadmin, customer 0
-- (Constants.DEFAULTS.DEFAULT_SUPERADMIN_ID), with its end user 1, which the initialisation page
-- (InitialisationAction.createAdminAccount) looks up when it makes customer 1, the product admin and first
-- tenant (DEFAULT_PRODUCTADMIN_ID), with the admin and password typed there and the customer's keys (the catalogue
-- apps that customer creation refers to are in apps.sql).
-- Run after create-db.sql; safe to run again.
insert into customer (id, username, email, company_name, customer_type, superadmin_id, creation_time)
  values (0, 'superadmin@localhost', 'superadmin@localhost', 'localhost', 'SUPER_ADMIN', 0, now())
  on conflict do nothing;
insert into end_user (user_id, customer_id, username, primary_email, fname, creation_dttm, last_updated_dttm)
  values (1, 0, 'superadmin@localhost', 'superadmin@localhost', 'superadmin', now(), now())
  on conflict do nothing;
select setval(pg_get_serial_sequence('end_user', 'user_id'), greatest((select max(user_id) from end_user), 1));
-- A RADIUS client and a TACACS+ client (of the Default vendor) on this machine (127.0.0.1) for customer 1, present at start, with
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
-- The default SMTP server (not per customer; customer_id only fills the column): the local Postfix that
-- .ci/servers starts (application.properties smtp.local.host/port), plain SMTP without login.
insert into default_smtp_preferences (host_name, port_no, encryption_type, sender_email, sender_name, gateway_type, customer_id)
  select 'localhost', 25, 'NONE', 'noreply@localhost', 'Security', 'PRIMARY', 1
  where not exists (select 1 from default_smtp_preferences);
