package edu.cmu.oli.content.service;

import edu.cmu.oli.common.util.XmlCatalog;
import edu.cmu.oli.content.model.ResourceType;
import edu.cmu.oli.content.model.ResourceTypeResolver;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Contains all the configuration data for the
 * Content Service used in conjunction with ContentServiceFactories.
 *
 * @see	ContentServiceConfigFactory
 * @see	edu.cmu.oli.content.service.ContentServiceFactory
 */
public final class ContentServiceConfig {
	
	/**
	 * Relative name of a package's manifest file.
	 */
	private static final String _PKG_MNFST_HREF = "package.xml";
        
	/**
	 * Relative name of an organization's manifest file.
	 */
	private static final String _ORG_MNFST_HREF = "organization.xml";
	
	/**
	 * All fields below are replaced together by parseConfiguration and read only through
	 * synchronized accessors, so a reader never sees a half-applied reconfiguration from another
	 * thread.
	 */
	private File mnfstRootDir;
	private File pkgMnfstDir;
	private File orgMnfstDir;
	private File wbCntRootDir;
        private URL wbCntRootURL;
	private File tmpDir;
	private List pkgLstnrs;
	private ResourceTypeResolver rsrcTypeRslvr;
	private Map rsrcMngrCfgs;
	
	/**
	 * Default constructor.  The default configuration is initialized using
	 * the file path contained within the system property
	 * "oli.content.service.config".  It is assumed that the configuration
	 * file is in XML and follows the "content-service.dtd" DTD specification.
	 *
	 * @throws	IOException
	 * If an I/O error occurs.
	 *
	 * @throws	ContentServiceException
	 * If the configuration file is invalid.
	 */
	public ContentServiceConfig()
			throws IOException, ContentServiceException {
		// Reads the path from the system property; throws RuntimeException, not IOException, when
		// the property is unset.
		reconfigure();
	}
	
	/**
	 * Custom constructor.  The default configuration is initialized using
	 * the given file.  It is assumed that the configuration file is in XML
	 * and follows the "content-service.dtd" DTD specification.
	 *
	 * @param	configFile
	 * The configuration file to use.
	 *
	 * @throws	IOException
	 * If an I/O error occurs.
	 *
	 * @throws	ContentServiceException
	 * If the configuration file is invalid.
	 *
	 * @throws	NullPointerException
	 * If "configFile" is null.
	 */
	public ContentServiceConfig(File configFile)
			throws IOException, ContentServiceException {
		reconfigure(configFile);
	}
	
////////////////////////////////////////////////////////////////////////////////
// Reconfiguration Methods
	
	/**
	 * Reconfigures this Content Service configuration using the file path
	 * contained within the system property "oli.content.service.config".
	 * It is assumed that the configuration file is in XML and follows the
	 * "content-service.dtd" DTD specification.
	 *
	 * @throws	IOException
	 * If an I/O error occurs.
	 *
	 * @throws	ContentServiceException
	 * If the configuration file is invalid.
	 */
	synchronized void reconfigure()
			throws IOException, ContentServiceException {
		// An unset property fails fast here, before any field has been assigned, so an existing
		// configuration stays intact.
		String path = System.getProperty("oli.content.service.config");
		if(path == null) {
			throw new RuntimeException(
				"property 'oli.content.service.config' undefined");
		}
		parseConfiguration(new File(path));
	}
	
	/**
	 * Reconfigures this Content Service configuration using the given file.
	 * It is assumed that the configuration file is in XML and follows the
	 * "content-service.dtd" DTD specification.
	 *
	 * @param	configFile
	 * The configuration file to use.
	 *
	 * @throws	IOException
	 * If an I/O error occurs.
	 *
	 * @throws	ContentServiceException
	 * If the configuration file is invalid.
	 *
	 * @throws	NullPointerException
	 * If "configFile" is null.
	 */
	synchronized void reconfigure(File configFile)
			throws IOException, ContentServiceException {
		// Checked explicitly because parseConfiguration would otherwise fail on
		// configFile.exists() with a less descriptive message.
		if(configFile == null) {
			throw new NullPointerException("'configFile' cannot be null");
		}
		parseConfiguration(configFile);
	}
	
////////////////////////////////////////////////////////////////////////////////
// Accessor Methods
	
