/*
 * Sends one HTTP request with HttpURLConnection and reads the response as text or bytes. The
 * request is either a GET, or a POST whose body is URL-encoded pairs or multipart/form-data parts.
 * Calls must go in order: construct, connect to open the connection and body stream, then
 * addParameter or addFile for each field. Finally one closeAndRead method ends the body, reads the
 * reply and disconnects. con and out are set by connect and used by every later call, and in GET
 * mode parameters are ignored.
 */
package lazy2.tool;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import lazy2.util.StringUtil;

public class LazyHttpClient {
	public static final String METHOD_GET = "GET";
	public static final String METHOD_POST = "POST";
	public static final String URLENCODED = "application/x-www-form-urlencoded";
	public static final String MULTIPART = "multipart/form-data";

	private final String PREFIX = "--";
	private final String NEWLINE = "\r\n";
	/**
	 * Fixed boundary, sent in the Content-Type header and before each multipart part.
	 */
	private final String BOUNDARY = "bet.webcam.HttpSubmitter";

	private boolean isDoOuput;
	private String method;
	private String url;
	private boolean isMultipart;
	private String charSet = "UTF-8";

	private HttpURLConnection con;
	private DataOutputStream out;
	/**
	 * Tells a URL-encoded body whether the next pair needs a leading "&".
	 */
	private boolean alreadyOuputParam = false;

	public LazyHttpClient(String url) {
		// GET with no body, so no contentType is needed.
		this(false, METHOD_GET, url, null, null);
	}

	public LazyHttpClient(String url, String contentType) {
		// POST, where contentType must be URLENCODED or MULTIPART or the constructor throws.
		this(true, METHOD_POST, url, contentType, null);
	}

	/**
	 * For POST, contentType must be exactly URLENCODED or MULTIPART. charSet encodes the
	 * parameters and decodes the response; both public constructors pass null, so it is always
	 * UTF-8.
	 */
	private LazyHttpClient(boolean isDoOutput, String method, String url,
			String contentType, String charSet) {
		if (!StringUtil.hasText(url)) {
			throw new IllegalArgumentException("必須要有url。");
		}
		if (isDoOutput && !StringUtil.hasText(contentType)) {
			throw new IllegalArgumentException("必須要有contentType。");
		}

		this.isDoOuput = isDoOutput;
		this.method = method;
		this.url = url;

		if (isDoOutput) {
			if (URLENCODED.equals(contentType)) {
				this.isMultipart = false;
			} else if (MULTIPART.equals(contentType)) {
				this.isMultipart = true;
			} else {
				throw new IllegalArgumentException("未知的Content-Type。");
			}
		}

		if (charSet != null) {
			this.charSet = charSet;
		}
	}

	public void connect() throws IOException {
		// Request properties must be set before getOutputStream opens the connection; setting them
		// afterwards throws IllegalStateException.
		con = (HttpURLConnection) new URL(url).openConnection();
		con.setDoInput(true);
		con.setDoOutput(isDoOuput);
		con.setRequestMethod(method);

		con.setRequestProperty("Accept", "*/*");
		con.setRequestProperty("Connection", "Keep-Alive");

		if (this.isDoOuput) {
			if (isMultipart) {
				con.setRequestProperty("Content-Type", MULTIPART
						+ "; boundary=" + this.BOUNDARY);
			} else {
				con.setRequestProperty("Content-Type", URLENCODED);
			}
			// The body stream exists only after this, which is why addParameter throws
			// IllegalArgumentException if connect was not called first.
			out = new DataOutputStream(con.getOutputStream());
		}
	}

	public void addParameter(String name, String value) throws IOException {
		// A null value throws NullPointerException.
		addParameter(name, null, value.getBytes(charSet));
	}

	public void addFile(String name, String fileName, byte[] file)
			throws IOException {
		// In GET mode files are dropped without notice; in URL-encoded mode this throws
		// IllegalAccessError.
		if (!isDoOuput) {
			return;
		}
		if (!this.isMultipart) {
			throw new IllegalAccessError("Content-Type並非multipart/form-data。");
		}
		addParameter(name, fileName, file);
	}

