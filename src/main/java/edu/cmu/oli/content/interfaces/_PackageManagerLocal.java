/*
 * Local EJB interface that loads a package from a file and removes packages by id and version or
 * by local reference.
 */
package edu.cmu.oli.content.interfaces;

import edu.cmu.oli.content.service.ContentDependencyException;
import edu.cmu.oli.content.service.DuplicatePackageException;
import edu.cmu.oli.content.service.NoSuchPackageException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Date;

import javax.ejb.EJBLocalObject;

public interface _PackageManagerLocal extends EJBLocalObject {

	public Date getTimestamp ();
	
	// insert package (new or updated)
	public edu.cmu.oli.content.model.Package insertPackage (File file)
		throws FileNotFoundException, DuplicatePackageException;
	
	// remove package
	public void removePackage (String id, String version)
		throws NoSuchPackageException, ContentDependencyException;
	
	// support clean removal of packages & organizations
	public void removePackage(_PackageLocal packageLocal)
		throws ContentDependencyException;
	
}