	/**
	 * Returns the manifest repository's root directory.  This directory
	 * contains child directories for every package and organization. 
	 *
	 * @return	The root directory of the manifest repository.
	 */
	public synchronized File getManifestRootDir() {
		return mnfstRootDir;
	}
	
	/**
	 * Returns the manifest repository's package directory.  This directory
	 * contains child directories for all the packages.  This directory is a
	 * child of the manifest repository's root directory.
	 *
	 * @return	The package directory of the manifest repository.
	 */
	public synchronized File getPackageManifestDir() {
		return pkgMnfstDir;
	}
	
	/**
	 * Returns the manifest repository's organization directory.  This
	 * directory contains child directories for all the organizations.  This
	 * directory is a child of the manifest repository's root directory.
	 *
	 * @return	The organization directory of the manifest repository.
	 */
	public synchronized File getOrganizationManifestDir() {
		return orgMnfstDir;
	}
	
	/**
	 * Returns the web-content repository's root directory.  This directory
	 * contains web-content (i.e. "files and directories") that is accessible
	 * over HTTP and/or HTTPS.
	 *
	 * @return	The root directory of the web-content repository.
	 */
	public synchronized File getWebContentRootDir() {
		return wbCntRootDir;
	}
        
        /**
	 * Returns the web-content repository's root URL.
         * 
	 * @return	The root URL of the web-content repository.
	 */
	public synchronized URL getWebContentRootURL() {
		return wbCntRootURL;
	}
	
	/**
	 * Returns the file name (relative href) of the package manifest file.
	 *
	 * @return	The package manifest file.
	 *
	 * @see	edu.cmu.oli.content.model.Package
	 */
	public synchronized String getPackageManifestHref() {
		return _PKG_MNFST_HREF;
	}
	
	/**
	 * Returns the file name (relative href) of the organization manifest
	 * file.
	 *
	 * @return	The organization manifest file.
	 *
	 * @see	edu.cmu.oli.content.model.Organization
	 */
	public synchronized String getOrganizationManifestHref() {
		return _ORG_MNFST_HREF;
	}
	
	/**
	 * Returns the temporary directory used by the Content Service system.
	 *
	 * @return	The temporary directory used by the Content Service.
	 */
	public synchronized File getTemporaryDir() {
		return tmpDir;
	}
	
	/**
	 * Returns an unmodifiable view containing a list of newly initialized
	 * PackageListeners.  Each invocation of this method will create new
	 * instances of each of the PackageListeners using the configured
	 * PackageListenerFactories.  This list is preserved in the order
	 * specified by the configuration file.
	 *
	 * @return	An unmodifiable list of PackageListeners.
	 *
	 * @throws	ContentServiceException
	 * If this configuration is invalid.
	 */
	public synchronized List getPackageListeners()
			throws ContentServiceException {
		// Holds factory class names, not listeners; a fresh listener is built per name on every
		// call, so callers never share listener state.
		List list = new ArrayList(pkgLstnrs.size());
		
		for(Iterator i = pkgLstnrs.iterator(); i.hasNext(); ) {
			String cls = (String)i.next();
			// A single bad factory class aborts the whole call with ContentServiceException; no
			// partial list is returned.
			list.add(initPackageListener(cls));
		}
		
		return Collections.unmodifiableList(list);
	}
	
	public synchronized ResourceTypeResolver getResourceTypeResolver() {
		// Returns a new resolver built from the configured one, so callers cannot add types to the
		// shared resolver.
		return new ResourceTypeResolver(rsrcTypeRslvr);
	}
	
	public synchronized boolean hasResourceType(String resourceTypeId) {
		return rsrcTypeRslvr.hasResourceType(resourceTypeId);
	}
	
