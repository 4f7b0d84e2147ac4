package edu.cmu.oli.content.interfaces;

import edu.cmu.oli.content.service.IncompatibleUpdateException;
import edu.cmu.oli.content.service.NoSuchPackageException;

import java.io.File;
import java.io.FileNotFoundException;

import javax.ejb.EJBLocalObject;

/**
 * Provides access to package update operations.
 * 
 * @ejb.interface	local-class="edu.cmu.oli.content.interfaces._UpdatePackageLocal"
 * local-extends="javax.ejb.EJBLocalObject"
 */
public interface _UpdatePackageLocal extends EJBLocalObject
{
	/**
	 * Updates the existing version (if present) of the package located at packageFile and
	 * corresponding to similarly identified resources that exist as standalone resource entries.
	 * 
	 * @param packageFile	a file object containing the package that is to be updated
	 * @return the package, updated
	 * @throws FileNotFoundException if package content is not found
	 * @throws NoSuchPackageException if previous version of package cannot be found
	 * @throws IncompatibleUpdateException if package updates include changes which would disrupt
	 * references to standalone resources
	 */
	public edu.cmu.oli.content.model.Package updatePackage(File packageFile)
	throws 
		FileNotFoundException,
		NoSuchPackageException,
		IncompatibleUpdateException;

}
