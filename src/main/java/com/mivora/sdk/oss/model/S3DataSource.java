/*
 * Contract for a request whose data is a File or an InputStream. cleanupDataSource restores the
 * original file and stream, first releasing inputStreamCurr only when a file was the source.
 */
package com.mivora.sdk.oss.model;

import com.mivora.sdk.oss.utils.IOUtils;

import java.io.File;
import java.io.InputStream;

public interface S3DataSource {
	File getFile();
	void setFile(File file);
	InputStream getInputStream();
	void setInputStream(InputStream is);

	enum Utils {;
		public static void cleanupDataSource(final S3DataSource req, final File fileOrig, final InputStream inputStreamOrig, final InputStream inputStreamCurr) {
			if (fileOrig != null) {
				IOUtils.release(inputStreamCurr);
			}
			req.setInputStream(inputStreamOrig);
			req.setFile(fileOrig);
		}
	}
}
