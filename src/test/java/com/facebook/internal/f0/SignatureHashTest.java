/*
 * Checks SignatureHash.compute against a value built in the test: the package's signatures are
 * replaced with two known byte arrays, and the result must be the Base64 of each one's SHA-1
 * digest, joined with a colon in signature order.
 */
package com.facebook.internal.f0;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignatureHashTest {

    @Test
    public void hashesEachSigningCertificateOfThePackage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The mutable package info is the record the package manager hands out, so setting
        // signatures on it changes what compute reads.
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        byte[] first = {1, 2, 3};
        byte[] second = {4, 5};
        info.signatures = new Signature[] {new Signature(first), new Signature(second)};

        assertEquals(sha1(first) + ":" + sha1(second), SignatureHash.compute(context));
    }

    private static String sha1(byte[] bytes) throws Exception {
        // Base64.DEFAULT ends the encoding with a newline, so the expected string keeps one after
        // each digest, including the one before the colon.
        return Base64.encodeToString(MessageDigest.getInstance("SHA1").digest(bytes), Base64.DEFAULT);
    }
}
