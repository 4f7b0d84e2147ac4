package edu.cmu.oli.content.interfaces;

import edu.cmu.oli.content.model.ContentInfo;
import edu.cmu.oli.content.model.Item;
import edu.cmu.oli.content.model.ItemInfo;
import edu.cmu.oli.content.model.ItemNode;
import edu.cmu.oli.content.model.Organization;
import edu.cmu.oli.content.model.OrganizationInfo;
import edu.cmu.oli.content.model.PackageInfo;
import edu.cmu.oli.content.model.Relationship;
import edu.cmu.oli.content.model.Resource;
import edu.cmu.oli.content.model.ResourceEdgeInfo;
import edu.cmu.oli.content.model.ResourceInfo;
import edu.cmu.oli.content.model.ResourceTypeResolver;
import edu.cmu.oli.content.model.Segment;
import edu.cmu.oli.content.model.SegmentInfo;
import edu.cmu.oli.content.model.WebContentFile;
import edu.cmu.oli.content.service.ContentServiceException;
import edu.cmu.oli.content.service.NoSuchItemException;
import edu.cmu.oli.content.service.NoSuchOrganizationException;
import edu.cmu.oli.content.service.NoSuchPackageException;
import edu.cmu.oli.content.service.NoSuchResourceException;
import edu.cmu.oli.preference.model.PreferenceValues;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Date;
import java.util.Map;

import javax.ejb.EJBLocalObject;

/**
 * <p>Local interface for the content service container.</p>
 *
 */
public interface _ContentServiceLocal extends EJBLocalObject {

    /**
     * <p>Returns the base URL for a Package's web content directory.</p>
     *
     * @param pkgGuid the GUID for the Package.
     */
    public URL getPkgWebContentURL(String pkgGuid) 
            throws NoSuchPackageException;

    /**
     * <p>Returns the base URL for a Resource's web content directory.</p>
     *
     * @param rsrcGuid the GUID for the Resource.
     */
    public URL getRsrcWebContentURL(String rsrcGuid) 
            throws NoSuchPackageException;

    /**
     * <p>Returns a resource type resolver for determining the types of
     * resources that are managed by the content service.</p>
     *
     * @return the resource type resolver.
     */
    public ResourceTypeResolver getSupportedResourceTypes();

    /**
     * <p>Determines if a named package is managed by the content service.</p>
     *
     * @param packageGuid the package GUID.
     *
     * @return <code>true</code> if the package is managed; <code>false</code> otherwise.
     */
    public boolean hasPackage(String packageGuid);

    /**
     * <p>Determines if a named version of a package is managed by the content 
     * service.</p>
     *
     * @param packageGuid the package GUID.
     * @param pkgVersion the version label for the package.
     *
     * @return <code>true</code> if the package is managed; <code>false</code> otherwise.
     */
    public boolean hasPackage(String packageGuid, String pkgVersion);

    /**
     * <p>Get a Package by GUID.  Returns a newly created or cached transparent
     * copy (there isn't any additional configuration required for this type of
     * copiable class).</p>
     *
     * @param packageGuid the GUID for the Package.
     *
     * @return the Package.
     *
     * @throws NoSuchPackageException if the Package does not exist.
     */
    public edu.cmu.oli.content.model.Package getPackage(String packageGuid) 
            throws NoSuchPackageException;

    /**
     * <p>Get a non-latest Package version by GUID.  Returns a newly created or 
     * cached transparent copy.</p>
     *
     * @param packageGuid the GUID for the Package.
     * @param pkgVersion the version label for the package.
     *
     * @return the Package.
     *
     * @throws NoSuchPackageException if the Package does not exist.
     */
    public edu.cmu.oli.content.model.Package getPackage(String packageGuid, String pkgVersion) 
            throws NoSuchPackageException;

    /**
     * <p>Get information for all packages being managed by the content service.</p>
     *
     * @return the array of Package information objects.
     */
    public PackageInfo[] getPackageInfo();

    /**
     * <p>Get information for all latest versions of the Packages that are managed by the
     * content service. This filters out any packages that have been set to not show up on
     * the home screen.</p>
     *
     * @return the array of Package information objects.
     */
    public PackageInfo[] getVisiblePackageInfo();
    
