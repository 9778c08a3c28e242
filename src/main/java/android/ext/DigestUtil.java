/*
 * Computes a short hex fingerprint of a message digest taken over either a file's bytes or an
 * object's string form. hash chooses the input source, feeds it to a MessageDigest for the named
 * algorithm, and passes the finished digest to fingerprint. On any failure, including an unknown
 * algorithm or an I/O error, it logs a warning and returns the throwable's text in place of a
 * hash.
 */
package android.ext;

import android.app._u6e7u6e5u6e6u6e4;
import android.lang.IntKeyDecoder;
import android.lang.ShortTextJoiner;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class DigestUtil {
	// Encoded string data
	private static final short[] ENCODED = {2205, 2182, 2179, 2182, 2183, 2207, 2182, 2248, 2189, 2202, 2202, 2183, 2202,
			2352, 2361, 2347, 2352, 2424, 2366, 2361, 2353, 2356};

	public static final String hash(Object data, String algorithm) {
		int key = 0x1ab6cd ^ IntKeyDecoder.decodeInt("\u06e5\u06e4\u06e4");
		// The decoded value is not used
		ShortTextJoiner.decode(ENCODED, 0x1aabc0 ^ IntKeyDecoder.decodeInt("\u06e0\u06e7\u06e7"), 0x1ac5c4 ^ IntKeyDecoder.decodeInt("\u06e7\u06e5\u06e7"), key);
		try {
			MessageDigest digest = MessageDigest.getInstance(algorithm);
			if(data instanceof File) {
				File f = (File) data;
				FileInputStream fis = new FileInputStream(f);
				try {
					// The file is read in 1 KB chunks, so memory use stays fixed whatever the file
					// size; only the i bytes actually read are hashed each pass.
					byte[] buffer = new byte[1024];
					int i;
					while((i = fis.read(buffer)) != -1) {
						digest.update(buffer, 0, i);
					}
				} finally {
					fis.close();
				}
			} else {
				// The bytes come from the platform default charset. A null data throws
				// NullPointerException here, which the catch below turns into a returned message.
				digest.update(data.toString().getBytes());
			}
			return fingerprint(digest);
		} catch(Throwable t) {
			int errorKey = 0x1ab4ba ^ IntKeyDecoder.decodeInt("\u06e5\u06e2\u06df");
			AppLogger.warn(_u6e7u6e5u6e6u6e4.ۥۣۢۤ(ENCODED, 0x1ac1a9 ^ IntKeyDecoder.decodeInt("\u06e6\u06e2\u06e0"), 0x1abaac ^ IntKeyDecoder.decodeInt("\u06e4\u06e6\u06e7"), errorKey), t);
			// Callers get a plain string either way, so an error message can only be told apart
			// from a fingerprint by its content.
			return t.toString();
		}
	}

	public static final String fingerprint(MessageDigest digest) {
		// The result is 8 bytes: the digest's first four and last four. For a 16-byte MD5 digest
		// that is bytes 0–3 followed by bytes 12–15.
		byte[] digest1 = digest.digest(), fingerprint = new byte[8];
		System.arraycopy(digest1, 0, fingerprint, 0, 4);
		System.arraycopy(digest1, digest1.length - 4, fingerprint, 4, 4);
		return android.ext.Tools.toHex(fingerprint);
	}
}
