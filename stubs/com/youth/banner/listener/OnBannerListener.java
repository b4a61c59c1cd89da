// Stands in for youth Banner 1.4 (com.youth.banner), not served: listener.OnBannerListener.
package com.youth.banner.listener;

public interface OnBannerListener {
    /**
     * A picture was tapped; position indexes the list given to Banner.setImages.
     */
    void OnBannerClick(int position);
}
