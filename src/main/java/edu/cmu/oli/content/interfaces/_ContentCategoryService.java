/*
 * Remote session interface that callers outside the container use to create and look up content
 * categories. Most lookups return model ContentCategory objects or arrays of them rather than
 * entity references.
 */
package edu.cmu.oli.content.interfaces;

import edu.cmu.oli.content.model.ContentCategory;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Set;

import javax.ejb.EJBObject;

/**
 * <p>Remote interface for the content category service.</p>
 *
 */
public interface _ContentCategoryService extends EJBObject {

    /**
     * Takes ordinal before directive, unlike the local home's create.
     */
    public ContentCategory create(
			String guid, 
			String parentGuid,
			String title, 
			String description,
			int ordinal,
			String directive,
			String moreLink,
			Date dateCreated
    ) throws RemoteException;
        
    public _ContentCategoryLocal findLocalByGuid(String guid) throws RemoteException;
    
    public ContentCategory findByGuid(String guid) throws RemoteException;
    
    public ContentCategory[] findByOrgGuid(String orgGuid) throws RemoteException;
    
    /**
     * Returns a Set, not an array like the other multi-result finders here.
     */
    public Set findByManagedOrgs() throws RemoteException;
    
    public ContentCategory[] findRootCategories() throws RemoteException;
    
    public ContentCategory[] findByParentGuid(String parentGuid) throws RemoteException;
}
