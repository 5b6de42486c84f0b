/*
 * Subclasses FileProvider unchanged, giving a distinct class that can be registered as a separate
 * provider.
 */
package com.weltedor.sesamemeeting.util;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
