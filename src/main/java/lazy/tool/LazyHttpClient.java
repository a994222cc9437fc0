/*
 * Sends one HTTP request over HttpURLConnection and returns the response as text or as bytes. A
 * caller builds it for a GET or for a POST with a urlencoded or multipart body, calls connect(),
 * adds parameters or files for a POST, and ends with one closeAndRead method, which finishes the
 * body and disconnects. Each parameter goes straight to the connection's output stream as it is
 * added, so the order of the calls is the order on the wire. The connection, its stream and, for
 * urlencoded bodies, the flag for whether a pair has been written are shared across these calls.
 */
package lazy.tool;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import lazy.util.StringUtils;

public class LazyHttpClient {

	public static final String METHOD_GET = "GET";
	public static final String METHOD_POST = "POST";
	public static final String URLENCODED = "application/x-www-form-urlencoded";
	public static final String MULTIPART = "multipart/form-data";
	
	private final String PREFIX = "--";
	private final String NEWLINE = "\r\n";
	/**
	 * Every part opens with PREFIX plus BOUNDARY, and the body closes with PREFIX, BOUNDARY,
	 * PREFIX.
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
	 * Set after the first urlencoded pair so that each later pair is preceded by '&'.
	 */
	private boolean alreadyOuputParam = false;
	
	
	public LazyHttpClient(String url) {
		this(false, METHOD_GET, url, null, null);
	}
	
	public LazyHttpClient(String url, String contentType) {
		this(true, METHOD_POST, url, contentType, null);
	}

	/**
	 * 
	 * @param url			目標网址
	 * @param contentType	content type
	 */
	private LazyHttpClient(boolean isDoOutput, String method, String url, String contentType, String charSet) {
		if ( !StringUtils.hasText(url) ) { throw new IllegalArgumentException("必須要有url。"); }
		// A POST needs a content type, and only URLENCODED or MULTIPART are accepted. A null
		// charSet, which both public constructors pass, keeps UTF-8.
		if (isDoOutput) {
			if ( !StringUtils.hasText(contentType) ) { throw new IllegalArgumentException("必須要有contentType。"); }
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
		if (charSet != null) { this.charSet = charSet; }
	}
	
	public void connect() throws IOException {
		// This must run before any parameter is added, because it opens the stream that
		// addParameter writes to.
		con = (HttpURLConnection) new URL(url).openConnection();
		con.setDoInput(true);
		con.setDoOutput(isDoOuput);
		con.setRequestMethod(method);
		con.setRequestProperty("Accept", "*/*");
		con.setRequestProperty("Connection", "Keep-Alive");
		
		if (isDoOuput) {
			if ( isMultipart ) {
				con.setRequestProperty("Content-Type", MULTIPART + "; boundary=" + BOUNDARY);
			} else {  //URLENCODED
				con.setRequestProperty("Content-Type", URLENCODED);
			}
			
			// 開始POST
			out = new DataOutputStream( con.getOutputStream() );
		}
	}
	
	public void addParameter(String name, String value) throws IOException {
		// The text is turned into bytes with charSet here, so a null value throws
		// NullPointerException before the private overload's empty-value check.
		addParameter( name, null, value.getBytes(charSet) );
	}
	
	public void addFile(String name, String fileName, byte[] file) throws IOException {
		// On a GET this check passes and the private overload drops the file, while on a
		// urlencoded POST it throws IllegalAccessError.
		if ( isDoOuput && !isMultipart ) { throw new IllegalAccessError("Content-Type並非" + MULTIPART + "。"); }
	
		addParameter( name, fileName, file );
	}
	
	private void addParameter(String name, String fileName, byte[] value) throws IOException {
		// A GET has no body, so its parameters are ignored without error.
		if ( !isDoOuput ) { return; }
		
		if (out == null) { throw new IllegalArgumentException("在addParameter(String name, String value)之前，請先呼叫connect()方法。"); }
		if (name == null || name.length() == 0) { throw new IllegalArgumentException("參數name必須有值。"); }
		// A null or empty value is sent as an empty part body or an empty pair value.
		if (value == null || value.length == 0) { value = "".getBytes(); }
		
		// A part is written as --BOUNDARY, CRLF, the Content-Disposition line, a blank line, the
		// raw bytes, then CRLF. The filename attribute is added only when fileName is non-empty.
		if ( isMultipart ) {
			out.writeBytes( PREFIX );
			out.writeBytes( BOUNDARY );
			out.writeBytes( NEWLINE );
			
			if ( fileName != null && fileName.length() > 0 ) {
				out.write( ("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + fileName + "\"").getBytes(charSet) );
			} else {
				out.write( ("Content-Disposition: form-data; name=\"" + name + "\"").getBytes(charSet) );
			}
			out.writeBytes( NEWLINE );
			out.writeBytes( NEWLINE ); //空一行
			out.write(value);
			out.writeBytes( NEWLINE );
			out.flush();
			
		} else {  //URLENCODED
			// Pairs are joined with '&'. For example, a=1 then b=2 gives a=1&b=2. Names and values
			// are URL-encoded in charSet, so a=1&2 is sent as a=1%262.
			if ( alreadyOuputParam ) {
				out.writeBytes("&");
			} else {
				alreadyOuputParam = true;
			}
			
			out.writeBytes( URLEncoder.encode(name, charSet) );
			out.writeBytes("=");
			// The bytes are decoded back with charSet so that URLEncoder can percent-encode them
			// in that same charset.
			out.writeBytes( URLEncoder.encode(new String(value, charSet), charSet) );
			out.flush();
		}
	}
	
	/**
	 * Lines are appended without their terminators, so a multi-line response comes back as one
	 * line. An IOException, an error status included, is thrown to the caller.
	 */
	private String readString() throws IOException {
		BufferedReader in = null;
		StringBuilder html = new StringBuilder();
		try {
			in = new BufferedReader(new InputStreamReader(con.getInputStream(), this.charSet));
			String line = null;
			while ( (line = in.readLine()) != null ) {
				html.append(line);
			}
		} finally {
			if ( in != null ) {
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
	 * Copies the whole response into a byte array in 4096-byte chunks. Unlike readString, it
	 * prints and swallows an IOException and then returns null.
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
			while ( (len = in.read(buff)) != -1 ) {
				bout.write(buff, 0, len);
			}
			
			result = bout.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if ( in != null ) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if ( bout != null ) {
				try {
					bout.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
	
	public String closeAndReadString() {
		String html = null;
		try {
			if ( isDoOuput ) {
				// Writes the closing delimiter --BOUNDARY-- that ends the multipart body, before
				// the stream is closed.
				if ( isMultipart ) {
					out.writeBytes( PREFIX );
					out.writeBytes( BOUNDARY );
					out.writeBytes( PREFIX );
					out.writeBytes( NEWLINE );
				}
				out.close();
			}
			html = readString();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Returns null if writing or closing the body or reading the response throws.
		con.disconnect();
		return html;
	}
	
	/**
	 * Follows the same steps as closeAndReadString but returns raw bytes, and returns null when
	 * writing or reading fails.
	 */
	public byte[] closeAndReadByteArray() {
		byte[] data = null;
		try {
			if ( isDoOuput ) {
				if ( isMultipart ) {
					out.writeBytes( PREFIX );
					out.writeBytes( BOUNDARY );
					out.writeBytes( PREFIX );
					out.writeBytes( NEWLINE );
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