    /**
     * <p>Get information for a Package.</p>
     *
     * @param packageGuid the GUID for the Package.
     *
     * @return the Package information, or <code>null</code> if the Package is
     * not managed by the content service.
     */
    public PackageInfo getPackageInfo(String packageGuid) 
            throws NoSuchPackageException;

    /**
     * <p>Get information for a non-latest version of a Package.</p>
     *
     * @param packageGuid the GUID for the Package.
     * @param pkgVersion the version label for the package.
     *
     * @return the Package information, or <code>null</code> if the Package is
     * not managed by the content service.
     */
    public PackageInfo getPackageInfo(String packageGuid, String pkgVersion) 
            throws NoSuchPackageException;

    /**
     * <p>Get information for the latest version of a Package that contains the Resource.</p>
     *
     * @param resourceGuid the GUID of the Resource.
     *
     * @return the Package information.
     *
     * @throws NoSuchPackageException if the Package does not exist.
     */
    public PackageInfo getPackageInfoByResource(String resourceGuid) 
            throws NoSuchPackageException;
    
    /**
     * <p>Set the time at which a version of a Package should be ignored by
     * the content service.</p>
     *
     * @param packageGuid the GUID for the Package.
     * @param pkgVersion the version label for the package.
     * @param whenToIgnore the expiration time.
     *
     * @throws NoSuchPackageException if the Package does not exist.
     */
    public void setPackageExpiration(String packageGuid, String pkgVersion, Date whenToIgnore) 
            throws NoSuchPackageException;

    /**
     * <p>Set the time at which the latest version of a Package should be ignored by
     * the content service.</p>
     *
     * @param packageGuid the GUID for the Package.
     * @param whenToIgnore the expiration time.
     *
     * @throws NoSuchPackageException if the Package does not exist.
     */
    public void setPackageExpiration(String packageGuid, Date whenToIgnore) 
            throws NoSuchPackageException;

    /**
     * <p>Search for a Resource.</p>
     *
     * @param resourceGuid the GUID of the Resource.
     *
     * @return a confirmation of whether or not the resource is managed by this
     * content service.
     */
    public boolean hasResource(String resourceGuid);
    
    /**
     * <p>Get a Resource from its parent Package.</p>
     *
     * @param resourceGuid the GUID of the Resource.
     *
     * @return the Resource.
     *
     * @throws NoSuchResourceException if the Resource does not exist.
     */
    public Resource getResource(String resourceGuid) 
            throws NoSuchResourceException;
    
    /**
     * <p>Get the information for a Resource from the database.</p>
     *
     * @param resourceGuid the GUID of the Resource.
     *
     * @return the Resource information.
     *
     * @throws NoSuchResourceException if the Resource does not exist.
     */
    public ResourceInfo getResourceInfo(String resourceGuid) 
            throws NoSuchResourceException;
    
    /**
     * <p>Get the information for one version of a Resource from the database.</p>
     *
     * @param resourceGuid the GUID of the Resource.
     * @param packageGuid the GUID of the Package.
     * @param pkgVersion the version label for the package.
     *
     * @return the Resource information.
     *
     * @throws NoSuchResourceException if the Resource does not exist.
     */
    public ResourceInfo getResourceInfo(String resourceGuid, String packageGuid, String pkgVersion) 
            throws NoSuchResourceException;

    /**
     * <p>Get a guid for a version a Resource from the database Package Map.</p>
     *
     * @param resourceGuid the GUID of the Resource.
     * @param packageGuid the GUID of the Package.
     * @param pkgVersion the version label for the package.
     *
     * @return the Resource guid.
     *
     * @throws NoSuchResourceException if the Resource does not exist.
     */
    public String getResourceGuid(String resourceGuid, String packageGuid, String pkgVersion) 
            throws NoSuchResourceException;

    /**
     * <p>Get the path for a Resource.</p>
     *
     * @param resourceGuid the GUID for the Resource to get.
     *
     * @return the path.
     */
    public String getResourcePath(String resourceGuid);

    /**
     * <p>Get information for the edges connected to a Resource.</p>
     *
     * @param resourceGuid the GUID of the Resource to get the edge information for.
     *
     * @return the information for the edges.
     */
    public ResourceEdgeInfo[] getEdgeInfoForResource(String resourceGuid);

    /**
     * <p>Get cached information for the edges connected to a Resource.</p>
     *
     * @param resourceGuid the GUID of the Resource to get the edge information for.
     * @param rel the relationship used to filter the edges.
     *
     * @return the information for a filtered set of the Resource's edges.
     */
    public ResourceEdgeInfo[] getEdgeInfoForResource(String resourceGuid, Relationship rel);

