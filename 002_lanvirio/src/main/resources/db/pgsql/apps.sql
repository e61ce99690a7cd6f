-- Application catalogue rows (DatabaseInitializer runs this third). None are needed to start.
select 1;
-- The catalogue entry of the "Self Service Console" SAML app, which every customer's creation configures
-- (AppsConfigurationHandler.addSSCDefaultSamlConfiguration looks it up by name and type).
insert into idp_applications (application_name, application_provider_name, description, app_type)
  select 'Self Service Console', 'Self Service Console', 'The end users'' self-service console', 'SAML'
  where not exists (select 1 from idp_applications where application_name = 'Self Service Console' and app_type = 'SAML');
-- The catalogue entry of the API app, which every customer's creation configures as its default API app
-- (AppsConfigurationHandler.createDefaultAPIApp looks it up by name or provider name).
insert into idp_applications (application_name, application_provider_name, description, app_type)
  select 'API', 'api', 'The customer''s API access', 'API'
  where not exists (select 1 from idp_applications where application_name = 'API' and app_type = 'API');
