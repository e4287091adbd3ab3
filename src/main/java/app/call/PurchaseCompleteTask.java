/*
 * Completes a purchase on the purchase screen. It shows a message, acknowledges the purchase using
 * its token, and then sends a click-event request whose responses and errors are ignored.
 */
package app.call;

import com.melmevio.livevideochat.freevideocalls.randomchat.activities.InAppPurchaseActivity;

import net.idik.lib.cipher.so.CipherClient;

public final class PurchaseCompleteTask implements Runnable {
    public final InAppPurchaseActivity activity;

    public PurchaseCompleteTask(InAppPurchaseActivity owner) {
        this.activity = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        InAppPurchaseActivity activity = this.activity;
        activity.showMessage("Purchase Complete");
        // Each step has its own try block, so a null token or a failed acknowledge still lets the
        // click event below be sent.
        try {
            String token = activity.purchase.a();
            if (token != null) {
                b.c.a.a.a params = new b.c.a.a.a();
                params.a = token;
                activity.billingClient.a(params, new PurchaseAcknowledgeListener(activity));
            } else {
                throw new IllegalArgumentException("Purchase token must be set");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            e.s.a.w(activity).a(new ClickEventRequest(activity, 0, CipherClient.clickevent(), null, InAppReportListener.INSTANCE, InAppStubListener.INSTANCE));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
