/*
 * Builds Glide request options for rounded-corner images: a center crop followed by the round
 * transform, the caller's icon as placeholder and error image, full disk caching and high
 * priority.
 */
package com.britenor.watchclient.util.glideOption;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.britenor.watchclient.widgets.GlideRoundTransform;

public class MyRoundOption {

    /**
     * Created on the first call, then reused and reconfigured by each later call.
     */
    public static RequestOptions options;

    public static RequestOptions getOption(int defalutIcon) {
        if (options == null){
            options = new RequestOptions();
        }
        options.centerCrop()
                .placeholder(defalutIcon)
                .error(defalutIcon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideRoundTransform())
                .priority(Priority.HIGH);

        return options;
    }

}
