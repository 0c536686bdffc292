/*
 * Wraps one UserRoleEntity in a userRole field with plain accessors and, unlike the other
 * entities, is not Parcelable.
 */
package com.fentevel.jnwtv.adopt.service.entity;

public class UserRoleResponseEntity {

    private UserRoleEntity userRole;

    public UserRoleEntity getUserRole() {
        return userRole;
    }

    public void setUserRole(UserRoleEntity userRole) {
        this.userRole = userRole;
    }

}
