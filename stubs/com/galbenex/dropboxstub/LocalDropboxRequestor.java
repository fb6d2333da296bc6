/*
 * Answers the Dropbox SDK's files calls from a local folder instead of the Dropbox server.
 */
package com.galbenex.dropboxstub;

import com.dropbox.core.http.HttpRequestor;
import com.dropbox.core.v2.files.DeleteError;
import com.dropbox.core.v2.files.DeleteResult;
import com.dropbox.core.v2.files.DownloadError;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.FolderMetadata;
import com.dropbox.core.v2.files.GetMetadataError;
import com.dropbox.core.v2.files.ListFolderError;
import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.v2.files.LookupError;
import com.dropbox.core.v2.files.Metadata;
import com.dropbox.core.v2.files.UploadError;
import com.dropbox.core.v2.files.UploadWriteFailed;
import com.dropbox.core.v2.files.WriteConflictError;
import com.dropbox.core.v2.files.WriteError;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Dropbox server: an HttpRequestor for the Dropbox SDK that answers, in-process
 * from a local folder, the files calls the app makes: upload, download, list_folder (recursive,
 * and list_folder/continue, which reports no changes), get_metadata and delete_v2. Answers and
 * errors (409 with the route's error union) are written with the SDK's own serializers.
 */
public class LocalDropboxRequestor extends HttpRequestor {

	private static final String UPLOAD_SESSION_ID = "local";
	private final File root;

	public LocalDropboxRequestor(File root) {
		this.root = root;
		root.mkdirs();
	}

	@Override
	public Response doGet(String url, Iterable<Header> headers) throws IOException {
		// GET and PUT requests are refused with an IOException; only POST routes get an answer
		// here.
		throw new IOException("Not served: " + url);
	}

	@Override
	public Uploader startPut(String url, Iterable<Header> headers) throws IOException {
		throw new IOException("Not served: " + url);
	}

	@Override
	public Uploader startPost(final String url, Iterable<Header> headers) {
		String headerArg = null;
		for (Header header : headers)
			if (header.getKey().equals("Dropbox-API-Arg"))
				headerArg = header.getValue();
		final String arg = headerArg;
		final ByteArrayOutputStream body = new ByteArrayOutputStream();
		return new Uploader() {
			@Override
			public OutputStream getBody() {
				return body;
			}

			@Override
			public void close() {
			}

			@Override
			public void abort() {
			}

			@Override
			public Response finish() throws IOException {
				// Content calls carry the argument in a header, RPC calls in the body.
				return serve(url.substring(url.indexOf("/2/files/") + 9),
						parse(arg != null ? arg : body.toString("UTF-8")), body.toByteArray());
			}
		};
	}

	private Response serve(String route, Map<String, String> arg, byte[] data) throws IOException {
		// Unlike the Dropbox server, list_folder/continue here always reports no changes and no
		// more entries, and echoes back the cursor it was given.
		if (route.equals("list_folder/continue"))
			return answer(new ListFolderResult(new ArrayList<Metadata>(), arg.get("cursor"), false).toString());
		String path = arg.get("path");
		// Paths resolve on the local file system, so matching letter case follows the host's file
		// system, while Dropbox looks paths up case-insensitively.
		File file = new File(root, path);
		boolean malformed = path.endsWith("/") || path.contains("//");
		if (route.equals("upload")) {
			if (malformed)
				return error("path/malformed_path/", UploadError.path(new UploadWriteFailed(WriteError.malformedPath(), UPLOAD_SESSION_ID)));
			// Mode "add" without autorename: a different file or a folder at the path is a conflict.
			if (file.exists() && !(file.isFile() && Arrays.equals(Files.readAllBytes(file.toPath()), data)))
				return error("path/conflict/" + (file.isFile() ? "file/" : "folder/"), UploadError.path(new UploadWriteFailed(
						WriteError.conflict(file.isFile() ? WriteConflictError.FILE : WriteConflictError.FOLDER), UPLOAD_SESSION_ID)));
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), data);
			return answer(metadata(file, path).toString());
		}
		LookupError lookup = malformed ? LookupError.malformedPath() : !file.exists() ? LookupError.NOT_FOUND
				: route.equals("download") && file.isDirectory() ? LookupError.NOT_FILE
				: route.equals("list_folder") && file.isFile() ? LookupError.NOT_FOLDER : null;
		if (lookup != null) {
			String summary = lookup.tag().name().toLowerCase() + "/";
			if (route.equals("delete_v2"))
				return error("path_lookup/" + summary, DeleteError.pathLookup(lookup));
			return error("path/" + summary, route.equals("download") ? DownloadError.path(lookup)
					: route.equals("get_metadata") ? GetMetadataError.path(lookup) : ListFolderError.path(lookup));
		}
		Metadata metadata = metadata(file, path);
		switch (route) {
		case "download":
			return new Response(200, new FileInputStream(file),
					Collections.singletonMap("dropbox-api-result", Collections.singletonList(metadata.toString())));
		case "get_metadata":
			return answer(metadata.toString());
		case "delete_v2":
			delete(file);
			return answer(new DeleteResult(metadata).toString());
		case "list_folder":
			boolean recursive = "true".equals(arg.get("recursive"));
			List<Metadata> entries = new ArrayList<Metadata>();
			// A recursive listing starts with the folder itself, except for the root.
			if (recursive && !path.isEmpty())
				entries.add(metadata);
			list(file, path, recursive, entries);
			return answer(new ListFolderResult(entries, "cursor:" + path, false).toString());
		}
		throw new IOException("Not served: " + route);
	}

	private static Map<String, String> parse(String json) throws IOException {
		Map<String, String> arg = new HashMap<String, String>();
		JsonParser p = new JsonFactory().createParser(json);
		p.nextToken();
		while (p.nextToken() == JsonToken.FIELD_NAME) {
			String field = p.getCurrentName();
			p.nextToken();
			arg.put(field, p.getText());
			p.skipChildren();
		}
		return arg;
	}

	private static Metadata metadata(File file, String path) {
		// Ids and revs are built from the path and the modification time here, whereas Dropbox
		// issues its own opaque values.
		String id = "id:" + path.toLowerCase();
		if (file.isDirectory())
			return FolderMetadata.newBuilder(file.getName(), id).withPathLower(path.toLowerCase()).withPathDisplay(path).build();
		Date modified = new Date(file.lastModified());
		return FileMetadata.newBuilder(file.getName(), id, modified, modified, String.format("%09x", file.lastModified()), file.length())
				.withPathLower(path.toLowerCase()).withPathDisplay(path).build();
	}

	private static void list(File folder, String path, boolean recursive, List<Metadata> entries) {
		File[] files = folder.listFiles();
		Arrays.sort(files);
		for (File file : files) {
			entries.add(metadata(file, path + "/" + file.getName()));
			if (recursive && file.isDirectory())
				list(file, path + "/" + file.getName(), true, entries);
		}
	}

	private static void delete(File file) {
		File[] files = file.listFiles();
		if (files != null)
			for (File child : files)
				delete(child);
		file.delete();
	}

	private static Response answer(String json) throws IOException {
		return new Response(200, new ByteArrayInputStream(json.getBytes("UTF-8")), Collections.<String, List<String>>emptyMap());
	}

	private static Response error(String summary, Object error) throws IOException {
		return new Response(409, new ByteArrayInputStream(("{\"error_summary\": \"" + summary + "\", \"error\": " + error + "}")
				.getBytes("UTF-8")), Collections.<String, List<String>>emptyMap());
	}
}
