/*
 * Lists the per-section resource packages, each giving a section id, a package URL and a package
 * version as strings. The outer object just stores and returns the list reference.
 */
package com.fentevel.jnwtv.adopt.service.entity;

import java.util.List;

/**
 * 获取分包资源
 */
public class ResourceEntity {
    
    /**
     * sectionResources
     */
    private List<SectionResourcesEntity> sectionResources;
    
    public List<SectionResourcesEntity> getSectionResources() {
        return sectionResources;
    }
    
    public void setSectionResources(List<SectionResourcesEntity> sectionResources) {
        this.sectionResources = sectionResources;
    }

    /**
     * Declared as an inner class, not static, so each instance keeps a reference to an enclosing
     * ResourceEntity and cannot be created without one, as in new ResourceEntity().new
     * SectionResourcesEntity().
     */
    public class SectionResourcesEntity {
        /**
         * sectionId
         */
        private String sectionId;
        /**
         * resourcePkgUrl
         */
        private String resourcePkgUrl;
        /**
         * resourcePkgVersion
         */
        private String resourcePkgVersion;

        public String getSectionId() {
            return sectionId;
        }

        public void setSectionId(String sectionId) {
            this.sectionId = sectionId;
        }

        public String getResourcePkgUrl() {
            return resourcePkgUrl;
        }

        public void setResourcePkgUrl(String resourcePkgUrl) {
            this.resourcePkgUrl = resourcePkgUrl;
        }

        public String getResourcePkgVersion() {
            return resourcePkgVersion;
        }

        public void setResourcePkgVersion(String resourcePkgVersion) {
            this.resourcePkgVersion = resourcePkgVersion;
        }
    }

}
