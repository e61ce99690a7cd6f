/*
 * Struts action that serves stored files for download. Each download method opens a
 * FileInputStream on a File field set through its setter and keeps that stream in a field whose
 * getter the result reads. If the file cannot be opened, the method adds an action error and
 * returns INPUT. All eight CSV download methods share sampleCsvInputStream, the two metadata
 * downloads share metadataInputStream and the two plugin downloads share joomlaPluginInputStream.
 * Streams are opened here and left open for whatever reads them through the getters.
 */
package com.lanvirio.mobileauth.otp.business.action;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This handles Download request
 */
public class DownloadAction extends BaseAction {

	private static final Logger LOGGER = LogManager.getLogger(DownloadAction.class.getName());
	
	/**
	 * Filled only by downloadSampleXmlFile and read through getFileInputStream.
	 */
	private FileInputStream fileInputStream;
	
	/**
	 * Shared by all eight CSV download methods; each call replaces it with a stream on its own
	 * file.
	 */
	private FileInputStream sampleCsvInputStream;
	
	/**
	 * Shared by the two plugin downloads and read through getJoomlaPluginInputStream.
	 */
	private FileInputStream joomlaPluginInputStream;
	
	/**
	 * Shared by the two metadata downloads and read through getMetadataInputStream.
	 */
	private FileInputStream metadataInputStream;
	
	private File lanviRioGatewayPackageFile;
	
	private FileInputStream lanviRioGatewayInputStream;
	
	/**
	 * Filled only by downloadSampleXmlSchemaFile.
	 */
	private FileInputStream fileInputStreamForSchema;
	
	/**
	 * Each File field is set through its setter and opened only by its download method. If it was
	 * never set, new FileInputStream throws a NullPointerException, which only downloadLdapGateway
	 * catches.
	 */
	private File sampleXmlFile;
	
	private File sampleXmlSchemaFile;
	
	private File sampleCsvFile;
	
	private File sampleAppCsvFile;
	
	private File sampleCustomerCsvFile;
	
	private File joomlaPluginFile;
	
	private File joomlaPluginFileOpenID;
	
	private File sampleCsvSchemaFile;
	
	private File metadataFile;

	private File metadataFileForQuandora;
	
	private File sampleGroupCsvFile;
	
	private File sampleUserAppCredsCsvFile;
	
	private File sampleUserTokenCsvFile;
	
	private File sampleTokenDetailsCsvFile;
	
	private File sampleDeviceCsvFile;
	
	private FileInputStream inputStream;
	
	public FileInputStream getMetadataInputStream() {
		return metadataInputStream;
	}

	public void setMetadataInputStream(FileInputStream metadataInputStream) {
		this.metadataInputStream = metadataInputStream;
	}

	public FileInputStream getSampleCsvInputStream() {
		return sampleCsvInputStream;
	}

	public void setSampleCsvInputStream(FileInputStream sampleCsvInputStream) {
		this.sampleCsvInputStream = sampleCsvInputStream;
	}

	public FileInputStream getFileInputStream() {
		return fileInputStream;
	}



	public void setSampleCsvFile(File sampleCsvFile) {
		this.sampleCsvFile = sampleCsvFile;
	}



	public void setSampleAppCsvFile(File sampleAppCsvFile) {
		this.sampleAppCsvFile = sampleAppCsvFile;
	}

	public void setSampleCustomerCsvFile(File sampleCustomerCsvFile) {
		this.sampleCustomerCsvFile = sampleCustomerCsvFile;
	}

	public void setSampleCsvSchemaFile(File sampleCsvSchemaFile) {
		this.sampleCsvSchemaFile = sampleCsvSchemaFile;
	}

	public void setMetadataFile(File metadataFile) {
		this.metadataFile = metadataFile;
	}
	
	public void setSampleUserAppCredsCsvFile(File sampleUserAppCredsCsvFile) {
		this.sampleUserAppCredsCsvFile = sampleUserAppCredsCsvFile;
	}

	public void setMetadataFileForQuandora(File metadataFileForQuandora) {
		this.metadataFileForQuandora = metadataFileForQuandora;
	}

	public FileInputStream getFileInputStreamForSchema() {
		return fileInputStreamForSchema;
	}

