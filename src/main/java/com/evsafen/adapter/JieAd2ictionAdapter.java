/*
 * Wraps an existing list adapter in the Ad2iction native ad adapter so ads are placed among its
 * rows. The native ad id is read from string resources when the adapter is built. Callers then
 * register one renderer with setMainCell or setMoreCell, attach the adapter to the list and call
 * loadAds, which is the order JieMoreActivity follows.
 */
package com.evsafen.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.Adapter;

import com.ad2iction.nativeads.Ad2ictionAdAdapter;
import com.ad2iction.nativeads.Ad2ictionNativeAdPositioning;
import com.ad2iction.nativeads.Ad2ictionNativeAdRenderer;
import com.ad2iction.nativeads.RequestParameters;
import com.ad2iction.nativeads.ViewBinder;
import com.evsafen.jielib.R;
import com.evsafen.util.JieResource;

public class JieAd2ictionAdapter extends Ad2ictionAdAdapter {
    private RequestParameters mRequestParameters;
    private String bannerId = "";

    public JieAd2ictionAdapter(@NonNull Context context, @NonNull Adapter originalAdapter, @NonNull Ad2ictionNativeAdPositioning.Ad2ictionClientPositioning adPositioning) {
        super(context, originalAdapter, adPositioning);

        // Read once here and reused by every loadAds call.
        bannerId = JieResource.getString(R.string.ad2iction_native_id);
    }

    public void setMainCell() {
        // Main-cell ads bind a title, a description and an icon into their layout.
        Ad2ictionNativeAdRenderer mrAdRenderer = new Ad2ictionNativeAdRenderer(
                new ViewBinder.Builder(R.layout.jie_ad2iction_main_cell_layout)
                        .titleId(R.id.titleTextView)
                        .textId(R.id.descTextView)
                        .iconImageId(R.id.iconImageView)
                        .build());

        registerAdRenderer(mrAdRenderer);
    }

    public void setMoreCell() {
        // More-cell ads bind only a title.
        Ad2ictionNativeAdRenderer mrAdRenderer = new Ad2ictionNativeAdRenderer(
                new ViewBinder.Builder(R.layout.jie_ad2iction_more_cell_layout)
                        .titleId(R.id.titleTextView)
                        .build());

        registerAdRenderer(mrAdRenderer);
    }

    /**
     * For example, (4, 10) gives a fixed ad at position 4 and then repeating ads with an interval
     * of 10.
     */
    public static Ad2ictionNativeAdPositioning.Ad2ictionClientPositioning getAdPosition(int startPosition, int repeatPosition) {
        return Ad2ictionNativeAdPositioning.clientPositioning()
                .addFixedPosition(startPosition)
                .enableRepeatingPositions(repeatPosition);
    }

    public void loadAds() {
        // Requests ads with the stored id and the request-parameters field.
        loadAds(bannerId, mRequestParameters);
    }
}