    /**
     * <p>Get the number of edges connected to a Resource.</p>
     *
     * @param resourceGuid the GUID of the Resource to count the edges for.
     * @param rel the relationship used to filter the edges.
     *
     * @return the number of edges in the filtered set of the Resource's edges.
     */
    public int getNumEdgesForResource(String resourceGuid, Relationship rel);

    /**
     * <p>Attempt to resolve edge information to an ResourceInfo.</p>
     *
     * @param resourceGuid the GUID for the source Resource.
     * @param edgeId the GUID of the edge.
     *
     * @return the destination Resource's information.
     *
     * @throws NoSuchResourceException if the Resource does not exist.
     */
    public ResourceInfo resolveResourceEdge(String resourceGuid, String edgeId) 
            throws NoSuchResourceException;

    /**
     * <p>Attempt to resolve inverse edge information to the source Resources.</p>
     *
     * @param resourceGuid the GUID for the destination Resource.
     * @param rel the relationship of the edges.
     *
     * @return the source Resources' information.
     */
    public ResourceInfo[] resolveResourceEdgeSources(String resourceGuid, Relationship rel) ;

    /**
     * <p>Attempt to resolve dependency information to a destination Resource's info.</p>
     *
     * @param fromResourceGuid the GUID for the source Resource.
     * @param dependencyId ID of the dependency.
     *
     * @return the destination Resource's information.
     *
     * @throws NoSuchResourceException if the Resource does not exist.
     */
    public ResourceInfo resolveResourceDependency(String fromResourceGuid, String dependencyId) 
            throws NoSuchResourceException;

    /**
     * <p>Get web content file object.</p>
     * 
     * @param pathPlusFileName the path inside content package.
     */
    public WebContentFile getWebContentFile(String pathPlusFileName)
            throws ContentServiceException;
    
    /**
     * <p>Determines if a named organization is managed by the content service.</p>
     *
     * @param organizationGuid the GUID of the named organization.
     *
     * @return <code>true</code> if the organization is managed; <code>false</code> otherwise.
     */
    public boolean hasOrganization(String organizationGuid);

    /**
     * <p>Determines if a named version of an organization is managed by the content 
     * service.</p>
     *
     * @param organizationGuid the GUID of the named organization.
     * @param orgVersion the version label for the organization.
     *
     * @return <code>true</code> if the organization is managed; <code>false</code> otherwise.
     */
    public boolean hasOrganization(String organizationGuid, String orgVersion);
    
    /**
     * <p>Get information for all collections and courses being managed by
     * the content service.</p>
     * 
     * @return the array of organization information objects.
     */
    public OrganizationInfo[] getOrganizationInfo();
    
    /**
     * <p>Get an organization by GUID.</p>
     *
     * @param orgGuid the GUID for the organization.
     * @return the organization.
     *
     * @throws NoSuchOrganizationException if the organization does not exist.
     */
    public Organization getOrganization(String orgGuid) 
            throws NoSuchOrganizationException;
    /**
     * Version-specific form of getOrganization; throws NoSuchOrganizationException for an unknown
     * organization.
     */
    public Organization getOrganization(String orgGuid, String orgVersion) 
            throws NoSuchOrganizationException;

    /**
     * <p>Get information for an organization.</p>
     *
     * @param orgGuid the GUID of the organization.
     *
     * @return the information, or <code>null</code> if the organization is not 
     * being managed.
     */
    public OrganizationInfo getOrganizationInfo(String orgGuid) 
            throws NoSuchOrganizationException;
    
    /**
     * <p>Get information for a version of an organization.</p>
     *
     * @param orgGuid the GUID for the organization.
     * @param orgVersion the version of the organization.
     *
     * @return the information, or <code>null</code> if the organization is not 
     * being managed.
     */
    public OrganizationInfo getOrganizationInfo(String orgGuid, String orgVersion) 
            throws NoSuchOrganizationException;

    /**
     * <p>Get information for an organizations preferences.</p>
     *
     * @param orgGuid the GUID for the organization.
     *
     * @return the information, or <code>null</code> if the organization is not 
     * being managed.
     */
    public PreferenceValues getOrganizationPreferenceValues(String orgGuid) 
            throws NoSuchOrganizationException;

