/*
 * Receives the permission names once a request is granted or refused.
 */
package com.weltedor.sesamemeeting.base;

public interface OnPermissionCallBack {
    void permissionPass(String[] permissions);

    void permissionRefuse(String[] permissions);
}
