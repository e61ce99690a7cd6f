-- Application catalogue rows (DatabaseInitializer runs this third). None are needed to start.
select 1;
-- The catalogue entry of the "Self Service Console" SAML app, which every customer's creation configures
-- (AppsConfigurationHandler.addSSCDefaultSamlConfiguration looks it up by name and type).
insert into idp_applications (application_name, application_provider_name, description, app_type)
  select 'Self Service Console', 'Self Service Console', 'The end users'' self-service console', 'SAML'
  where not exists (select 1 from idp_applications where application_name = 'Self Service Console' and app_type = 'SAML');
