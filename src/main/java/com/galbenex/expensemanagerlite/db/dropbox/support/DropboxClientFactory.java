package com.galbenex.expensemanagerlite.db.dropbox.support;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.v2.DbxClientV2;
import com.galbenex.dropboxstub.LocalDropboxRequestor;

import java.io.File;

/**
 * Holds the one Dropbox client of the app. When the system property "dropboxstub.dir" names a
 * local folder, the client is served from that folder instead of the Dropbox server.
 */
public class DropboxClientFactory {

	private static DbxClientV2 sDbxClient;

	public static void init(String accessToken) {
		DbxRequestConfig.Builder config = DbxRequestConfig.newBuilder("expensemanagerlite");
		String localDir = System.getProperty("dropboxstub.dir");
		if (localDir != null)
			config.withHttpRequestor(new LocalDropboxRequestor(new File(localDir)));
		sDbxClient = new DbxClientV2(config.build(), accessToken);
	}

	public static DbxClientV2 getClient() {
		return sDbxClient;
	}
}
