/*
 * Gates debug logging on a static flag that only checkDebugSignature sets. That method reads the
 * app's signing certificates and turns the flag on when any certificate subject matches the
 * standard Android debug principal. Until it has run, every log method stays silent.
 */
package com.DrameZa.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.security.auth.x500.X500Principal;

/**
 * Helper for analyzing dynamic states in development mode
 */
public class DebugHelper {
	/**
	 * Starts false and is rewritten by each checkDebugSignature call, true or false.
	 */
	private static boolean enabled = false;

	private static final X500Principal debugPrincipal = new X500Principal(
			"CN=Android Debug,O=Android,C=US");

	public static void logDebug(String tag, String desc) {
		if (enabled) {
			Log.d(tag, desc);
		}
	}

	/**
	 * Returns true at the first certificate whose subject equals the debug principal. A missing
	 * package, an unparsable certificate, or a list with no match all fall through to false.
	 */
	public static boolean checkDebugSignature(Context ctx) {
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_SIGNATURES);

			Signature signatures[] = packageInfo.signatures;

			CertificateFactory cf = CertificateFactory.getInstance("X.509");

			for (int i = 0; i < signatures.length; i++) {
				ByteArrayInputStream stream = new ByteArrayInputStream(
						signatures[i].toByteArray());
				X509Certificate cert = (X509Certificate) cf
						.generateCertificate(stream);
				// X500Principal equality compares the canonical form of the names, so differences
				// in attribute spacing or case still match.
				if (cert.getSubjectX500Principal().equals(debugPrincipal)) {
					enabled = true;
					return true;
				}
			}

		} catch (PackageManager.NameNotFoundException e) {
		} catch (CertificateException e) {
		}
		enabled = false;
		return false;
	}

	public static void logVerbose(String tag, String desc) {
		if (enabled) {
			Log.v(tag, desc);
		}
	}

	public static void logInfo(String tag, String desc) {
		if (enabled) {
			Log.i(tag, desc);
		}
	}

	public static void logError(String tag, String desc) {
		if (enabled) {
			Log.e(tag, desc);
		}
	}
}
