/*
 * Subclasses the support-library FileProvider without adding any behaviour.
 */
package com.weldeto.oa.provider;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