    /**
     * <p>Check for organizations with course sections containing the latest
     * version of a given package.</p>
     *
     * @param packageGuid the GUID for the package.
     */
    public OrganizationInfo[] getOrganizationsDependentOnPackage(String packageGuid) 
            throws NoSuchPackageException;

    /**
     * <p>Get an array of org guids viewable from the Home Screen in OLI Learn</p>
     *
     * @param packageGuid the GUID for the package.
     */
    public String[] getVisibleOrgsGuidsDependentOnPkg(String packageGuid) 
    		throws NoSuchPackageException;  
    /**
     * <p>Check for organizations with course sections containing a non-latest
     * version of a given package.</p>
     *
     * @param packageGuid the GUID for the package.
     * @param packageVersion package version.
     */
    public OrganizationInfo[] getOrganizationsDependentOnPackage(String packageGuid, String packageVersion) 
            throws NoSuchPackageException;


    /**
     * <p>Get an array of PackageInfos of packages from an organization
     *
     * @param orgGuid the GUID for the organization.
     */
    public PackageInfo[] getPackagesByOrganization(String orgGuid)
    throws NoSuchOrganizationException;

    /**
     * <p>Get an array of PackageInfos of packages from all organizations
     *
     * @param orgGuids the GUIDs for the organizations.
     */
    public PackageInfo[] getPackagesByOrganizations(String[] orgGuids);

    /**
     * <p>Get an array of PackageInfos of packages from an organization
     *
     * @param orgGuid the GUID for the organization.
     * @param orgVersion organization version.
     */
    public PackageInfo[] getPackagesByOrganization(String orgGuid, String orgVersion)
    throws NoSuchOrganizationException;

    /**
     * <p>Set the time at which a version of an organization should be 
     * ignored by the content service.</p>
     *
     * @param orgGuid the GUID for the organization.
     * @param orgVersion the version of the organization.
     * @param whenToIgnore the expiration time.
     *
     * @throws NoSuchOrganizationException if the organization does not exist.
     */
    public void setOrganizationExpiration(String orgGuid, String orgVersion, Date whenToIgnore) 
            throws NoSuchOrganizationException;

    /**
     * <p>Set the time at which the latest version of an organization should be 
     * ignored by the content service.</p>
     *
     * @param orgGuid the GUID for the organization.
     * @param whenToIgnore the expiration time.
     *
     * @throws NoSuchOrganizationException if the organization does not exist.
     */
    public void setOrganizationExpiration(String orgGuid, Date whenToIgnore) 
            throws NoSuchOrganizationException;

    /**
     * <p>Get expiration date for organizations.</p>
     * 
     * @param orgGuids organization GUIDs.
     * 
     * @return the date that will be earliest to expire, otherwise <code>null</code>.
     */
    public Date getExpirationDateForOrganizations(String[] orgGuids) 
            throws NoSuchOrganizationException;

    /**
     * <p>Get expiring content by organization.</p> 
     *
     * @param orgGuids organization guids.
     */
    public ContentInfo getExpirationContentForOrganizations(String[] orgGuids)
            throws NoSuchOrganizationException;
    
    /**
     * <p>Get expired content by organization.</p> 
     *
     * @param orgGuids organization guids.
     * @param date date to compare.
     */
    public ContentInfo getExpiredContentByOrganizations(String[] orgGuids, Date date)
            throws NoSuchOrganizationException;

    /**
     * <p>Search for a segment.</p>
     *
     * @param segmentGuid the GUID for the segment.
     *
     * @return <code>true</code> if the segment is managed; <code>false</code> otherwise.
     */
    public boolean hasSegment(String segmentGuid);
    
    /**
     * <p>Search for a segment by item.</p>
     *
     * @param itemGuid the GUID for the item from the segment.
     *
     * @return <code>true</code> if the segment containing the item is managed; 
     * <code>false</code> otherwise.
     */
    public boolean hasSegmentByItem(String itemGuid);

    /**
     * <p>Get a segment node.</p>   
     *          
     * @param segmentGuid the GUID of the target segment.
     *
     * @return the ItemNode referred to by the provided GUID.
     *
     * @throws NoSuchItemException if the object does not exist.
     */
    public ItemNode getSegmentNode(String segmentGuid) 
            throws NoSuchItemException;
    
