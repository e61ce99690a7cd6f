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
-- The default SMTP server (not per customer; customer_id only fills the column): the local Postfix that
-- .ci/servers starts (application.properties smtp.local.host/port), plain SMTP without login.
insert into default_smtp_preferences (host_name, port_no, encryption_type, sender_email, sender_name, gateway_type, customer_id)
  select 'localhost', 25, 'NONE', 'noreply@localhost', 'Security', 'PRIMARY', 1
  where not exists (select 1 from default_smtp_preferences);
