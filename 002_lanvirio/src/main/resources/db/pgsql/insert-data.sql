-- The rows the web application reads before its first run: the default superadmin, customer 0
-- (Constants.DEFAULTS.DEFAULT_SUPERADMIN_ID), with its end user 1, which the initialisation page
-- (InitialisationAction.createAdminAccount) looks up when it makes customer 1, the product admin and first
-- tenant (DEFAULT_PRODUCTADMIN_ID), with the admin and password typed there and the customer's keys.
-- Run after create-db.sql; safe to run again.
insert into customer (id, username, email, company_name, customer_type, superadmin_id, creation_time)
  values (0, 'superadmin@localhost', 'superadmin@localhost', 'localhost', 'SUPER_ADMIN', 0, now())
  on conflict do nothing;
insert into end_user (user_id, customer_id, username, primary_email, fname, creation_dttm, last_updated_dttm)
  values (1, 0, 'superadmin@localhost', 'superadmin@localhost', 'superadmin', now(), now())
  on conflict do nothing;
select setval(pg_get_serial_sequence('end_user', 'user_id'), greatest((select max(user_id) from end_user), 1));
-- the catalogue applications that every new customer's Self Service Console and default API app refer to
-- (AppsConfigurationHandler.addSSCDefaultSamlConfiguration, createDefaultAPIApp)
insert into idp_applications (application_name, application_provider_name, app_type)
  select 'Self Service Console', 'enduser_console', 'SAML'
  where not exists (select 1 from idp_applications where application_name = 'Self Service Console' and app_type = 'SAML');
insert into idp_applications (application_name, application_provider_name, app_type)
  select 'API', 'api', 'API'
  where not exists (select 1 from idp_applications where application_name = 'API' and app_type = 'API');
-- The default SMTP server (not per customer; customer_id only fills the column): the local Postfix that
-- .ci/servers starts (application.properties smtp.local.host/port), plain SMTP without login.
insert into default_smtp_preferences (host_name, port_no, encryption_type, sender_email, sender_name, gateway_type, customer_id)
  select 'localhost', 25, 'NONE', 'noreply@localhost', 'Security', 'PRIMARY', 1
  where not exists (select 1 from default_smtp_preferences);
-- The transaction limits of the default superadmin (customer 0) and of the product admin (customer 1,
-- DEFAULT_PRODUCTADMIN_ID), read before any admin action: customer registration checks an e-mail domain against them
-- (MoEmailValidator), and a customer without limits of its own falls back to them (TransactionLimitConfigurationDao).
insert into transaction_limit_configuration (customer_id, allowed_sms_per_hour, allowed_email_per_hour, allowed_phone_calls_per_hour,
    allowed_voice_per_hour, allowed_sms_per_day, allowed_email_per_day, allowed_phone_calls_per_day, allowed_voice_per_day,
    allowed_transactions_per_hour, allowed_transactions_per_day, public_domain_registration_limit, non_public_domain_registration_limit,
    creation_dttm, last_updated_dttm)
  select id, 100, 100, 100, 100, 1000, 1000, 1000, 1000, 1000, 10000, 100, 5, now(), now() from (values (0), (1)) as admins (id)
  where not exists (select 1 from transaction_limit_configuration where customer_id = admins.id);
-- The default risk profile (rba_risk_profile.is_default), which a customer without a profile of its own falls back to and
-- which the risk profile page copies for the customer on its first visit (RbaRiskProfileHandler.getRbaRiskProfile); the
-- customer's admin adds the attributes and their weights there.
insert into rba_risk_profile (profile_name, is_default)
  select 'Default Profile', true
  where not exists (select 1 from rba_risk_profile where is_default);

-- The risk attributes a registered device profile keeps, by the type its groups are stored under
-- (JdbcRbaRegisteredUserProfileDao: "device", "location", "time"); the names are those the risk evaluation reads.
insert into rba_attributes (attr_name, attr_type, attr_category, attr_display_name, attr_datatype, is_fingerprint, is_session, is_default)
  select attrs.name, attrs.type, 'http://security.lanviRio.com/category/environment', attrs.name, 'string', attrs.type = 'device', true, true
  from (values ('device.fingerprint', 'device'), ('device.fingerprintFromCustomAttributes', 'device'), ('device.macAddress', 'device'),
      ('device.local', 'device'), ('browser.canvasPrint', 'device'), ('location.ip', 'location'), ('location.countryName', 'location'),
      ('location.region', 'location'), ('location.city', 'location'), ('time.currentTime', 'time')) as attrs (name, type)
  where not exists (select 1 from rba_attributes where attr_name = attrs.name and customer_id is null);