	private void addParameter(String name, String fileName, byte[] value)
			throws IOException {
		if (!isDoOuput) {
			return;
		}
		if (out == null) {
			throw new IllegalArgumentException(
					"在addParameter(String name, String value)之前，請先呼叫connect()方法。");
		}
		if (name == null || name.length() == 0) {
			throw new IllegalArgumentException("參數name必須有值。");
		}
		// A null or empty value is sent as an empty field.
		if (value == null || value.length == 0) {
			value = "".getBytes();
		}
		if (this.isMultipart) {
			// writeBytes keeps only the low byte of each char, which is enough for the ASCII
			// boundary, line breaks and URL-encoded text.
			out.writeBytes(this.PREFIX);
			out.writeBytes(this.BOUNDARY);
			out.writeBytes(this.NEWLINE);
			// Each part is "--", the boundary, CRLF, the Content-Disposition line, a blank line,
			// the raw bytes and CRLF; a filename is added only when fileName is non-empty.
			if (fileName != null && fileName.length() > 0) {
				// name and fileName are written in charSet.
				out.write(new StringBuilder(
						"Content-Disposition: form-data; name=\"").append(name)
						.append("\"; filename=\"").append(fileName).append("\"")
						.toString().getBytes(charSet));
			} else {
				out.write(new StringBuilder(
						"Content-Disposition: form-data; name=\"").append(name)
						.append("\"").toString().getBytes(charSet));
			}
			out.writeBytes(this.NEWLINE);
			out.writeBytes(this.NEWLINE);
			out.write(value);
			out.writeBytes(this.NEWLINE);
			out.flush();
		} else {
			// "&" goes only between pairs. Names and values are URL-encoded in charSet.
			if (alreadyOuputParam) {
				out.writeBytes("&");
			} else {
				alreadyOuputParam = true;
			}
			out.writeBytes(URLEncoder.encode(name, charSet));
			out.writeBytes("=");
			// The bytes are decoded back to text in charSet so URLEncoder can percent-encode them,
			// e.g. name "a b" with value "x&y" is written as "a+b=x%26y".
			out.writeBytes(URLEncoder.encode(new String(value, charSet), charSet));
			out.flush();
		}
	}

	/**
	 * readLine strips the line breaks and none are added back. A read error, an error status
	 * included, is thrown to the caller.
	 */
	private String readString() throws IOException {
		BufferedReader in = null;
		StringBuilder html = new StringBuilder();
		try {
			in = new BufferedReader(new InputStreamReader(con.getInputStream(),
					charSet));
			String line = null;
			while ((line = in.readLine()) != null) {
				html.append(line);
			}
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return html.toString();
	}

	/**
	 * Unlike readString, a read error is printed here and null is returned.
	 */
	private byte[] readByte() throws IOException {
		byte[] result = null;
		InputStream in = null;
		ByteArrayOutputStream bout = null;
		try {
			in = con.getInputStream();
			bout = new ByteArrayOutputStream();
			byte[] buff = new byte[4096];
			int len = -1;
			while ((len = in.read(buff)) != -1) {
				bout.write(buff, 0, len);
			}
			result = bout.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (bout != null) {
				try {
					bout.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * For multipart, writes the closing "--boundary--" before the body is closed. The result is
	 * null if finishing the body or reading the response throws. The connection is always
	 * disconnected.
	 */
	public String closeAndReadString() {
		String html = null;
		try {
			if (this.isDoOuput) {
				if (isMultipart) {
					out.writeBytes(this.PREFIX);
					out.writeBytes(this.BOUNDARY);
					out.writeBytes(this.PREFIX);
					out.writeBytes(this.NEWLINE);
				}
				// Closing out completes the request body; the response is read only after that.
				out.close();
			}
			html = readString();
		} catch (IOException e) {
			e.printStackTrace();
		}
		con.disconnect();
		return html;
	}

	/**
	 * Same steps as closeAndReadString, but returns the raw body, or null if ending the body fails
	 * or readByte returns null.
	 */
	public byte[] closeAndReadByteArray() {
		byte[] data = null;
		try {
			if (this.isDoOuput) {
				if (isMultipart) {
					out.writeBytes(this.PREFIX);
					out.writeBytes(this.BOUNDARY);
					out.writeBytes(this.PREFIX);
					out.writeBytes(this.NEWLINE);
				}
				out.close();
			}
			data = readByte();
		} catch (IOException e) {
			e.printStackTrace();
		}
		con.disconnect();
		return data;
	}
}