	public synchronized ResourceType getResourceType(String resourceTypeId) {
		return rsrcTypeRslvr.getResourceType(resourceTypeId);
	}
	
	public synchronized Iterator resourceTypes() {
		return rsrcTypeRslvr.resourceTypes();
	}
	
	/**
	 * Returns a newly initialized ResourceManager for the specified
	 * resource type.  Each invocation of this method will instantiate a
	 * new ResourceManager using the configured ResourceManagerFactory.
	 *
	 * @param	rsrcTypeId
	 * The resource type, cannot be null.
	 *
	 * @return	A new ResourceManager instance.
	 *
	 * @throws	ContentServiceException
	 * If this configuration is invalid or if 'rsrcTypeId' is not recognized.
	 *
	 * @throws	NullPointerException
	 * If 'rsrcTypeId' is null.
	 */
	public synchronized ResourceManager getResourceManager(String rsrcTypeId)
			throws ContentServiceException {
		// The type check comes before the map lookup so an unknown id reports a clear error
		// instead of passing a null class name to Class.forName.
		if(rsrcTypeId == null) {
			throw new NullPointerException("'rsrcTypeId' cannot be null");
		} else if(!hasResourceType(rsrcTypeId)) {
			StringBuilder msg = new StringBuilder();
			msg.append("Unknown or unsupported resource type: ");
			msg.append("rsrcTypeId=").append(rsrcTypeId);
			throw new ContentServiceException(msg.toString());
		}
		String className = (String)rsrcMngrCfgs.get(rsrcTypeId);
		ResourceManagerFactory factory;
		try {
			// The factory class is loaded and instantiated on every call; it needs a public
			// no-argument constructor or newInstance throws.
			Class cls = Class.forName(className);
			// Checked before newInstance so that a wrong class fails with a clear message rather
			// than a ClassCastException on the cast.
			if(!ResourceManagerFactory.class.isAssignableFrom(cls)) {
				StringBuilder msg = new StringBuilder();
				msg.append("Not assignable from ResourceManagerFactory: ");
				msg.append("className=").append(className);
				throw new ContentServiceException(msg.toString());
			}
			factory = (ResourceManagerFactory)cls.newInstance();
		} catch(ClassNotFoundException e) {
			throw new ContentServiceException(className, e);
		} catch(InstantiationException e) {
			throw new ContentServiceException(className, e);
		} catch(IllegalAccessException e) {
			throw new ContentServiceException(className, e);
		}
		try {
			// A RemoteException from the factory is wrapped with the factory class name as the
			// message.
			return factory.getResourceManager();
		} catch(RemoteException e) {
			throw new ContentServiceException(className, e);
		}
	}
	
////////////////////////////////////////////////////////////////////////////////
// Private Methods
	
