package edu.cmu.oli.content.interfaces;

import java.util.Collection;
import java.util.Date;

import javax.ejb.EJBLocalObject;

/**
 * <p>Local interface for EJB entities that correspond to
 * <code>ItemEdgeGroup</code> type.  ItemEdgeGroups 
 * are containers that organize ItemEdges that reference 
 * resources.</p>  
 *
 */
public interface _ItemEdgeGroupLocal extends EJBLocalObject {
    /**
     * The GUID is the primary key used by findByPrimaryKey on the edge group home.
     */
    public String getGuid();

    /**
     * GUID of the item that owns this group; getSourceItemLocal returns the same item as an
     * entity.
     */
    public String getSourceItemGuid();
	
    /**
     * Ordinal orders groups within one source item and is settable after creation.
     */
    public void setOrdinal(int ordinal);
	
	public String getTitle();
	
	public void setTitle(String title);
	
	public String getDescription();
	
	public void setDescription(String description);
	
    public Date getDateCreated();
	
    public Date getDateUpdated();
	
    public void setDateUpdated(Date dateUpdated);

    public _ItemLocal getSourceItemLocal();
	
	/**
	 * Returns an untyped collection of the item edges organized under this group.
	 */
	public Collection getItemEdgesLocal();
}
