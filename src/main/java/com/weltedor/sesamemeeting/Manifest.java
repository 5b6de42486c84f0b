/*
 * Holds the package's custom push-message permission name as a constant.
 */
package com.weltedor.sesamemeeting;

public final class Manifest {

   public static final class permission {
      public static final String JPUSH_MESSAGE = "com.weltedor.sesamemeeting.permission.JPUSH_MESSAGE";
   }
   
}
