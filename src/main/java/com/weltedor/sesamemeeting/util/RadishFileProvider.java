/*
 * Subclasses the support-library FileProvider without adding any members or overridden behaviour.
 */
package com.weltedor.sesamemeeting.util;

import android.support.v4.content.FileProvider;

public class RadishFileProvider extends FileProvider {
}
