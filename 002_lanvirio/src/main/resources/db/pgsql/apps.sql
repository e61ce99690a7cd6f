-- Application catalogue rows (DatabaseInitializer runs this third). None are needed to start.
select 1;
-- the catalogue entries of a customer's own SAML applications (AppCredentialsAction.saveSamlApp,
-- AppsConfigurationHandler.saveSamlAppConfiguration look the entry up by name and type)
insert into idp_applications (application_name, application_provider_name, app_type)
  select 'Custom SAML App', 'custom_saml', 'SAML'
  where not exists (select 1 from idp_applications where application_name = 'Custom SAML App' and app_type = 'SAML');