	public void setSampleXmlFile(File sampleXmlFile) {
		this.sampleXmlFile = sampleXmlFile;
	}

	public void setSampleXmlSchemaFile(File sampleXmlSchemaFile) {
		this.sampleXmlSchemaFile = sampleXmlSchemaFile;
	}

	public FileInputStream getInputStream() {
		return inputStream;
	}
	
	/**
	 * A missing or unreadable file raises FileNotFoundException, which becomes an action error and
	 * INPUT. Otherwise the stream is left in fileInputStream.
	 */
	public String downloadSampleXmlFile() {
		try 	{
			fileInputStream = new FileInputStream(sampleXmlFile);		
		}catch (FileNotFoundException e) {
			addActionError(getText("error.file.not.found"));
			return INPUT;
		}
		return SUCCESS;
	}
	
	/**
	 * Follows the same pattern for the schema file, but writes to its own stream field,
	 * fileInputStreamForSchema.
	 */
	public String downloadSampleXmlSchemaFile() {
		try 	{
			fileInputStreamForSchema = new FileInputStream(sampleXmlSchemaFile);		
		}catch (FileNotFoundException e) {
			addActionError(getText("error.file.not.found"));
			return INPUT;
		}
		return SUCCESS;
	}
	
	/**
	 * The CSV methods from here on differ only in the File they open, and each one overwrites
	 * sampleCsvInputStream.
	 */
	public String downloadSampleCsvFile() {
		try 	{
			sampleCsvInputStream = new FileInputStream(sampleCsvFile);		
		}catch (FileNotFoundException e) {
			addActionError(getText("error.file.not.found"));
			return INPUT;
		}
		return SUCCESS;
	}
	
	public String downloadSampleAppCsvFile() {
		try 	{
			sampleCsvInputStream = new FileInputStream(sampleAppCsvFile);		
		}catch (FileNotFoundException e) {
			addActionError(getText("error.file.not.found"));
			return INPUT;
		}
		return SUCCESS;
	}
	
	public String downloadSampleUserTokenCsvFile() {
		try 	{
			LOGGER.debug("downloadSampleUserTokenCsvFile");
			sampleCsvInputStream = new FileInputStream(sampleUserTokenCsvFile);		
		}catch (FileNotFoundException e) {
			addActionError(getText("error.file.not.found"));
			return INPUT;
		}
		return SUCCESS;
	}
	
	public String downloadSampleTokenDetailsCsvFile() {
		try 	{
			LOGGER.debug("downloadSampleTokenDetailsCsvFile");
			sampleCsvInputStream = new FileInputStream(sampleTokenDetailsCsvFile);		
		}catch (FileNotFoundException e) {
			addActionError(getText("error.file.not.found"));
			return INPUT;
		}
		return SUCCESS;
	}
	
	public String downloadSampleCustomerCsvFile() {
		try 	{
			sampleCsvInputStream = new FileInputStream(sampleCustomerCsvFile);		
		}catch (FileNotFoundException e) {
			addActionError(getText("error.file.not.found"));
			return INPUT;
		}
		return SUCCESS;
	}
	
	public String downloadSampleGroupCsv() {
		try {		
			sampleCsvInputStream = new FileInputStream(sampleGroupCsvFile);		
		}catch (FileNotFoundException e) {			
			addActionError(getText("error.file.not.found"));
			return INPUT;
		}
		
		return SUCCESS;
	}
	
	public String downloadSampleUserAppCredCsv() {
		try 	{
			sampleCsvInputStream = new FileInputStream(sampleUserAppCredsCsvFile);		
		}catch (FileNotFoundException e) {
			addActionError(getText("error.file.not.found"));
			return INPUT;
		}
		return SUCCESS;
	}
	
	/**
	 * Both plugin methods fill the same stream field from different files.
	 */
	public String downloadJoomlaPlugin(){
		try{
			joomlaPluginInputStream = new FileInputStream(joomlaPluginFile);
		}catch (FileNotFoundException e) {
			addActionError(getText("error.file.not.found"));
			return INPUT;
		}
		return SUCCESS;
	}
	public String downloadJoomlaPluginOpenID(){
		try{
			joomlaPluginInputStream = new FileInputStream(joomlaPluginFileOpenID);
		}catch (FileNotFoundException e) {
			addActionError(getText("File not found Exception Occured"));
			return INPUT;
		}
		return SUCCESS;
	}
	
