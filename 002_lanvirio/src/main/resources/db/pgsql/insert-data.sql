-- The rows the web application needs to start: customer 1 and its admin (an end user holding the
-- CUSTOMER_SUPER_ADMIN role), with the customer's API key. Run after create-db.sql; safe to run again.
insert into customer (id, username, email, company_name, customer_type, superadmin_id, creation_time)
  values (1, 'admin@localhost', 'admin@localhost', 'localhost', 'CUSTOMER_SUPER_ADMIN', 1, now())
  on conflict do nothing;
insert into end_user (user_id, customer_id, username, primary_email, fname, creation_dttm, last_updated_dttm)
  values (1, 1, 'admin@localhost', 'admin@localhost', 'admin', now(), now())
  on conflict do nothing;
insert into user_roles (id, customer_id, end_user_id, username, role)
  values (1, 1, 1, 'admin@localhost', 'CUSTOMER_SUPER_ADMIN')
  on conflict do nothing;
insert into customer_keys (id, customer_id, key_type, key_value)
  values (1, 1, 'API', replace(gen_random_uuid()::text, '-', ''))
  on conflict do nothing;
select setval(pg_get_serial_sequence('customer', 'id'), greatest((select max(id) from customer), 1));
select setval(pg_get_serial_sequence('end_user', 'user_id'), greatest((select max(user_id) from end_user), 1));
select setval(pg_get_serial_sequence('user_roles', 'id'), greatest((select max(id) from user_roles), 1));
select setval(pg_get_serial_sequence('customer_keys', 'id'), greatest((select max(id) from customer_keys), 1));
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
-- The default user group of customer 1 (TACACS+ privileges and RADIUS groups fall back to it).
insert into user_group (group_name, customer_id, is_default)
  select 'Default', 1, true where not exists (select 1 from user_group where customer_id = 1 and is_default);
-- The default SMTP server (not per customer; customer_id only fills the column): the local Postfix that
-- .ci/servers starts (application.properties smtp.local.host/port), plain SMTP without login.
insert into default_smtp_preferences (host_name, port_no, encryption_type, sender_email, sender_name, gateway_type, customer_id)
  select 'localhost', 25, 'NONE', 'noreply@localhost', 'Security', 'PRIMARY', 1
  where not exists (select 1 from default_smtp_preferences);
