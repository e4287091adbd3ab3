package com.facebook.internal.f0;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SignatureHash {

    // Base64 SHA-1 hashes of the app's signing certificates, joined by ':'
    public static final String compute(Context context) {
        try {
            Signature[] signatureArr = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            StringBuilder sb = new StringBuilder();
            MessageDigest instance = MessageDigest.getInstance("SHA1");
            for (Signature signature : signatureArr) {
                instance.update(signature.toByteArray());
                // digest() also resets the MessageDigest, so each signature is hashed on its own.
                // Base64.DEFAULT ends each hash with a newline.
                sb.append(Base64.encodeToString(instance.digest(), Base64.DEFAULT));
                sb.append(":");
            }
            if (sb.length() > 0) {
                // Drops the trailing ':'. With no signatures the builder stays empty and "" is
                // returned.
                sb.setLength(sb.length() - 1);
            }
            return sb.toString();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            // A missing package or an unavailable SHA1 gives "" instead of throwing.
            return "";
        }
    }
}
