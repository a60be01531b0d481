/*
 * Subclasses FileProvider with no members of its own, so all of its behaviour is inherited
 * unchanged.
 */
package com.britenor.watchclient.util.fileprovider;

import android.support.v4.content.FileProvider;

public class MyDownloadFileProvider extends FileProvider{
}
