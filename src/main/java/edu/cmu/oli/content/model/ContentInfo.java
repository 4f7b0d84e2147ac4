package edu.cmu.oli.content.model;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The organizations and packages that an expiration look-up found, each once, in the order they
 * were added.
 */
public final class ContentInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Set orgInfos = new LinkedHashSet();
    private final Set pkgInfos = new LinkedHashSet();

    public boolean addOrganizationInfo(OrganizationInfo info) {
        if (info == null) {
            throw new NullPointerException("'info' cannot be null");
        }
        return this.orgInfos.add(info);
    }

    public boolean addPackageInfo(PackageInfo info) {
        if (info == null) {
            throw new NullPointerException("'info' cannot be null");
        }
        return this.pkgInfos.add(info);
    }

    public OrganizationInfo[] getOrganizationInfo() {
        return (OrganizationInfo[]) this.orgInfos.toArray(new OrganizationInfo[this.orgInfos.size()]);
    }

    public PackageInfo[] getPackageInfo() {
        return (PackageInfo[]) this.pkgInfos.toArray(new PackageInfo[this.pkgInfos.size()]);
    }

    /** True when neither an organization nor a package was found. */
    public boolean isEmpty() {
        return this.orgInfos.isEmpty() && this.pkgInfos.isEmpty();
    }
}
