package edu.cmu.oli.content.service;

import edu.cmu.oli.content.interfaces._ContentService;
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
import edu.cmu.oli.preference.model.PreferenceValues;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Date;

/**
 * A set of methods for supporting content-centric operations in the application.
 *
 * @see edu.cmu.oli.content.interfaces._ContentService
 */
public final class ContentService {

    /**
     * Every public method forwards to this remote interface. It is set once and never reassigned,
     * so one ContentService is always bound to the same backing service.
     */
    private final _ContentService contentSvcEjb;

    /**
     * Package-private so only code in this package can build a wrapper around the remote
     * interface.
     */
    ContentService( _ContentService contentSvcEjb ) {
        // Only checked when assertions are enabled (-ea). Without them a null is stored and the
        // first call fails with a NullPointerException instead of failing here.
        assert contentSvcEjb != null;
        this.contentSvcEjb = contentSvcEjb;
    }

    /**
     * Returns the public URL to a package's web content directory.
     *
     * @param pkgGuid the guid of the package.
     * @return a public URL to the package's web content directory.
     * @throws edu.cmu.oli.content.service.NoSuchPackageException if the package could not be found.
     */
    public URL getPkgWebContentURL( String pkgGuid ) throws NoSuchPackageException {
        // Each method in this class follows the same pattern. A transport failure
        // (RemoteException) becomes an unchecked RuntimeException that keeps the original as its
        // cause. Checked service exceptions such as NoSuchPackageException are not caught, so they
        // reach the caller unchanged. Callers therefore cannot use a checked catch to tell a
        // lookup miss from a transport failure.
        try { return contentSvcEjb.getPkgWebContentURL( pkgGuid ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Return the public web content URL for the resource with the given guid.
     *
     * @param rsrcGuid example "223de395-cbea-420f-b92b-fd1ff6cc6ba3"
     * @return the public web content URL for the resource.
     * @throws edu.cmu.oli.content.service.NoSuchPackageException if the package cannot be found.
     */
    public URL getRsrcWebContentURL( String rsrcGuid ) throws NoSuchPackageException {
        try { return contentSvcEjb.getRsrcWebContentURL( rsrcGuid ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Returns the resolver for the resource types supported by the content service.
     *
     * @return the supported resource types.
     */
    public ResourceTypeResolver getSupportedResourceTypes() {
        try { return contentSvcEjb.getSupportedResourceTypes(); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Indicates whether or not a package exists within the system.
     *
     * @param pkgGuid the guid of the package to check for.
     * @return <code>true</code> if the package exists within the system; otherwise, <code>false</code>.
     * @see #hasPackage(String,String)
     */
    public boolean hasPackage( String pkgGuid ) {
        // A RemoteException is never turned into false; it is thrown as a RuntimeException. A
        // false result therefore always comes from the service itself.
        try { return contentSvcEjb.hasPackage( pkgGuid ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Indicates whether or not a specific version of a package exists within the system.
     *
     * @param pkgGuid the guid of the package to check for.
     * @param pkgVer the specific version of the package to check for.
     * @return <code>true</code> if the package exists within the system; otherwise, <code>false</code>.
     * @see #hasPackage(String)
     */
    public boolean hasPackage( String pkgGuid, String pkgVer ) {
        try { return contentSvcEjb.hasPackage( pkgGuid, pkgVer ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Returns the package model object corresponding to the guid and the latest version.
     *
     * @param pkgGuid the guid of the desired package.
     * @return the package model object, or <code>null</code> if the package cannot be found.
     * @see #getPackage(java.lang.String,java.lang.String)
     * @throws edu.cmu.oli.content.service.NoSuchPackageException if the package could not be found.
     */
    public edu.cmu.oli.content.model.Package getPackage( String pkgGuid ) throws NoSuchPackageException {
        // The javadoc promises both a null return and NoSuchPackageException for a missing
        // package. This method passes along whichever one the service produces, so callers should
        // handle both.
        try { return contentSvcEjb.getPackage( pkgGuid ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Returns the package model object corresponding to the specific guid and version.
     *
     * @param pkgGuid the guid of the desired package.
     * @param pkgVer the version of the desired package.
     * @return the package model object, or <code>null</code> if the package cannot be found.
     * @see #getPackage(java.lang.String)
     * @throws edu.cmu.oli.content.service.NoSuchPackageException if the package could not be found.
     */
    public edu.cmu.oli.content.model.Package getPackage( String pkgGuid, String pkgVer ) throws NoSuchPackageException {
        try { return contentSvcEjb.getPackage( pkgGuid, pkgVer ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Returns a <code>PackageInfo</code> array for all packages in the system.
     *
     * @return a <code>PackageInfo</code> array for all packages in the system.
     * @see #getVisiblePackageInfo()
     * @see #getPackageInfo(java.lang.String)
     * @see #getPackageInfo(java.lang.String,java.lang.String)
     */
     public PackageInfo[] getPackageInfo() {
        try { return contentSvcEjb.getPackageInfo(); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Returns a <code>PackageInfo</code> array for all visible packages in the system.
     *
     * @return a <code>PackageInfo</code> array for visible packages in the system.
     * @see #getPackageInfo()
     * @see #getPackageInfo(java.lang.String)
     * @see #getPackageInfo(java.lang.String,java.lang.String)
    */
    public PackageInfo[] getVisiblePackageInfo() {
        try { return contentSvcEjb.getVisiblePackageInfo(); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Returns a <code>PackageInfo</code> corresponding to the most recent version of a specific package.
     *
     * @param pkgGuid the guid of the package.
     * @return a <code>PackageInfo</code> corresponding to the most recent version of a specific package.
     * @see #getPackageInfo(java.lang.String,java.lang.String)
     * @see #getVisiblePackageInfo()
     * @throws edu.cmu.oli.content.service.NoSuchPackageException if the package could not be found.
     */
    public PackageInfo getPackageInfo( String pkgGuid ) throws NoSuchPackageException {
        try { return contentSvcEjb.getPackageInfo( pkgGuid ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Returns a <code>PackageInfo</code> corresponding to a specific version of a specific package.
     *
     * @param pkgGuid the guid of the package.
     * @param pkgVer the version of the package.
     * @return a <code>PackageInfo</code> corresponding to a specific version of a specific package.
     * @see #getPackageInfo(java.lang.String)
     * @see #getVisiblePackageInfo()
     * @throws edu.cmu.oli.content.service.NoSuchPackageException if the package could not be found.
     */
    public PackageInfo getPackageInfo( String pkgGuid, String pkgVer ) throws NoSuchPackageException {
        try { return contentSvcEjb.getPackageInfo( pkgGuid, pkgVer ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Returns the <code>PackageInfo</code> corresponding to a package containing the resource with the specified guid.
     *
     * @param rsrcGuid the guid of the resource for which this package's information is desired.
     * @return a <code>PackageInfo</code> corresponding to the package containing the given resource.
     * @throws edu.cmu.oli.content.service.NoSuchPackageException if the package could not be found.
     */
    public PackageInfo getPackageInfoByResource( String rsrcGuid ) throws NoSuchPackageException {
        try { return contentSvcEjb.getPackageInfoByResource( rsrcGuid ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Sets the expiration date for a specific version of a specific package.
     *
     * @param pkgGuid the guid of the package for which the expiration date should be set.
     * @param pkgVer the version of the package for which the expiration date should be set.
     * @param expDate the new expiration date; or <code>null</code> to remove any existing expiration date.
     * @throws edu.cmu.oli.content.service.NoSuchPackageException if the package could not be found.
     */
    public void setPackageExpiration( String pkgGuid, String pkgVer, java.util.Date expDate ) throws NoSuchPackageException {
        // A null expDate is passed through unchanged, and the service treats it as clearing the
        // expiration rather than as an error.
        try { contentSvcEjb.setPackageExpiration( pkgGuid, pkgVer, expDate ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Sets the expiration date for the current version of a specific package.
     *
     * @param pkgGuid the guid of the package for which the expiration date should be set.
     * @param expDate the new expiration date; or <code>null</code> to remove any existing expiration date.
     * @throws edu.cmu.oli.content.service.NoSuchPackageException if the package could not be found.
     */
    public void setPackageExpiration( String pkgGuid, java.util.Date expDate ) throws NoSuchPackageException {
        try { contentSvcEjb.setPackageExpiration( pkgGuid, expDate ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Indicates whether or not a resource exists within the system.
     *
     * @param rsrcGuid the guid of the resource to check for.
     * @return <code>true</code> if the resource exists; otherwise, <code>false</code>.
     */
    public boolean hasResource( String rsrcGuid ) {
        try { return contentSvcEjb.hasResource( rsrcGuid ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Returns a full resource model object for a the given guid.
     *
     * @param rsrcGuid the guid of the resource's information to retrieve.
     * @return a full resource model object for a the given guid.
     * @throws edu.cmu.oli.content.service.NoSuchResourceException if the resource could not be found.
     */
    public Resource getResource( String rsrcGuid ) throws NoSuchResourceException {
        try { return contentSvcEjb.getResource( rsrcGuid ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Returns an array of
     * {@link ResourceEdgeInfo} objects describing the edges whose source is the given resource.
     *
     * @param srcRsrcGuid <em>guid</em> of the resource for which to get edge information.
     *
     * @return  array of <code>ResourceEdgeInfo</code> objects. Never <code>null</code>.  If the
     *          output array is empty (0 length) then the resource does not have any outgoing
     *          edges.
     */
    public ResourceEdgeInfo[] getEdgeInfoForResource( String srcRsrcGuid ) {
        // The array is returned exactly as the service produced it; this wrapper adds no copy and
        // no null check of its own.
        try { return contentSvcEjb.getEdgeInfoForResource( srcRsrcGuid ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Returns an array of
     * {@link ResourceEdgeInfo} objects describing edges whose source is the given resource and whose
     * relationship to the source resource matches the given <code>rel</code> parameter.
     *
     * @param srcRsrcGuid <em>guid</em> of the resource.
     * @param rel         the relationship.
     *
     * @return  array of <code>ResourceEdgeInfo</code> objects. Never <code>null</code>.
     */
    public ResourceEdgeInfo[] getEdgeInfoForResource( String srcRsrcGuid, Relationship rel ) {
        try { return contentSvcEjb.getEdgeInfoForResource( srcRsrcGuid, rel ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Get the number of edges for the given source resource and relationship.
     *
     * @param srcRsrcGuid <em>guid</em> of the resource in question.
     * @param rel                       <code>Relationship</code> object representing the edge relationship.
     *
     * @return  Number if outgoing edges for the identified resource that match the specified
     *          relationship.
     */
    public int getNumEdgesForResource( String srcRsrcGuid, Relationship rel ) {
        // Null arguments are rejected here, before any remote call is made. This is the only
        // method in the class that validates arguments locally; all others forward nulls to the
        // service.
        if( srcRsrcGuid == null ) throw new java.lang.NullPointerException( "'srcRsrcGuid' cannot be null" );
        if( rel == null ) throw new java.lang.NullPointerException( "'rel' cannot be null" );

        // The argument checks above run first, so a NullPointerException here means bad input and
        // never a transport problem.
        try { return contentSvcEjb.getNumEdgesForResource( srcRsrcGuid, rel ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Returns information about a resource for the given guid.
     *
     * @param rsrcGuid the guid of the resource for which info should be returned.
     * @return info about a resource.
     * @throws edu.cmu.oli.content.service.NoSuchResourceException if the resource could not be found.
     */
    public ResourceInfo getResourceInfo( String rsrcGuid ) throws NoSuchResourceException {
        try { return contentSvcEjb.getResourceInfo( rsrcGuid ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Returns information about a resource for the given guid within a package
     * with the specified guid and version.
     *
     * @param rsrcGuid the guid of the resource for which info should be returned.
     * @param pkgGuid the guid of the package containing the specified resource.
     * @param pkgVer the version of the package containing the specified resource.
     * @return info about a resource.
     * @throws edu.cmu.oli.content.service.NoSuchResourceException if the resource could not be found.
     */
    public ResourceInfo getResourceInfo( String rsrcGuid, String pkgGuid, String pkgVer ) throws NoSuchResourceException {
        try { return contentSvcEjb.getResourceInfo( rsrcGuid, pkgGuid, pkgVer ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Returns the Guid of a specific resource.
     *
     * @param guid the guid of the resource.
     * @return Return the resourceGuid for the specified guid.
     * @throws edu.cmu.oli.content.service.NoSuchResourceException if the resource cannot be found
     */
    public String getResourceGuid( String guid, String pkgGuId, String pkgVer ) throws NoSuchResourceException {
        // The guid is looked up within the given package guid and version, so the same guid may
        // resolve differently in another package version.
        try { return contentSvcEjb.getResourceGuid( guid, pkgGuId, pkgVer ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Returns the path to a resource for the given guid or <code>null</code> if no such resource is known to exist.
     *
     * @param rsrcGuid the guid of the resource for which a path could be needed.
     * @return The path to a resource for the given guid or <code>null</code> if no such resource is known to exist.
     */
    public String getResourcePath( String rsrcGuid ) {
        // Returns null for an unknown resource instead of throwing, unlike getResource and
        // getResourceInfo, which throw NoSuchResourceException.
        try { return contentSvcEjb.getResourcePath( rsrcGuid ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Returns info about a resource given a source guid and an edge name.
     *
     * @param srcGuid    The <em>guid</em> of the source resource.
     * @param edgeName  The name of the edge.  The name is equivalent to the namePattern' that is part of the edge
     *                  element defined in the imsmanifest.xml file of the content package.
     *
     * @return  <code>ResourceInfo</code> object for the resource on the opposite end. Never <code>null</code>.
     */
    public ResourceInfo resolveResourceEdge( String srcGuid,String edgeName) throws NoSuchResourceException {
        // The javadoc says the result is never null, so a missing target must arrive as
        // NoSuchResourceException, which passes through unchanged.
        try { return contentSvcEjb.resolveResourceEdge( srcGuid, edgeName ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Given a target guid and a relationship, return the source resources.
     *
     * @param   trgGuid  The <em>guid</em> of the target resource.
     * @param   rel      The type of relationship the source resources have to the source.
     *
     * @return   <code>ResourceInfo</code> array for the source resources.  Never <code>null</code>.  If length is zero
     *           then there are no source resources connected to <em>targetGuid</em> using the relationship.
     */
    public ResourceInfo[] resolveResourceEdgeSources(String trgGuid, Relationship rel) {
        // An empty array means no sources are linked by this relationship; it is not an error.
        try { return contentSvcEjb.resolveResourceEdgeSources( trgGuid, rel ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Returns info about a resource's dependency given a source guid and the dependency's name.
     *
     * @param srcGuid the guid of the resource having the specified name dependency.
     * @param depName the name of the desired dependency
     * @return info about a resource.
     * @throws edu.cmu.oli.content.service.NoSuchResourceException if the dependency's resource could not be found.
     */
    public ResourceInfo resolveResourceDependency( String srcGuid, String depName) throws NoSuchResourceException {
        try { return contentSvcEjb.resolveResourceDependency( srcGuid, depName );}catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Returns the web content file for a resource guid.
     *
     * @param guid the guid of the web content file.
     * @return the web content file.
     * @throws edu.cmu.oli.content.service.ContentServiceException if the file could not be obtained.
     */
    public WebContentFile getWebContentFile( String guid ) throws ContentServiceException {
        // The broader ContentServiceException passes through unchanged, so callers may receive any
        // of its subclasses.
        try { return contentSvcEjb.getWebContentFile( guid ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Indicates whether or not an organization exists within the system.
     *
     * @param orgGuid the guid of the organization to check for.
     * @return <code>true</code> if the organization exists within the system; otherwise, <code>false</code>.
     * @see #hasOrganization(java.lang.String,java.lang.String)
     */
    public boolean hasOrganization( String orgGuid ) {
        try { return contentSvcEjb.hasOrganization( orgGuid ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Indicates whether or not a specific version of an organization exists within the system.
     *
     * @param orgGuid the guid of the organization to check for.
     * @param orgVer  the specific version of the organization to check for.
     * @return <code>true</code> if the organization exists within the system; otherwise, <code>false</code>.
     * @see #hasOrganization(java.lang.String)
     */
    public boolean hasOrganization( String orgGuid, String orgVer ) {
        try { return contentSvcEjb.hasOrganization( orgGuid, orgVer ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Returns the organization model object corresponding to the guid and the latest version.
     *
     * @param orgGuid the guid of the desired organization.
     * @return the organization model object, or <code>null</code> if the organization cannot be found.
     * @see #getOrganization(java.lang.String,java.lang.String)
     * @throws edu.cmu.oli.content.service.NoSuchOrganizationException
     *          if the organization could not be found.
     */
    public Organization getOrganization( String orgGuid ) throws NoSuchOrganizationException {
        // As with getPackage, a missing organization may produce either null or
        // NoSuchOrganizationException, depending on the service.
        try { return contentSvcEjb.getOrganization( orgGuid ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Returns the organization model object corresponding to the specific guid and version.
     *
     * @param orgGuid the guid of the desired organization.
     * @param orgVer  the version of the desired organization.
     * @return the organization model object, or <code>null</code> if the organization cannot be
     *         found.
     * @see #getOrganization(java.lang.String)
     * @throws edu.cmu.oli.content.service.NoSuchOrganizationException
     *          if the organization could not be found.
     */
    public Organization getOrganization( String orgGuid, String orgVer ) throws NoSuchOrganizationException {
        try { return contentSvcEjb.getOrganization( orgGuid, orgVer ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Returns an <code>OrganizationInfo</code> array for all organizations in the system.
     *
     * @return an <code>OrganizationInfo</code> array for all organizations in the system.
     * @see #getOrganizationInfo(java.lang.String)
     */
    public OrganizationInfo[] getOrganizationInfo() {
        try { return contentSvcEjb.getOrganizationInfo(); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Returns a <code>OrganizationInfo</code> corresponding to the most recent
     * version of a specific organization.
     *
     * @throws edu.cmu.oli.content.service.NoSuchOrganizationException
     *          if the organization could not be found.
     */
    public OrganizationInfo getOrganizationInfo( String orgGuid ) throws NoSuchOrganizationException {
        try { return contentSvcEjb.getOrganizationInfo( orgGuid ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Returns a <code>PreferenceValues</code> corresponding to the most recently applied values set for the specified organization.
     *
     * @throws edu.cmu.oli.content.service.NoSuchOrganizationException
     *          if the organization could not be found.
     */
    public PreferenceValues getOrganizationPreferenceValues( String orgGuid ) throws NoSuchOrganizationException {
        try { return contentSvcEjb.getOrganizationPreferenceValues( orgGuid ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Secures a list of organizations dependent on the latest version of a package.
     *
     * @param pkgGuid A string identifying the package to verify organizations dependencies for.
     *                Unique in context of latest version of all organizations.
     *
     * @return  List of <code>OrganizationInfo</code> objects dependent on the version of a package
     *          identified by the parameter <code>pkgGuid</code>.
     *
     */
    public OrganizationInfo[] getOrganizationsDependentOnPackage( String pkgGuid) throws NoSuchPackageException {
        // Without a version, this applies to the latest version of the package; use the
        // two-argument overload to query a specific version.
        try { return contentSvcEjb.getOrganizationsDependentOnPackage( pkgGuid ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
    * Secures a list of organization guids visible and dependent upon the latest version of a package.
    */
    public String[] getVisibleOrgsGuidsDependentOnPkg( String pkgGuid ) throws NoSuchPackageException {
        // Returns guids only, not OrganizationInfo, and only for organizations the service
        // considers visible.
        try { return contentSvcEjb.getVisibleOrgsGuidsDependentOnPkg( pkgGuid ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Secures a list of organization dependent on the version of a package
     * identified by the parameter <code>pkgVer</code>.
     *
     * @param pkgGuid A string identifying the package to verify organizations dependencies for.
     *                Unique in context of latest version of all organizations.
     * @param pkgVer A string indicating the version of the package.
     * @return  <code>OrganizationInfo</code> objects representing
     *          organizations dependent on the version of the package identified
     *          by the parameter <code>pkgGuid</code>.
     */
    public OrganizationInfo[] getOrganizationsDependentOnPackage( String pkgGuid, String pkgVer) throws NoSuchPackageException {
        try { return contentSvcEjb.getOrganizationsDependentOnPackage( pkgGuid,pkgVer ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Returns a <code>PackageInfo</code> array with the packages used by
     * the latest version of this organization identified by the <code>orgGuid</code>.
     *
     * @param   orgGuid String ientifying the organization.
     *
     * @return  List of packages the organization depend on.
     *
     * @throws edu.cmu.oli.content.service.NoSuchOrganizationException
     *          if the organization could not be found.
     */
    public PackageInfo[] getPackagesByOrganization( String orgGuid ) throws NoSuchOrganizationException {
        try { return contentSvcEjb.getPackagesByOrganization( orgGuid ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Returns a <code>PackageInfo</code> array with the packages used by the given organizations.
     *
     * @param   orgGuids guids identifying the organizations.
     *
     * @return  List of packages the organizations depend on.
     */
    public PackageInfo[] getPackagesByOrganizations( String[] orgGuids ) {
        // Unlike the single-guid overloads, this declares no NoSuchOrganizationException. Unknown
        // guids are handled by the service, and only transport failures surface, as
        // RuntimeException.
        try { return contentSvcEjb.getPackagesByOrganizations( orgGuids ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Returns a <code>PackageInfo</code> array with the packages used by
     * a version of an organization identified by the <code>orgGuid</code>.
     *
     * @param   orgGuid String ientifying the organization.
     * @param   clipVersion clipVersion to consider.
     *
     * @return  List of packages the organization depend on.
     *
     * @throws edu.cmu.oli.content.service.NoSuchOrganizationException
     *          if the organization could not be found.
     */
    public PackageInfo[] getPackagesByOrganization( String orgGuid, String clipVersion ) throws NoSuchOrganizationException {
        // clipVersion is forwarded as given and selects which organization version's package
        // dependencies are returned.
        try { return contentSvcEjb.getPackagesByOrganization( orgGuid, clipVersion ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Sets the expiration date for a specific version of a specific organization.
     *
     * @param orgGuid the guid of the organization for which the expiration date should be set.
     * @param orgVer  the version of the organization for which the expiration date should be set.
     * @param expDate the new expiration date; or <code>null</code> to remove any existing expiration date.
     * @throws edu.cmu.oli.content.service.NoSuchOrganizationException
     *          if the organization could not be found.
     */
    public void setOrganizationExpiration( String orgGuid, String orgVer, Date expDate ) throws NoSuchOrganizationException {
        try { contentSvcEjb.setOrganizationExpiration( orgGuid, orgVer, expDate ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Sets the expiration date for the current version of a specific organization.
     *
     * @param orgGuid the guid of the organization for which the expiration date should be set.
     * @param expDate the new expiration date; or <code>null</code> to remove any existing expiration date.
     * @throws edu.cmu.oli.content.service.NoSuchOrganizationException
     *          if the organization could not be found.
     */
    public void setOrganizationExpiration( String orgGuid, Date expDate ) throws NoSuchOrganizationException {
        try { contentSvcEjb.setOrganizationExpiration( orgGuid, expDate ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Obtains the effective expiration date for the given organization guids.
     *
     * @param   orgGuids    array of organization <em>guids</em> for which to get the expiration date.
     *
     * @return  the effective expiration date of the given organizations.
     *
     * @throws  edu.cmu.oli.content.service.NoSuchOrganizationException if no organizations could be found for any
     *          given guid.
     */
    public java.util.Date getExpirationDateForOrganizations( String orgGuids[] )
        throws NoSuchOrganizationException {
        // Throws NoSuchOrganizationException only when none of the given guids resolve to an
        // organization, according to the javadoc. The array is forwarded as given.
        try { return contentSvcEjb.getExpirationDateForOrganizations(orgGuids); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Obtains expiration content information for the given organization guids.
     *
     * @param   orgGuids    array of organization <em>guids</em> for which to get expiration info.
     *
     * @return  <code>ContentInfo</code> instance containing expiration info for the given organization guids.
     *
     * @throws edu.cmu.oli.content.service.NoSuchOrganizationException if no organizations could be found for any
     *          given guid.
     */
    public edu.cmu.oli.content.model.ContentInfo getExpirationContentForOrganizations( String orgGuids[] )
        throws NoSuchOrganizationException {
        try { return contentSvcEjb.getExpirationContentForOrganizations(orgGuids); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Obtains expired content information for the given organization guids
     * as of the given date.
     *
     * @param   orgGuids    array of organization <em>guids</em> for which to get expiration info.
     * @param   curDate     current date compare against
     *
     * @return  <code>ContentInfo</code> instance containing expiration info for the given organization guids.
     *
     * @throws edu.cmu.oli.content.service.NoSuchOrganizationException if no organizations could be found for any
     *          given guid.
     */
    public edu.cmu.oli.content.model.ContentInfo getExpiredContentByOrganizations( String orgGuids[], java.util.Date curDate)
        throws NoSuchOrganizationException{
        // curDate is the reference point supplied by the caller; this wrapper never substitutes
        // the current time.
        try { return contentSvcEjb.getExpiredContentByOrganizations(orgGuids,curDate); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Returns a <code>OrganizationInfo</code> corresponding to a specific
     * version of a specific organization.
     *
     * @throws edu.cmu.oli.content.service.NoSuchOrganizationException
     *          if the organization could not be found.
     */
    public OrganizationInfo getOrganizationInfo(String orgGuid, String orgVer) throws NoSuchOrganizationException {
        try { return contentSvcEjb.getOrganizationInfo( orgGuid, orgVer ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Indicates whether or not a sequence segment exists within the system.
     *
     * @param segGuid                   Guid of the identifer.
     *
     * @return  <code>true</code> in case segment exists; <code>false</code> in other case.
     */
    public boolean hasSegment( String segGuid ) {
        try { return contentSvcEjb.hasSegment( segGuid ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Indicates whether or not a sequence segment exists within the system.
     *
     * @param itemGuid                  Guid of the sequence segment wrapped as an item.
     *
     * @return  <code>true</code> in case segment exists; <code>false</code> in other case.
     */
    public boolean hasSegmentByItem( String itemGuid ) {
        // Looks the segment up by its item wrapper's guid, not by the segment guid; passing a
        // segment guid here is a different lookup than hasSegment.
        try { return contentSvcEjb.hasSegmentByItem( itemGuid ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Get the ItemNode object for the given Segment.
     *
     * @param segGuid                   Item <em>guid</em> .
     *
     * @return  <code>ItemNode</code> instance. Never <code>null</code>.
     *
     * @throws edu.cmu.oli.content.service.NoSuchItemException      if the segment could not be found.
     */
    public ItemNode getSegmentNode( String segGuid ) throws NoSuchItemException {
        try { return contentSvcEjb.getSegmentNode( segGuid ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Get the ItemNode object for the given Segment.
     *
     * @param itemGuid                   Item <em>guid</em> .
     *
     * @return  <code>ItemNode</code> instance. Never <code>null</code>.
     *
     * @throws edu.cmu.oli.content.service.NoSuchItemException      if the segment could not be found.
     */
    public ItemNode getSegmentNodeByItem( String itemGuid ) throws NoSuchItemException {
        // The item-guid counterpart of getSegmentNode; the two guid kinds must not be mixed
        // between the two methods.
        try { return contentSvcEjb.getSegmentNodeByItem( itemGuid ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Returns a sequence segment model object wrapper.
     *
     * @param segGuid                   Guid of the  identifer.
     *
     * @return  <code>Segment</code> instance. Never <code>null</code>.
     *
     * @throws edu.cmu.oli.content.service.NoSuchItemException      if the segment could not be found.
     */
    public Segment getSegment( String segGuid ) throws NoSuchItemException {
        try { return contentSvcEjb.getSegment( segGuid ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Returns a sequence segment model object wrapper.
     *
     * @param itemGuid                   Guid of the segment identifer wrappeed in an item.
     *
     * @return  <code>Segment</code> instance. Never <code>null</code>.
     *
     * @throws edu.cmu.oli.content.service.NoSuchItemException      if the segment could not be found.
     */
    public Segment getSegmentByItem( String itemGuid ) throws NoSuchItemException {
        try { return contentSvcEjb.getSegmentByItem( itemGuid ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Retrieves info on a sequence segment defined by <code>segGuid</code>.
     *
     * @param segGuid                   Guid of the identifer.
     *
     * @return  <code>SegmentInfo</code> instance. Never <code>null</code>.
     *
     * @throws edu.cmu.oli.content.service.NoSuchItemException      if the segment could not be found.
     */
    public SegmentInfo getSegmentInfo( String segGuid ) throws NoSuchItemException {
        try { return contentSvcEjb.getSegmentInfo( segGuid ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Retrieves info on a sequence segment defined by <code>itemGuid</code>.
     *
     * @param itemGuid                   Guid of the segment wrapper as an item.
     *
     * @return  <code>SegmentInfo</code> instance. Never <code>null</code>.
     *
     * @throws edu.cmu.oli.content.service.NoSuchItemException      if the segment could not be found.
     */
    public SegmentInfo getSegmentInfoByItem( String itemGuid ) throws NoSuchItemException {
        try { return contentSvcEjb.getSegmentInfoByItem( itemGuid ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Indicates whether or not a item exists within the system.
     *
     * @param itemGuid                   Guid of the identifer.
     *
     * @return  <code>true</code> if the exists within the system; otherwise, <code>false</code>.
     */
    public boolean hasItem( String itemGuid ) {
        try { return contentSvcEjb.hasItem( itemGuid ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Get the ItemNode object for the given item.
     *
     * @param itemGuid                   Item <em>guid</em> .
     *
     * @return  <code>ItemNode</code> instance. Never <code>null</code>.
     *
     * @throws edu.cmu.oli.content.service.NoSuchItemException      if the item could not be found.
     */
    public ItemNode getItemNode(String itemGuid) throws NoSuchItemException {
        try { return contentSvcEjb.getItemNode( itemGuid ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Returns a item model object.
     *
     * @param itemGuid                   Guid of the identifer.
     *
     * @return  <code>Item</code> instance. Never <code>null</code>.
     *
     * @throws edu.cmu.oli.content.service.NoSuchItemException      if the item could not be found.
     */
    public Item getItem( String itemGuid ) throws NoSuchItemException {
        try { return contentSvcEjb.getItem( itemGuid ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Retrieves info on a item defined by <code>itemGuid</code>.
     *
     * @param itemGuid                   Guid of the identifer.
     *
     * @return  <code>ItemInfo</code> instance. Never <code>null</code>.
     *
     * @throws edu.cmu.oli.content.service.NoSuchItemException      if the item could not be found.
     */
    public ItemInfo getItemInfo( String itemGuid ) throws NoSuchItemException {
        try { return contentSvcEjb.getItemInfo( itemGuid ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Get the resource for the referenced item object.
     *
     * @param resGuid                   Item <em>guid</em> .
     *
     * @return  <code>Resource</code> instance. Never <code>null</code>.
     *
     * @throws edu.cmu.oli.content.service.NoSuchResourceException if the resource could not be found.
     */
    public Resource getResourceByItem( String resGuid ) throws NoSuchResourceException {
        // Despite the parameter name, this takes an item guid and resolves the resource that item
        // references.
        try { return contentSvcEjb.getResourceByItem( resGuid ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Get the ResourceInfo object for the referenced item object.
     *
     * @param resGuid                   Item <em>guid</em> .
     *
     * @return  <code>ResourceInfo</code> instance. Never <code>null</code>.
     *
     * @throws edu.cmu.oli.content.service.NoSuchResourceException if the resource could not be found.
     */
    public ResourceInfo getResourceInfoByItem( String resGuid ) throws NoSuchResourceException {
        try { return contentSvcEjb.getResourceInfoByItem( resGuid ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Reconfigures the content service.
     *
     * @throws IOException if a problem occurs reading the configuration.
     * @throws edu.cmu.oli.content.service.ContentServiceException if the service could not be reconfigured.
     */
    public void reconfigure() throws IOException, ContentServiceException {
        // IOException and ContentServiceException propagate unchanged; only RemoteException is
        // wrapped.
        try { contentSvcEjb.reconfigure(); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }

    /**
     * Reconfigures the content service from the given configuration file.
     *
     * @param configFile the file containing the service's configuration data.
     * @throws IOException if a problem occurs reading the configuration.
     * @throws edu.cmu.oli.content.service.ContentServiceException if the service could not be reconfigured.
     */
    public void reconfigure( File configFile ) throws IOException, ContentServiceException {
        // The File object itself is sent to the remote service, so the path must be readable where
        // the service runs, not only where this caller runs.
        try { contentSvcEjb.reconfigure( configFile ); } catch( java.rmi.RemoteException e ) { throw new java.lang.RuntimeException( e ); }
    }
}
