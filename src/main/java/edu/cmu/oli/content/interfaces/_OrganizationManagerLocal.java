/*
 * Local EJB interface that loads an organization from a file and removes organizations either by
 * id and version or by a local entity reference.
 */
package edu.cmu.oli.content.interfaces;

import edu.cmu.oli.content.model.Organization;
import edu.cmu.oli.content.service.DuplicateOrganizationException;
import edu.cmu.oli.content.service.NoSuchOrganizationException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Date;

import javax.ejb.EJBLocalObject;

public interface _OrganizationManagerLocal extends EJBLocalObject {
	
	public Date getTimestamp ();
	
	// insert organization (new or updated)
	public Organization insertOrganization (File file)
		throws FileNotFoundException, DuplicateOrganizationException;
	
	// remove organization
	public void removeOrganization (String id, String version)
		throws NoSuchOrganizationException;
	
	// support clean removal of packages & organizations
	public void removeOrganization (_OrganizationLocal organization);

}