	/**
	 * Initializes this configuration by parsing the given configuration
	 * file.  This method uses a SAXBuilder with XML validation enabled.
	 *
	 * @param	configFile
	 * The configuration file to parse.
	 *
	 * @throws	IOException
	 * If an I/O error occurs.
	 *
	 * @throws	ContentServiceException
	 * If the configuration file is invalid.
	 */
	private void parseConfiguration(File configFile)
			throws IOException, ContentServiceException {
		// These checks run in order, so a missing file reports FileNotFoundException and a
		// directory path reports a plain IOException.
		if(!configFile.exists()) {
			StringBuilder msg = new StringBuilder();
			msg.append("Unable to locate configuration file: ");
			msg.append("file=").append(configFile);
			throw new FileNotFoundException(msg.toString());
		} else if(!configFile.isFile()) {
			StringBuilder msg = new StringBuilder();
			msg.append("The specified path is not a file: ");
			msg.append("path=").append(configFile);
			throw new IOException(msg.toString());
		} else if(!configFile.canRead()) {
			StringBuilder msg = new StringBuilder();
			msg.append("Unable to read configuration file: ");
			msg.append("file=").append(configFile);
			throw new IOException(msg.toString());
		}
		
		// Create a SAXBuilder that validates against the specified DTD.
		SAXBuilder builder = new SAXBuilder(true);
		// External general entities are not resolved; the DTD is still loaded.
		builder.setFeature(
			"http://xml.org/sax/features/external-general-entities", false);
		builder.setEntityResolver(XmlCatalog.resolver());
		
		// Build the JDOM Document for the XML configuration.
		Document doc;
		try {
			doc = builder.build(configFile);
		} catch(JDOMException x) {
			StringBuilder msg = new StringBuilder();
			msg.append("Error while parsing configuration XML: ");
			msg.append("configFile=").append(configFile);
			throw new ContentServiceException(msg.toString(), x);
		}
		
		// Begin parsing the configuration XML.
		Element root = doc.getRootElement();
		// Child elements below are read without null checks, so a missing repositories, file, url,
		// temporary_files or resource_types element ends in NullPointerException.
		if(!"content_service".equals(root.getName())) {
			StringBuilder msg = new StringBuilder();
			msg.append("Root element must be named 'content_service': ");
			msg.append("name=").append(root.getName());
			throw new ContentServiceException(msg.toString());
		}
		
		// Locate the repositories.
		Element repos = root.getChild("repositories");
		
		// Locate the manifest repository.
		Element manifestRepo = repos.getChild("manifest_repository");
		Element fileElem = manifestRepo.getChild("file");
		// The packages and organizations subdirectories are derived from the root and are not
		// checked for existence or write access here.
		File mnfstRootDir = new File(fileElem.getTextNormalize());
		File pkgMnfstDir = new File(
			mnfstRootDir, "packages");
		File orgMnfstDir = new File(
			mnfstRootDir, "organizations");
		
		// Locate the web-content repository.
		Element wbCntRepo = repos.getChild("web_content_repository");
		Element wbCntFile = wbCntRepo.getChild("file");
		File wbCntRootDir = new File(wbCntFile.getTextNormalize());
                Element wbCntUrl = wbCntRepo.getChild("url");
                // A malformed url text throws MalformedURLException, which reaches the caller as
                // an IOException.
                URL wbCntRootURL = new URL(wbCntUrl.getTextNormalize());
		
		// Locate the temporary directory.
		Element temporaryFiles = repos.getChild("temporary_files");
		Element tmpFile = temporaryFiles.getChild("file");
		File tmpDir = new File(tmpFile.getTextNormalize());
		
		// Locate the list of PackageListeners.
		Element pkgLnsElem = root.getChild("package_listeners");
		// package_listeners is optional; when absent the list is empty and getPackageListeners
		// returns an empty list.
		List pkgLstnrs;
		if(pkgLnsElem != null) {
			pkgLstnrs = parsePackageListeners(pkgLnsElem);
		} else {
			pkgLstnrs = new ArrayList(0);
		}
		
		Element rsrcTypesElem = root.getChild("resource_types");
		Collection rsrcTypeElems = rsrcTypesElem.getChildren("resource_type");
		ResourceTypeResolver rsrcTypeRslvr = new ResourceTypeResolver(rsrcTypeElems.size());
		Map rsrcMngrCfgs = new HashMap(rsrcTypeElems.size());
		// A repeated id replaces the earlier class name in rsrcMngrCfgs; how the resolver treats
		// the repeat depends on addResourceType.
		for(Iterator i = rsrcTypeElems.iterator(); i.hasNext(); ) {
			Element rsrcType = (Element)i.next();
			String id = rsrcType.getAttributeValue("id");
			String displayName = rsrcType.getAttributeValue("display_name");
			Element descElem = rsrcType.getChild("description");
			// description is optional and is null when the element is absent.
			String description = (descElem == null ? null :
				descElem.getTextTrim());
			ResourceType type = new ResourceType(id, displayName, description);
			rsrcTypeRslvr.addResourceType(type);
			Element rsrcMngrFact = rsrcType.getChild("resource_manager_factory");
			Element rscMngrFactClass = rsrcMngrFact.getChild("class");
			String className = rscMngrFactClass.getTextNormalize();
			rsrcMngrCfgs.put(id, className);
		}
		
		// Verify that the directories exist and are writable by this process.
		if(!mnfstRootDir.canWrite()) {
			StringBuilder msg = new StringBuilder();
			msg.append("Directory does not exist or cannot be written: ");
			msg.append("file=").append(mnfstRootDir);
			throw new ContentServiceException(msg.toString());
		} else if(!wbCntRootDir.canWrite()) {
			StringBuilder msg = new StringBuilder();
			msg.append("Directory does not exist or cannot be written: ");
			msg.append("file=").append(wbCntRootDir);
			throw new ContentServiceException(msg.toString());
		} else if(!tmpDir.canWrite()) {
			StringBuilder msg = new StringBuilder();
			msg.append("Directory does not exist or cannot be written: ");
			msg.append("file=").append(tmpDir);
			throw new ContentServiceException(msg.toString());
		}
		// Only a configuration that passed every check replaces the fields.
		this.mnfstRootDir = mnfstRootDir;
		this.pkgMnfstDir = pkgMnfstDir;
		this.orgMnfstDir = orgMnfstDir;
		this.wbCntRootDir = wbCntRootDir;
		this.wbCntRootURL = wbCntRootURL;
		this.tmpDir = tmpDir;
		this.pkgLstnrs = pkgLstnrs;
		this.rsrcTypeRslvr = rsrcTypeRslvr;
		this.rsrcMngrCfgs = rsrcMngrCfgs;
	}
	