    /**
     * <p>Get a segment node by item.</p>   
     * 
     * @param itemGuid the GUID of an item from the target segment.
     * 
     * @return the ItemNode of the segment for which the provided itemGuid is a member.
     * 
     * @throws NoSuchItemException if the object does not exist.
     */
    public ItemNode getSegmentNodeByItem(String itemGuid) 
            throws NoSuchItemException;
    
    /**
     * <p>Get a Segment.</p>        
     *
     * @param segmentGuid the GUID of the target segment.
     *
     * @return the Segment referred to by the provided GUID.
     *
     * @throws NoSuchItemException if the object does not exist.
     */
    public Segment getSegment(String segmentGuid) 
            throws NoSuchItemException;
    
    /**
     * <p>Get a Segment by item.</p>        
     *
     * @param itemGuid the id of an item from the segment.
     *
     * @return the Segment of the item referred to by the provided GUID.
     *
     * @throws NoSuchItemException if the object does not exist.
     */
    public Segment getSegmentByItem(String itemGuid) 
            throws NoSuchItemException;
    
    /**
     * <p>Get a SegmentInfo.</p>        
     *
     * @param segmentGuid the segment GUID of the target segment.
     *
     * @return the SegmentInfo referred to by the provided GUID.
     *
     * @throws NoSuchItemException if the object does not exist.
     */
    public SegmentInfo getSegmentInfo(String segmentGuid) 
            throws NoSuchItemException;
    
    /**
     * <p>Get a SegmentInfo by item.</p>        
     *
     * @param itemGuid the Item GUID from the target segment.
     *
     * @return the SegmentInfo of the Item referred to by the provided GUID.
     *
     * @throws NoSuchItemException if the object does not exist.
     */
    public SegmentInfo getSegmentInfoByItem(String itemGuid) 
            throws NoSuchItemException;

    /**
     * <p>Search for a Item.</p>
     *
     * @param itemGuid the GUID for the Item.
     *
     * @return a confirmation of whether or not the Item is managed by the content
     * service.
     */
    public boolean hasItem(String itemGuid);
    
    /**
     * <p>Get an ItemNode.</p>   
     * 
     * @param itemGuid the GUID of the target item.
     *
     * @return the ItemNode referred to by the provided GUID.
     *
     * @throws NoSuchItemException if the object does not exist.
     */
    public ItemNode getItemNode(String itemGuid) 
            throws NoSuchItemException;
    
    /**
     * <p>Get a Item.</p>        
     *
     * @param itemGuid the GUID of the target item.
     *
     * @return the Item referred to by the provided GUID.
     *
     * @throws NoSuchItemException if the object does not exist.
     */
    public Item getItem(String itemGuid) 
            throws NoSuchItemException;
    
    /**
     * <p>Get an ItemInfo.</p>
     * 
     * @param itemGuid the GUID of the target item.
     * 
     * @return the ItemInfo of the item.
     *
     * @throws NoSuchItemException if the object does not exist.
     */
    public ItemInfo getItemInfo(String itemGuid) 
            throws NoSuchItemException;

    /**
     * <p>Get the parent Resource of an Item.</p>
     * 
     * @param itemGuid the GUID of the item.
     * 
     * @return the parent resource of the item.
     *
     * @throws NoSuchResourceException if the resource does not exist.
     */
    public Resource getResourceByItem(String itemGuid) 
            throws NoSuchResourceException;
    
    /**
     * <p>Get the parent ResourceInfo of an Item.</p>
     * 
     * @param itemGuid the GUID of the item.
     * 
     * @return the parent resource information of the item.
     *
     * @throws NoSuchResourceException if the resource does not exist.
     */
    public ResourceInfo getResourceInfoByItem(String itemGuid) 
            throws NoSuchResourceException;

    /**
     * <p>Re-initializes the content service.</p>
     */
    public void reconfigure() 
            throws IOException, ContentServiceException;
    
    /**
     * <p>Re-initializes the content service.</p>
     * 
     * @param configFile An optional file location of a non-default context configuration
     * resource definition to be used for reconfiguration.
     */
    public void reconfigure(File configFile) 
            throws IOException, ContentServiceException;
    
    /* Conversions from local entities to model objects. */
    public edu.cmu.oli.content.model.Package toPackage(_PackageLocal local);
    /**
     * Converts a local resource entity into the Resource model; the context map is passed through
     * to the conversion.
     */
    public Resource toResource(_ResourceLocal local, Map context);
}
