/*
 * Supplies one shared set of Glide request options: the given icon as placeholder and error image,
 * full disk caching and high priority, with no crop or transform.
 */
package com.britenor.watchclient.util.glideOption;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class MyOption {

    public static RequestOptions options;

    public static RequestOptions getOption(int defalutIcon) {
        if (options == null){
            options = new RequestOptions();
        }
        options
                .placeholder(defalutIcon)
                .error(defalutIcon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);

        return options;
    }

}