	/**
	 * Both metadata methods fill metadataInputStream from different files.
	 */
	public String downloadMetadataFile(){
		try {
			metadataInputStream = new FileInputStream(metadataFile);
		} catch (FileNotFoundException e) {
			addActionError(getText("error.file.not.found"));
			return INPUT;
		}
		return SUCCESS;
	}
	
	public String downloadQuandoraMetadataFile(){
		try {
			metadataInputStream = new FileInputStream(metadataFileForQuandora);
		} catch (FileNotFoundException e) {
			addActionError(getText("error.file.not.found"));
			return INPUT;
		}
		return SUCCESS;
	}
	
	/**
	 * Has three exits: SUCCESS from inside the try, INPUT with an action error for
	 * FileNotFoundException, and INPUT without an action error after any other Throwable is
	 * logged.
	 */
	public String downloadLdapGateway() {
		try {
			LOGGER.debug("***************** DOWNLOAD LDAP GATEWAY START");
			lanviRioGatewayInputStream = new FileInputStream(lanviRioGatewayPackageFile);
			LOGGER.debug("***************** DOWNLOAD LDAP GATEWAY END");
			return SUCCESS;
		} catch (FileNotFoundException e) {
			addActionError(getText("error.file.not.found"));
			return INPUT;
		} catch (Throwable t) {
			// Covers every other failure, including the NullPointerException when no package file
			// was set, and then falls through to the final return.
			LOGGER.error(t.getMessage(), t);
		}
		return INPUT;
	}

	public void setJoomlaPluginFile(File joomlaPluginFile) {
		this.joomlaPluginFile = joomlaPluginFile;
	}

	public FileInputStream getJoomlaPluginInputStream() {
		return joomlaPluginInputStream;
	}
	
	public void setJoomlaPluginFileOpenID(File joomlaPluginFileOpenID) {
		this.joomlaPluginFileOpenID = joomlaPluginFileOpenID;
	}
	
	public void setJoomlaPluginInputStream(FileInputStream joomlaPluginInputStream) {
		this.joomlaPluginInputStream = joomlaPluginInputStream;
	}

	public File getLanviRioGatewayPackageFile() {
		return lanviRioGatewayPackageFile;
	}

	public void setLanviRioGatewayPackageFile(File lanviRioGatewayPackageFile) {
		this.lanviRioGatewayPackageFile = lanviRioGatewayPackageFile;
	}

	public FileInputStream getLanviRioGatewayInputStream() {
		return lanviRioGatewayInputStream;
	}

	public void setLanviRioGatewayInputStream(FileInputStream lanviRioGatewayInputStream) {
		this.lanviRioGatewayInputStream = lanviRioGatewayInputStream;
	}

	/**
	 * @return the sampleGroupCsvFile
	 */
	public File getSampleGroupCsvFile() {
		return sampleGroupCsvFile;
	}

	/**
	 * @param sampleGroupCsvFile the sampleGroupCsvFile to set
	 */
	public void setSampleGroupCsvFile(File sampleGroupCsvFile) {
		this.sampleGroupCsvFile = sampleGroupCsvFile;
	}

	public void setSampleUserTokenCsvFile(File sampleUserTokenCsvFile) {
		this.sampleUserTokenCsvFile = sampleUserTokenCsvFile;
	}

	public void setSampleTokenDetailsCsvFile(File sampleTokenDetailsCsvFile) {
		this.sampleTokenDetailsCsvFile = sampleTokenDetailsCsvFile;
	}

	public void setSampleDeviceCsvFile(File sampleDeviceCsvFile) {
		this.sampleDeviceCsvFile = sampleDeviceCsvFile;
	}
    
	/**
	 * Uses the same CSV pattern for the device file, logging at trace level rather than debug.
	 */
	public String downloadSampleDeviceCsvFile() {
		try {
			LOGGER.trace("downloadSampleDeviceCsvFile");
			sampleCsvInputStream = new FileInputStream(sampleDeviceCsvFile);
		} catch (FileNotFoundException e) {
			addActionError(getText("error.file.not.found"));
			return INPUT;
		}
		return SUCCESS;
	}
}
