/*
 * Local view of a stored file entity. It belongs to a file volume and is identified by an href,
 * and its MIME type and update date can change.
 */
package edu.cmu.oli.content.interfaces;

import java.util.Date;

import javax.ejb.EJBLocalObject;

/**
 * <p>Local interface for EJB entities
 * that correspond to <code>File</code> type.</p>
 *
 */
public interface _FileLocal extends EJBLocalObject {
    public String getGuid();

    public String getFileVolumeGuid();
	
    public String getHref();
	
    public String getMimeType();
	
    public void setMimeType(String mimeType);

    public Date getDateCreated();
	
    public Date getDateUpdated();
	
    public void setDateUpdated(Date dateUpdated);

    /**
     * Returns the owning volume entity; getFileVolumeGuid gives only its key.
     */
    public _FileVolumeLocal getFileVolumeLocal();
}