	/**
	 * Parses the given package listeners XML element.
	 *
	 * @param	pkgLstnrsElem
	 * The package listeners element to parse.
	 *
	 * @return	A list of package listener factory class names.
	 *
	 * @throws	NullPointerException
	 * If 'pkgLstnrsElem' is null.
	 */
	private static List parsePackageListeners(Element pkgLstnrsElem) {
		// Returns names in document order, which getPackageListeners keeps when it builds
		// listeners.
		Collection elements = pkgLstnrsElem.getChildren("package_listener_factory");
		List list = new ArrayList(elements.size());
		for(Iterator i = elements.iterator(); i.hasNext(); ) {
			Element element = (Element)i.next();
			Element classNm = element.getChild("class");
			list.add(classNm.getTextNormalize());
		}
		return list;
	}
	
	/**
	 * Initializes a PackageListener using the configured
	 * PackageListenerFactory.
	 *
	 * @param	className
	 * The factory class name to use.
	 *
	 * @return	The PackageListener that was initialized.
	 *
	 * @throws	ContentServiceException
	 * If an error occurs during the initialization process or if Class.forName()
	 * fails.  This method typically encapsulates Class.forName(),
	 * PackageListenerFactory#getPackageListener(), interface verification and any
	 * other intermediate steps that may fail.
	 *
	 * @see	PackageListenerFactory
	 */
	private static PackageListener initPackageListener(String className)
			throws ContentServiceException {
		PackageListenerFactory factory;
		try {
			Class cls = Class.forName(className);
			// A class that does not implement PackageListenerFactory is rejected before it is
			// instantiated.
			if(!PackageListenerFactory.class.isAssignableFrom(cls)) {
				StringBuilder msg = new StringBuilder();
				msg.append("Not assignable from PackageListenerFactory: ");
				msg.append("className=").append(className);
				throw new ContentServiceException(msg.toString());
			}
			factory = (PackageListenerFactory)cls.newInstance();
		} catch(ClassNotFoundException e) {
			throw new ContentServiceException(className, e);
		} catch(InstantiationException e) {
			throw new ContentServiceException(className, e);
		} catch(IllegalAccessException e) {
			throw new ContentServiceException(className, e);
		}
		try {
			return factory.getPackageListener();
		} catch(RemoteException e) {
			throw new ContentServiceException(className, e);
		}
	}
}
