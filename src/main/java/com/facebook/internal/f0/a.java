package com.facebook.internal.f0;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import kotlin.jvm.internal.Intrinsics;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class a {

    // Base64 SHA-1 hashes of the app's signing certificates, joined by ':'
    public static final String a(Context context) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        try {
            // Flag 64 is PackageManager.GET_SIGNATURES; without it the signatures array would not
            // be filled.
            Signature[] signatureArr = context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures;
            StringBuilder sb = new StringBuilder();
            MessageDigest instance = MessageDigest.getInstance("SHA1");
            int length = signatureArr.length;
            int i2 = 0;
            while (i2 < length) {
                Signature signature = signatureArr[i2];
                i2++;
                instance.update(signature.toByteArray());
                // digest() also resets the MessageDigest, so each signature is hashed on its own.
                // Flag 0 is Base64.DEFAULT, which ends each hash with a newline.
                sb.append(Base64.encodeToString(instance.digest(), 0));
                sb.append(":");
            }
            if (sb.length() > 0) {
                // Drops the trailing ':'. With no signatures the builder stays empty and "" is
                // returned.
                sb.setLength(sb.length() - 1);
            }
            String sb2 = sb.toString();
            Intrinsics.checkNotNullExpressionValue(sb2, "sb.toString()");
            return sb2;
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException unused) {
            // A missing package or an unavailable SHA1 gives "" instead of throwing.
            return "";
        }
    }
}
