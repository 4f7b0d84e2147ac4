package edu.cmu.oli.content.interfaces;

import java.util.Collection;
import java.util.Date;

import javax.ejb.EJBLocalObject;

/**
 * <p>Local interface for EJB entities that contain collections
 * of <code>_FileLocal</code> objects together into a volume.</p>
 *
 */
public interface _FileVolumeLocal extends EJBLocalObject {
    /**
     * The GUID is the primary key used by the volume home's findByPrimaryKey.
     */
    public String getGuid();

    public Date getDateCreated();
	
    /**
     * Returns an untyped collection of the _FileLocal entities in this volume.
     */
    public Collection getFilesLocal();
}
