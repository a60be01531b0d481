/*
 * Builds Glide request options for circular images: a center crop followed by the circle
 * transform, the caller's icon as both placeholder and error image, full disk caching and high
 * priority.
 */
package com.britenor.watchclient.util.glideOption;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.britenor.watchclient.widgets.GlideCircleTransform;

public class MyCircleOption {

    /**
     * Shared by every caller; stays null until the first getOption call creates it.
     */
    public static RequestOptions options;

    public static RequestOptions getOption(int defalutIcon) {
        if (options == null){
            options = new RequestOptions();
        }
        // Runs against the same instance on every call, so the options carry the most recent
        // defalutIcon.
        options.centerCrop()
                .placeholder(defalutIcon)
                .error(defalutIcon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideCircleTransform())
                .priority(Priority.HIGH);

        return options;
    }

}
