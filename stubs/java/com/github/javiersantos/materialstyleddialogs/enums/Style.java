// Stand-in for the MaterialStyledDialogs library's header styles; the app uses only this one.
package com.github.javiersantos.materialstyleddialogs.enums;

public enum Style {
    HEADER_WITH_TITLE
}
