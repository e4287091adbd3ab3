/*
 * Runs on the UI thread to swap the loading bar for the buy button, whose label is "Buy Now @ "
 * followed by productDetails.a().a.
 */
package app.call;

public final class ProductPriceUpdater implements Runnable {
    public final ProductDetailsListener owner;

    public ProductPriceUpdater(ProductDetailsListener owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // 4 is View.INVISIBLE and 0 is View.VISIBLE.
        this.owner.activity.loadingBar.setVisibility(4);
        this.owner.activity.buyButton.setVisibility(0);
        String label = "Buy Now @ " + this.owner.activity.productDetails.a().a;
        this.owner.activity.buyButton.setText(label);
    }
}
